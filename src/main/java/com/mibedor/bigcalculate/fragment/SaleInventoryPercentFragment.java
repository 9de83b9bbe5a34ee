/*
 * Loads the sales-to-inventory share data for category analysis and renders it as summary texts, a
 * combined bar and line chart, and a table. Each request is built from the brand and organisation
 * codes saved in preferences plus the current date and brand-season filters, and is sent online or
 * served from the request cache when offline. Every response, whether from the network or the
 * cache, is parsed by setData, then postHttpInventoryPercentSuccess stores the chart and report
 * lists and builds the chart and table from them. Filter selections and pull-to-refresh re-run the
 * request, and double-tapping the chart opens an enlarged view.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.EnlargeCategoryAnalysisChartActivity;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisVerticalAdapter;
import com.mibedor.bigcalculate.application.Constants;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.MultiSelectView;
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
 * 类别分析中的销售库存占比的fragment.
 */
public class SaleInventoryPercentFragment extends BaseLazyLoadFragment implements
		MyJsonListenerCache, View.OnClickListener,
		MultiSelectView.OnSelectItemClick,
		SwipeRefreshLayout.OnRefreshListener{

    private static final String TAG = SaleInventoryPercentFragment.class.getSimpleName();

	// 折扣
    private TextView tvDiscount;
	// 动销率
	private TextView tvPinRatio;
	// 统计周期
	private TextView tvSaleInventoryDuration;
	// 表格
	private TableView tableView;
	// 上下文
	private Context context;
	private LoadingView loadingView;

	private ScrollView inventoryPercentScrollView;
	// x轴标题的数组
    private String[] xAxisTitles;
	// 自定义图例
	private LinearLayout llInventoryLegend;

	/**
	 * Date filter index sent as the Date parameter; it equals the position picked in the first
	 * selector, so picking position 2 sends Date 2.
	 */
	private int filterDate = 0;
	/**
	 * Brand-season value sent as the BrandSeason parameter, taken from arrBrandSessons; empty
	 * until a season is picked.
	 */
	private String filterBrandSeason = "";
	/**
	 * The three position fields keep the selector state, so initViews can rebuild the selector and
	 * init can configure the table adapter with the same selections.
	 */
	private int filterDatePosition = 0;
	private int filterBrandSeasonPosition = 0;
	private int filterStylePosition = 0;
	MultiSelectView multiSelectView;

	// 品牌季节数组
	private String[] arrBrandSessons;

    private HintView hintView;
    // 请求获取的图表数据和报表数据的集合
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts;
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports;
    //下拉刷新
    private boolean isRefresh;
    private SwipeRefreshLayout refreshLayoutInventory;


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
	}

	@Override
	protected int setContentView() {
		return R.layout.fragment_sale_inventory_percent;
	}

	/**
	 * View初始化
	 */
	@Override
	protected void lazyLoad() {
		// The season array must exist before any selector click, because onItemClick indexes it by
		// position; views come next and listeners after them, since the request below already uses
		// refreshLayoutInventory and hintView.
		arrBrandSessons = CommonUtils.generateBrandSeasonArr(context,true);
		initViews();
		setListener();
		getSaleInventoryDataRequest(true);
	}

    @Override
    protected void stopLoad() {

    }

	/**
	 * 获取类别分析中销售库存占比的请求
	 */
	private void getSaleInventoryDataRequest(boolean canGetCache) {
		// canGetCache is true for the first load and for filter changes, and false for
		// pull-to-refresh, so a manual refresh never shows cached data when offline.
		MyRequestParams params = new MyRequestParams();
		String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
		String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
		// Without both saved codes, no request is sent; the error hint is shown and the refresh
		// spinner is stopped so the user can pull again.
		if(TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)){
			showFailMsg(4,"页面出错啦~再下拉刷新试试");
			refreshLayoutInventory.setRefreshing(false);
			refreshLayoutInventory.setEnabled(true);
			return;
		}
		params.putParam("BrandCode", brandCode);
		params.putParam("LongOrgCode", longOrgCode);
		params.putParam("Type", 0);
		params.putParam("CategoryCode", "");
		params.putParam("Date", filterDate);
		params.putParam("Sex", "");
		params.putParam("BrandSeason", filterBrandSeason);
		params.putParam("Style", "");
		HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(context);
		// Online, the request helper gets this fragment as listener, so results come back through
		// onCache, onHttpSucceed, onHttpFailed and onHttpFinish.
		if (NetUtil.isNetworkAvailable(context)) {
            requestUtils.getCategoryAnalysis(0, params, this,canGetCache,true);
		} else {
            hintView.hint();
			// On an offline manual refresh, the cached entry for these exact parameters is cleared
			// as well as showing the network hint.
			if(!canGetCache){
				showFailMsg(2,"网络不稳定，请检查网络或刷新");
				refreshLayoutInventory.setRefreshing(false);
				refreshLayoutInventory.setEnabled(true);
				requestUtils.clearCache(requestUtils.getSalePercentCacheKey(params));
			}else{
				// On an offline first load or filter change, a cached response for the same
				// parameters is rendered through setData as if it were fresh; with no cache entry,
				// the network hint is shown instead.
				JSONObject object = requestUtils.getCache(requestUtils.getSalePercentCacheKey(params));
				if(object != null){
					setData(object);
				}else{
					showFailMsg(2,"网络不稳定，请检查网络或刷新");
				}
				refreshLayoutInventory.setRefreshing(false);
				refreshLayoutInventory.setEnabled(true);
			}
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		tvDiscount = (TextView) findViewById(R.id.tv_inventory_discount);
		tvPinRatio = (TextView) findViewById(R.id.tv_inventory_dongxiao_rate);
		tvSaleInventoryDuration = (TextView) findViewById(R.id.tv_category_sale_inventory_duration);
		tableView = (TableView) findViewById(R.id.category_analysis_table_view);
		// Passes 21 width values together with 32 to the table.
		int[] titleSize = { 70, 90, 90, 75, 75, 75, 75, 75, 75,
				75, 75, 90, 90, 95, 95, 75,
				75, 95, 95, 75, 75 };
		tableView.setColumnWidth(titleSize, 32);
        loadingView = (LoadingView) findViewById(R.id.inventory_loading);

        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));

        hintView = (HintView) findViewById(R.id.sale_inventory_percent_hint_view);

		refreshLayoutInventory = (SwipeRefreshLayout) findViewById(R.id.refreshLayoutInventory);

		inventoryPercentScrollView = (ScrollView) findViewById(R.id.scrollView_inventory_percent);
        inventoryPercentScrollView.smoothScrollTo(0, 20);

		llInventoryLegend = (LinearLayout) findViewById(R.id.ll_custom_legend);
        multiSelectView = (MultiSelectView) findViewById(R.id.multi_select_sale_inventory);
        // Clearing the selector before initViews lets this method run again without adding
        // duplicate selector items.
        multiSelectView.removeAllViews();

        multiSelectView.initViews(CommonUtils.initMultiSelectView(context, filterDatePosition, 0, filterBrandSeasonPosition, filterStylePosition,0));
	}

	/**
	 * 初始化表格
	 */
	private void init() {
		// Requires categoryAnalysisReports to be a non-null list, so it must run after
		// postHttpInventoryPercentSuccess has set it.
		ArrayList<String> arrTitleList = new ArrayList<String>();
		Collections.addAll(arrTitleList,Constants.INVENTORY_PERCENT_REPORT_TITLE);

        ArrayList<BaseBean> categoryAnalysis = new ArrayList<BaseBean>();
        categoryAnalysis.addAll(categoryAnalysisReports);

		CategoryAnalysisVerticalAdapter verticalAdapter = new CategoryAnalysisVerticalAdapter(
				context, arrTitleList, categoryAnalysis, 3);
        Logger.d(TAG, "filterDate:" + filterDate);
        Logger.d(TAG,"filterBrandSeason:" + filterBrandSeason);
		verticalAdapter.setFilterDatePosition(filterDatePosition);
		verticalAdapter.setFilterSexPosition(0);
		verticalAdapter.setFilterBrandSeasonPosition(filterBrandSeasonPosition);
		// table_view的适配器
		tableView.setAdapter(verticalAdapter);
	}

	/**
	 * 设置监听事件
	 */
	private void setListener() {
        multiSelectView.setOnSelectItemClick(this);
        refreshLayoutInventory.setOnRefreshListener(this);
        hintView.setOnRefreshListener(this);
	}

	/**
	 * 初始化折线柱状混合图和折线图
	 */
	private void initChart() {
		// Must run only after categoryAnalysisCharts and xAxisTitles are set, because the axis
		// setup reads both.
		CombinedChart mChart = (CombinedChart) getContentView().findViewById(R.id.chart_catefory_analysis);

		// 设置基本的设置
        ChartUtil.setBasicChart(mChart);

		// 设置自定义的图例
        ChartUtil.setCategoryAnalysisLegend(context,mChart,llInventoryLegend);

		// 初始化x轴和y轴
		initXYAxis(mChart);
		ChartParamsUtil.initMarkerView(context, mChart, 1);
        // 设置onChartGesture监听事件
		mChart.setOnChartGestureListener(this);
		// Clearing highlights before invalidate keeps a marker from old data from showing over the
		// new data set.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * 初始化x轴和y轴
	 */
	private void initXYAxis(CombinedChart combinedChart) {
        // 得到x轴
		XAxis xAxis = combinedChart.getXAxis();
        // 得到y轴
		YAxis rightAxis = combinedChart.getAxisRight();
		YAxis leftAxis = combinedChart.getAxisLeft();

		// The left axis range comes from the bar helpers and the right axis range from the line
		// helpers, so the bar series and the line series are scaled independently.
		leftAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisBar(categoryAnalysisCharts));
		leftAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisBar(categoryAnalysisCharts));

		rightAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisChartLine(categoryAnalysisCharts));
		rightAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisChartLine(categoryAnalysisCharts));

		// 设置X轴,Y轴
		ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xAxisTitles, true);

        // 设置折线柱状图混合图
        CombinedData data = new CombinedData();
        // Bar and line data are only attached when there are chart entries; an empty list leaves
        // the CombinedData without series.
        if (categoryAnalysisCharts.size()>0){
            data.setData(ChartParamsUtil.generateCategoryAnalysisBarData(context, categoryAnalysisCharts));
            data.setData(ChartParamsUtil.generateCategoryAnalysisLineData(context, categoryAnalysisCharts));
        }

		// x轴最大值在数据最大值基础上多留半格
		xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
		combinedChart.setData(data);
	}

	@Override
	public void onHttpStart(int httpTag) {
        // During a request, the content stays invisible and any earlier hint is removed, so the
        // user sees only the loading view.
        loadingView.display();
        hintView.hint();
		inventoryPercentScrollView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onHttpSucceed(int httpTag, JSONObject response) {
		postHttpResponse(response);
	}

	@Override
	public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed(): " + e);
		// Only the exact page-error message is shown with hint tag 4; every other failure text is
		// shown as it is with tag 5.
		if(e.equals("页面出错啦~再下拉刷新试试"))
			showFailMsg(4,e);
		else
            showFailMsg(5,e);
		hideRefreshLayout();
	}
	
	@Override
	public void onSessionSucceed(int httpTag) {
	
	}

	@Override
	public void onHttpFinish(int httpTag) {
		// Runs after both success and failure, so the loading view and the refresh spinner are
		// always reset once a network request ends.
		loadingView.hide();
		loadingView.setVisibility(View.GONE);
		hideRefreshLayout();
	}

	private void hideRefreshLayout(){
		refreshLayoutInventory.setRefreshing(false);
		refreshLayoutInventory.setEnabled(true);
	}
	
	
	/**
	 * 处理类别分析中销售库存占比的响应
	 */
	private void postHttpResponse(JSONObject response) {
        // A null body shows the page-error hint; a non-null body goes through the same setData
        // path as cached data.
        if (response == null) {
            Logger.d(TAG, "request SaleInventoryPercent response is null ");
            showFailMsg(4,"页面出错啦~再下拉刷新试试");
            inventoryPercentScrollView.setVisibility(View.INVISIBLE);
        }else{
			setData(response);
		}
	}

    /**
     * 处理销售库存占比请求成功的方法
     * @param categoryAnalysisResponse 销售库存占比的response
     */
    private void postHttpInventoryPercentSuccess(CategoryAnalysisResponse categoryAnalysisResponse) {
        CategoryAnalysisResponse.CategoryAnalysisInfo info = categoryAnalysisResponse.getCategoryAnalysisInfo();
        // When info is missing the response is only logged, so the views keep whatever state they
        // had.
        if (info == null) {
            Logger.d(TAG, "postHttpInventoryPercentSuccess info is null");
        } else {
            hintView.hint();
            inventoryPercentScrollView.setVisibility(View.VISIBLE);
            // 设置折扣数据
            tvDiscount.setText(StringUtil.getPercentageForOneDecimal(info.getDiscount()));
            // 设置动销率数据
            tvPinRatio.setText
                    (StringUtil.getPercentageForOneDecimal(info.getPinRatio()));
            // getResources needs the fragment to be attached, so the duration text is skipped when
            // a response arrives after detachment.
            if(isAdded())
                tvSaleInventoryDuration.setText(String.format(getResources().getString(R.string.txt_category_analysis_duration), info.getDuration()));
            // 图表数据源
            categoryAnalysisCharts = info.getCategoryAnalysisCharts();

            categoryAnalysisReports = info.getCategoryAnalysisReports();

            // The axis titles are derived from the same chart list, so the labels stay aligned
            // with the chart entries; switchToEnlarge reuses them later.
            xAxisTitles = ChartParamsUtil.xAxisTitleArr(categoryAnalysisCharts);


            initChart();
            init();
        }
    }
	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(int selectNum, int position, View clickView) {
		int newDate = filterDate;
		String newBrandSeason = filterBrandSeason;
		// selectNum 0 is the date selector and 1 is the brand-season selector; positions are
		// stored even when the value does not change.
		if (selectNum == 0) {
			filterDatePosition = position;
			newDate = position;
			Logger.d(TAG, "newDate: " + filterDatePosition);
		}
		if (selectNum == 1) {
			newBrandSeason = arrBrandSessons[position];
			Logger.d(TAG, "newSeason: " + newBrandSeason);
			filterBrandSeasonPosition = position;
		}
		// A request is sent only when a value actually changes; picking the current date again
		// does nothing.
		if (newDate != filterDate
				|| !newBrandSeason.equals(filterBrandSeason)) {
			filterDate = newDate;
			filterBrandSeason = newBrandSeason;
			Logger.d(TAG,"onItemClick() filterDate: " + filterDate);
			Logger.d(TAG,"onItemClick() filterBrandSeason: " + filterBrandSeason);
			getSaleInventoryDataRequest(true);
		}
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		getSaleInventoryDataRequest(false);
	}

	/**
	 * Cached data is drawn at once, so the spinner and loading view are cleared here rather than
	 * waiting for onHttpFinish.
	 */
	@Override
	public void onCache(int httpTag, JSONObject response) {
		isRefresh = false;
		refreshLayoutInventory.setRefreshing(false);
		refreshLayoutInventory.setEnabled(true);
		if(!isRefresh){
			loadingView.hide();
			loadingView.setVisibility(View.GONE);
		}

		setData(response);
	}

	public void setData(JSONObject response) {
		Type mType = new TypeToken<CategoryAnalysisResponse>() {
		}.getType();
		// Gson maps the whole JSON body onto CategoryAnalysisResponse; a result of 1 means
		// success, and any other value hides the content.
		CategoryAnalysisResponse categoryAnalysisResponse = new Gson().fromJson(response.toString(),mType);
		if (1 == categoryAnalysisResponse.getResult()) {
			postHttpInventoryPercentSuccess(categoryAnalysisResponse);
		} else {
			Logger.d(TAG,"postHttpResponse getMessage():" + categoryAnalysisResponse.getMessage());
			inventoryPercentScrollView.setVisibility(View.INVISIBLE);
			// A message containing 异常 gets the page-error hint with tag 4, and any other failure
			// message gets the no-data hint with tag 1.
			if(categoryAnalysisResponse.getMessage().contains("异常")){
				showFailMsg(4,"页面出错啦~再下拉刷新试试");
			}else{
				showFailMsg(1,"暂时没有数据");
			}
		}
	}

	public void showFailMsg(int tag, String msg) {
		// GONE rather than INVISIBLE, so the hint view takes over the space of the content.
		inventoryPercentScrollView.setVisibility(View.GONE);
		hintView.show(tag, msg);
	}

    @Override
    protected void onChartDoubleTapped() {
        // The base class handles the gesture first, then the enlarged chart is opened.
        super.onChartDoubleTapped();
        switchToEnlarge();
    }

    private void switchToEnlarge() {
		Intent intentSaleInventoryPercent = new Intent(context,
                EnlargeCategoryAnalysisChartActivity.class);
		// The enlarged screen receives mode 4, the axis titles, a fixed 0 to 100 bar range and the
		// chart list as Parcelables under the saleGoalResolveCharts key.
		intentSaleInventoryPercent.putExtra("enlarge", 4);
		intentSaleInventoryPercent.putExtra("chartAxisTitles", xAxisTitles);
        intentSaleInventoryPercent.putExtra("maxBarValue",100f);
        intentSaleInventoryPercent.putExtra("minBarValue", 0f);
		intentSaleInventoryPercent.putParcelableArrayListExtra(
				"saleGoalResolveCharts", categoryAnalysisCharts);
		startActivity(intentSaleInventoryPercent);
	}
}
