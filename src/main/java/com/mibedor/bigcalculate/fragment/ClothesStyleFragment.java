/*
 * Shows the clothing-style analysis page: a filter bar, summary figures, a combined bar-and-line
 * chart and a scrollable table, all fed by one category-analysis request with Type 2. lazyLoad
 * wires the views, then either requests with default filters (cache allowed) or first parses a
 * four-part position string handed in through handleClothesStyle. Filter state is kept in pairs: a
 * selected position for the filter bar and a value sent to the server. onItemClick updates both
 * and compares them before requesting again. Responses from the network or the cache go through
 * setData, which fills the summary, chart and table or shows a HintView message. Table rows and a
 * double-tapped chart open further activities that carry the current filters.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.ClothesSubStyleActivity;
import com.mibedor.bigcalculate.activity.EnlargeCategoryAnalysisChartActivity;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisVerticalAdapter;
import com.mibedor.bigcalculate.application.Constants;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.CustomScrollView;
import com.mibedor.bigcalculate.customview.DrawableCenterTextView;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.MultiSelectView;
import com.mibedor.bigcalculate.customview.SyncHorizontalScrollView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Acts as its own listener for the filter bar, HTTP and cache callbacks, table row taps,
 * pull-to-refresh and the HintView retry; initChart also registers it as the chart gesture
 * listener.
 */
public class ClothesStyleFragment extends BaseLazyLoadFragment implements View.OnClickListener, MyJsonListenerCache,
		MultiSelectView.OnSelectItemClick, CategoryAnalysisVerticalAdapter.ToSubClothesListener, SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = ClothesStyleFragment.class
			.getSimpleName();
	private TextView tvDiscount;
	private TextView tvPinRatio;
	private TextView tvClothesStyleDuration;
	private LinearLayout llClothesStyleLegend;
	private CustomScrollView scrollViewClothesStyle;
	private LoadingView loadingView;
	private TableView clothesStyleTableView;
	private SyncHorizontalScrollView scrollViewTitle;
	/**
	 * Column widths in dp, one per table column, starting with the fixed first column. They are
	 * used for the header cells and for TableView.setColumnWidth, so header and body line up.
	 * Every title index used must have an entry here.
	 */
	private int[] titleSize = { 70, 90, 90, 75, 75, 75, 75, 75, 75, 75, 75, 90, 90, 95, 95, 75, 75, 95, 95, 75, 75 };
	private HintView hintView;
	private String[] xAxisTitles;
	/**
	 * Four comma-separated filter positions (date, sex, brand season, style) set through
	 * handleClothesStyle. An empty string or "0,0,0,0" means the page opens with default filters.
	 */
	private String clothesStyle;
	private ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts;
	private ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports;
	/**
	 * Values sent with the request. filterStyle "0" selects the style title set, and initTableView
	 * treats any other value as the series view.
	 */
	private int filterDate = 0;
	private String filterSex = "";
	private String filterBrandSeason = "";
	private String filterStyle = "0";
	/**
	 * Selected positions in the filter bar, kept apart from the request values above so
	 * initMultiSelectView can show the chosen items.
	 */
	private int filterDatePos;
	private int filterSexPos;
	private int filterBrandSeasonPos;
	private int filterStylePos;
	private String[] arrBrandSeasons;
	/**
	 * 当前选择刷新中
	 */
	private boolean isRefresh;
	private MultiSelectView multiSelectView;
	/**
	 * Indexes of the filter columns, as passed to onItemClick in selectNum.
	 */
	private static final int MULTI_SELECT_POSITION_DATE = 0;
	private static final int MULTI_SELECT_POSITION_SEX = 1;
	private static final int MULTI_SELECT_POSITION_BRAND_SEASON = 2;
	private static final int MULTI_SELECT_POSITION_STYLE=3;
	private SwipeRefreshLayout refreshLayoutClothesStyle;
	@Override
	protected int setContentView() {
		return R.layout.fragment_clothes_style;
	}

	/**
	 * The order matters. init builds arrBrandSeasons before handleIntent indexes it. initViews
	 * finds multiSelectView and the refresh layout before initMultiSelectView and the request use
	 * them. initTableTitle creates the header cells that initTableView later retitles.
	 */
	@Override
	protected void lazyLoad() {
		init();
		initViews();
		initTableTitle();
		setListener();
		scrollViewClothesStyle.scrollTo(0, 0);
		Logger.d(TAG, "onResume() clothesStyle : " + clothesStyle);
		// Default filters may reuse a cached response; a handed-in filter goes through
		// handleIntent, which requests without the cache.
		if (TextUtils.isEmpty(clothesStyle) || clothesStyle.equals("0,0,0,0")) {
			initMultiSelectView();
			//请求数据
			getClothesStyleDataRequest(true);
		} else {
			//带筛选参数进入
			handleIntent();
		}
	}

	@Override
	protected void stopLoad() {

	}

	/**
	 * 接受上个界面传过来的参数
	 */
	public void handleClothesStyle(String strClothesStyle) {
		// Takes effect only if set before lazyLoad runs, because the string is read there.
		clothesStyle = strClothesStyle;
	}

	private void init() {
		arrBrandSeasons = CommonUtils.generateBrandSeasonArr(getActivity(),
				true);
		categoryAnalysisReports = new ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport>();
		categoryAnalysisCharts = new ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart>();
	}

	/**
	 * 解析上个界面带过来的筛选参数
	 */
	private void handleIntent() {
		// For "2,1,3,1" this gives filterDate 2, filterSex Constants.ARR_SEX[1], filterBrandSeason
		// arrBrandSeasons[3] and filterStyle "1". There must be four parts, each must parse as an
		// int, and each must be a valid index into its array.
		if (!TextUtils.isEmpty(clothesStyle)) {
			filterDatePos = Integer.parseInt(clothesStyle.split(",")[0]);
			filterSexPos = Integer.parseInt(clothesStyle.split(",")[1]);
			filterBrandSeasonPos = Integer.parseInt(clothesStyle.split(",")[2]);
			filterStylePos=Integer.parseInt(clothesStyle.split(",")[3]);
			Logger.d(TAG, "handleIntent() :" + filterDatePos + ","
					+ filterSexPos + "," + filterBrandSeasonPos+","+filterStylePos);
			filterDate = filterDatePos;
			filterSex = Constants.ARR_SEX[filterSexPos];
			filterBrandSeason = arrBrandSeasons[filterBrandSeasonPos];
			filterStyle = filterStylePos + "";
		}
		initMultiSelectView();
		getClothesStyleDataRequest(false);

	}

	/**
	 * table表格标题
	 */
	private void initTableTitle() {
		scrollViewTitle = (SyncHorizontalScrollView) findViewById(R.id.clothes_table_title);
		TextView textView = (TextView) findViewById(R.id.clothes_table_title_tv);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				dip2px(titleSize[0]), dip2px(32));
		textView.setLayoutParams(params);
		textView.setBackgroundResource(R.drawable.table_view_bg_blue);
		textView.setText(Constants.CLOTH_STYLE_REPORT_TITLE[0]);

		LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.clothes_table_title_ll);
		// Header cells are tagged with their column index starting at 1, so initTableView can map
		// each cell to its title; column 0 is the fixed text view found above.
		for (int i = 1; i < Constants.INVENTORY_PERCENT_REPORT_TITLE.length; i++) {
			TextView tv = new DrawableCenterTextView(getContext());
			tv.setTag(i);
			tv.setSingleLine();
			if (titleSize != null) {
				// Cell i gets width titleSize[i], so titleSize needs an entry for each title
				// index.
				params = new LinearLayout.LayoutParams(dip2px(titleSize[i]),
						dip2px(32));
			}
			tv.setLayoutParams(params);
			tv.setBackgroundResource(R.drawable.table_view_bg_blue);
			tv.setGravity(Gravity.CENTER);
			// The first text follows filterStyle as it is when the header is built; initTableView
			// retitles the cells after each response.
			if(filterStyle.equals("0")){
				tv.setText(Constants.CLOTH_STYLE_REPORT_TITLE[i]);
			}else if(filterStyle.equals("1")){
				tv.setText(Constants.CLOTH_STYLE_REPORT_TITLE_SERIES[i]);
			}
			textView.setSingleLine();
			tv.setPadding(dip2px(2), dip2px(2), dip2px(2), dip2px(2));

			mLinearLayout.addView(tv);
		}
	}

	private int dip2px(float dpValue) {
		// Rounds to the nearest pixel. At density 2.0, 70 dp gives 140.5, which is truncated to
		// 140. At density 1.5, 75 dp gives 112.5 + 0.5 = 113.
		final float scale = getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	private void initMultiSelectView() {
		// Removing the old items first keeps repeated calls from stacking views; the bar is
		// rebuilt so the current positions show as selected.
		multiSelectView.removeAllViews();
		multiSelectView.initViews(CommonUtils.initMultiSelectView(getActivity(),
				filterDatePos, filterSexPos, filterBrandSeasonPos,filterStylePos, MULTI_SELECT_POSITION_BRAND_SEASON));
	}

	/**
	 * 请求款式分析的数据
	 */
	private void getClothesStyleDataRequest(boolean canGetCache) {
		// canGetCache is passed to getCategoryAnalysis when online. When offline, true falls back
		// to a stored response, and false shows the network message and drops the stored entry.
		MyRequestParams params = new MyRequestParams();
		String longOrgCode = PreferenceUtils.getPrefString(getActivity(),
				"currentLongOrgCode", "");
		String brandCode = PreferenceUtils.getPrefString(getActivity(),
				"currentBrandCode", "");
		// Without the saved org and brand codes no request is built. The refresh spinner is
		// stopped and re-enabled so the page can still be pulled again.
		if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
			ToastUtil.toastL(getActivity(),
					getResources().getString(R.string.request_fail));
			refreshLayoutClothesStyle.setRefreshing(false);
			refreshLayoutClothesStyle.setEnabled(true);
			return;
		} else {
			params.putParam("LongOrgCode", longOrgCode);
			params.putParam("BrandCode", brandCode);
			params.putParam("Type", 2);
			// 对于款式分析，分类代码传空字符串就行了
			params.putParam("CategoryCode", "");
			params.putParam("Date", filterDate);
			params.putParam("Sex", filterSex);
			params.putParam("BrandSeason", filterBrandSeason);
			params.putParam("Style", filterStyle);
			HttpRequestUtils requestUtils = HttpRequestUtils
					.getInstance(getActivity());
			if (NetUtil.isNetworkAvailable(getActivity())) {
				// Tag 0 comes back as httpTag, and results arrive through the MyJsonListenerCache
				// callbacks further down.
				requestUtils.getCategoryAnalysis(0,params,
						this, canGetCache,true);
			} else {
				hintView.hint();
				if(!canGetCache){
					//不使用缓存时网络不稳定直接提示信息
					showFailMsg(2,"网络不稳定，请检查网络或刷新");
					refreshLayoutClothesStyle.setRefreshing(false);
					refreshLayoutClothesStyle.setEnabled(true);
					//刷新的时候还需要清除缓存
					requestUtils.clearCache(
							requestUtils.getSalePercentCacheKey(params));
				}else{
					// Cached JSON goes through the same setData path as a network response.
					JSONObject cache = requestUtils.getCache(requestUtils
							.getSalePercentCacheKey(params));
					if (cache != null) {
						setData(cache);
					} else {
						showFailMsg(2, "网络不稳定，请检查网络或刷新");
					}
					refreshLayoutClothesStyle.setRefreshing(false);
					refreshLayoutClothesStyle.setEnabled(true);
				}

			}
		}

	}

	private void initViews() {
		tvDiscount = (TextView) getContentView().findViewById(
				R.id.tv_clothes_discount);
		tvPinRatio = (TextView) getContentView().findViewById(
				R.id.tv_clothes_dongxiao_rate);
		tvClothesStyleDuration = (TextView) getContentView().findViewById(
				R.id.tv_category_clothes_style_duration);
		llClothesStyleLegend = (LinearLayout) getContentView().findViewById(
				R.id.ll_custom_legend);
		clothesStyleTableView = (TableView) getContentView().findViewById(
				R.id.clothes_style_table_view);
		loadingView = (LoadingView) getContentView().findViewById(
				R.id.clothes_style_loading);
		loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
		hintView = (HintView) findViewById(R.id.sale_clothes_style_hint_view);
		refreshLayoutClothesStyle = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutClothesStyle);
		scrollViewClothesStyle = (CustomScrollView) getContentView()
				.findViewById(R.id.scrollView_clothes_style);
		scrollViewClothesStyle.smoothScrollTo(0, 20);
		scrollViewClothesStyle.setFocusable(true);
		scrollViewClothesStyle.setFocusableInTouchMode(true);
		scrollViewClothesStyle.requestFocus();

		multiSelectView = (MultiSelectView) getContentView().findViewById(
				R.id.multi_select_clothes_style);
	}
	/**
	 * 隐藏下拉刷新控件
	 */
	private void hideRefreshLayout(){
		refreshLayoutClothesStyle.setRefreshing(false);
		refreshLayoutClothesStyle.setEnabled(true);
	}
	private void initTableView() {
		// The table adapter is rebuilt from the latest reports each time data arrives. The reports
		// are copied into a BaseBean list because the adapter takes that type.
		ArrayList<String> arrTitleList = new ArrayList<String>();
		Collections.addAll(arrTitleList, Constants.CLOTH_STYLE_REPORT_TITLE);
		ArrayList<BaseBean> categoryAnalysis = new ArrayList<BaseBean>();
		categoryAnalysis.addAll(categoryAnalysisReports);
		CategoryAnalysisVerticalAdapter verticalAdapter;
		// Style "0" uses CLOTH_STYLE_REPORT_TITLE; any other value uses the series titles, and
		// setFilterStyle tells the adapter which one applies.
		if(filterStyle.equals("0")){
			verticalAdapter = new CategoryAnalysisVerticalAdapter(
					getActivity(), arrTitleList, categoryAnalysis,
					5);
			verticalAdapter.setFilterStyle("0");
		}else{
			//系列
			arrTitleList.clear();
			Collections.addAll(arrTitleList, Constants.CLOTH_STYLE_REPORT_TITLE_SERIES);
			verticalAdapter = new CategoryAnalysisVerticalAdapter(
					getActivity(), arrTitleList, categoryAnalysis,
					5);
			verticalAdapter.setFilterStyle("1");
		}
		// The header cells show the same titles as the table body; each cell's tag is its column.
		((TextView) findViewById(R.id.clothes_table_title_tv)).setText(arrTitleList.get(0));
		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.clothes_table_title_ll);
		for (int i = 0; i < titleLayout.getChildCount(); i++) {
			TextView title = (TextView) titleLayout.getChildAt(i);
			// Tag i maps to arrTitleList index i, so each header cell shows the title for its own
			// column in the chosen title set.
			title.setText(arrTitleList.get((Integer) title.getTag()));
		}
		verticalAdapter.setToSubClothesListener(this);
		// Sharing titleSize with the header keeps the body columns aligned under the header cells.
		clothesStyleTableView.setColumnWidth(titleSize, 32);
		clothesStyleTableView.setAdapter(verticalAdapter);
		// The header's horizontal scroll goes back to the left when new content is shown.
		scrollViewTitle.scrollTo(0, 0);
	}

	private void setListener() {
		multiSelectView.setOnSelectItemClick(this);
		refreshLayoutClothesStyle.setOnRefreshListener(this);
		hintView.setOnRefreshListener(this);
	}

	private void initChart() {

		// Called on each successful response after categoryAnalysisCharts and xAxisTitles are set,
		// because initXYAxis reads both.
		CombinedChart mChart = (CombinedChart) findViewById(R.id.chart_clothing_style);
		ChartUtil.setBasicChart(mChart);
		ChartUtil.setCategoryAnalysisLegend(getActivity(), mChart,
				llClothesStyleLegend);
		initXYAxis(mChart);
		// 设置popwindow显示内容
		ChartParamsUtil.initMarkerView(getActivity(), mChart,
				1);
		mChart.setOnChartGestureListener(this);

		// Clearing highlights drops any marker left over from earlier data before the redraw.
		mChart.highlightValues(null);
		mChart.invalidate();

	}

	/**
	 * 因为图上的y坐标轴有两个 所以封装了一个方法处理
	 */
	private void initXYAxis(CombinedChart combinedChart) {
		XAxis xAxis = combinedChart.getXAxis();
		YAxis rightAxis = combinedChart.getAxisRight();
		YAxis leftAxis = combinedChart.getAxisLeft();

		// 左右y轴的最大值最小值处理问题
		leftAxis.setAxisMaxValue(ChartUtil
				.getMaxCategoryAnalysisBar(categoryAnalysisCharts));
		leftAxis.setAxisMinValue(ChartUtil
				.getMinCategoryAnalysisBar(categoryAnalysisCharts));
		rightAxis.setAxisMaxValue(ChartUtil
				.getMaxCategoryAnalysisChartLine(categoryAnalysisCharts));
		rightAxis.setAxisMinValue(ChartUtil
				.getMinCategoryAnalysisChartLine(categoryAnalysisCharts));
		ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis,
				xAxisTitles, true);

		CombinedData data = new CombinedData();
		// With no chart rows, no bar or line data are added and the CombinedData stays empty.
		if (categoryAnalysisCharts.size() > 0) {
			data.setData(ChartParamsUtil.generateCategoryAnalysisBarData(
					getActivity(), categoryAnalysisCharts));
			data.setData(ChartParamsUtil.generateCategoryAnalysisLineData(
					getActivity(), categoryAnalysisCharts));
		}

		// Half a unit past the last x value leaves room for the width of the final bar.
		xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
		combinedChart.setData(data);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean hidd) {
		// When the fragment becomes visible again, the page scrolls back to the top.
		if (!hidd) {
			scrollViewClothesStyle.scrollTo(0, 0);
		}
	}

	@Override
	public void onHttpStart(int httpTag) {
		// While a request is in flight the loading view is shown and the hint and content are
		// hidden; postHttpClothesStyleSuccess makes the content visible again.
		loadingView.display();
		hintView.hint();
		scrollViewClothesStyle.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onHttpSucceed(int httpTag, JSONObject response) {
		Logger.d(TAG, "onHttpSucceed()");
		postHttpResponse(response);
	}

	@Override
	public void onHttpFailed(int httpTag, String e) {
		Logger.d(TAG, " request error, onHttpFailed(): " + e);
		// The fixed page-error text is shown with hint tag 4, as in setData and postHttpResponse;
		// any other error text uses tag 5.
		if (e.equals("页面出错啦~再下拉刷新试试")) {
			showFailMsg(4, e);
		} else {
			showFailMsg(5, e);
		}
		hideRefreshLayout();
	}

	@Override
	public void onSessionSucceed(int httpTag) {

	}

	@Override
	public void onHttpFinish(int httpTag) {
		// Resets the loading view and the refresh spinner in one place once the request ends.
		loadingView.hide();
		loadingView.setVisibility(View.GONE);
		hideRefreshLayout();
	}

	private void postHttpResponse(JSONObject response) {
		// A null response is shown as the page-error hint (tag 4) rather than being parsed.
		if (response == null) {
			Logger.d(TAG, "request ClothesStyle response is null");
			scrollViewClothesStyle.setVisibility(View.INVISIBLE);
			showFailMsg(4,
					"页面出错啦~再下拉刷新试试");
		} else {

			setData(response);
		}

	}

	/**
	 * 分析返回的数据
	 * 
	 * @param categoryAnalysisResponse
	 */
	private void postHttpClothesStyleSuccess(
			CategoryAnalysisResponse categoryAnalysisResponse) {
		// The summary fields show percentages with one decimal. The duration text is formatted
		// only while the fragment is attached, since getResources needs a host activity.
		scrollViewClothesStyle.setVisibility(View.VISIBLE);
		CategoryAnalysisResponse.CategoryAnalysisInfo categoryAnalysisInfo = categoryAnalysisResponse
				.getCategoryAnalysisInfo();
		if (categoryAnalysisInfo == null) {
			showFailMsg(4,
					"页面出错啦~再下拉刷新试试");
		} else {
			hintView.hint();
			tvDiscount.setText(StringUtil
					.getPercentageForOneDecimal(categoryAnalysisInfo
							.getDiscount()));
			tvPinRatio.setText(StringUtil
					.getPercentageForOneDecimal(categoryAnalysisInfo
							.getPinRatio()));
			if (isAdded()) {
				tvClothesStyleDuration.setText(String.format(getResources()
						.getString(R.string.txt_category_analysis_duration),
						categoryAnalysisInfo.getDuration()));
			}
			// These lists replace the ones created in init, so the chart and table reflect only
			// this response.
			categoryAnalysisCharts = categoryAnalysisInfo
					.getCategoryAnalysisCharts();
			categoryAnalysisReports = categoryAnalysisInfo
					.getCategoryAnalysisReports();
			Logger.d(TAG,
					"categoryAnalysisReports size()"
							+ categoryAnalysisReports.size());
			// Titles are derived from the chart rows before initChart runs, because initChart
			// reads both.
			xAxisTitles = ChartParamsUtil.xAxisTitleArr(categoryAnalysisCharts);
			initChart();
			initTableView();
		}

	}

	/**
	 * 选中item后打开下拉列表的回调接口
	 */
	@Override
	public void onItemClick(int selectNum, int position, View clickView) {
		// Each branch updates the stored position at once, while the request values go into new*
		// copies. A request is made only if one of the copies differs from the current value.
		// Picking the same item again moves nothing but the position.
		int newDate = filterDate;
		String newSex = filterSex;
		String newBrandSeason = filterBrandSeason;
		String newStyle=filterStyle;
		if (selectNum == MULTI_SELECT_POSITION_DATE) {
			filterDatePos = position;
			newDate = position;
			Logger.d(TAG, "newDate" + newDate);
		}
		if (selectNum == MULTI_SELECT_POSITION_SEX) {
			filterSexPos = position;
			// Position 0 sends an empty sex value; position p sends p - 1 as text, so position 2
			// sends "1".
			if (position == 0) {
				newSex = "";
			} else {
				newSex = (position - 1) + "";
			}
			Logger.d(TAG, "newSex:" + Constants.ARR_SEX[position]);
		}
		if (selectNum == MULTI_SELECT_POSITION_BRAND_SEASON) {
			filterBrandSeasonPos = position;
			newBrandSeason = arrBrandSeasons[position];
			Logger.d(TAG, "newBrandSeason: " + newBrandSeason);
		}
		if (selectNum == MULTI_SELECT_POSITION_STYLE) {
			filterStylePos = position;
			// The style value is the position as text, so position 1 gives "1".
			newStyle = filterStylePos + "";
			Logger.d(TAG, "newStyle: " + newStyle);
		}
		if (newDate != filterDate || !newSex.equals(filterSex)
				|| !newBrandSeason.equals(filterBrandSeason)
				|| !newStyle.equals(filterStyle)) {
			filterDate = newDate;
			filterSex = newSex;
			filterBrandSeason = newBrandSeason;
			filterStyle=newStyle;
			// Filter changes may use cached data. Only onRefresh and handleIntent request without
			// the cache.
			getClothesStyleDataRequest(true);
		}
	}

	@Override
	public void onContentItemClick(ArrayList<BaseBean> baseBeanList, int row) {
		// The cast relies on the adapter list built in initTableView, which holds report items.
		// The row supplies the category code and name, and the current request filters go with it.
		CategoryAnalysisResponse.CategoryAnalysisReport responseData = (CategoryAnalysisResponse.CategoryAnalysisReport) baseBeanList
				.get(row);
		Intent intentToSubStyle = new Intent(getActivity(),
				ClothesSubStyleActivity.class);
		intentToSubStyle.putExtra("CategoryCode",
				responseData.getCategoryCode());
		intentToSubStyle.putExtra("Date", filterDate);
		intentToSubStyle.putExtra("Sex", filterSex);
		intentToSubStyle.putExtra("category", responseData.getCategory());
		intentToSubStyle.putExtra("BrandSeason", filterBrandSeason);
		intentToSubStyle.putExtra("Style", filterStyle);
		startActivity(intentToSubStyle);
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		//刷新的时候是不允许使用缓存的
		getClothesStyleDataRequest(false);
	}

	@Override
	public void onCache(int httpTag, JSONObject response) {
		isRefresh = false;
		refreshLayoutClothesStyle.setRefreshing(false);
		refreshLayoutClothesStyle.setEnabled(true);
		if (!isRefresh) {
			loadingView.hide();
			loadingView.setVisibility(View.GONE);
		}
		setData(response);
	}

	private void setData(JSONObject response) {
		// Gson parses the whole JSON into CategoryAnalysisResponse. Result 1 renders the page;
		// anything else hides the content and picks the hint from the message.
		Type mType = new TypeToken<CategoryAnalysisResponse>() {
		}.getType();
		CategoryAnalysisResponse categoryAnalysisResponse = new Gson()
				.fromJson(response.toString(), mType);
		if (1 == categoryAnalysisResponse.getResult()) {
			postHttpClothesStyleSuccess(categoryAnalysisResponse);
		} else {
			Logger.d(TAG, "post Clothes style Response.getMessage="
					+ categoryAnalysisResponse.getMessage());
			scrollViewClothesStyle.setVisibility(View.INVISIBLE);
			// A message containing 异常 gets the page-error hint (tag 4); any other message is
			// treated as empty data with tag 1.
			if (categoryAnalysisResponse.getMessage().contains("异常")) {
				// 存在异常的时候也显示页面异常
				showFailMsg(4,
						"页面出错啦~再下拉刷新试试");
			} else {
				// 这个是品类信息为空服务端没有返回的时候
				showFailMsg(1, "暂时没有数据");
			}
		}
	}

	public void showFailMsg(int tag, String msg) {
		// The content is set GONE here, so callers that set it INVISIBLE first end with it GONE.
		// The tag selects the HintView state.
		scrollViewClothesStyle.setVisibility(View.GONE);
		hintView.show(tag, msg);
	}

	@Override
	public void onChartDoubleTapped() {
		super.onChartDoubleTapped();
		// The enlarged chart gets the current titles and chart rows, with the bar range fixed at 0
		// to 100 rather than the fitted range from initXYAxis.
		Intent intentClothesStyle = new Intent(getActivity(),
				EnlargeCategoryAnalysisChartActivity.class);
		intentClothesStyle.putExtra("enlarge",
				6);
		intentClothesStyle.putExtra("chartAxisTitles", xAxisTitles);
		intentClothesStyle.putExtra("maxBarValue", 100f);
		intentClothesStyle.putExtra("minBarValue", 0f);
		intentClothesStyle.putParcelableArrayListExtra("clothesStyleCharts",
				categoryAnalysisCharts);
		startActivity(intentClothesStyle);
	}


}
