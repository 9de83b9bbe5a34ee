/*
 * Shows one product's details and two combined charts, filled from a single network response: a
 * bar-and-line chart, and a bar chart of size distribution. onCreate reads the product keys from
 * the launching intent and builds the views. init then calls getGoodsData, which sends a request
 * or, when offline, reads a cached response. Results arrive through the request callbacks and pass
 * through setData and postGetGoodsDataSuccess. They are stored in fields that the chart builders,
 * both double-tap handlers and the size-details click read later. Pull-to-refresh and the hint
 * view's refresh both re-run the request without the cache.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.httpresponse.GoodsDataResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.ImageloaderUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Receives its own request callbacks (start, cache, success, failure, finish) and pull-to-refresh
 * events. View clicks arrive through the click override, and main-chart gestures through the base
 * class hooks.
 */
public class GoodsDataActivity extends BaseActivity implements MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout refreshLayout;

    private CombinedChart mChart;
    /**
     * The four bounds below are filled by setChartData from the current chart list. They are read
     * both when building the chart and when handing the chart to the enlarged screen.
     */
    private float maxGoodsDataBar;// 柱状图最大值
    private float minGoodsDataBar;// 柱状图最小值
    private float maxGoodsDataLine;// 折线图最大值
    private float minGoodsDataLine;// 折线图最小值
    private LinearLayout chartLegendLl;
    private CombinedChart barChartInchDistribution;
    private float maxGoodsInchDataBar;// 柱状图最大值
    private float mixGoodsInchDataBar;// 柱状图最小值
    private LinearLayout llInchDistributeLegend;

    private LoadingView loadingView;
    private static final String TAG = "GoodsDataActivity";
    /**
     * Replaced on each successful response. It stays null until the first one, so the chart
     * builders and double-tap handlers depend on data having loaded.
     */
    private ArrayList<GoodsDataResponse.ChartData> chartDataList;
    private ArrayList<GoodsDataResponse.ChartInchData> chartInchDataList;
    private HintView hintView;
    private String[] xAxisGoodsData;
    private String[] xAxisInchGoodsData;
    /**
     * Set true by onRefresh and cleared in onHttpFinish and onCache.
     */
    private boolean isRefresh;

    private ImageView backIv;
    private ImageView ivGoodsIcon;
    private TextView tvGoodsBrandCode;
    private TextView tvGoodsName;
    private TextView tvGoodsCategory;
    private TextView tvGoodsSex;
    private TextView tvSeries;
    private TextView tvStyle;
    private TextView tvPrice;
    private TextView tvTimes;
    private TextView tvDays;
    private TextView tvSeason;
    private TextView tvGoodsChartTitle;
    private TextView tvGoodsInchChartTitle;
    private TextView tvGoodsInchDetails;

    /**
     * Taken from the launching intent in onCreate. goodsUri must be non-null before initViews
     * runs, because its suffix is checked there.
     */
    private String goodsUri, goodsBrand, goodsNo;
    /**
     * type and clothingType fall back to 1 when the intent carries no value, and are sent as
     * strings in the request.
     */
    private int type;
    private int clothingType;
    private String sex;
    private ArrayList<GoodsDataResponse.Size> citySizeDatas;
    /**
     * Filled from the response in setGoodsDataText. It stays null until then, and is passed on to
     * the size-details screen.
     */
    private String businessCityNo;
    /**
     * Starts empty, so the size-details screen receives an empty string if it is opened before any
     * data has loaded.
     */
    private String citySizeNos = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_goods);
        // Extras are read before the init calls below, because initViews uses goodsUri, goodsBrand
        // and goodsNo at once.
        goodsUri = getIntent().getStringExtra("goodsUrl");
        goodsBrand = getIntent().getStringExtra("goodsBrand");
        goodsNo = getIntent().getStringExtra("goodsNo");
        type = getIntent().getIntExtra("type", 1);
        clothingType = getIntent().getIntExtra("clothingType", 1);
        sex = getIntent().getStringExtra("sex");
        // Order matters: views must exist before init starts loading, which may render
        // synchronously from the cache when offline. The back button must also exist before
        // setListener attaches to it.
        initHeadView();
        initViews();
        init();
        setListener();
    }

    /**
     * 初始化statusBar
     */
    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {
        backIv = (ImageView) findViewById(R.id.back_ib);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);

        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.goods_data);
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.goods_refresh_layout);

        ivGoodsIcon = (ImageView) findViewById(R.id.iv_goods_icon);
        // URLs ending in a known image suffix are loaded directly. Any other URL is loaded too,
        // unless its trimmed text equals the fixed value below, in which case a local image is
        // shown instead. The cached copy is removed before each load.
        if (goodsUri.endsWith(".jpg") || goodsUri.endsWith(".jpeg") || goodsUri.endsWith(".png")) {
            ImageloaderUtil.removeCache(goodsUri);
            ImageloaderUtil.getInstance(this).displayImage(goodsUri, ivGoodsIcon);
        } else {
            if (goodsUri.trim().equals("http://pic.example")) {
                ivGoodsIcon.setImageResource(R.drawable.image_none);
            } else {
                ImageloaderUtil.removeCache(goodsUri);
                ImageloaderUtil.getInstance(this).displayImage(goodsUri, ivGoodsIcon);
            }
        }

        tvGoodsBrandCode = (TextView) findViewById(R.id.tv_goods_brand_code);
        // Uses string concatenation, so a missing extra shows as the text null on either side of
        // the space.
        tvGoodsBrandCode.setText(goodsBrand + " " + goodsNo);
        tvGoodsName = (TextView) findViewById(R.id.tv_goods_name);
        tvGoodsCategory = (TextView) findViewById(R.id.tv_goods_category);
        tvGoodsSex = (TextView) findViewById(R.id.tv_goods_sex);
        tvSeries = (TextView) findViewById(R.id.tv_goods_series);
        tvStyle = (TextView) findViewById(R.id.tv_goods_style);
        tvPrice = (TextView) findViewById(R.id.tv_goods_price);
        tvTimes = (TextView) findViewById(R.id.tv_goods_times);
        tvDays = (TextView) findViewById(R.id.tv_goods_days);
        tvSeason = (TextView) findViewById(R.id.tv_goods_season);
        tvGoodsChartTitle = (TextView) findViewById(R.id.tv_goods_hint);
        tvGoodsInchChartTitle = (TextView) findViewById(R.id.tv_goods_inch_title);
        tvGoodsInchDetails = (TextView) findViewById(R.id.tv_goods_inch_details);
        loadingView = (LoadingView) findViewById(R.id.goods_loading);
        hintView = (HintView) findViewById(R.id.goods_fail_hint_view);
        chartLegendLl = (LinearLayout) findViewById(R.id.goods_chart_legend_ll);
        llInchDistributeLegend = (LinearLayout) findViewById(R.id.bar_chart_distribute_legend_ll);
        // Must run after the legend layouts are looked up above, because the legend setup in
        // initBasicChart receives them.
        initBasicChart();
    }

    private void initBasicChart() {
        mChart = (CombinedChart) findViewById(R.id.goods_cc);
        ChartUtil.setBasicChart(mChart);
        mChart.setDoubleTapToZoomEnabled(false);
        // The activity itself receives the main chart's gestures. The double tap reaches the
        // onChartDoubleTapped override at the end of the class.
        mChart.setOnChartGestureListener(this);
        ChartParamsUtil.initMarkerView(this, mChart, 0);
        ChartUtil.setGoodsDataLegend(this, mChart, chartLegendLl);

        // 尺寸分布柱状图
        barChartInchDistribution = (CombinedChart) findViewById(R.id.barChartInchDistribution);
        ChartUtil.setBasicChart(barChartInchDistribution);
        barChartInchDistribution.setDoubleTapToZoomEnabled(false);
        barChartInchDistribution.setOnChartGestureListener(new OnChartGestureListener() {
            @Override
            public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
            }

            @Override
            public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

            }

            @Override
            public void onChartLongPressed(MotionEvent me) {

            }

            // Opens the enlarged landscape chart with the size data, its bar bounds and its axis
            // labels. It passes 10 under enlarge, where the main chart passes 8. It reads the
            // current fields, so before a response arrives the list and labels are still null.
            @Override
            public void onChartDoubleTapped(MotionEvent me) {
                Intent intentGoodsInchDetail = new Intent(GoodsDataActivity.this, EnlargeChartLandscapeActivity.class);
                intentGoodsInchDetail.putExtra("enlarge", 10);
                intentGoodsInchDetail.putExtra("maxBarValue", maxGoodsInchDataBar);
                intentGoodsInchDetail.putExtra("minBarValue", mixGoodsInchDataBar);
                intentGoodsInchDetail.putExtra("chartAxisTitles", xAxisInchGoodsData);
                intentGoodsInchDetail.putParcelableArrayListExtra("goodInchDetailCharts", chartInchDataList);
                startActivity(intentGoodsInchDetail);
            }

            @Override
            public void onChartSingleTapped(MotionEvent me) {

            }

            @Override
            public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
            }

            @Override
            public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

            }

            @Override
            public void onChartTranslate(MotionEvent me, float dX, float dY) {

            }
        });
        // Marker and legend are configured once here; only the data is replaced on each response.
        ChartParamsUtil.initMarkerView(this, barChartInchDistribution, 0);
        ChartUtil.setGoodsDataInchDistributionLegend(this, barChartInchDistribution, llInchDistributeLegend);
    }

    @Override
    protected void setListener() {
        backIv.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        hintView.setOnRefreshListener(this);
        tvGoodsChartTitle.setOnClickListener(this);
        tvGoodsInchChartTitle.setOnClickListener(this);
        tvGoodsInchDetails.setOnClickListener(this);
    }

    @Override
    protected void init() {
        loadingView.setTexts(res.getStringArray(R.array.loading_text));
        getGoodsData(true);
    }

    @Override
    protected void click(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        } else if (view.getId() == R.id.tv_goods_hint) {
            setmChartVisibility();
        } else if (view.getId() == R.id.tv_goods_inch_title) {
            setmChartInchVisibility();
        }  else if(view.getId() == R.id.tv_goods_inch_details) {
            Intent intent = new Intent(this, GoodsInchDistributeActivity.class);
            ArrayList<GoodsDataResponse.Size> sizeDatas = new ArrayList<>();

            intent.putExtra("goodsNo", goodsNo);
            intent.putExtra("goodsBrand", goodsBrand);
            intent.putExtra("BusinessCityNo", businessCityNo);
            intent.putExtra("CitySizeNos", citySizeNos);
            startActivity(intent);
        }
    }

    /**
     * 控制mChart显示和隐藏
     */
    private void setmChartVisibility() {
        // Hiding the chart also hides its legend and swaps the arrow on the title. Each click
        // flips the state based on the chart's current visibility.
        if (mChart.getVisibility() == View.VISIBLE) {
            mChart.setVisibility(View.GONE);
            chartLegendLl.setVisibility(View.GONE);

            Drawable nav_up = getResources().getDrawable(R.drawable.arrow_down_icon);
            // setCompoundDrawables uses the drawable's own bounds, so without setBounds the arrow
            // would have zero size and not be drawn.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvGoodsChartTitle.setCompoundDrawables(null, null, nav_up, null);
        } else {
            mChart.setVisibility(View.VISIBLE);
            chartLegendLl.setVisibility(View.VISIBLE);

            Drawable nav_up = getResources().getDrawable(R.drawable.arrow_up_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvGoodsChartTitle.setCompoundDrawables(null, null, nav_up, null);
        }
    }
    /**
     * 控制barChartInchDistribution显示和隐藏
     */
    private void setmChartInchVisibility() {
        // Same toggle as the main chart, but the details link is hidden and shown together with
        // the size chart.
        if (barChartInchDistribution.getVisibility() == View.VISIBLE) {
            barChartInchDistribution.setVisibility(View.GONE);
            llInchDistributeLegend.setVisibility(View.GONE);
            tvGoodsInchDetails.setVisibility(View.GONE);

            Drawable nav_up = getResources().getDrawable(R.drawable.arrow_down_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvGoodsInchChartTitle.setCompoundDrawables(null, null, nav_up, null);
        } else {
            barChartInchDistribution.setVisibility(View.VISIBLE);
            llInchDistributeLegend.setVisibility(View.VISIBLE);
            tvGoodsInchDetails.setVisibility(View.VISIBLE);

            Drawable nav_up = getResources().getDrawable(R.drawable.arrow_up_icon);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),nav_up.getMinimumHeight());
            tvGoodsInchChartTitle.setCompoundDrawables(null, null, nav_up, null);

            final ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView_goods_data);
            // Posting the scroll lets it run after the layout pass that measures the newly visible
            // chart. Scrolling immediately would use the old, shorter content height.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }


    /**
     * 初始化组合图表
     */
    public void initChart(){
        // Reads the list, bounds and labels fields, so setChartData must fill them first.
        // invalidate redraws with the new data.
        initGoodsDataXYAxis(mChart);
        mChart.invalidate();
    }

    /**
     * 初始化组合图表barChartInchDistribution
     */
    public void initInchChart(){
        initGoodsInchDataXYAxis(barChartInchDistribution);
        barChartInchDistribution.invalidate();
    }

    /**
     * 设置x和y轴数据项(带柱状图)
     */
    private void initGoodsDataXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis leftAxis = combinedChart.getAxisLeft();
        YAxis rightAxis = combinedChart.getAxisRight();

        // The left axis uses the bar bounds and the right axis uses the line bounds, so the two
        // series are scaled independently.
        leftAxis.setAxisMaxValue(maxGoodsDataBar);
        leftAxis.setAxisMinValue(minGoodsDataBar);
        rightAxis.setAxisMaxValue(maxGoodsDataLine);
        rightAxis.setAxisMinValue(minGoodsDataLine);

        // 设置x轴和Y轴（左边和右边）公用的属性和值
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xAxisGoodsData, false);

        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.generateGoodsBarData(this, chartDataList));
        data.setData(ChartParamsUtil.generateGoodsLineData(this, chartDataList));

        // Adds half a unit on each side so the first and last entries are not drawn on the chart
        // edge. For example, x from 0 to 5 gives an axis from -0.5 to 5.5.
        xAxis.setAxisMinValue(data.getXMin()-0.5f);
        xAxis.setAxisMaxValue(data.getXMax()+0.5f);

        Logger.d(TAG, "data.getXMax()" + data.getXMax());

        // Only horizontal pinch-zoom is allowed; the vertical range stays fixed to the bounds set
        // above.
        combinedChart.setScaleXEnabled(true);
        combinedChart.setScaleYEnabled(false);
        combinedChart.setData(data);
    }
    private void initGoodsInchDataXYAxis(CombinedChart barChartInchDistribution) {
        XAxis xAxis = barChartInchDistribution.getXAxis();
        YAxis leftAxis = barChartInchDistribution.getAxisLeft();
        leftAxis.setAxisMaxValue(maxGoodsInchDataBar);
        leftAxis.setAxisMinValue(mixGoodsInchDataBar);
        // Whatever the computed minimum, the left axis of the size chart starts at zero.
        leftAxis.setAxisMinValue(0f);

        YAxis rightAxis = barChartInchDistribution.getAxisRight();
        // The size chart has only bar data, so the right axis is set up with no line, grid or
        // labels.
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawLabels(false);
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xAxisInchGoodsData, false);

        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.generateGoodsInchBarData(this, chartInchDataList));

        // Only the upper end is padded by half a unit here; the lower end keeps the zero minimum
        // set above.
        xAxis.setAxisMaxValue(data.getXMax()+0.5f);

        Logger.d(TAG, "data.getXMax()" + data.getXMax());

        barChartInchDistribution.setScaleXEnabled(true);
        barChartInchDistribution.setScaleYEnabled(false);
        barChartInchDistribution.setData(data);
    }

    /**
     * 设置商品信息文字
     *
     * @param mGoodsInfo
     */
    private void setGoodsDataText(GoodsDataResponse.GoodsInfo mGoodsInfo) {
        // Stored for the size-details click, which forwards it.
        businessCityNo = mGoodsInfo.getBusinessCityNo();
        tvGoodsName.setText(mGoodsInfo.getGoodsName());
        tvGoodsCategory.setText(res.getString(R.string.goods_category) + mGoodsInfo.getCategory());
        tvGoodsSex.setText(res.getString(R.string.goods_sex) + CommonUtils.switchNum2Sex(mGoodsInfo.getSex()));
        tvSeries.setText(res.getString(R.string.goods_series) + mGoodsInfo.getSeries());
        tvStyle.setText(res.getString(R.string.goods_style) + mGoodsInfo.getStyle());
        tvPrice.setText(res.getString(R.string.goods_price) + mGoodsInfo.getPrice());
        tvTimes.setText(res.getString(R.string.goods_times) + mGoodsInfo.getPutawayMonth());

        // 有可能返回的上市天数是一个不合法的数字
        try {
            // For example, "12" is shown as given, "-3" is shown as 0, and text that is not a
            // number is shown as "-".
            int days = Integer.parseInt(mGoodsInfo.getPutawayTime());
            if (days < 0) {
                tvDays.setText(res.getString(R.string.goods_days) + 0);
            } else {
                tvDays.setText(res.getString(R.string.goods_days)
                        + mGoodsInfo.getPutawayTime());
            }
        } catch (Exception e) {
            tvDays.setText(res.getString(R.string.goods_days) + "-");
            Logger.e(TAG, "'GoodsDataActivity' The server returns a single data errors of 'PutawayDays'");
        }

        tvSeason.setText(res.getString(R.string.goods_season)
                + mGoodsInfo.getSeason());
    }

    private void setChartData(GoodsDataResponse.GoodsInfo mGoodsInfo) {
        // The bounds and labels are computed before initChart because the axis setup reads them
        // from these fields.
        chartDataList = mGoodsInfo.getChartDataList();
        maxGoodsDataBar = ChartUtil
                .getMaxGoodsDataChartBar(chartDataList);
        minGoodsDataBar = ChartUtil
                .getMinGoodsDataChartBar(chartDataList);
        maxGoodsDataLine = ChartUtil
                .getMaxGoodsDataChartLine(chartDataList);
        minGoodsDataLine = ChartUtil
                .getMinGoodsDataChartLine(chartDataList);
        xAxisGoodsData = xAxisNameArr(chartDataList);
        initChart();
    }
    /**
     * Fills the size chart's list, bounds and labels the same way, then rebuilds that chart.
     */
    private void setInchChartData(GoodsDataResponse.GoodsInfo mGoodsInfo){
        chartInchDataList = mGoodsInfo.getChartInchDataList();
        maxGoodsInchDataBar = ChartUtil.getMaxGoodsInchDataChartBar(chartInchDataList);
        mixGoodsInchDataBar = ChartUtil.getMinGoodsInchDataChartBar(chartInchDataList);
        xAxisInchGoodsData = xAxisInchNameArr(chartInchDataList);
        initInchChart();
    }

    /**
     * 显示错误的提示信息
     */
    public void showFailMsg(int tag, String msg) {
        // Tag values used in this class: 1 when the server reports no data, 2 when offline, 4 for
        // a page error, 5 for other request failures. The whole refreshable content is hidden
        // until a success makes it visible again.
        refreshLayout.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    /**
     * 获取商品统计数据的网络请求
     */
    private void getGoodsData(boolean isCanGetCache) {
        MyRequestParams params = new MyRequestParams();
        // The request goes ahead only when both the current brand and org codes are stored in
        // preferences. Otherwise refresh is re-enabled and error tag 4 is shown. The brand code is
        // checked, but the request itself sends the goods brand from the intent.
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        if(!TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(longOrgCode)) {
            params.putParam("GoodsBrand", goodsBrand);
            params.putParam("LongOrgCode", longOrgCode);
            params.putParam("GoodsNo", goodsNo);
            params.putParam("Type", String.valueOf(type));
            params.putParam("ClothingType", String.valueOf(clothingType));
            params.putParam("Sex", sex);
            params.putParam("Date", 0);

            HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(this);
            if (NetUtil.isNetworkAvailable(this)) {
                // When online, results come back through the callbacks below. When cache use is
                // allowed, a cached copy may also arrive through onCache.
                requestUtils.getGoodsData(0, params, this, isCanGetCache, true);
            } else {
                hintView.hint();
                // A pull refresh passes false, so offline it goes straight to the error. The first
                // load instead tries the cache stored under the key built from these same params.
                if (!isCanGetCache) {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                } else {
                    JSONObject cache = requestUtils.getCache(requestUtils.getGoodsDataCacheKey(params));
                    if (cache != null) {
                        setData(cache);
                    } else {
                        showFailMsg(2, "网络不稳定，请检查网络或刷新");
                    }
                    // The offline path gets no onHttpFinish, so refresh is re-enabled here. This
                    // matches what onHttpFinish does online.
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }
            }
        } else {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        }
    }

    private void setData(JSONObject response){
        // Parses the whole JSON into the response type. A result of 1 means success, and any other
        // value shows the no-data hint.
        GoodsDataResponse mGoodsDataResponse = new Gson().fromJson(response.toString(), GoodsDataResponse.class);
        int result = mGoodsDataResponse.getResult();
        if (1 == result) {
            postGetGoodsDataSuccess(mGoodsDataResponse.getGoodsInfo());
        } else {
            Logger.d(TAG, "onHttpSucceed GoodsDataResponse.getMessage=" + mGoodsDataResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    private void postGetGoodsDataSuccess(GoodsDataResponse.GoodsInfo mGoodsInfo) {
        // Made visible again because showFailMsg hides it on any earlier failure.
        refreshLayout.setVisibility(View.VISIBLE);
        hintView.hint();
        setGoodsDataText(mGoodsInfo);
        setChartData(mGoodsInfo);
        setInchChartData(mGoodsInfo);
        citySizeDatas = mGoodsInfo.getSizeListDatas();
        // Reset before rebuilding so refreshes do not append to the old string. For example, sizes
        // S and M give "S,,M,," during the loop, and the last two characters are cut to leave
        // "S,,M".
        citySizeNos = "";
        if(citySizeDatas != null && citySizeDatas.size() > 0) {
            for (int i = 0;i < citySizeDatas.size();i++) {
                citySizeNos = citySizeNos + citySizeDatas.get(i).getSize() + ",,";
            }
            citySizeNos = citySizeNos.substring(0, citySizeNos.length()-2);
        }
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Disables pull-to-refresh for the length of the request; onHttpFinish turns it back on.
        loadingView.display();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        hintView.hint();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is treated as a page error (tag 4) rather than as a no-data result.
        if (response==null) {
            Logger.d(TAG, "onHttpSucceed response==null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
             setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed response=" + "页面出错啦~再下拉刷新试试" + e);
        // A failure message equal to the page-error text is shown with tag 4; any other message
        // uses tag 5.
        if (e.equals("页面出错啦~再下拉刷新试试")) {
            showFailMsg(4, e);
        } else {
            showFailMsg(5, e);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Runs after a network request ends, so it clears the refresh flag, dismisses the loading
        // view and lets the user pull to refresh again.
        isRefresh = false;
        loadingView.hide();
        loadingView.setVisibility(View.GONE);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    /**
     * The label array is always at least 20 long. For example, 3 entries give a length of 20 with
     * slots 1 to 3 filled, and 25 entries give a length of 26.
     */
    private String[] xAxisNameArr(ArrayList<GoodsDataResponse.ChartData> chartDataList) {
        // Index 0 is a blank label for the placeholder first bar, so data names start at index 1.
        // The length is at least 20 and grows to fit every entry, and unused slots stay null.
        String[] str = new String[Math.max(20, chartDataList.size() + 1)];
        str[0] = ""; //第一个柱状图x轴为虚构
        for (int i = 0; i < chartDataList.size(); i++) {
            str[i+1] = chartDataList.get(i).getName();
        }
        return str;
    }

    /**
     * Same layout as xAxisNameArr, using each size entry's size as its label.
     */
    private String[] xAxisInchNameArr(ArrayList<GoodsDataResponse.ChartInchData> chartInchDataList) {
        String[] str = new String[Math.max(20, chartInchDataList.size() + 1)];
        str[0] = ""; //第一个柱状图x轴为虚构
        for (int i = 0; i < chartInchDataList.size(); i++) {
            str[i+1] = chartInchDataList.get(i).getSize();
        }
        return str;
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {

        // A cached response ends the loading state the same way onHttpFinish does, then renders
        // through the same setData path as a network response.
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        setData(response);
    }

    @Override
    public void onRefresh() {
        // A user refresh bypasses the cache; when offline this leads straight to the offline
        // error.
        isRefresh = true;
        getGoodsData(false);
    }
    @Override
    protected void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        Intent intentGoodsDetail = new Intent(GoodsDataActivity.this, EnlargeChartLandscapeActivity.class);
        intentGoodsDetail.putExtra("enlarge", 8);
        intentGoodsDetail.putExtra("maxBarValue", maxGoodsDataBar);
        intentGoodsDetail.putExtra("minBarValue", minGoodsDataBar);
        intentGoodsDetail.putExtra("maxLineValue", maxGoodsDataLine);
        intentGoodsDetail.putExtra("minLineValue", minGoodsDataLine);
        intentGoodsDetail.putExtra("chartAxisTitles", xAxisGoodsData);
        intentGoodsDetail.putParcelableArrayListExtra("goodDetailCharts", chartDataList);
        startActivity(intentGoodsDetail);

    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request registered under this request path before the activity is
        // torn down.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getGoodsAnalysisDetail.do");
        super.onDestroy();
    }
}
