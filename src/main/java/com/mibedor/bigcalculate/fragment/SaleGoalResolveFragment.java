/*
 * Shows a sales-goal breakdown screen. It requests data for the brand and organisation codes
 * stored in preferences, or reads a stored cache when offline. It parses the JSON with Gson and
 * fills summary text views, a table and a bar chart. Request results arrive through the
 * MyJsonListenerCache callbacks, and each path that has data ends in setData and then
 * postHttpSuccess. The chart shown is one of three goal charts: it is picked from the gap between
 * achievement rate and time progress, and three text views switch between them. Any failure hides
 * the content behind hintView, whose refresh, like the swipe gesture, requests again without
 * cache.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.EnlargeChartLandscapeActivity;
import com.mibedor.bigcalculate.adapter.SaleGoalResolveAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * @ClassName: SaleGoalResolveFragment
 * @Description: 任务拆解（销售目标）
 */
public class SaleGoalResolveFragment extends BaseFragment implements
		MyJsonListenerCache, View.OnClickListener,
		SwipeRefreshLayout.OnRefreshListener {
	private static final String TAG = SaleGoalResolveFragment.class
			.getSimpleName();
	private View mainView;
	private SwipeRefreshLayout refreshLayoutSaleGoalResolve;
	private LoadingView loadingView;
	private HintView hintView;
	private LinearLayout llSaleGoalResolve;
	private LinearLayout llSaleGoalResolveLegend;
	private TextView tvSaleGoal, tvAchieveRate, tvTimeProgress,
			tvGoalResolveTips, tvRemainderGoal;
	private TextView tv100PercentGoal, tv110PercentGoal, tv120PercentGoal;
	private BarChart schedule_chart;
	private TableView goalResolveTableView;
	private static final String titles[] = { "本月剩余", "100%目标", "110%目标", "120%目标" };
	/**
	 * Index into goalResolveCharts (0, 1 or 2) of the chart on screen; it is kept in step with the
	 * highlighted text view and passed to the landscape activity.
	 */
	private int whichGoalSelected; // 选中哪个达成T目标

	/**
	 * Filled from chart 0's workday and weekend dates; the axis formatter reads only slots 0 and
	 * 1.
	 */
	private String[] xAxisTitle;
	private Legend legend;
	/**
	 * maxSaleGoalBar and minSaleGoalBar are computed in postHttpSuccess and only passed on to the
	 * landscape activity; the chart here takes its Y maximum from ChartUtil instead.
	 */
	private float maxSaleGoalBar;
	private float minSaleGoalBar;
	private boolean isRefresh = false;
	/**
	 * Starts empty and is replaced by the response's list, so indexing it before a successful load
	 * throws.
	 */
	private ArrayList<SaleGoalResolveResponse.GoalResolveChart> goalResolveCharts = new ArrayList<>();
	private ArrayList<SaleGoalResolveResponse.GoalResolveReport> goalResolveReports = new ArrayList<>();
	private ArrayList<String> titleList;
	private SaleGoalResolveAdapter goalResolveAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.fragment_sale_goal_resolve,
				container, false);
		// Views must be bound before the request, because an offline cache hit or a failure
		// touches loadingView, hintView and the refresh layout at once.
		initViews();// 初始化视图
		// The first load allows cache, so it can still show data when there is no network.
		initHttpGoalResolveRequest(true);// 请求数据
		setListener(); // 设置监听器

		return mainView;
	}

	// 控制是否从缓存读取
	private void initHttpGoalResolveRequest(boolean isCache) {
		MyRequestParams myParams = new MyRequestParams();
		String brandCode = PreferenceUtils.getPrefString(getActivity(),
				"currentBrandCode", "");
		String longOrgCode = PreferenceUtils.getPrefString(getActivity(),
				"currentLongOrgCode", "");
		// Without both preference codes, no request is made and the error hint is shown; the swipe
		// layout is re-enabled so the user can retry.
		if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
			showFailMsg(4,
					"\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5");
			refreshLayoutSaleGoalResolve.setRefreshing(false);
			refreshLayoutSaleGoalResolve.setEnabled(true);
		} else {
			myParams.putParam("BrandCode", brandCode);
			myParams.putParam("LongOrgCode", longOrgCode);
			HttpRequestUtils httpRequestUtils = HttpRequestUtils
					.getInstance(getActivity());
			if (NetUtil.isNetworkAvailable(getActivity())) {
				HttpRequestUtils
						.getInstance(getActivity())
						.getSaleGoalResolve(0, myParams, this, isCache, true);

			} else {
				// 不使用缓存
				if (!isCache) {
					showFailMsg(2,
							"\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u5237\u65b0");
					refreshLayoutSaleGoalResolve.setRefreshing(false);
					refreshLayoutSaleGoalResolve.setEnabled(true);
				} else {
					// The cache key is built from the same params as the online request, so it
					// finds the data that request stored.
					String key = httpRequestUtils
							.getSaleGoalResolveCacheKey(myParams);
					JSONObject cache = httpRequestUtils.getCache(key);
					if (cache != null) {
						setData(cache);
					} else {
						// 网络错误
						showFailMsg(2,
								"\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u5237\u65b0");
					}
					// This cache path gets no onHttpFinish callback, so the loading view and the
					// swipe spinner are cleared here by hand.
					loadingView.setVisibility(View.GONE);
					loadingView.hide();
					refreshLayoutSaleGoalResolve.setRefreshing(false);
					refreshLayoutSaleGoalResolve.setEnabled(true);
				}
			}
		}

	}

	/**
	 * 初始化柱状图表的方法
	 *
	 * @param goalResolveChart
	 *            柱状图数据
	 */
	private void initChart(SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {
		// Called again on every goal switch. It reapplies the full configuration and replaces the
		// data on the same BarChart, which also sets the legend field that postHttpSuccess later
		// reads.
		schedule_chart = (BarChart) mainView
				.findViewById(R.id.chart_sale_goal_resolve);

		// 得到Chart的一些基本配置
		ChartUtil.setBasicChart(schedule_chart);
		schedule_chart.setDragEnabled(true);
		schedule_chart.setScaleXEnabled(true);
		schedule_chart.setScaleYEnabled(false);

		legend = schedule_chart.getLegend();
		legend.setForm(Legend.LegendForm.SQUARE);
		legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
		legend.setTextSize(10f);

		initGoalResolveXYAxis(schedule_chart, goalResolveChart);
		// 设置MarkView
		ChartParamsUtil.initMarkerView(getActivity(), schedule_chart, 0);

		// 添加手势滑动监听器
		schedule_chart.setOnChartGestureListener(this);
		// 清除高亮显示的marker标记视图
		schedule_chart.highlightValues(null);
		// Redraws with the new data; the data itself is set at the end of initGoalResolveXYAxis.
		schedule_chart.invalidate();
	}

	// 任务拆解(柱状图)坐标轴
	private void initGoalResolveXYAxis(BarChart schedule_chart,
			SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {
		YAxis leftAxis = schedule_chart.getAxisLeft();
		// 显示Y轴网格线
		leftAxis.setDrawGridLines(true);
		// 设置网格线的样式为虚线
		leftAxis.enableGridDashedLine(2f, 4f, 0);
		// 设置Y轴标签的个数
		leftAxis.setLabelCount(5, true);
		// 不显示Y轴线
		leftAxis.setDrawAxisLine(false);
		// 设置Y轴字体颜色
		leftAxis.setTextColor(Color.parseColor("#999999"));
		// 自定义y轴最大值
		leftAxis.setAxisMaxValue(ChartUtil
				.getMaxGoalResolveChartBar(goalResolveChart));
		leftAxis.setAxisMinValue(0f);
		leftAxis.setSpaceBottom(5f);
		leftAxis.setSpaceTop(5f);

		XAxis xAxis = schedule_chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(true);
		xAxis.enableGridDashedLine(2f, 4f, 0);
		xAxis.setDrawAxisLine(true);
		xAxis.setAxisMinValue(0.01f);
		xAxis.setGranularity(1.0f);
		xAxis.setDrawLabels(true);
		xAxis.setAxisLineColor(Color.parseColor("#666666"));
		xAxis.setAxisLineWidth(1.5f);
		xAxis.setTextSize(8f);
		xAxis.setTextColor(Color.DKGRAY);
		xAxis.setGranularityEnabled(true);// 启用granularity（间隔为1.0）
		xAxis.setCenterAxisLabels(true);// 设置居中显示

		// Only axis values exactly 0 and 1 get labels: the workday and weekend dates from
		// xAxisTitle. Every other value gets an empty string, so it needs xAxisTitle set first.
		xAxis.setValueFormatter(new AxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				if (value == 0) {
					return xAxisTitle[0];
				} else if (value == 1) {
					return xAxisTitle[1];
				} else {
					return "";
				}
			}

			@Override
			public int getDecimalDigits() {
				return 0;
			}
		});
		BarData barData = ChartParamsUtil.getSaleGoalResolveBarData(
				getActivity(), goalResolveChart);

		// The X range is widened past the last bar's x; for example, a getXMax of 1 gives a range
		// of 0.01 to 1.73.
		xAxis.setAxisMaxValue(barData.getXMax() + 0.73f);

		YAxis rightAxis = schedule_chart.getAxisRight();
		rightAxis.setEnabled(false);
		schedule_chart.setData(barData);
	}

	@Override
	protected void initViews() {
		tvGoalResolveTips = (TextView) mainView
				.findViewById(R.id.tv_goal_resolve_tips);
		llSaleGoalResolveLegend = (LinearLayout) mainView
				.findViewById(R.id.ll_sale_goal_resolve_legend);
		tvRemainderGoal = (TextView) mainView
				.findViewById(R.id.tv_remainder_goal);
		tvSaleGoal = (TextView) mainView.findViewById(R.id.tv_sale_goal);
		tvAchieveRate = (TextView) mainView.findViewById(R.id.tv_achieve_rate);
		tvTimeProgress = (TextView) mainView
				.findViewById(R.id.tv_time_progress);
		tv100PercentGoal = (TextView) mainView
				.findViewById(R.id.tv_100_percent_goal);
		tv110PercentGoal = (TextView) mainView
				.findViewById(R.id.tv_110_percent_goal);
		tv120PercentGoal = (TextView) mainView
				.findViewById(R.id.tv_120_percent_goal);
		loadingView = (LoadingView) mainView
				.findViewById(R.id.sale_goal_resolve_loading);
		loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
		hintView = (HintView) mainView
				.findViewById(R.id.sale_goal_resolve_hintview);
		refreshLayoutSaleGoalResolve = (SwipeRefreshLayout) mainView
				.findViewById(R.id.refresh_layout_sale_goal_resolve);
		llSaleGoalResolve = (LinearLayout) mainView
				.findViewById(R.id.ll_sale_goal_resolve);
		goalResolveTableView = (TableView) mainView
				.findViewById(R.id.sale_goal_resolve_table_view);
		// The arguments are passed through to TableView as given.
		goalResolveTableView.setIsDivideWindow(true, 4, 32);
	}

	@Override
	protected void init() {

	}

	/**
	 * titleList is built once from titles and then reused. The adapter is rebuilt on each load
	 * from a copy of the reports, widened to BaseBean, so the table always reflects the latest
	 * response.
	 */
	protected void initTableView() {
		if (titleList == null) {
			titleList = new ArrayList<String>();
			titleList.addAll(Arrays.asList(titles));
		}
		ArrayList<BaseBean> goalResolve = new ArrayList<BaseBean>();
		goalResolve.addAll(goalResolveReports);
		goalResolveAdapter = new SaleGoalResolveAdapter(getActivity(),
				titleList, goalResolve, 2);
		goalResolveTableView.setAdapter(goalResolveAdapter);
	}

	@Override
	protected void setListener() {
		tv100PercentGoal.setOnClickListener(this);
		tv110PercentGoal.setOnClickListener(this);
		tv120PercentGoal.setOnClickListener(this);
		// The swipe layout and hintView share one onRefresh, so both reload the same way.
		refreshLayoutSaleGoalResolve.setOnRefreshListener(this);
		hintView.setOnRefreshListener(this);
	}

	@Override
	protected void click(View view) {

	}

	@Override
	public void onHttpStart(int what) {
		// The swipe spinner is stopped because loadingView takes over showing progress.
		refreshLayoutSaleGoalResolve.setRefreshing(false);
		loadingView.display();
		hintView.hint();
	}

	@Override
	public void onHttpSucceed(int what, JSONObject response) {
		if (response == null) {
			// A null body is shown with the same hint tag and message as a missing preference
			// code.
			Logger.d(TAG, "onHttpSucceed(), SaleGoalResolve Response is null");
			showFailMsg(4,
					"\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5");
		} else {
			setData(response);
		}
	}

	@Override
	public void onHttpFailed(int what, String failMsg) {

		// A failure message equal to that same page-error text keeps tag 4; any other message is
		// shown with tag 5.
		if (failMsg
				.equals("\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5")) {
			showFailMsg(4, failMsg);
		} else {
			showFailMsg(5, failMsg);
		}
	}

	@Override
	public void onSessionSucceed(int what) {

	}

	@Override
	public void onHttpFinish(int what) {
		// Only the loading view is hidden here; the content or the hint was already switched by
		// the success or failure callback.
		loadingView.hide();
	}

	public void setData(JSONObject response) {

		// The JSON is parsed again from its text form through Gson. A result of 1 counts as
		// success; any other value shows the empty-data hint (tag 1) and logs the server message.
		Type mType = new TypeToken<SaleGoalResolveResponse>() {
		}.getType();
		SaleGoalResolveResponse saleGoalResolveResponse = new Gson()
				.fromJson(response.toString(), mType);
		int result = saleGoalResolveResponse.getResult();
		if (1 == result) {
			postHttpSuccess(saleGoalResolveResponse);
		} else {
			Logger.d(TAG, "onHttpSucceed saleGoalResolveResponse.getMessage="
					+ saleGoalResolveResponse.getMessage());
			// 数据为空
			showFailMsg(1, "\u6682\u65f6\u6ca1\u6709\u6570\u636e");
		}
	}

	@Override
	public void onClick(View v) {
		// Each case loads the chart at the matching index, records it in whichGoalSelected,
		// highlights the clicked view and resets the other two. It relies on a prior successful
		// load, since goalResolveCharts starts empty.
		switch (v.getId()) {
		case R.id.tv_110_percent_goal:
			Logger.d(TAG, "click id: " + v.getId());
			initChart(goalResolveCharts.get(1));
			whichGoalSelected = 1;
			tv110PercentGoal.setBackground(ContextCompat.getDrawable(
					getActivity(), R.drawable.textview_bg_radius_selector));
			tv110PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv100PercentGoal, tv120PercentGoal);
			break;
		case R.id.tv_100_percent_goal:
			Logger.d(TAG, "click id: " + v.getId());
			tv100PercentGoal.setBackground(ContextCompat.getDrawable(
					getActivity(), R.drawable.textview_bg_radius_selector));
			tv100PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv110PercentGoal, tv120PercentGoal);
			whichGoalSelected = 0;
			initChart(goalResolveCharts.get(0));
			break;
		case R.id.tv_120_percent_goal:
			Logger.d(TAG, "click id : " + v.getId());
			initChart(goalResolveCharts.get(2));
			whichGoalSelected = 2;
			tv120PercentGoal.setBackground(ContextCompat.getDrawable(
					getActivity(), R.drawable.textview_bg_radius_selector));
			tv120PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv100PercentGoal, tv110PercentGoal);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns both views to the unselected background and text colour; the selected look is set by
	 * the callers.
	 */
	private void resetTVBackgroundColor(TextView tvPercentGoal,
			TextView tvPercentGoal2) {
		tvPercentGoal.setBackground(ContextCompat.getDrawable(getActivity(),
				R.drawable.textview_bg_radius));
		tvPercentGoal2.setBackground(ContextCompat.getDrawable(getActivity(),
				R.drawable.textview_bg_radius));
		tvPercentGoal.setTextColor(Color.parseColor("#464646"));
		tvPercentGoal2.setTextColor(Color.parseColor("#464646"));
	}

	/**
	 * This method expects at least three entries in goalResolveCharts, since indices 0 to 2 are
	 * read below. Chart 0 gives the axis dates, the 100% goals and the actual sales, and chart 2
	 * gives the 120% goals.
	 */
	private void postHttpSuccess(SaleGoalResolveResponse saleGoalResolveResponse) {
		llSaleGoalResolve.setVisibility(View.VISIBLE);
		hintView.hint();

		SaleGoalResolveResponse.SaleGoalResolveInfo saleGoalResolveInfo = saleGoalResolveResponse
				.getSaleGoalResolveInfo();
		goalResolveCharts = saleGoalResolveResponse.getSaleGoalResolveInfo()
				.getGoalResolveCharts();
		goalResolveReports = saleGoalResolveResponse.getSaleGoalResolveInfo()
				.getGoalResolveReports();
		String sAgeFormat = getResources().getString(R.string.goal_resolve_tips);
		String result = String.format(sAgeFormat,
				saleGoalResolveInfo.getWorkDayCount(),
				saleGoalResolveInfo.getWeekendCount());
		tvGoalResolveTips.setText(result);

		// 本月剩余
		tvRemainderGoal.setText(StringUtil
				.getNumFormatForString(saleGoalResolveInfo.getRemainderGoal()));
		tvSaleGoal.setText(StringUtil
				.getNumFormatForString(saleGoalResolveInfo.getSaleGoal()));
		tvAchieveRate.setText(StringUtil
				.getPercentageForOneDecimal(saleGoalResolveInfo
						.getPercentComplete()));
		tvTimeProgress.setText(StringUtil
				.getPercentageForOneDecimal(saleGoalResolveInfo
						.getTimeProgress()));
		// The casts cut off the fraction: strings parsed as 83.7 and 80.2 become 83 and 80.
		int iAchieveRate = (int) StringUtil
				.parseString2Float(saleGoalResolveResponse
						.getSaleGoalResolveInfo().getPercentComplete());
		int iTimeProgress = (int) StringUtil.parseString2Float((saleGoalResolveResponse
				.getSaleGoalResolveInfo().getTimeProgress()));

		// This has to run before initChart, because the axis formatter reads xAxisTitle.
		xAxisTitle = xAxisNameArr(goalResolveCharts);

		initTableView();
		float workdayGoal100 = StringUtil.parseString2Float(goalResolveCharts
				.get(0).getWorkdaySaleGoal());
		float weekendGoal100 = StringUtil.parseString2Float(goalResolveCharts
				.get(0).getWeekendSaleGoal());
		float workdayGoal120 = StringUtil.parseString2Float(goalResolveCharts
				.get(2).getWorkdaySaleGoal());
		float weekendGoal120 = StringUtil.parseString2Float(goalResolveCharts
				.get(2).getWeekendSaleGoal());
		float actualWorkdaySale = StringUtil.parseString2Float(goalResolveCharts
				.get(0).getWorkdayActualSale());
		float actualWeekendSale = StringUtil.parseString2Float(goalResolveCharts
				.get(0).getWeekendActualSale());
		// When the remaining goal is positive, the range for the landscape chart spans from the
		// smaller actual sale up to the larger 120% goal, with the low end capped at 0. For
		// example, actuals of 300 and 450 give 300, which becomes 0, while an actual of -20 stays
		// -20. Otherwise it spans from the smaller 100% goal up to the larger actual sale.
		if (StringUtil.parseString2Float(saleGoalResolveResponse
				.getSaleGoalResolveInfo().getRemainderGoal()) > 0) {

			if (workdayGoal120 > weekendGoal120) {
				maxSaleGoalBar = workdayGoal120;
			} else {
				maxSaleGoalBar = weekendGoal120;
			}
			if (actualWorkdaySale > actualWeekendSale) {
				minSaleGoalBar = actualWeekendSale;
			} else {
				minSaleGoalBar = actualWorkdaySale;
			}

			if (minSaleGoalBar > 0) {
				minSaleGoalBar = 0f;
			}
		} else {
			if (actualWorkdaySale > actualWeekendSale) {
				maxSaleGoalBar = actualWorkdaySale;
			} else {
				maxSaleGoalBar = actualWeekendSale;
			}
			if (workdayGoal100 > weekendGoal100) {
				minSaleGoalBar = weekendGoal100;
			} else {
				minSaleGoalBar = workdayGoal100;
			}
		}
		// 根据达成率与时间进度的差值默认选中目标
		if (iAchieveRate - iTimeProgress < 0) {
			initChart(goalResolveCharts.get(0));

			tv100PercentGoal
					.setBackground(ContextCompat.getDrawable(getActivity(),
							R.drawable.textview_bg_radius_selector));
			tv100PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv110PercentGoal, tv120PercentGoal);
			whichGoalSelected = 0;
		} else if (iAchieveRate - iTimeProgress >= 0
				&& iAchieveRate - iTimeProgress < 5) {
			initChart(goalResolveCharts.get(1));
			tv110PercentGoal
					.setBackground(ContextCompat.getDrawable(getActivity(),
							R.drawable.textview_bg_radius_selector));
			tv110PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv100PercentGoal, tv120PercentGoal);
			whichGoalSelected = 1;
		} else {
			initChart(goalResolveCharts.get(2));
			tv120PercentGoal
					.setBackground(ContextCompat.getDrawable(getActivity(),
							R.drawable.textview_bg_radius_selector));
			tv120PercentGoal.setTextColor(Color.parseColor("#595AA8"));
			resetTVBackgroundColor(tv100PercentGoal, tv110PercentGoal);
			whichGoalSelected = 2;
		}
		// This must follow initChart, which assigns legend. The legend entries are drawn into the
		// fragment's own layout, and the chart's built-in legend is then turned off.
		ChartUtil.setCustomLegend(llSaleGoalResolveLegend, legend, getActivity(),
				false);
		legend.setWordWrapEnabled(true);
		legend.setEnabled(false);
	}

	/**
	 * Only slots 0 and 1 are filled; the rest of the array stays null and is never read by the
	 * axis formatter.
	 */
	private String[] xAxisNameArr(ArrayList<SaleGoalResolveResponse.GoalResolveChart> goalResolveCharts) {
		String[] str = new String[10];
		str[0] = goalResolveCharts.get(0).getWorkdayDate();
		str[1] = goalResolveCharts.get(0).getWeekendDate();
		return str;
	}

	@Override
	public void onRefresh() {
		isRefresh = true;
		// Passing false makes a pull-to-refresh while offline show the network error instead of
		// reusing the cache.
		initHttpGoalResolveRequest(false);
	}

	@Override
	public void onCache(int what, JSONObject response) {
		isRefresh = false;
		refreshLayoutSaleGoalResolve.setRefreshing(false);
		refreshLayoutSaleGoalResolve.setEnabled(true);
		if (!isRefresh) {
			loadingView.hide();
			loadingView.setVisibility(View.GONE);
		}
		setData(response);
	}

	@Override
	public void onChartDoubleTapped() {
		super.onChartDoubleTapped();
		switchScreen();
	}

	/**
	 * The extras carry everything the landscape activity needs to redraw the same view: the axis
	 * titles, the bar range, the three charts and the index of the selected one.
	 */
	private void switchScreen() {
		Intent intentSaleGoalResolve = new Intent(getActivity(),
				EnlargeChartLandscapeActivity.class);
		intentSaleGoalResolve.putExtra("enlarge", 3);
		intentSaleGoalResolve.putExtra("chartAxisTitles", xAxisTitle);
		intentSaleGoalResolve.putExtra("maxBarValue", maxSaleGoalBar);
		intentSaleGoalResolve.putExtra("minBarValue", minSaleGoalBar);
		intentSaleGoalResolve.putParcelableArrayListExtra("saleGoalResolveCharts", goalResolveCharts);
		intentSaleGoalResolve.putExtra("goalResolveSelected", whichGoalSelected);
		startActivity(intentSaleGoalResolve);
	}

	/**
	 * The content container is hidden whenever a hint is shown; postHttpSuccess makes it visible
	 * again.
	 */
	public void showFailMsg(int tag, String msg) {
		llSaleGoalResolve.setVisibility(View.GONE);
		hintView.show(tag, msg);
	}

	@Override
	public void onDestroy() {
		// The pending request is cancelled by its endpoint path before the fragment is torn down,
		// so no callback reaches it afterwards.
		HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest(
				"mobile/bc/getGoalDecomposition.do");
		super.onDestroy();
	}

}
