/*
 * Builds the staff sales analysis screen for the brand and organisation codes stored in
 * preferences and the period picked in the top selector. getShopAssistantData either sends the
 * request or, when offline, reads the cached response. Network results reach setData through the
 * MyJsonListenerCache callbacks, and offline results are passed to it directly. A response with
 * result 1 fills the summary texts, a combined bar and line chart for one shop's items, and the
 * table; any other outcome hides the content behind hintView. The parsed lists, the selection
 * popup and the chart bounds stay in fields, so shop switching and the enlarged chart reuse them.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.mibedor.bigcalculate.adapter.ShopAssistantTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.ShopDetails;
import com.mibedor.bigcalculate.customview.CustomScrollView;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.ShopDetailsPopupWindow;
import com.mibedor.bigcalculate.customview.ShopSelectPopupWindow;
import com.mibedor.bigcalculate.customview.SingleSelectionView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.ShopAssistantResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 店员分析
 */
public class ShopAssistantActivity extends BaseActivity implements MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener,
        SingleSelectionView.OnSingleSelectionListener{
    /**
     * 返回按钮
     */
    private ImageView ivBack;
    /**
     * 统计时间段：昨日、7天、30天
     */
    private TextView tvDuration;
    /**
     * 时间选择器当前选中的位置
     */
    private int time;
    /**
     * 昨日销售数量
     */
    private TextView tvMAxSaleNum;
    /**
     * 昨日优化建议
     */
    private TextView tvMaxAdvance;
    /**
     * 昨日销售最高排名优秀
     */
    private TextView tvMaxSale;
    /**
     * 店员销售详情
     */
    private TextView tvShopDetails;
    /**
     * 刷新布局
     */
    private SwipeRefreshLayout refreshLayout;
    /**
     * 是否刷新
     */
    private boolean isRefresh;
    /**
     * 销量折扣混合图
     */
    private CombinedChart mChart;
    /**
     * 图表图例
     */
    private LinearLayout mChartLegend;
    /**
     * 店员销售详情复选框
     */
    private CheckBox shopCb;
    /**
     * 自定义滚动view
     */
    private CustomScrollView mScrollView;
    /**
     * 店员销售详情弹出框
     */
    private ShopDetailsPopupWindow detailsPopupWindow;
    /**
     * 店员销售详情集合
     */
    private ArrayList<ShopDetails> shopDetailses;
    /**
     * 销售详情店名
     */
    private ArrayList<String> shopNames;
    /**
     * 店员销售详情选择弹出菜单
     */
    private ShopSelectPopupWindow popupWindow;
    /**
     * 图表横坐标标题
     */
    private String[] xTitles;
    /**
     * 表格
     */
    private TableView mTableView;
    /**
     * 表格列宽
     */
    private int[] titleSize = {80, 70, 95, 70, 80, 80, 80, 80};
    /**
     * 列宽对应列标题数组
     */
    private ArrayList<String> titleList;
    /**
     * 数据源
     */
    private ArrayList<ShopAssistantResponse.ReportData> reportDataList;
    /**
     * 图表显示数据源
     */
    private ArrayList<ShopDetails.ShopItem> shopDetails;
    /**
     * 顶部选择器
     */
    private SingleSelectionView selectionView;
    /**
     * 图表最大柱值 最小柱值 最大线图值 最小线图值
     */
    private float maxBar, minBar, maxLine, minLine;
    /**
     * 错误提示页面
     */
    private HintView hintView;

    /**
     * loading
     */
    private LoadingView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait before the base class runs its creation steps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
        setContentView(R.layout.activity_shop_assistant);
        //初始化表格
        String[] titles = getResources().getStringArray(R.array.shop_table_title);
        // The column titles must exist before any response arrives, because setTableData hands
        // this list to the table adapter.
        titleList = new ArrayList<>();
        Collections.addAll(titleList, titles);
        initHeadView();
        initViews();
        initChart();
        // init starts the first load, and offline that load can call setData straight away, so
        // views and chart must already be set up by this point.
        init();
        setListener();
    }

    @Override
    protected void initHeadView() {
        ivBack = (ImageView) findViewById(R.id.back_ib);
        TextView tvTitle = (TextView) findViewById(R.id.title_tv);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.staff_analysis);
    }

    @Override
    protected void initViews() {
        mScrollView = (CustomScrollView) findViewById(R.id.shop_assistant_scrollview);
        tvDuration = (TextView) findViewById(R.id.shop_time_hint);
        tvMAxSaleNum = (TextView) findViewById(R.id.shop_max_salenum_tv);
        tvMaxAdvance = (TextView) findViewById(R.id.shop_max_advance_tv);
        tvMaxSale = (TextView) findViewById(R.id.shop_max_sale_tv);
        tvShopDetails = (TextView) findViewById(R.id.shop_details);
        shopCb = (CheckBox) findViewById(R.id.shop_cb);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.shop_assistant_refresh);
        mChartLegend = (LinearLayout) findViewById(R.id.shop_horizontal_chart_ll);
        mTableView = (TableView) findViewById(R.id.shop_assistant_table);
        mTableView.setTitleRowIsSlide(false);
        mTableView.setColumnWidth(titleSize, 32);
        selectionView = (SingleSelectionView) findViewById(R.id.shop_assistant_select_view);
        loadingView = (LoadingView) findViewById(R.id.shop_assistant_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) findViewById(R.id.shop_fail_hint_view);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        tvShopDetails.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(this);
        hintView.setOnRefreshListener(this);
        selectionView.setOnSingleSelectionListener(this);
        // The checkbox toggles the shop selection popup. Until a successful response creates
        // popupWindow, a tap is undone at once. Closing the popup unchecks the box through its
        // dismiss listener, which re-enters here with isChecked false.
        shopCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (popupWindow == null) {
                    buttonView.setChecked(false);
                    return;
                }
                if (isChecked) {
                    popupWindow.show(shopCb);
                } else {
                    popupWindow.dismiss();
                }
            }
        });
    }

    @Override
    protected void init() {
        // The index of the option picked here becomes the time field and is sent as the Date
        // parameter.
        selectionView.setSelection(Arrays.asList(getResources().getStringArray(R.array.filtrate_time_2)));
        getShopAssistantData(true);
    }

    @Override
    protected void click(View view) {
        // Only the back button and the details text register this activity as click listener, so
        // any other id means back.
        if (view.getId() == R.id.shop_details) {
            // The details popup exists only after a successful response that carried a detail
            // list.
            if (detailsPopupWindow != null) {
                detailsPopupWindow.show(view);
            }
        } else {
            finish();
        }
    }

    /**
     * 初始化图表
     */
    private void initChart() {
        mChart = (CombinedChart) findViewById(R.id.shop_chart);
        ChartUtil.setBasicChart(mChart);
        mChart.setExtraLeftOffset(10);
        mChart.setExtraRightOffset(10f);
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add("销额");
        legendData.add("折扣");
        ChartUtil.initLegend(this, mChart, mChartLegend, legendData);
        ChartParamsUtil.initMarkerView(this, mChart, 0);
        // Gestures on the chart go to this activity; a double tap ends up in onChartDoubleTapped
        // below.
        mChart.setOnChartGestureListener(this);
    }

    /**
     * 设置图表数据
     */
    private void setChartData(ArrayList<ShopDetails.ShopItem> shopItems) {
        // Kept so a later double tap can send the same items to the enlarged chart.
        shopDetails = shopItems;
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // Slot 0 is left empty so item i's category sits at index i + 1; for example, three items
        // give {"", c0, c1, c2}.
        xTitles = new String[shopItems.size() + 1];
        xTitles[0] = "";
        for (int i = 0; i < shopItems.size(); i++) {
            xTitles[i + 1] = shopItems.get(i).getCategory();
        }
        // The bounds are kept in fields because both axes here and the enlarged chart use them.
        maxBar = ChartUtil.getMaxShopAssistantBar(shopItems);
        minBar = ChartUtil.getMinShopAssistantBar(shopItems);
        maxLine = ChartUtil.getMaxShopAssistantLine(shopItems);
        minLine = ChartUtil.getMinShopAssistantLine(shopItems);

        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xTitles, false);
        leftAxis.setAxisMaxValue(maxBar);
        leftAxis.setAxisMinValue(minBar);
        rightAxis.setAxisMaxValue(maxLine);
        rightAxis.setAxisMinValue(minLine);
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.createShopLineData(this, shopItems));
        data.setData(ChartParamsUtil.createShopBarData(this, shopItems));
        // Extends the x axis half a unit past the last entry, for example from 3 to 3.5, so the
        // last bar is not cut at the edge.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
        // Clears any highlight left over from the previously shown shop.
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 设置表格数据
     */
    private void setTableData() {
        // The adapter takes BaseBean elements, so the report rows are copied into a list of that
        // type.
        ArrayList<BaseBean> reportData = new ArrayList<>();
        reportData.addAll(reportDataList);
        ShopAssistantTableAdapter mAdapter = new ShopAssistantTableAdapter(this, titleList,
                reportData, 7, mTableView);
        mTableView.setAdapter(mAdapter);
    }

    /**
     * 获取店员分析数据
     */
    private void getShopAssistantData(boolean canCache) {
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        // Without both codes no request is made; the error hint is shown and pull-to-refresh is
        // re-enabled so the user can retry.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            return;
        }
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("Date", time);

        HttpRequestUtils mHttpRequestUtils = HttpRequestUtils.getInstance(this);
        if (NetUtil.isNetworkAvailable(this)) {
            // Online, the result comes back through onHttpStart, onCache, onHttpSucceed or
            // onHttpFailed, and onHttpFinish.
            mHttpRequestUtils.getShopAssistantAnalysis(0, params, this, canCache, true);
        } else {
            // Offline, a pull-to-refresh (canCache false) only shows the network error. A normal
            // load falls back to the response cached under a key built from the same params.
            hintView.hint();
            if (!canCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                String cacheKey = mHttpRequestUtils.getShopAssistantAnalysisCacheKey(params);
                JSONObject response = mHttpRequestUtils.getCache(cacheKey);
                if (response != null) {
                    setData(response);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * 获取店员分析数据成功
     */
    private void postGetShopAssistantDataSuccess(ShopAssistantResponse mShopAssistantResponse) {
        // A successful load scrolls back to the top and makes the content visible again after a
        // possible earlier failure.
        mScrollView.smoothScrollTo(0, 0);
        refreshLayout.setVisibility(View.VISIBLE);
        hintView.hint();
        ShopAssistantResponse.ShopAssistantInfo mShopAssistantInfo = mShopAssistantResponse.getShopAssistantInfo();
        tvDuration.setText(String.format(getResources().getString(R.string.shop_assiatant_duration), mShopAssistantInfo.getDuration()));
        tvMaxAdvance.setText(mShopAssistantInfo.getMaxAdvance());
        tvMaxSale.setText(mShopAssistantInfo.getMaxSale());
        tvMAxSaleNum.setText(mShopAssistantInfo.getMaxSaleNum());

        reportDataList = mShopAssistantInfo.getReportDataList();
        shopDetailses = mShopAssistantInfo.getDetailses();
        shopCb.setText(mShopAssistantInfo.getMaxSale());
        // If the response has no detail list, the chart and both popups keep what an earlier
        // response set, while the table is still rebuilt.
        if (shopDetailses != null) {
            // The names list is reused and cleared so index i always matches shopDetailses index
            // i, which the selection popup relies on.
            if (shopNames == null) {
                shopNames = new ArrayList<>();
            } else {
                shopNames.clear();
            }
            for (int i = 0; i < shopDetailses.size(); i++) {
                // Each shop's name is read from its first item, so every shop needs at least one
                // item.
                shopNames.add(shopDetailses.get(i).getShopItems().get(0).getName());
            }
            createShopSelectWindow();
            detailsPopupWindow = new ShopDetailsPopupWindow(this, shopDetailses);
            if (shopDetailses.size() > 0) {
                // The chart starts with the first shop in the list.
                setChartData(shopDetailses.get(0).getShopItems());
            }
        }
        setTableData();
    }

    private void createShopSelectWindow() {
        popupWindow = new ShopSelectPopupWindow(this, shopNames);
        popupWindow.setOnSelectItemClick(new ShopSelectPopupWindow.OnSelectItemClick() {
            @Override
            public void onItemClick(int position, View clickView) {
                // position indexes both lists, which are filled in the same order.
                shopCb.setText(shopNames.get(position));
                setChartData(shopDetailses.get(position).getShopItems());
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecks the box however the popup closes, so the next tap opens it again.
                shopCb.setChecked(false);
            }
        });
    }

    /**
     * Parses the JSON with Gson. Only result 1 counts as success. Otherwise the empty-data hint
     * depends on the period: position 0 uses tag 6 and any other position uses tag 1.
     */
    public void setData(JSONObject response) {
        ShopAssistantResponse mShopAssistantResponse = new Gson().fromJson(response.toString(), ShopAssistantResponse.class);
        int result = mShopAssistantResponse.getResult();
        if (1 == result) {
            postGetShopAssistantDataSuccess(mShopAssistantResponse);
        } else {
            Logger.d(TAG, "onHttpSucceed ShopAssistantResponse.getMessage=" +
                    mShopAssistantResponse.getMessage());
            if (time == 0) {
                showFailMsg(6, "昨日店员均无销售");
            } else {
                showFailMsg(1, "暂时没有数据");
            }
        }
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Pull-to-refresh stays disabled from here until onHttpFinish re-enables it.
        loadingView.display();
        refreshLayout.setEnabled(false);
        hintView.hint();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A missing body is shown with the same generic error tag 4 as a missing brand or org
        // code.
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed response == null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "ShopAssistantActivity onHttpFailed response=页面出错啦~再下拉刷新试试" + e);
        // The generic page-error text maps to tag 4; any other failure text is shown under tag 5.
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
     * 显示失败提示信息
     */
    public void showFailMsg(int tag, String msg) {
        // Failures hide the whole refresh layout, so the hint view is the only content until a
        // success shows it again.
        refreshLayout.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        isRefresh = true;
        // A manual refresh passes canCache false, so it never falls back to the offline cache.
        getShopAssistantData(false);
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Cached data is handled the same way as a network response once the spinner is stopped.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        setData(response);
    }

    @Override
    public void onSingleSelection(int position) {
        // Picking the option that is already selected does nothing; a new option stores its index
        // and reloads, with the cache allowed.
        if (time != position) {
            time = position;
            isRefresh = false;
            getShopAssistantData(true);
        }
    }

    @Override
    protected void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        Intent intent = new Intent(this, EnlargeChartLandscapeActivity.class);
        // Sends the same titles, items and axis bounds the chart uses, so the enlarged view
        // matches this one.
        intent.putExtra("enlarge", 9);
        intent.putExtra("chartAxisTitles", xTitles);
        intent.putParcelableArrayListExtra("shopAssistantCharts", shopDetails);
        intent.putExtra("maxBarValue", maxBar);
        intent.putExtra("minBarValue", minBar);
        intent.putExtra("maxLineValue", maxLine);
        intent.putExtra("minLineValue", minLine);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending staff analysis request before the activity is torn down.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getStaffAnalysis.do");
        super.onDestroy();
    }
}
