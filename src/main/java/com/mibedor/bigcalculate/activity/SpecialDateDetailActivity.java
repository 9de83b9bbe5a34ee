/*
 * Shows a holiday sales detail screen that compares a current period with a matching earlier
 * period, using four summary figures, a table and a line chart. onCreate reads the intent extras,
 * wires the views and listeners, then init() picks the period dates and requests data.
 * getSpecialDayDetailData sends the request through HttpRequestUtils with this activity as the
 * listener, or reads cached JSON when offline. onHttpSucceed and onCache both hand the JSON to
 * setData, which fills the screen. The four period fields are shared state: init and
 * onSingleSelection change them before each request, and pull-to-refresh repeats the request
 * without the cache.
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
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.SpecialDayVerticalAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.CustomScrollView;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.SingleSelectionView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.StringUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 节假日详情
 */
public class SpecialDateDetailActivity extends BaseActivity implements MyJsonListenerCache,SwipeRefreshLayout.OnRefreshListener,SingleSelectionView.OnSingleSelectionListener{

    private LoadingView loadingView;
    private TableView mTableView;
    private SwipeRefreshLayout refreshLayout;
    private CustomScrollView mScrollView;
    private CombinedChart mChart;
    private LinearLayout mChartLegend;

    private final static String TAG = "SpecialDateDetailActivity";
    private HintView specialDayDetailHintView;

    private static int time = 0;
    private TextView tvThisPeriod;
    private TextView tvSamePeriod;
    private TextView tvSpecialDayDetailSale;
    private TextView tvSpecialDayDetailSaleNum;
    private TextView tvSpecialDayDetailDiscount;
    private TextView tvSpecialDayDetailStock;
    private SingleSelectionView selectionView;
    private ImageView ivBack;

    /**
     * Hold the lists from the last successful response; the chart list is also passed on when the
     * chart is opened enlarged.
     */
    private ArrayList<SpecialDayDetailResponse.SpecialDayDetailReport> reportDataList;
    private ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> chartDetailDataList;

    private ArrayList<String> titleList;
    private ArrayList<String> reportCategoryList;

    /**
     * Eleven column widths handed to the table, one per column in order.
     */
    private final int[] titleSize = new int[]{80, 70, 95, 70, 80, 80, 80, 80, 80, 80, 80};

    /**
     * 本期开始日期
     */
    private String thisPeriodStart;

    /**
     * 本期结束日期
     */
    private String thisPeriodEnd;
    /**
     * 同期开始日期
     */
    private String samePeriodStart;

    /**
     * 同期结束日期
     */
    private String samePeriodEnd;
    /**
     * Each entry is read as "thisDate,sameDate" and indexed by selector position; position 0 is
     * never read from it, because that position uses the intent's range extras.
     */
    private ArrayList<String> detailDates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // handleIntent must run before init(), which reads reportCategoryList, and titleList must
        // exist before init(), because the offline cache path can reach setTableData
        // synchronously.
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_special_date_detail);
        handleIntent();
        String[] titles = getResources().getStringArray(R.array.special_day_detail_table_title);
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titles);
        initHeadView();
        initViews();
        setListener();
        init();
        initChart();
    }

    private void handleIntent() {
        // Selector labels and the per-position date pairs used by onSingleSelection.
        reportCategoryList=getIntent().getStringArrayListExtra("reportCategoryData");
        detailDates=getIntent().getStringArrayListExtra("detailDates");
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.special_day_detail_title);
        ((ImageView) findViewById(R.id.more_ib)).setVisibility(View.INVISIBLE);
        ivBack= ((ImageView) findViewById(R.id.back_ib));
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        mChartLegend = (LinearLayout) findViewById(R.id.ll_special_day_detail_legend);

        mTableView = (TableView) findViewById(R.id.special_day_detail_table);
        mTableView.setTitleRowIsSlide(false);
        mTableView.setColumnWidth(titleSize, 32);

        mScrollView = (CustomScrollView) findViewById(R.id.special_day_detail_scrollview);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.special_day_detail_refresh);

        specialDayDetailHintView = (HintView) findViewById(R.id.special_day_detail_hintview);

        loadingView = (LoadingView) findViewById(R.id.special_day_detail_loading);

        tvThisPeriod= (TextView) findViewById(R.id.tv_special_detail_this_period);
        tvSamePeriod= (TextView) findViewById(R.id.tv_special_detail_same_period);
        tvSpecialDayDetailSale= (TextView) findViewById(R.id.tv_special_day_detail_sale);
        tvSpecialDayDetailSaleNum= (TextView) findViewById(R.id.tv_special_day_detail_sale_volume);
        tvSpecialDayDetailDiscount= (TextView) findViewById(R.id.tv_special_day_detail_discount);
        tvSpecialDayDetailStock= (TextView) findViewById(R.id.tv_special_day_detail_stock);

        selectionView= (SingleSelectionView) findViewById(R.id.special_day_detail_select_view);
    }

    private void initChart() {
        // Four legend labels are given: this-period and same-period sales volume, then this-period
        // and same-period stock.
        mChart = (CombinedChart) findViewById(R.id.special_day_detail_chart);
        ChartUtil.setBasicChart(mChart);
        mChart.setExtraLeftOffset(10f);
        mChart.setExtraRightOffset(10f);
        ArrayList<String> legendData=new ArrayList<>();
        legendData.add("本期销量");
        legendData.add("同期销量");
        legendData.add("本期存量");
        legendData.add("同期存量");
        ChartUtil.specialDayDetailLegend(this, mChart, mChartLegend, legendData);
        //设置标记值view
        ChartParamsUtil.initMarkerView(this, mChart,0);
        // Registers the activity as the chart's gesture listener.
        mChart.setOnChartGestureListener(this);

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);//设置下拉刷新监听
        // A retry from the hint view also goes to onRefresh, so it always forces a network request
        // instead of using the cache.
        specialDayDetailHintView.setOnRefreshListener(this);//设置提示更新监听
        selectionView.setOnSingleSelectionListener(this);
    }

    @Override
    protected void init() {
        // Read as "index,thisDate,sameDate". For example, "3,A,B" selects position 2 and sets a
        // single-day current period A and a single-day comparison period B. An index of 1 selects
        // position 0 and takes the full ranges from the separate intent extras.
        String whichSelect=getIntent().getStringExtra("whichDay");

        if(Integer.parseInt(whichSelect.split("\\,")[0])!=1){
            selectionView.setSelection(reportCategoryList,Integer.parseInt(whichSelect.split("\\,")[0])-1);
            thisPeriodStart= thisPeriodEnd=whichSelect.split("\\,")[1];
            samePeriodStart=samePeriodEnd=whichSelect.split("\\,")[2];
            Logger.d(TAG,whichSelect.split("\\,")[0]);
            Logger.d(TAG,whichSelect.split("\\,")[1]);
            Logger.d(TAG,whichSelect.split("\\,")[2]);
        }else {
            selectionView.setSelection(reportCategoryList,Integer.parseInt(whichSelect.split("\\,")[0])-1);
            thisPeriodStart=getIntent().getStringExtra("ThisPeriodStart");
            thisPeriodEnd=getIntent().getStringExtra("ThisPeriodEnd");

            samePeriodStart=getIntent().getStringExtra("SamePeriodStart");
            samePeriodEnd=getIntent().getStringExtra("SamePeriodEnd");
        }
        // substring(2) drops the first two characters of each date string before it is formatted
        // into the label.
        tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));//设置本期的起始日期
        tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));//设置同期的起始日期

        getSpecialDayDetailData(true);
    }

    /**
     * 获取节假日销售概况详情
     * @param isCanGetCache 是否可以展示缓存
     */
    private void getSpecialDayDetailData(boolean isCanGetCache) {
        // The request is keyed by brand, organisation, account and the four period dates. The same
        // params are used to build the cache key, so each date range has its own cached result.
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        String account = PreferenceUtils.getPrefString(this, "account", "");
        // Without a stored brand or organisation the request is not sent; the error hint is shown,
        // and refresh is stopped and re-enabled so the user can pull again.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            return;
        }
        params.putParam("BrandCode", brandCode);//品牌编号
        params.putParam("LongOrgCode", longOrgCode);//所属组织长编号
        // The report type is always 0 and the holiday name is always empty; only the dates change
        // between requests.
        params.putParam("Type", Integer.valueOf(0));//报表类型
        params.putParam("ThisPeriodStart", thisPeriodStart);//本期开始日期
        params.putParam("ThisPeriodEnd", thisPeriodEnd);//本期结束日期
        params.putParam("SamePeriodStart", samePeriodStart);//同期开始日期
        params.putParam("SamePeriodEnd", samePeriodEnd);//同期结束日期
        params.putParam("Holiday", "");//节日名称
        params.putParam("Account", account);//用户帐号

        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(this);
        if (NetUtil.isNetworkAvailable(this)){
            // The cache flag is passed through, so HttpRequestUtils can also answer with cached
            // data through onCache.
            requestUtils.getSpecialDayDetailData(0, params, this, isCanGetCache,true);
        }else {
            // Offline, a forced refresh (isCanGetCache false) goes straight to the network error.
            // Otherwise the cache for these exact params is shown if present.
            specialDayDetailHintView.hint();
            if (!isCanGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                JSONObject cache = requestUtils.getCache(requestUtils.getSpecialDayDetailDataCacheKey(params));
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

    @Override
    protected void click(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        }
    }

    /**
     * 设置节假日销售数据概况详情数据
     *
     * @param response
     */
    private void setData(JSONObject response) {
        // A result of 1 counts as success. Any other value logs the server message and shows the
        // no-data hint (tag 1).
        SpecialDayDetailResponse specialDayDetailResponse = new Gson().fromJson(response.toString(), SpecialDayDetailResponse.class);
        final int result = specialDayDetailResponse.getResult();//获取结果
        if (1 == result) {
            postGetSpecialDayDataSuccess(specialDayDetailResponse);
        } else {
            Logger.d(TAG, "onHttpSucceed specialDayDetailResponse.getMessage=" + specialDayDetailResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }


    private void postGetSpecialDayDataSuccess(SpecialDayDetailResponse specialDayDetailResponse) {
        // Scrolls back to the top, shows the content and hides any earlier hint before the new
        // values are filled in.
        mScrollView.smoothScrollTo(0, 0);
        refreshLayout.setVisibility(View.VISIBLE);
        specialDayDetailHintView.hint();
        SpecialDayDetailResponse.SpecialDayDetailInfo specialDayDetailInfo = specialDayDetailResponse.getSpecialDayDetailInfo();


        // The period labels are set again here, so they match the dates this response was
        // requested with.
        tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));//设置本期的起始日期
        tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));//设置同期的起始日期
        tvSpecialDayDetailSale.setText(StringUtil.getNumFormatForString(specialDayDetailInfo.getSale()));//设置销售额
        tvSpecialDayDetailSaleNum.setText(StringUtil.getNumFormatForString(specialDayDetailInfo.getSaleVolume()));//设置销量
        tvSpecialDayDetailDiscount.setText(StringUtil.getPercentageForOneDecimal(specialDayDetailInfo.getDiscount()));//设置折扣
        tvSpecialDayDetailStock.setText(StringUtil.getNumFormatForString(specialDayDetailInfo.getStock()));//设置存量

        reportDataList = specialDayDetailInfo.getSpecialDayDetailReports();//获取表格数据
        chartDetailDataList = specialDayDetailInfo.getSpecialDayDetailCharts();//获取图表数据
        setTableData(reportDataList);//设置table数据
        setChartData(chartDetailDataList);
    }

    /**
     * 设置图表数据
     *
     * @param specialDayDetailCharts
     */
    private void setChartData(ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts) {
        // The offline cache path can call this from init(), which onCreate runs before
        // initChart(), so mChart may still be null here.
        if (mChart == null) {
            initChart();
        }
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();

        //初始化x轴和y轴
        ChartParamsUtil.initSpecialDayDetailXYAxis(xAxis, leftAxis, rightAxis, specialDayDetailCharts);


        CombinedData data = new CombinedData();

        //加载线型图
        data.setData(ChartParamsUtil.createSpecialDayDetailLineData(this,specialDayDetailCharts));
        // Leaves 0.8 units beyond the largest x value; for example, an x maximum of 6 gives an
        // axis maximum of 6.8.
        xAxis.setAxisMaxValue(data.getXMax() + 0.8f);
        mChart.setData(data);
        // Clears any highlight left over from the previous data set before redrawing.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 设置表格数据
     *
     * @param reports
     */
    private void setTableData(ArrayList<SpecialDayDetailResponse.SpecialDayDetailReport> reports) {
        ArrayList<BaseBean> reportData = new ArrayList<>();
        // The entries are copied into a BaseBean list for the adapter; a new adapter replaces the
        // table's contents on every load.
        reportData.addAll(reports);

        SpecialDayVerticalAdapter mAdapter = new SpecialDayVerticalAdapter(this, titleList, reportData, 12);
        mTableView.setAdapter(mAdapter);
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Pull-to-refresh is disabled while a request is running; onHttpFinish enables it again.
        loadingView.display();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        specialDayDetailHintView.hint();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed response == null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "ShopAssistantActivity onHttpFailed response=" + "页面出错啦~再下拉刷新试试" + e);
        //如果是APK的异常错误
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

    private void showFailMsg(int tag, String msg) {
        // Stops the refresh spinner, then hides and shows the refresh layout around HintView.show.
        // Tags used in this class are 1 (no data), 2 (network), 4 (page error) and 5 (other
        // failure text).
        refreshLayout.setRefreshing(false);
        refreshLayout.setVisibility(View.GONE);
        specialDayDetailHintView.show(tag, msg);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Cached data ends any running refresh gesture before it is displayed the same way as a
        // network response.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        setData(response);
    }

    @Override
    public void onRefresh() {
        // Manual refresh passes false so the cache is skipped.
        getSpecialDayDetailData(false);
    }

    @Override
    protected void onDestroy() {
        // Cancels any running request for this screen's endpoint so no callback arrives after the
        // activity is destroyed.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getSpecialDayDataDetail.do");
        super.onDestroy();
    }

    /**
     * 监听下拉时间
     * @param position
     */
    @Override
    public void onSingleSelection(int position) {
        // Position 0 restores the full ranges from the intent. Any other position uses one date
        // for each period, so start equals end; for example, an entry "A,B" sets the current
        // period to A–A and the comparison period to B–B. The data is then requested again with
        // the cache allowed.
        if(position==0){
            thisPeriodStart=getIntent().getStringExtra("ThisPeriodStart");
            thisPeriodEnd=getIntent().getStringExtra("ThisPeriodEnd");
            samePeriodStart=getIntent().getStringExtra("SamePeriodStart");
            samePeriodEnd=getIntent().getStringExtra("SamePeriodEnd");
        }else {
            thisPeriodStart= thisPeriodEnd=detailDates.get(position).split(",")[0];
            samePeriodStart=samePeriodEnd=detailDates.get(position).split(",")[1];
        }
        tvThisPeriod.setText(String.format(getResources().getString(R.string.this_period), thisPeriodStart.substring(2), thisPeriodEnd.substring(2)));//设置本期的起始日期
        tvSamePeriod.setText(String.format(getResources().getString(R.string.same_period), samePeriodStart.substring(2), samePeriodEnd.substring(2)));//设置同期的起始日期

        getSpecialDayDetailData(true);
    }

    @Override
    protected void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        // Opens the landscape chart with mode 12 and the chart list from the last successful
        // response.
        Intent intentGoodsInchDetail = new Intent(this, EnlargeChartLandscapeActivity.class);
        intentGoodsInchDetail.putExtra("enlarge", 12);
        intentGoodsInchDetail.putParcelableArrayListExtra("specialDayDetailCharts", chartDetailDataList);
        startActivity(intentGoodsInchDetail);
    }
}
