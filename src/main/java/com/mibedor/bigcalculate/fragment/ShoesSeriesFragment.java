/*
 * Fragment that shows a shoe-series analysis: summary figures, a combined bar-and-line chart and a
 * scrolling table, filtered by date, sex and brand season. lazyLoad binds the views, builds the
 * table header and brand-season list, and wires the listeners, in that order, before any request.
 * The filters come from the multi-select bar or from a "date,sex,season" string passed to
 * handleShoesSeries. getShoesSeriesDataRequest sends the filters through HttpRequestUtils with
 * this fragment as listener, or reads the cache when offline. setData parses every response with
 * Gson and either fills the chart and table or shows the hint view.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * <p>
 * 功能模块：鞋系分析 </p>
 */

public class ShoesSeriesFragment extends BaseLazyLoadFragment implements View.OnClickListener,
        MyJsonListenerCache, MultiSelectView.OnSelectItemClick, SwipeRefreshLayout.OnRefreshListener {

    private Context context;
    private static final String TAG = ShoesSeriesFragment.class.getSimpleName();
    private View viewLayout;
    /**
     * Indexes of the filter groups in the multi-select bar, compared with selectNum in
     * onItemClick. Only the first three change a request value; Style is always sent empty.
     */
    private static final int MULTI_SELECT_POSITION_DATE = 0;
    private static final int MULTI_SELECT_POSITION_SEX = 1;
    private static final int MULTI_SELECT_POSITION_BRAND_SEASON = 2;
    private static final int MULTI_SELECT_POSITION_STYLE = 3;
    private TextView tvDiscount;
    private TextView tvPinRatio;
    private TextView tvShoesSeriesDuration;
    private SwipeRefreshLayout refreshLayoutShoesSeries;
    /**
     * Set to true by onRefresh and reset to false in onCache.
     */
    private boolean isRefresh;
    /**
     * Comma-separated filter positions "date,sex,brandSeason" from handleShoesSeries; empty or
     * "0,0,0" means the default filters are used.
     */
    private String shoesSeries;
    private LoadingView loadingView;
    private SyncHorizontalScrollView scrollViewTitle;
    private HintView hintView;
    private CustomScrollView scrollViewShoesSeries;
    private LinearLayout llShoeSeriesLegend;
    private MultiSelectView multiSelectView;
    private TableView shoeSeriesTableView;
    private String[] xAxisTitles;
    /**
     * Brand-season request values built in init and indexed by filterBrandSeasonPos or by the
     * clicked position.
     */
    private String[] arrBrandSessons;
    /**
     * The *Pos fields are the selected indexes used to rebuild the multi-select bar, while
     * filterDate, filterSex and filterBrandSeason are the values actually sent to the server.
     */
    private int filterDatePos;
    private int filterSexPos;
    private int filterBrandSeasonPos;
    private int filterStylePos;
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts;
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports;
    /**
     * True after a successful setData and false after onHttpFailed; nothing else in the class
     * writes it.
     */
    private boolean hasBeforeData;
    /**
     * Column widths in dp: entry 0 is the fixed first column and the rest are the scrolling header
     * cells; the whole array is also given to the TableView with a row height of 32.
     */
    private int[] titleSize = {70, 90, 90, 75, 75, 75, 75, 75, 75, 75, 75, 90, 90, 95, 95, 75, 75, 95,
            95, 75, 75};

    // 筛选条件
    private int filterDate = 0;
    //默认 全部
    private String filterSex = "";
    //默认 全部
    private String filterBrandSeason = "";
    //默认 全部
    private String filterStyle = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached activity context used for preferences, toasts, adapters and the request helper;
        // toast calls check it for null.
        context = getActivity();
    }


    @Override
    protected int setContentView() {
        Logger.d(TAG, "setContentView()");
        return R.layout.fragment_shoes_series;
    }

    @Override
    protected void lazyLoad() {
        Logger.d(TAG, "ShoesSeries lazyLoad() ");
        // These four calls must come before any request, because the request path uses the bound
        // views and arrBrandSessons from init.
        initViews();
        initTableTitle();
        init();
        setListener();
        scrollViewShoesSeries.scrollTo(0, 0);
        // A string of all zeros selects the same filters as the defaults, so it takes the default
        // path, which may use the cache; any other value is parsed by handleIntent and fetched
        // fresh.
        if (TextUtils.isEmpty(shoesSeries) || shoesSeries.equals("0,0,0")) {
            initMultiSelectView();
            getShoesSeriesDataRequest(true);
        } else {
            handleIntent();
        }
    }

    @Override
    protected void stopLoad() {

    }

    private void setListener() {
        refreshLayoutShoesSeries.setOnRefreshListener(this);
        multiSelectView.setOnSelectItemClick(this);
        hintView.setOnRefreshListener(this);
    }

    /**
     * 处理外部传入的筛选参数
     *
     * @param strShoesSeries
     */
    public void handleShoesSeries(String strShoesSeries) {
        // Only stores the string; it takes effect at the next lazyLoad.
        shoesSeries = strShoesSeries;
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    private void handleIntent() {
        if (!TextUtils.isEmpty(shoesSeries)) {
            // Needs at least three integer fields, or parsing throws. Example "2,1,3": date
            // position 2 sends Date 2, sex comes from ARR_SEX[1], and brand season from
            // arrBrandSessons[3].
            filterDatePos = Integer.parseInt(shoesSeries.split(",")[0]);
            filterSexPos = Integer.parseInt(shoesSeries.split(",")[1]);
            filterBrandSeasonPos = Integer.parseInt(shoesSeries.split(",")[2]);
            Logger.d(TAG, filterDatePos + "," + filterSexPos + "," + filterBrandSeasonPos);
            /**
             * 获取年月的整数值
             */
            filterDate = filterDatePos;
            filterSex = Constants.ARR_SEX[filterSexPos];
            filterBrandSeason = arrBrandSessons[filterBrandSeasonPos];
        }
        initMultiSelectView();
        // Cache is disallowed, so externally supplied filters always go to the network when it is
        // available.
        getShoesSeriesDataRequest(false);
    }

    private void initTableTitle() {

        scrollViewTitle = (SyncHorizontalScrollView) findViewById(R.id.shoes_table_title);
        TextView textView = (TextView) findViewById(R.id.shoes_table_title_tv);
        // The first header cell has a fixed width of titleSize[0] dp and a height of 32 dp,
        // separate from the horizontally scrolling cells added below.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(titleSize[0]),
                dip2px(32));
        textView.setLayoutParams(params);
        // 设置标题背景
        textView.setBackgroundResource(R.drawable.table_view_bg_blue);
        textView.setText(Constants.SHOES_SERIES_REPORT_TITLE[0]);
        LinearLayout llTableShoesSeriesTitle = (LinearLayout) findViewById(R.id.shoes_table_title_ll);
        // One header cell is added per remaining column, tagged with its index. The bound comes
        // from INVENTORY_PERCENT_REPORT_TITLE, so SHOES_SERIES_REPORT_TITLE and titleSize need at
        // least that many entries.
        for (int i = 1; i < Constants.INVENTORY_PERCENT_REPORT_TITLE.length; i++) {
            TextView tvTitle = new DrawableCenterTextView(context);
            tvTitle.setTag(i);
            tvTitle.setSingleLine();
            // 设置标题宽度
            if (titleSize != null) {
                // Each column gets its own params. The first column's params are reused only when
                // titleSize is null.
                params = new LinearLayout.LayoutParams(dip2px(titleSize[i]), dip2px(32));
            }
            tvTitle.setLayoutParams(params);
            // 设置标题背景
            tvTitle.setBackgroundResource(R.drawable.table_view_bg_blue);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setText(Constants.SHOES_SERIES_REPORT_TITLE[i]);
            textView.setSingleLine();
            // 设置标题的内边距
            tvTitle.setPadding(dip2px(2), dip2px(2), dip2px(2), dip2px(2));

            llTableShoesSeriesTitle.addView(tvTitle);
        }
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 75 dp at density 1.5 gives
        // 112.5 + 0.5, which becomes 113.
        return (int) (dpValue * scale + 0.5f);
    }

    private void initViews() {
        tvDiscount = (TextView) findViewById(R.id.tv_shoes_discount);
        tvPinRatio = (TextView) findViewById(R.id.tv_shoes_dongxiao_rate);
        tvShoesSeriesDuration = (TextView) findViewById(R.id.tv_category_shoes_series_duration);
        viewLayout = findViewById(R.id.shoes_series_ll);
        refreshLayoutShoesSeries = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_shoes_series);
        loadingView = (LoadingView) findViewById(R.id.shoes_series_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) findViewById(R.id.sale_shoes_series_hint_view);
        LinearLayout llFull =  (LinearLayout) findViewById(R.id.ll_full);
        llFull.setFocusable(false);
        llShoeSeriesLegend = (LinearLayout) findViewById(R.id.ll_custom_legend);
        shoeSeriesTableView = (TableView) findViewById(R.id.shoes_series_table_view);
        shoeSeriesTableView.setColumnWidth(titleSize, 32);
        scrollViewShoesSeries = (CustomScrollView) findViewById(R.id.scrollview_shoes_series);
        scrollViewShoesSeries.scrollTo(0, 0);
        scrollViewShoesSeries.setFocusable(true);
        scrollViewShoesSeries.setFocusableInTouchMode(true);
        scrollViewShoesSeries.requestFocus();
        multiSelectView = (MultiSelectView) findViewById(R.id.multi_select_shoes_series);
    }

    private void initMultiSelectView() {
        multiSelectView.removeAllViews();
        // Rebuilds the filter bar from the current positions. removeAllViews runs first so
        // repeated calls start from an empty view.
        multiSelectView.initViews(CommonUtils.initMultiSelectView(context,
                filterDatePos, filterSexPos, filterBrandSeasonPos, filterStylePos, 1));
    }

    private void init() {
        arrBrandSessons = CommonUtils.generateBrandSeasonArr(context, true);
        categoryAnalysisCharts = new ArrayList<>();
        categoryAnalysisReports = new ArrayList<>();
    }

    private void initTableView() {
        ArrayList<String> arrTitleList = new ArrayList<>();
        // The adapter receives all report titles and a copy of the report rows, widened to
        // BaseBean.
        Collections.addAll(arrTitleList, Constants.SHOES_SERIES_REPORT_TITLE);
        ArrayList<BaseBean> categoryAnalysis = new ArrayList<>();
        categoryAnalysis.addAll(categoryAnalysisReports);
        CategoryAnalysisVerticalAdapter verticalAdapter = new CategoryAnalysisVerticalAdapter(context,
                arrTitleList, categoryAnalysis, 4);
        shoeSeriesTableView.setAdapter(verticalAdapter);

        // Returns the header strip to its leftmost position after new table data is set.
        scrollViewTitle.scrollTo(0, 0);
    }

    private void getShoesSeriesDataRequest(boolean canGetCache) {

        MyRequestParams params = new MyRequestParams();
        // Brand and organisation codes come from preferences. If either is empty, no request is
        // made: the refresh spinner stops and a failure toast is shown.
        String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            refreshLayoutShoesSeries.setRefreshing(false);
            refreshLayoutShoesSeries.setEnabled(true);
            if (context != null) {
                ToastUtil.toastL(context, getResources().getString(R.string.request_fail));
            }
        } else {
            params.putParam("BrandCode", brandCode);
            params.putParam("LongOrgCode", longOrgCode);
            // Type is fixed to 1, and CategoryCode and Style are sent empty because this screen
            // has no category or style filter.
            params.putParam("Type", 1);
            /**
             * 鞋系分析 不需要 filterStyle 参数，默认给空值
             */
            params.putParam("CategoryCode", "");
            params.putParam("Date", filterDate);
            params.putParam("Sex", filterSex);
            params.putParam("BrandSeason", filterBrandSeason);
            params.putParam("Style", "");
            HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(context);
            if (NetUtil.isNetworkAvailable(context)) {
                // Results come back through onHttpStart, onCache, onHttpSucceed or onHttpFailed,
                // and then onHttpFinish. canGetCache is passed on so the helper can answer from
                // its cache.
                requestUtils.getCategoryAnalysis(0, params, this,
                        canGetCache, true);
            } else {
                // Offline branch: no listener callbacks run here, so the spinner and any hint must
                // be handled directly.
                hintView.hint();
                // For a forced refresh, the network message is shown and the cached entry for
                // these parameters is cleared, so stale data is not reused later.
                if (!canGetCache) {
                    showFailMsg(2, "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u5237\u65b0");
                    refreshLayoutShoesSeries.setRefreshing(false);
                    refreshLayoutShoesSeries.setEnabled(true);
                    requestUtils.clearCache(requestUtils.getSalePercentCacheKey(params));
                } else {
                    // Otherwise any cached JSON for the same parameter key is fed through setData
                    // just like a live response.
                    JSONObject response = requestUtils.getCache(requestUtils
                            .getSalePercentCacheKey(params));
                    if (response != null) {
                        setData(response);
                    } else {
                        showFailMsg(2,
                                "\u7f51\u7edc\u4e0d\u7a33\u5b9a\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u6216\u5237\u65b0");
                    }
                    refreshLayoutShoesSeries.setRefreshing(false);
                    refreshLayoutShoesSeries.setEnabled(true);
                }
            }
        }

    }

    private void initChart() {
        CombinedChart mChart = (CombinedChart) findViewById(R.id.chart_shoes_series);
        // Rebuilt on every successful response from the current categoryAnalysisCharts and
        // xAxisTitles, so those must be assigned first.
        ChartUtil.setBasicChart(mChart);
        ChartUtil.setCategoryAnalysisLegend(context, mChart, llShoeSeriesLegend);
        initXYAxis(mChart);
        ChartParamsUtil.initMarkerView(context, mChart, 1);
        // Gestures go to this fragment; a double tap opens the enlarged chart in
        // onChartDoubleTapped.
        mChart.setOnChartGestureListener(this);
        // 取消点击点的高亮
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    private void initXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis rightAxis = combinedChart.getAxisRight();
        YAxis leftAxis = combinedChart.getAxisLeft();

        // The left axis is bounded by the bar values and the right axis by the line values, so the
        // two series scale independently.
        leftAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisBar(categoryAnalysisCharts));
        leftAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisBar(categoryAnalysisCharts));
        rightAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisChartLine(categoryAnalysisCharts));
        rightAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisChartLine(categoryAnalysisCharts));
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis,
                xAxisTitles, true);
        CombinedData data = new CombinedData();
        // With an empty chart list, no bar or line data is set and the chart receives an empty
        // CombinedData.
        if (categoryAnalysisCharts.size() > 0) {
            data.setData(ChartParamsUtil.generateCategoryAnalysisBarData(context, categoryAnalysisCharts));
            data.setData(ChartParamsUtil.generateCategoryAnalysisLineData(context, categoryAnalysisCharts));
        }
        // Leaves half a unit after the last entry; if the last entry sits at x 4, the axis ends at
        // 4.5 so the final bar is not clipped.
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
    public void onPause() {
        super.onPause();
        Logger.d(TAG, "ShoesSeries onPause()");
    }

    @Override
    public void onHttpStart(int httpTag) {
        loadingView.display();
        hintView.hint();
        // INVISIBLE keeps the content's layout space while the loading view is shown.
        scrollViewShoesSeries.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null response leaves the content hidden and only shows a toast; no hint view is shown.
        if (response == null) {
            Logger.d(TAG, "http request response is null. ");
            scrollViewShoesSeries.setVisibility(View.INVISIBLE);
            if (context != null) {
                ToastUtil.toastL(context, getResources().getString(R.string.request_fail));
            }
        } else {
            setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed(): " + e);
        // An error text equal to the fixed page-error message is shown with hint tag 4; any other
        // text uses tag 5.
        if (e.equals("\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5")) {
            showFailMsg(4, e);
        } else {
            showFailMsg(5, e);
        }
        hasBeforeData = false;
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Runs after every request outcome, so the spinner and loading view are always cleared
        // here.
        refreshLayoutShoesSeries.setRefreshing(false);
        refreshLayoutShoesSeries.setEnabled(true);
        loadingView.hide();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 根据返回数据初始化界面信息
     *
     * @param categoryAnalysisResponse categoryAnalysisResponse
     */
    private void postHttpShoesSeriesSuccess(CategoryAnalysisResponse categoryAnalysisResponse) {
        CategoryAnalysisResponse.CategoryAnalysisInfo info =
                categoryAnalysisResponse.getCategoryAnalysisInfo();
        if (info == null) {
            // A response without an info block shows the same page-error hint, with tag 4, as
            // setData uses.
            showFailMsg(4, "\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5");
        } else {
            hintView.hint();
            scrollViewShoesSeries.setVisibility(View.VISIBLE);
            tvDiscount.setText(StringUtil.getPercentageForOneDecimal(info.getDiscount()));
            tvPinRatio.setText(StringUtil.getPercentageForOneDecimal(info.getPinRatio()));
            // getResources needs the fragment to be attached, so the duration text is skipped when
            // it is not.
            if(isAdded()){
                tvShoesSeriesDuration.setText(String.format(getResources()
                        .getString(R.string.txt_category_analysis_duration), info.getDuration()));
            }
            // Replaces both lists with the response's lists. They are read later by initChart,
            // initTableView and onChartDoubleTapped.
            categoryAnalysisCharts = info.getCategoryAnalysisCharts();
            categoryAnalysisReports = info.getCategoryAnalysisReports();
            // Axis titles are derived from the chart rows before initChart, because initXYAxis
            // reads them.
            xAxisTitles = ChartParamsUtil.xAxisTitleArr(categoryAnalysisCharts);
            Logger.d(TAG, filterDatePos + "," + filterSexPos);
            initChart();
            initTableView();
        }
    }


    @Override
    public void onItemClick(int selectNum, int position, View clickView) {
        // Starts from the current values so that only the clicked group can differ.
        int newDate = filterDate;
        String newSex = filterSex;
        String newBrandSeason = filterBrandSeason;
        String filterStyle = this.filterStyle;
        if (selectNum == MULTI_SELECT_POSITION_DATE) {
            filterDatePos = position;
            newDate = position;
            Logger.d(TAG, "newDate" + newDate);
        }
        if (selectNum == MULTI_SELECT_POSITION_SEX) {
            filterSexPos = position;
            if (position == 0) {
                newSex = "";
            } else {
                // Sex position 0 means all and sends an empty string; position p above 0 sends
                // p−1, so position 2 sends "1".
                newSex = (position - 1) + "";
            }
            Logger.d(TAG, "newSex:" + Constants.ARR_SEX[position]);
        }
        if (selectNum == MULTI_SELECT_POSITION_BRAND_SEASON) {
            filterBrandSeasonPos = position;
            newBrandSeason = arrBrandSessons[position];
            Logger.d(TAG, "newBrandSeason: " + newBrandSeason);
        }
        // A request is made only if a value really changed, so reselecting the current item does
        // nothing. Such requests may be answered from the cache.
        if (newDate != filterDate || !newSex.equals(filterSex) ||
                !newBrandSeason.equals(filterBrandSeason)) {
            filterDate = newDate;
            filterSex = newSex;
            filterBrandSeason = newBrandSeason;
            getShoesSeriesDataRequest(true);
        }
    }

    @Override
    public void onRefresh() {
        // Both the pull-to-refresh and the hint view's refresh route here and bypass the cache.
        isRefresh = true;
        getShoesSeriesDataRequest(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView()");
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // A cached answer ends the refresh state and the loader immediately, then is parsed like a
        // live response.
        isRefresh = false;
        refreshLayoutShoesSeries.setRefreshing(false);
        refreshLayoutShoesSeries.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        setData(response);
    }

    public void setData(JSONObject response) {
        // The JSON is turned back into a string and parsed by Gson into CategoryAnalysisResponse.
        Type mType = new TypeToken<CategoryAnalysisResponse>() {
        }.getType();
        Gson gson = new Gson();
        CategoryAnalysisResponse categoryAnalysisResponse =
                gson.fromJson(response.toString(), mType);
        // Result 1 means success. Otherwise the content is hidden, and the message decides between
        // the error hint, tag 4, and the no-data hint, tag 1.
        if (1 == categoryAnalysisResponse.getResult()) {
            postHttpShoesSeriesSuccess(categoryAnalysisResponse);
            hasBeforeData = true;
        } else {
            Logger.d(TAG, "postHttpResponse getMessage():" + categoryAnalysisResponse.getMessage());
            scrollViewShoesSeries.setVisibility(View.INVISIBLE);
            if (categoryAnalysisResponse.getMessage().contains("异常")) {
                showFailMsg(4, "\u9875\u9762\u51fa\u9519\u5566~\u518d\u4e0b\u62c9\u5237\u65b0\u8bd5\u8bd5");
            } else {
                showFailMsg(1, "\u6682\u65f6\u6ca1\u6709\u6570\u636e");
            }
        }
    }

    public void showFailMsg(int tag, String msg) {
        // GONE removes the content from the layout so the hint view takes its place; the tags used
        // in this class are 1, 2, 4 and 5.
        scrollViewShoesSeries.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    @Override
    public void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        // Opens the enlarged chart in mode 5 with the current titles and chart rows. The bar range
        // is fixed at 0 to 100, unlike the computed bounds used in initXYAxis.
        Intent intentShoesSeries = new Intent(context, EnlargeCategoryAnalysisChartActivity.class);
        intentShoesSeries.putExtra("enlarge", 5);
        intentShoesSeries.putExtra("chartAxisTitles", xAxisTitles);
        intentShoesSeries.putExtra("maxBarValue", 100f);
        intentShoesSeries.putExtra("minBarValue", 0f);
        intentShoesSeries.putParcelableArrayListExtra("shoesSeriesCharts", categoryAnalysisCharts);
        startActivity(intentShoesSeries);

    }
}
