/*
 * Shows a category sub-style analysis screen: it reads filter values from the launching Intent and
 * requests category analysis data with them. It then renders the result as a combined bar/line
 * chart, a table and two percentage figures. Cached, network and offline-cache responses all pass
 * through setData, which parses the JSON with Gson and fills the chart and table only when result
 * is 1. Each successful response replaces the shared chart and report lists and the x-axis titles,
 * which initChart, initTableView and onChartDoubleTapped then read. Pull-to-refresh and the hint
 * view's retry both repeat the request with cache disabled.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisVerticalAdapter;
import com.mibedor.bigcalculate.application.Constants;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.FilterUtil;
import com.mibedor.bigcalculate.util.StringUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Serves as its own HTTP callback listener and as the refresh listener for both the swipe layout
 * and the hint view.
 */
public class ClothesSubStyleActivity extends BaseActivity implements MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = ClothesSubStyleActivity.class.getSimpleName();
    private TextView tvDiscount;
    private TextView tvPinRatio;
    private LoadingView loadingView;
    private String categoryCode;
    private ImageView ivBack;
    private String year;
    /**
     * Date position from the Intent extra "Date", defaulting to 0; it is used both to build the
     * title and as the request's Date parameter.
     */
    private int selectDate;
    private String sex;
    private String category;
    /**
     * Starts as an empty list in init and is replaced by the response's list on each success; axis
     * bounds, chart data and the enlarge Intent all read it.
     */
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts;
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports;
    /**
     * Table column titles, filled once in init from Constants.SUB_CLOTHES_STYLE_X_AXIS_TITLE.
     */
    private ArrayList<String> reportTitles;
    /**
     * Stays null until the first successful response, which builds it from the chart list.
     */
    private String[] xAxisTitles;
    private LinearLayout llClothesSubStyleLegend;
    private ScrollView scrollViewSubClothes;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Set to true by the first pull-to-refresh and not reset anywhere shown, so from then on
     * onHttpStart leaves the current content visible while loading.
     */
    private boolean isRefresh;
    private HintView hintView;
    private String brandSeason;
    private TableView tableViewClothesSubStyle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_clothes_sub_style);
        handleIntent();
        initHeadView();
        initViews();
        init();
        setListener();
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    private void handleIntent() {
        categoryCode = getIntent().getStringExtra("CategoryCode");
        selectDate = getIntent().getIntExtra("Date", 0);
        sex = getIntent().getStringExtra("Sex");
        category = getIntent().getStringExtra("category");
        brandSeason = getIntent().getStringExtra("BrandSeason");
        Logger.d(TAG, "categoryCode:" + categoryCode);
        Logger.d(TAG, "selectDate:" + selectDate);
        Logger.d(TAG, "sex:" + sex);
        Logger.d(TAG, "category:" + category);
        Logger.d(TAG, "brandSeason:" + brandSeason);
        // Looked up here rather than in initViews; it must be assigned before init starts the
        // request, because every request path touches it.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_clothes_sub_style);

    }

    @Override
    protected void initHeadView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        Logger.d(TAG, "selectDate: " + selectDate);
        // Concatenates a date label, a sex label and the category name; by Java string
        // concatenation a null category would appear as the text "null".
        String clothSubStyleTitle = FilterUtil.categoryAnalysisPos2Date(selectDate) + FilterUtil.categorySexPos2String(sex) + category;
        titleTv.setText(clothSubStyleTitle);
        TextView rightButton = (TextView) findViewById(R.id.more_tv);
        rightButton.setVisibility(View.INVISIBLE);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        tvPinRatio = (TextView) findViewById(R.id.tv_dongxiao_rate);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        loadingView = (LoadingView) findViewById(R.id.sub_clothes_style_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) findViewById(R.id.sub_clothes_hint_view);
        //表格视图
        tableViewClothesSubStyle = (TableView) findViewById(R.id.clothes_sub_style_table_view);
        // One width per table column, 21 entries in all.
        int[] titleSize = new int[]{70, 90, 90, 75, 75, 75, 75, 75, 75, 75, 75, 90, 90, 95, 95, 75, 75, 95, 95, 75, 75};
        tableViewClothesSubStyle.setColumnWidth(titleSize, 32);

        llClothesSubStyleLegend = (LinearLayout) findViewById(R.id.ll_custom_legend);
        scrollViewSubClothes = (ScrollView) findViewById(R.id.scrollView_sub_clothes);
        scrollViewSubClothes.smoothScrollTo(0, 0);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The hint view's retry goes to the same onRefresh, so a retry also skips the cache.
        hintView.setOnRefreshListener(this);
    }


    @Override
    protected void init() {
        categoryAnalysisCharts = new ArrayList<>();
        categoryAnalysisReports = new ArrayList<>();
        reportTitles = new ArrayList<>();
        // Logs 0---0 here, since both lists were just created empty.
        Logger.d(TAG, reportTitles.size() + "---" + categoryAnalysisReports.size());
        Collections.addAll(reportTitles, Constants.SUB_CLOTHES_STYLE_X_AXIS_TITLE);
        //网络请求
        getClothesSubStyleRequest(true);
    }

    /**
     * isCanGetCache is true on the first load and false on refresh. It is passed to
     * getCategoryAnalysis, and when offline it decides whether this method reads the cache itself.
     */
    private void getClothesSubStyleRequest(boolean isCanGetCache) {
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        // With no stored brand or org code, no request is made; a tag-0 hint is shown and the
        // spinner is stopped but left enabled so the user can pull again.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            showFailMsg(0, "页面出错啦~再下拉刷新试试");
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            return;
        }
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("BrandCode", brandCode);
        // Type is always 3 for this screen.
        params.putParam("Type", 3);
        params.putParam("CategoryCode", categoryCode);
        params.putParam("Date", selectDate);
        params.putParam("Sex", sex);
        params.putParam("Years", year);
        params.putParam("BrandSeason", brandSeason);
        HttpRequestUtils instance = HttpRequestUtils.getInstance(this);
        if (NetUtil.isNetworkAvailable(this)) {
            // Results come back through the listener callbacks with httpTag 0.
            HttpRequestUtils.getInstance(this).getCategoryAnalysis(0, params, this, isCanGetCache, true);
        } else {
            hintView.hint();
            if (!isCanGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            } else {
                //获取缓存
                String cacheKey = instance.getSalePercentCacheKey(params);
                JSONObject cache = instance.getCache(cacheKey);
                if (cache != null) {
                    setData(cache);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                // The offline path never reaches onHttpFinish, so the spinner is reset here in
                // both cache outcomes.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    @Override
    protected void click(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }

    /**
     * Must run only after categoryAnalysisCharts and xAxisTitles are set, because the axis bounds
     * and chart data come from them.
     */
    private void initChart() {
        CombinedChart mChart = (CombinedChart) findViewById(R.id.chart_clothes_sub_style);
        ChartUtil.setBasicChart(mChart);
        ChartUtil.setCategoryAnalysisLegend(this, mChart, llClothesSubStyleLegend);
        initXYAxis(mChart);
        ChartParamsUtil.initMarkerView(this, mChart, 1);
        mChart.setOnChartGestureListener(this);
        mChart.invalidate();
    }

    private void initXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis rightAxis = combinedChart.getAxisRight();
        YAxis leftAxis = combinedChart.getAxisLeft();
        // The left axis is bounded by the bar values and the right axis by the line values of the
        // same list.
        leftAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisBar(categoryAnalysisCharts));
        leftAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisBar(categoryAnalysisCharts));
        rightAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisChartLine(categoryAnalysisCharts));
        rightAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisChartLine(categoryAnalysisCharts));
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xAxisTitles, true);
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.generateCategoryAnalysisBarData(this, categoryAnalysisCharts));
        data.setData(ChartParamsUtil.generateCategoryAnalysisLineData(this, categoryAnalysisCharts));
        // Leaves half a unit after the last x value; for example, with points at x 0 to 4 the axis
        // ends at 4.5.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        combinedChart.setData(data);
    }

    private void initTableView() {
        ArrayList<BaseBean> categoryAnalysis = new ArrayList<>();
        // A copy into ArrayList<BaseBean> is needed because Java generics are not covariant, so
        // the report list cannot be passed as-is.
        categoryAnalysis.addAll(categoryAnalysisReports);
        CategoryAnalysisVerticalAdapter verticalAdapter = new CategoryAnalysisVerticalAdapter(this, reportTitles, categoryAnalysis, 6);
        tableViewClothesSubStyle.setAdapter(verticalAdapter);
    }


    @Override
    public void onHttpStart(int httpTag) {
        loadingView.display();
        hintView.hint();
        // On the first load the content is hidden until data arrives; after a refresh the old
        // content stays on screen.
        if (!isRefresh) {
            scrollViewSubClothes.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is treated as a page error and shown with tag 4.
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed() ClothesSubStyle response is null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed() response =  " + e);
        // The page-error text is shown with tag 4; any other failure message is shown with tag 5.
        if (e.equals("页面出错啦~再下拉刷新试试")) {
            showFailMsg(4, e);
        } else {
            showFailMsg(5, e);
        }
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Stops the spinner, re-enables pull-to-refresh and removes the loading view.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        loadingView.hide();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Fills the discount and sell-through figures formatted as one-decimal percentages, replaces
     * both lists and the titles, then rebuilds the chart and table. A null info object gives a
     * tag-4 hint instead.
     */
    private void postClothesSubStyleSuccess(CategoryAnalysisResponse categoryAnalysisResponse) {
        CategoryAnalysisResponse.CategoryAnalysisInfo info = categoryAnalysisResponse.getCategoryAnalysisInfo();
        if (info != null) {
            scrollViewSubClothes.setVisibility(View.VISIBLE);
            tvDiscount.setText(StringUtil.getPercentageForOneDecimal(info.getDiscount()));
            tvPinRatio.setText(StringUtil.getPercentageForOneDecimal(info.getPinRatio()));
            categoryAnalysisCharts = info.getCategoryAnalysisCharts();
            categoryAnalysisReports = info.getCategoryAnalysisReports();
            xAxisTitles = ChartParamsUtil.xAxisTitleArr(categoryAnalysisCharts);
            initChart();
            initTableView();
        } else {
            Logger.d(TAG, "ClothesSubStyleSuccess CategoryAnalysisInfo is null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // Passing false makes the request skip the cache.
        isRefresh = true;
        getClothesSubStyleRequest(false);
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Removes the loading view so that cached data shows at once.
        loadingView.hide();
        loadingView.setVisibility(View.GONE);
        setData(response);
    }

    public void setData(JSONObject response) {
        Type mType = new TypeToken<CategoryAnalysisResponse>() {
        }.getType();
        // Converts the JSONObject to text and lets Gson map it onto CategoryAnalysisResponse.
        CategoryAnalysisResponse categoryAnalysisResponse = new Gson().fromJson(response.toString(), mType);
        int result = categoryAnalysisResponse.getResult();
        // Only result 1 counts as success; any other value logs the server message and shows the
        // tag-1 "no data" hint.
        if (1 == result) {
            postClothesSubStyleSuccess(categoryAnalysisResponse);
        } else {
            Logger.d(TAG, "onHttpSucceed categoryAnalysisResponse.getMessage=" + categoryAnalysisResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    @Override
    protected void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        Intent intentClothesStyle = new Intent(this, EnlargeCategoryAnalysisChartActivity.class);
        // Tag 7 makes the enlarge screen read its list from the "subClothesStyleCharts" extra, so
        // the tag and key must stay paired.
        intentClothesStyle.putExtra("enlarge", 7);
        intentClothesStyle.putExtra("chartAxisTitles", xAxisTitles);
        // Fixed bar bounds of 120 and 0 are sent rather than the computed ones.
        intentClothesStyle.putExtra("maxBarValue", 120.0f);
        intentClothesStyle.putExtra("minBarValue", 0.0f);
        intentClothesStyle.putParcelableArrayListExtra("subClothesStyleCharts", categoryAnalysisCharts);
        startActivity(intentClothesStyle);
    }



    /**
     * Removes the content entirely (GONE, not INVISIBLE) and lets the hint view show the message
     * for the given tag.
     */
    public void showFailMsg(int tag, String msg) {
        scrollViewSubClothes.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    @Override
    protected void onDestroy() {
        // Cancels the in-flight request by its endpoint path before the activity is torn down.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getCategoryAnalysisData.do");
        super.onDestroy();
    }
}
