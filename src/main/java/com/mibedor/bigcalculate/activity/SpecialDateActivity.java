/*
 * Shows a sales comparison between a chosen current period and a same-period range, as summary
 * figures, a table and a combined chart. onCreate builds the views, then init reads the account's
 * saved date ranges and calls getSpecialDayData. That either sends a request with this activity as
 * listener or, when offline, reads the cached response. Both paths reach setData, which parses the
 * JSON and fills the text, table and chart. The four period strings are shared by the request
 * parameters, the labels and the table adapter. SelectDatesActivity replaces them through
 * onActivityResult, which saves them and loads the data again.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.TimeUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.SpecialDayVerticalAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.CustomScrollView;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.StringUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.json.JSONObject;

/**
 * 特殊日期交易对比页
 */
public class SpecialDateActivity extends BaseActivity implements MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SpecialDateActivity";
    private ImageView ivMore;
    private ImageView ivBack;
    private LinearLayout llSpecialDate;
    private TextView tvThisPeriod;
    private TextView tvSamePeriod;
    private TextView tvSpecialDaySale;
    private TextView tvSpecialDaySaleNum;
    private TextView tvSpecialDayDiscount;
    private TextView tvSpecialDayStock;

    private SwipeRefreshLayout refreshLayout;
    private HintView specialDayHintView;
    private CustomScrollView mScrollView;
    private LoadingView loadingView;

    private LinearLayout mChartLegend;
    private CombinedChart mChart;

    private TableView mTableView;//表格
    /**
     * One width per table column: 11 entries, matching the column count of 11 passed to the
     * adapter in setTableData.
     */
    private int titleSize[] = {80, 70, 95, 70, 80, 80, 80, 80, 80, 80, 80};
    private ArrayList<String> titleList;

    private String thisPeriodStart;
    private String thisPeriodEnd;
    private String samePeriodStart;
    private String samePeriodEnd;
    private ArrayList<SpecialDayResponse.SpecialDayReport> reportDataList;
    private ArrayList<SpecialDayResponse.SpecialDayChart> chartDataList;
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_special_date);
        // The header texts come from a string-array resource and are kept in titleList, which
        // every adapter built in setTableData reuses.
        String[] titles = getResources().getStringArray(R.array.special_day_table_title);
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titles);
        initHeadView();
        initViews();
        setListener();
        // init runs before initChart, so a cached response handled during init can reach
        // setChartData while mChart is still null.
        init();
        initChart();
    }

    /**
     * 添加沉浸式状态栏
     */
    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        //设置状态栏颜色资源
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.special_dates);
        ivMore = (ImageView) findViewById(R.id.more_ib);
        ivMore.setImageResource(R.drawable.icon_custom);
        ivMore.setVisibility(View.VISIBLE);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        mChartLegend = (LinearLayout) findViewById(R.id.ll_special_day_legend);
        mTableView = (TableView) findViewById(R.id.special_day_table);
        // The header row stays fixed while the body scrolls, and the widths from titleSize are
        // applied before any adapter is set.
        mTableView.setTitleRowIsSlide(false);//关掉title滑动
        mTableView.setColumnWidth(titleSize, 32);
        mScrollView = (CustomScrollView) findViewById(R.id.special_day_scrollview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.special_day_refresh);

        specialDayHintView = (HintView) findViewById(R.id.special_day_hint_view);
        loadingView = (LoadingView) findViewById(R.id.special_day_loading);

        llSpecialDate = (LinearLayout) findViewById(R.id.ll_special_date);
        tvThisPeriod = (TextView) findViewById(R.id.tv_this_period);
        tvSamePeriod = (TextView) findViewById(R.id.tv_same_period);
        tvSpecialDaySale = (TextView) findViewById(R.id.tv_special_day_sale);
        tvSpecialDaySaleNum = (TextView) findViewById(R.id.tv_special_day_sale_num);
        tvSpecialDayDiscount = (TextView) findViewById(R.id.tv_special_day_discount);
        tvSpecialDayStock = (TextView) findViewById(R.id.tv_special_day_stock);
    }

    @Override
    protected void setListener() {
        ivMore.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        specialDayHintView.setOnRefreshListener(this);
    }

    @Override
    protected void init() {
        account = PreferenceUtils.getPrefString(this, "account", "");
        // The default range is yesterday, found by subtracting TimeUtil.dayMills from the current
        // time and formatting as yyyy.MM.dd.
        String yesterdayDate = TimeUtil.getDateString(new Date().getTime() - TimeUtil.dayMills, "yyyy.MM.dd");//昨天的日期
        // Preference keys are prefixed with the account, so each account keeps its own ranges.
        // With an empty account the keys become "_thisStartDate" and so on.
        thisPeriodStart = PreferenceUtils.getPrefString(this, account + "_thisStartDate", yesterdayDate);
        thisPeriodEnd = PreferenceUtils.getPrefString(this, account + "_thisEndDate", yesterdayDate);

        Calendar calendar = Calendar.getInstance();
        // The year is taken off first and then one more day, giving the day before today's date
        // one year back. This pairs with the yesterday default above.
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.DATE, -1);
        Date dateNew = calendar.getTime();
        String lastYearSameDay = TimeUtil.getDateString(dateNew.getTime(), "yyyy.MM.dd");//显示日前一天的去年同期的日期
        samePeriodStart = PreferenceUtils.getPrefString(this, account + "_sameStartDate", lastYearSameDay);
        samePeriodEnd = PreferenceUtils.getPrefString(this, account + "_sameEndDate", lastYearSameDay);
        //设置时间
        tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));
        tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));
        //网络请求
        getSpecialDayData(true);
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        mChart = (CombinedChart) findViewById(R.id.special_day_chart);
        ChartUtil.setBasicChart(mChart);
        //扩大左右偏移量
        mChart.setExtraLeftOffset(10);
        mChart.setExtraRightOffset(10);
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add(getString(R.string.txt_sale));
        legendData.add(getString(R.string.txt_same_sale));
        ChartUtil.specialDayLegend(this, mChart, mChartLegend, legendData);
        // The marker and legend are set up once here; setChartData later only swaps the data and
        // axis ranges.
        ChartParamsUtil.initMarkerView(this, mChart, 4);

        // This activity is the gesture listener, and the onChartDoubleTapped override at the end
        // of the class handles the double tap.
        mChart.setOnChartGestureListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 网络请求获取数据
     *
     * @param isCanGetCache 是否获取缓存数据
     */
    private void getSpecialDayData(boolean isCanGetCache) {
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        String account = PreferenceUtils.getPrefString(this, "account", "");
        // Without a brand or organisation code no request is made. Tag 4 is shown, the spinner
        // stops and pull-to-refresh stays enabled so the user can retry.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            return;
        }
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        // Type is always 0 and Holiday always empty here, so only the four period bounds vary
        // between requests.
        params.putParam("Type", 0);
        params.putParam("ThisPeriodStart", thisPeriodStart);
        params.putParam("ThisPeriodEnd", thisPeriodEnd);
        params.putParam("SamePeriodStart", samePeriodStart);
        params.putParam("SamePeriodEnd", samePeriodEnd);
        params.putParam("Holiday", "");
        params.putParam("Account", account);
        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(this);
        // When online, the request goes out with tag 0, and isCanGetCache is passed through so the
        // helper may deliver a cached copy through onCache.
        if (NetUtil.isNetworkAvailable(this)) {
            requestUtils.getSpecialDayData(0, params, this, isCanGetCache, true);
        } else {
            // When offline, the old hint is hidden first. A manual refresh (isCanGetCache false)
            // then always shows the network message, even if a cache exists.
            specialDayHintView.hint();
            if (!isCanGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                // The cache key is built from the same params object, so a cached entry is found
                // only for the same brand, organisation, account and dates.
                JSONObject cache = requestUtils.getCache(requestUtils.getSpecialDayDataCacheKey(params));
                if (cache != null) {
                    setData(cache);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * 设置数据
     *
     * @param response 网络请求返回JSONObject
     */
    public void setData(JSONObject response) {
        Gson gson = new Gson();
        // The whole response is parsed by Gson into SpecialDayResponse. A result of 1 is the only
        // success case; any other value shows tag 1 with a no-data text.
        SpecialDayResponse specialDayResponse = gson.fromJson(response.toString(), SpecialDayResponse.class);
        int result = specialDayResponse.getResult();
        if (1 == result) {
            postGetSpecialDayDataSuccess(specialDayResponse);
        } else {
            Logger.d(TAG, "onHttpSucceed specialDayResponse.getMessage=" + specialDayResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    /**
     * @param specialDayResponse 请求成功
     */
    private void postGetSpecialDayDataSuccess(SpecialDayResponse specialDayResponse) {
        // The summary block is made visible again because showFailMsg, onRefresh and
        // onActivityResult leave it INVISIBLE.
        llSpecialDate.setVisibility(View.VISIBLE);
        // Scrolls back to the top so new data is not shown part-way down the page.
        mScrollView.smoothScrollTo(0, 0);
        refreshLayout.setVisibility(View.VISIBLE);

        //刷新控件
        specialDayHintView.hint();//隐藏错误提示
        SpecialDayResponse.SpecialDayInfo specialDayInfo = specialDayResponse.getSpecialDayInfo();
        // The labels are reset from the current fields, so they match the dates this data was
        // requested for.
        tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));
        tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));
        tvSpecialDaySale.setText(StringUtil.getNumFormatForString(specialDayInfo.getSale()));
        tvSpecialDaySaleNum.setText(StringUtil.getNumFormatForString(specialDayInfo.getSaleVolume()));
        tvSpecialDayDiscount.setText(StringUtil.getPercentageForOneDecimal(specialDayInfo.getDiscount()));
        tvSpecialDayStock.setText(StringUtil.getNumFormatForString(specialDayInfo.getStock()));
        // Both lists are kept in fields. chartDataList is later sent to the enlarged chart on
        // double tap.
        reportDataList = specialDayInfo.getSpecialDayReports();
        chartDataList = specialDayInfo.getSpecialDayCharts();
        setTableData(reportDataList);
        setChartData(chartDataList);

    }

    /**
     * 设置图表数据
     */
    private void setChartData(ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
        // This covers data arriving before onCreate has reached initChart, for example a cache hit
        // during init.
        if (mChart == null) {
            initChart();
        }
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // Axis ranges are set from the chart list before the line data is built, and on every
        // load, because the number of points can change with the dates.
        ChartParamsUtil.initSpecialDayXYAxis(xAxis, leftAxis, rightAxis, specialDayCharts);
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.createSpecialDayLineData(this, specialDayCharts));
        // Adds half a unit after the last x value so the final point does not sit on the chart
        // edge. If the last entry is at x = 6, the axis ends at 6.5.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
        mChart.invalidate();
    }

    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.more_ib:
                Intent intent = new Intent(this, SelectDatesActivity.class);
                intent.putExtra("thisPeriodStart", thisPeriodStart);
                intent.putExtra("thisPeriodEnd", thisPeriodEnd);
                intent.putExtra("samePeriodStart", samePeriodStart);
                intent.putExtra("samePeriodEnd", samePeriodEnd);
                // Request code 1 is the value onActivityResult checks before applying the returned
                // dates.
                startActivityForResult(intent, 1);
                break;
            case R.id.back_ib:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked, so any non-null result for request 1 that carries extras
        // replaces the dates. The extra names differ from the ones sent: startThisDate rather than
        // thisPeriodStart.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                thisPeriodStart = bundle.getString("startThisDate");
                thisPeriodEnd = bundle.getString("endThisDate");
                samePeriodStart = bundle.getString("startSameDate");
                samePeriodEnd = bundle.getString("endSameDate");
                // The new ranges are saved under the account-prefixed keys that init reads, so
                // they survive a restart.
                PreferenceUtils.setPrefString(this, account + "_thisStartDate", thisPeriodStart);
                PreferenceUtils.setPrefString(this, account + "_thisEndDate", thisPeriodEnd);
                PreferenceUtils.setPrefString(this, account + "_sameStartDate", samePeriodStart);
                PreferenceUtils.setPrefString(this, account + "_sameEndDate", samePeriodEnd);

                //重新加载数据
                tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));
                tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));
                // The old figures are hidden until the new response has been drawn by
                // postGetSpecialDayDataSuccess.
                llSpecialDate.setVisibility(View.INVISIBLE);//隐藏表格
                // Passing true allows a cached copy, so a range loaded before can show without a
                // network round trip.
                getSpecialDayData(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置表体
     */
    private void setTableData(ArrayList<SpecialDayResponse.SpecialDayReport> reports) {
        ArrayList<BaseBean> reportData = new ArrayList<>();
        // The reports are copied into a BaseBean list because that is the list type the adapter
        // constructor takes.
        reportData.addAll(reports);
        // A new adapter is built on every load. It is given the four period bounds, which it gets
        // only through these setters.
        SpecialDayVerticalAdapter mAdapter = new SpecialDayVerticalAdapter(this, titleList, reportData, 11);
        mAdapter.setThisPeriodStart(thisPeriodStart);
        mAdapter.setThisPeriodEnd(thisPeriodEnd);
        mAdapter.setSamePeriodStart(samePeriodStart);
        mAdapter.setSamePeriodEnd(samePeriodEnd);
        mTableView.setAdapter(mAdapter);
    }

    @Override
    public void onHttpStart(int httpTag) {
        // The loading view replaces the pull spinner, and pull-to-refresh is disabled until
        // onHttpFinish turns it back on.
        loadingView.display();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        specialDayHintView.hint();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed response == null");
            // A successful call with a null body is treated like the missing-code case and gets
            // the same tag 4 message.
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "ShopAssistantActivity onHttpFailed response=" + "页面出错啦~再下拉刷新试试" + e);
        // Only this exact message text selects tag 4. Any other failure text is shown with tag 5
        // and passed on to the hint view.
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
        loadingView.hide();
        refreshLayout.setEnabled(true);
    }

    /**
     * 刷新错误提示
     */
    public void showFailMsg(int tag, String msg) {
        // Tags used across this class: 1 for no data, 2 for network trouble, 4 for a page error, 5
        // for other failures. In every case the spinner stops and the summary block is hidden.
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        specialDayHintView.show(tag, msg);
        llSpecialDate.setVisibility(View.INVISIBLE);//隐藏表格
        refreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 网络请求获取缓存数据接口
     */
    @Override
    public void onCache(int httpTag, JSONObject response) {
        // A cache hit ends any pull refresh and re-enables the gesture before the cached JSON goes
        // through the same setData path as live data.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        setData(response);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Both the swipe layout and the hint view's retry call this. Passing false forces a fresh
        // request without using the cache.
        llSpecialDate.setVisibility(View.INVISIBLE);//隐藏表格
        getSpecialDayData(false);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending request for this endpoint path before the activity is destroyed.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getSpecialDayData.do");
        super.onDestroy();
    }

    @Override
    protected void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        // The enlarge code 111 and the chart list go to the landscape screen. chartDataList stays
        // null until a successful load has stored it.
        Intent intentGoodsInchDetail = new Intent(this, EnlargeChartLandscapeActivity.class);
        intentGoodsInchDetail.putExtra("enlarge", 111);
        intentGoodsInchDetail.putParcelableArrayListExtra("specialDayCharts", chartDataList);
        startActivity(intentGoodsInchDetail);
    }
}
