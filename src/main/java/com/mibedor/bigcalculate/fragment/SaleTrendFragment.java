/*
 * Shows a sales trend for one of three periods as a combined bar and line chart, a year-on-year
 * percentage with an up or down icon, and a five-column report table. onCreateView wires the
 * views, then init builds the period selector and fires the first request. Results arrive through
 * the MyJsonListenerCache callbacks; setData parses them with Gson and postHttpSaleTrendSuccess
 * stores the chart rows, reports, axis bounds and axis titles in fields. initChart, initTableView
 * and switchScreen then read those fields, so they only show data after a successful load. A
 * double tap on the chart hands the same fields to a landscape activity.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.EnlargeChartLandscapeActivity;
import com.mibedor.bigcalculate.adapter.SaleTrendAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.SingleSelectionView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/** 销售趋势
 */
public class SaleTrendFragment extends BaseFragment implements MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = SaleTrendFragment.class.getSimpleName();

    private View mainView;

    private SingleSelectionView mSingleSelectionView;
    /**
     * Position in the selector list, sent unchanged as the "Date" request parameter, so 0, 1 and 2
     * follow the order the labels are added in init.
     */
    private int mSelectedDate = 0;//初始化选择日期,默认选中近7日
    private LinearLayout llSaleTrendLegend;
    private TableView saleTrendTableView;

    private SwipeRefreshLayout refreshLayoutSaleTrend;
    private HintView mHintView;

    private TextView tvContrast;//销售额同比

    private ScrollView scrollViewSaleTrend;
    private LoadingView mLoadingView;

    /**
     * Set true by a pull-to-refresh and set false again when cached data is delivered in onCache.
     */
    private boolean isRefresh;

    private ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts;
    private ArrayList<String> titleList;
    /**
     * Both title arrays keep index 0 blank, so the chart row at list index i is labelled at slot
     * i+1.
     */
    private String[] xAxisTitles;//x轴的名称
    private String[] xAxisTitlesDuration;//横屏显示，x轴的名称
    private ArrayList<SaleTrendResponse.SaleTrendReport> saleTrendReports;
    private ArrayList<String> legendData;

    /**
     * Computed from saleTrendCharts on each successful load; the bar pair bounds the left Y axis,
     * the line pair the right one, and all four are passed to the landscape chart.
     */
    private float maxSaleTrendBar, maxSaleTrendLine, minSaleTrendBar, minSaleTrendLine;//柱状图、折线图数据的最大值、最小值

    /**
     * Column headers in table order; their count matches the five widths given to the table in
     * initViews.
     */
    private final String[] REPORT_TITLE = new String[]{"日期", "销售额", "折扣", "达成率", "销售量"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before init, because init uses the selector and immediately requests
        // data whose callbacks touch the loading, hint and refresh views.
        mainView = inflater.inflate(R.layout.fragment_sale_trend, container, false);
        initViews();
        init();
        setListener();
        return mainView;
    }

    /**
     * 图表的初始化
     */
    private void initChart(){
        // Only called from postHttpSaleTrendSuccess, so the legend data, titles, bounds and chart
        // rows it reads are already filled; the fragment itself is the gesture listener, which is
        // how double taps reach onChartDoubleTapped.
        CombinedChart mChart = (CombinedChart) mainView.findViewById(R.id.chart_sale_trend);
        ChartUtil.setBasicChart(mChart);
        mChart.setOnChartGestureListener(this);
        //显示图例
        ChartUtil.initLegend(getActivity(), mChart, llSaleTrendLegend, legendData);

        // X轴和Y轴的初始化
        initSaleTrendXYAxis(mChart);

        ChartParamsUtil.initMarkerView(getActivity(), mChart, 0);

        // 清除高亮的触摸点
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * X轴和Y轴的初始化
     */
    private void initSaleTrendXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis yAxisLeft = combinedChart.getAxisLeft();
        YAxis yAxisRight = combinedChart.getAxisRight();

        // Shared axis setup runs first and the explicit bounds are set after it, so these min and
        // max values are the ones that stay.
        ChartParamsUtil.initCommonXYAxisParams(xAxis, yAxisLeft, yAxisRight, xAxisTitles,false);
        yAxisRight.setAxisMaxValue(maxSaleTrendLine);
        yAxisRight.setAxisMinValue(minSaleTrendLine);

        yAxisLeft.setAxisMaxValue(maxSaleTrendBar);
        yAxisLeft.setAxisMinValue(minSaleTrendBar);

        CombinedData mCombinedData = new CombinedData();
        mCombinedData.setData(ChartParamsUtil.generateSaleTrendBarData(getActivity(), saleTrendCharts));
        // Bars and line come from the same rows and are added in the same order as the legend
        // labels; the X maximum is read only after both are in, then widened by half a unit past
        // the last point.
        mCombinedData.setData(ChartParamsUtil.generateSaleTrendLineData(getActivity(), saleTrendCharts));
        // Modify the(修改) XAxis(X轴)'s maximum(最大值)
        xAxis.setAxisMaxValue(mCombinedData.getXMax() + 0.5f);

        combinedChart.setData(mCombinedData);
    }

    /**
     * init views
     */
    @Override
    protected void initViews() {
        mSingleSelectionView = (SingleSelectionView) mainView.findViewById(R.id.sale_trend_select_view); // 时间的选择
        llSaleTrendLegend = (LinearLayout) mainView.findViewById(R.id.ll_sale_trend_legend);
        refreshLayoutSaleTrend = (SwipeRefreshLayout) mainView.findViewById(R.id.refresh_layout_sale_trend);
        tvContrast = (TextView) mainView.findViewById(R.id.tv_contrast);

        scrollViewSaleTrend = (ScrollView) mainView.findViewById(R.id.scrollView_sale_trend);
        // Each time the view is created, the page starts scrolled to the top.
        scrollViewSaleTrend.scrollTo(0, 0); // 跳到顶端

        mLoadingView = (LoadingView) mainView.findViewById(R.id.sale_trend_loading);
        mLoadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        mHintView = (HintView) mainView.findViewById(R.id.sale_trend_hint_view);

        saleTrendTableView = (TableView) mainView.findViewById(R.id.sale_trend_table_view);
        saleTrendTableView.setColumnWidth(new int[]{70, 100, 100, 100, 100}, 32);
    }

    @Override
    protected void init() {
        // Empty lists give the chart and table something non-null before the first response
        // replaces them.
        saleTrendCharts = new ArrayList<>();
        saleTrendReports = new ArrayList<>();
        legendData = new ArrayList<>();
        legendData.add("销售额");
        legendData.add("销额同店比");
        // 初始化“近7天、近5周、本年月”的数据
        List<String> selectionList = new ArrayList<>();
        selectionList.add("近7天");
        selectionList.add("近5周");
        selectionList.add("本年月");
        // Position 0 is selected to match the initial value of mSelectedDate, so the first request
        // and the shown selection agree.
        mSingleSelectionView.setSelection(selectionList, 0);

        mSingleSelectionView.setOnSingleSelectionListener(new SingleSelectionView.OnSingleSelectionListener() {
            @Override
            public void onSingleSelection(int position) {
                // Tapping the period that is already selected does not send another request.
                if (mSelectedDate != position) {
                    mSelectedDate = position;
                    getSaleTrendDataRequest(true);
                }
            }
        });
        // The first load may fall back to cached data.
        getSaleTrendDataRequest(true);
    }

    private void initTableView() {
        // Headers are built once and reused on every later load; only the rows change.
        if (titleList == null) {
            titleList = new ArrayList<>();
            titleList.addAll(Arrays.asList(REPORT_TITLE));
        }
        // Report rows are copied into a BaseBean list for the adapter, and a new adapter replaces
        // the old one on each load.
        ArrayList<BaseBean> saleTrend = new ArrayList<BaseBean>();
        saleTrend.addAll(saleTrendReports);
        SaleTrendAdapter rankingListAdapter = new SaleTrendAdapter(getActivity(), titleList, saleTrend, 1);
        saleTrendTableView.setAdapter(rankingListAdapter);
    }

    /**
     * 没网时先用缓存数据啊！
     */
    private void getSaleTrendDataRequest(boolean canGetCache) {
        // canGetCache is true for the first load and for period changes, and false for
        // pull-to-refresh. Both stored codes must be non-empty; otherwise an error hint with tag 4
        // is shown and the refresh spinner is stopped and re-enabled without sending anything.
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(getActivity(), "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(getActivity(), "currentLongOrgCode", "");
        if(TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)){
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayoutSaleTrend.setRefreshing(false);
            refreshLayoutSaleTrend.setEnabled(true);
            return;
        }

        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("Date",mSelectedDate);

        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(getActivity());
        // When online, the request and its cache flag go to HttpRequestUtils, and results come
        // back through the callbacks below. When offline, nothing is sent and the outcome is
        // decided here.
        if (NetUtil.isNetworkAvailable(getActivity())) {
            HttpRequestUtils.getInstance(getActivity()).getSaleTrend(0, params, this, canGetCache, true);
        } else {
            mHintView.hint();

            // A pull-to-refresh while offline never uses the cache; it shows the network hint with
            // tag 2.
            if (!canGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
                refreshLayoutSaleTrend.setRefreshing(false);
                refreshLayoutSaleTrend.setEnabled(true);
            } else {
                // The cache key is built from the same params, so the stored response matches the
                // current brand, organisation and period.
                JSONObject response = requestUtils.getCache(requestUtils.getSaleTrendCacheKey(params));
                if (response != null) {
                    setData(response);
                } else {//没网，没有缓存数据，界面给出无网络提示
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                refreshLayoutSaleTrend.setRefreshing(false);
                refreshLayoutSaleTrend.setEnabled(true);
            }
        }
    }

    @Override
    protected void setListener() {
        refreshLayoutSaleTrend.setOnRefreshListener(this);
        mHintView.setOnRefreshListener(this);
    }

    @Override
    protected void click(View view) {

    }

    @Override
    public void onHttpStart(int httpTag) {
        // A request start hides the swipe spinner and hint and shows the loading view;
        // onHttpFinish hides the loading view again.
        refreshLayoutSaleTrend.setRefreshing(false);
        mHintView.hint();
        mLoadingView.display();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is shown as the same tag-4 page error used for missing codes.
        if (null == response) {
            Logger.d(TAG, "onHttpSucceed(), saleTrend Response is null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            return;
        } else {
            setData(response);
        }
    }

    @Override public void onHttpFailed(int httpTag, String e) {
        // The error text is matched exactly: that one message gets tag 4, and every other message
        // gets tag 5.
        if (e.equals("页面出错啦~再下拉刷新试试")) {
            showFailMsg(4, e);
        } else {//其他错误
            showFailMsg(5, e);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {
    }

    @Override
    public void onHttpFinish(int httpTag) {
        mLoadingView.hide();
    }

    private void setData(JSONObject response){
        // The JSON object is turned back into a string and parsed into SaleTrendResponse through a
        // TypeToken.
        Type mType = new TypeToken<SaleTrendResponse>() {}.getType();

        SaleTrendResponse saleTrendResponse = new Gson().fromJson(response.toString(), mType);

        int result = saleTrendResponse.getResult();
        // Only a result of 1 means data. Any other value shows the "no data" hint with tag 1 and
        // leaves the chart and table as they were.
        if (1 == result) {//取到数据
            postHttpSaleTrendSuccess(saleTrendResponse);
        } else {//向服务器取数据没取到
            Logger.d(TAG, "onHttpSucceed saleSummaryResponse.getMessage=" + saleTrendResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    private void showFailMsg(int tag, String msg) {
        Logger.d(TAG, "fail message:" + msg);
        // Hides the whole refreshable content while the hint is shown; postHttpSaleTrendSuccess
        // makes it visible again.
        refreshLayoutSaleTrend.setVisibility(View.GONE);
        mHintView.show(tag, msg);
    }

    private void postHttpSaleTrendSuccess(SaleTrendResponse saleTrendResponse){
        refreshLayoutSaleTrend.setVisibility(View.VISIBLE);
        mHintView.hint();
        // The contrast string is parsed to a float to pick the icon and colour. On the negative
        // branch substring(1) drops the first character, the sign, so "-0.125" is formatted from
        // "0.125" and the down icon carries the direction.
        if(ChartUtil.parseString2Float(saleTrendResponse.getSaleTrendInfo().getContrast()) >= 0) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_up);
            // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
            // minimum size first or it would not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvContrast.setCompoundDrawables(drawable, null, null, null);
            tvContrast.setText(StringUtil.getPercentageForOneDecimal(saleTrendResponse.getSaleTrendInfo().getContrast()));
            tvContrast.setTextColor(Color.parseColor("#f80a63"));
        }else{
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvContrast.setCompoundDrawables(drawable, null, null, null);
            tvContrast.setText(StringUtil.getPercentageForOneDecimal(saleTrendResponse.getSaleTrendInfo().getContrast().substring(1)));
            tvContrast.setTextColor(Color.parseColor("#05ae8e"));
        }
        // These fields replace the previous load's data and feed initChart, initTableView and
        // switchScreen.
        saleTrendCharts = saleTrendResponse.getSaleTrendInfo().getSaleTrendCharts();
        saleTrendReports = saleTrendResponse.getSaleTrendInfo().getSaleTrendReports();
        Logger.d(TAG, "saleTrendReports size() : " + saleTrendReports);

        maxSaleTrendBar = ChartUtil.getMaxSaleTrendBar(saleTrendCharts);
        minSaleTrendBar = ChartUtil.getMinSaleTrendBar(saleTrendCharts);

        maxSaleTrendLine = ChartUtil.getMaxSaleTrendLine(saleTrendCharts);
        minSaleTrendLine = ChartUtil.getMinSaleTrendLine(saleTrendCharts);

        // Both title arrays are rebuilt from the new rows, so the chart and the landscape view
        // label the same points.
        xAxisTitles = xAxisNameArr(saleTrendCharts);
        xAxisTitlesDuration = xAxisDurationNameArr(saleTrendCharts);

        initChart();
        initTableView();
    }

    private String[] xAxisNameArr(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts){
        // The fixed length of 20 leaves room for 19 rows after the blank slot; for example, 7 rows
        // fill slots 1 to 7 and the remaining slots stay null.
        String[] xAxisTitles = new String[20];
        xAxisTitles[0] = "";
        for(int i = 0; i < saleTrendCharts.size(); i++){
            xAxisTitles[i+1] = saleTrendCharts.get(i).getName();
        }
        return xAxisTitles;
    }

    private String[] xAxisDurationNameArr(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts){
        String[] xAxisTitlesDuration = new String[20];
        xAxisTitlesDuration[0] = "";
        for(int i = 0; i < saleTrendCharts.size(); i++){
            // A row with a duration is labelled name plus duration in brackets, e.g. name "A" and
            // duration "B" give "A(B)"; without one it gets just the name.
            if(saleTrendCharts.get(i).getDuration() != null) {
                xAxisTitlesDuration[i + 1] = saleTrendCharts.get(i).getName() + "(" + saleTrendCharts.get(i).getDuration() + ")";
            }else{
                xAxisTitlesDuration[i + 1] = saleTrendCharts.get(i).getName();
            }
        }
        return xAxisTitlesDuration;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh forbids the cache, so offline it shows the network hint instead of stale
        // data.
        isRefresh = true;
        getSaleTrendDataRequest(false);
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Cached data ends any refresh state and hides the loading view before it is rendered the
        // same way as a fresh response.
        isRefresh = false;
        refreshLayoutSaleTrend.setRefreshing(false);
        refreshLayoutSaleTrend.setEnabled(true);
        if (!isRefresh) {
            mLoadingView.hide();
        }
        setData(response);
    }

    @Override
    public void onChartDoubleTapped() {
        super.onChartDoubleTapped();

        // A double tap opens the enlarged landscape chart after the base class has handled the
        // gesture.
        switchScreen();
    }

    private void switchScreen() {

        Intent intentSaleTrend = new Intent(getActivity(), EnlargeChartLandscapeActivity.class);
        // The landscape activity gets both title sets, the four axis bounds and the chart rows as
        // a parcelable list, so it can redraw the chart without a new request.
        intentSaleTrend.putExtra("chartAxisTitlesDuration", xAxisTitlesDuration);
        intentSaleTrend.putExtra("chartAxisTitles", xAxisTitles);
        // 得到数据的最大值、最小值
        intentSaleTrend.putExtra("maxBarValue", maxSaleTrendBar);
        intentSaleTrend.putExtra("minBarValue", minSaleTrendBar);
        intentSaleTrend.putExtra("maxLineValue", maxSaleTrendLine);
        intentSaleTrend.putExtra("minLineValue", minSaleTrendLine);
        // 传入销售趋势的数据
        intentSaleTrend.putParcelableArrayListExtra("saleTrendCharts", saleTrendCharts);
        intentSaleTrend.putExtra("enlarge", 2);
        startActivity(intentSaleTrend);
    }

    @Override
    public void onDestroy() {
        // The pending sale trend request is cancelled by its request path before the fragment is
        // destroyed.
        HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getSaleTrend.do");
        super.onDestroy();
    }

}
