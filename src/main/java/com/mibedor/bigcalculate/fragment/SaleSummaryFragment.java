/*
 * Shows a sales summary screen whose period (yesterday, this week, this month, week comparison,
 * month comparison) is picked in a single-selection bar and stored in selectDate.
 * getSaleSummaryDataRequest asks the server, or offline reads the cached JSON, and the result
 * comes back through the MyJsonListenerCache callbacks into setData. setData uses selectDate to
 * decide whether the JSON is a plain summary or a comparison response, and one of the two
 * postHttpSaleSummarySuccess overloads fills the figures, a chart and the report table. Values
 * above DATA_MONTH (5 and 6) use the comparison chart (chart2) and its endpoint; 0, 1 and 3 use
 * chart1. Chart data kept in fields is reused when a double tap opens the landscape enlarged
 * chart.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.EnlargeChartLandscapeActivity;
import com.mibedor.bigcalculate.adapter.SaleSummaryAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.SaleSummaryReportBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.SingleSelectionView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.SaleContrastResponse;
import com.mibedor.bigcalculate.httpresponse.SaleSummaryResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 销售汇总页面
 *
 */
public class SaleSummaryFragment extends BaseFragment implements View.OnClickListener,
        MyJsonListenerCache, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = SaleSummaryFragment.class.getSimpleName();
    private View mainView;
    private String[] xAxisSummaryTitles;
    private ArrayList<String> xAxisSummaryTitlesList;
    /**
     * Y-axis bounds for the bar (left) and line (right) series of chart1, recomputed from
     * saleSummaryCharts on each summary response and also passed to the enlarged chart screen.
     */
    private float maxSaleSummaryBar, minSaleSummaryBar, maxSaleSummaryLine,
            minSaleSummaryLine;
    private ScrollView mScrollView;
    /**
     * Threshold constant: selectDate greater than this selects the comparison endpoint and chart2,
     * and equal to it enables the achieve-rate click.
     */
    private final int DATA_MONTH = 3;
    private final int WEEK_CONTRAST = 5;
    private final int MONTH_CONTRAST = 6;
    private ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts;
    private ArrayList<String> legendData;
    /**
     * Up and down arrow icons shown beside the same-shop ratio; their bounds are set once in
     * initData because setCompoundDrawables draws nothing without bounds.
     */
    private Drawable drawableUp, drawabledown;
    private LinearLayout llCustomLegend;
    private List<SaleSummaryReportBean> saleSummaryReports;
    private LoadingView loadingView;
    private boolean isRefresh;
    private HintView hintView;
    private SwipeRefreshLayout refreshLayoutSaleSummary;
    private SaleSummaryAdapter saleSummaryAdapter;
    private TableView rvSummaryReports;
    /**
     * Last chart type chosen in the comparison radio group (0, 1 or 2), forwarded to the enlarged
     * chart as "chartType".
     */
    private int chaetType;

    //各种控件
    private LinearLayout chart1Layout, chart2Layout;
    private RadioGroup mRadioGroup;
    private CombinedChart mChart2;
    private View layoutL1, layoutL2;
    private TextView tvSaleAmount, tvAverageDisCount, tvAmountSameShop,
            tvAmountSameHint, tvAchieveRateHint, tvAchieveRate,
            tvDuration, tvDurationSame;
    private RelativeLayout saleRatioRl, rlAchieveRate;
    private SingleSelectionView singleSelectionView;


    private SaleContrastResponse.SaleContrast saleContrast;
    /**
     * Column headers of the report table; each entry pairs by index with the width in titleSize,
     * so both arrays must keep the same length (10).
     */
    private String[] titles = new String[]{"类别", "销量", "销额", "折扣", "销额占比", "销额同店比", "同期销量",
            "同期销额", "同期折扣", "同期销额占比"};
    /**
     * Column widths handed to the TableView in initViews, one per title in the same order.
     */
    private int[] titleSize = new int[]{80, 70, 85, 70, 80, 85, 75, 80, 75, 95};
    private ArrayList<String> titleArr = new ArrayList<>();
    /**
     * 0代表查询昨日数据，1代表查询本周数据，3代表查询本月数据，5代表查询周对比，6代表查询月对比
     */
    private int selectDate = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initData, which calls singleSelectionView and starts the
        // first request whose callbacks touch these views.
        mainView = inflater.inflate(R.layout.fragment_total_sale, container, false);
        initViews();
        initData();
        setListener();
        return mainView;
    }

    /**
     * Builds chart1 from the fields set in the summary success handler (titles, charts and the
     * four axis bounds), so it must run only after those are filled. Clearing the last highlight
     * and highlighted values drops any marker left from earlier data before redrawing.
     */
    private void init1Chart() {
        CombinedChart mChart = (CombinedChart) mainView.findViewById(R.id.chart1);
        ChartUtil.setBasicChart(mChart);
        ChartUtil.initLegend(getActivity(), mChart, llCustomLegend, legendData);
        initSaleSummaryXYAxis(mChart);
        ChartParamsUtil.initMarkerView(getActivity(), mChart, 0);
        mChart.setOnChartGestureListener(this);
        mChart.getOnTouchListener().setLastHighlighted(null);
        mChart.highlightValues(null);
        mChart.invalidate();
    }

    /**
     * 初始化对比图表(Chart2)
     */
    private void init2Chart(int type) {
        if (type != 2) {
            layoutL1.setVisibility(View.VISIBLE);
            layoutL2.setVisibility(View.INVISIBLE);
            ChartParamsUtil.initMarkerView(getActivity(), mChart2, 0);
        } else {
            layoutL1.setVisibility(View.INVISIBLE);
            layoutL2.setVisibility(View.VISIBLE);
            ChartParamsUtil.initMarkerView(getActivity(), mChart2, 1);

        }
        ChartParamsUtil.initChart2XYAxis(getActivity(), mChart2, type, saleContrast);
    }

    private void switchScreen() {
        // The list copy is built on the first call only and is not rebuilt when xAxisSummaryTitles
        // later changes.
        if (xAxisSummaryTitlesList == null) {
            xAxisSummaryTitlesList = new ArrayList<>();
            xAxisSummaryTitlesList.addAll(Arrays.asList(xAxisSummaryTitles));
        }
        Intent intentSaleSummary = new Intent(getActivity(), EnlargeChartLandscapeActivity.class);
        // "enlarge" value 1 tells the landscape screen to draw the plain summary chart; the
        // comparison chart uses 11 in onChartDoubleTapped.
        intentSaleSummary.putExtra("enlarge", 1);
        intentSaleSummary.putExtra("chartAxisTitles", xAxisSummaryTitles);
        intentSaleSummary.putExtra("maxBarValue", maxSaleSummaryBar);
        intentSaleSummary.putExtra("minBarValue", minSaleSummaryBar);
        intentSaleSummary.putExtra("maxLineValue", maxSaleSummaryLine);
        intentSaleSummary.putExtra("minLineValue", minSaleSummaryLine);
        intentSaleSummary.putParcelableArrayListExtra("saleSummaryCharts", saleSummaryCharts);
        startActivity(intentSaleSummary);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initViews() {
        chart2Layout = (LinearLayout) mainView.findViewById(R.id.sale_chart2_ll);
        chart1Layout = (LinearLayout) mainView.findViewById(R.id.sale_chart1_ll);
        mRadioGroup = (RadioGroup) mainView.findViewById(R.id.sale_radiogroup);
        mScrollView = (ScrollView) mainView.findViewById(R.id.sale_sum_content);
        mChart2 = (CombinedChart) mainView.findViewById(R.id.bar_chart);
        // The comparison chart is set up once here; its data is set later by init2Chart. Its
        // legend is disabled because the hint layouts layoutL1/layoutL2 describe its series
        // instead.
        ChartUtil.setBasicChart(mChart2);
        mChart2.setExtraLeftOffset(10f);
        mChart2.setExtraRightOffset(10f);
        mChart2.getLegend().setEnabled(false);
        mChart2.setOnChartGestureListener(this);
        layoutL1 = mainView.findViewById(R.id.summary_hint_layout1);
        layoutL2 = mainView.findViewById(R.id.summary_hint_layout2);
        tvSaleAmount = (TextView) mainView.findViewById(R.id.tv_sale_amount);
        tvAverageDisCount = (TextView) mainView.findViewById(R.id.tv_average_discount);
        saleRatioRl = (RelativeLayout) mainView.findViewById(R.id.sale_ratio_rl);
        tvAmountSameShop = (TextView) mainView.findViewById(R.id.tv_amount_same_shop);
        tvAmountSameHint = (TextView) mainView.findViewById(R.id.tv_amount_same_shop_hint);
        tvAchieveRateHint = (TextView) mainView.findViewById(R.id.tv_achieve_rate_hint);
        tvAchieveRate = (TextView) mainView.findViewById(R.id.tv_achieve_rate);
        tvDuration = (TextView) mainView.findViewById(R.id.sale_summary_time_hint);
        tvDurationSame = (TextView) mainView.findViewById(R.id.sale_summary_time_same);
        rlAchieveRate = (RelativeLayout) mainView.findViewById(R.id.rl_achieve_rate);
        refreshLayoutSaleSummary = (SwipeRefreshLayout) mainView.findViewById(R.id.refresh_layout_sale_summary);
        loadingView = (LoadingView) mainView.findViewById(R.id.sale_summary_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) mainView.findViewById(R.id.sale_summary_fail_view);
        llCustomLegend = (LinearLayout) mainView.findViewById(R.id.ll_custom_legend);
        singleSelectionView = (SingleSelectionView) mainView.findViewById(R.id.sale_summary_select_view);
        rvSummaryReports = (TableView) mainView.findViewById(R.id.rv_sale_summary_report);
        // Widths follow titleSize index by index, with 32 passed as the second argument.
        rvSummaryReports.setColumnWidth(titleSize, 32);
    }

    private void initSaleSummaryXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis leftAxis = combinedChart.getAxisLeft();
        YAxis rightAxis = combinedChart.getAxisRight();
        // x轴参数
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, xAxisSummaryTitles, false);
        // y轴参数
        leftAxis.setAxisMaxValue(maxSaleSummaryBar);
        leftAxis.setAxisMinValue(minSaleSummaryBar);
        // y轴参数
        rightAxis.setAxisMaxValue(maxSaleSummaryLine);
        rightAxis.setAxisMinValue(minSaleSummaryLine);
        // Line data is set before bar data, and both are built from the same saleSummaryCharts
        // list.
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.generateSaleSummaryLineData(getActivity(), saleSummaryCharts));
        data.setData(ChartParamsUtil.generateSaleSummaryBarData(getActivity(), saleSummaryCharts));
        // Extending the x axis half a unit past the last entry keeps the last bar from being cut
        // at the edge; with entries up to x = 5 the axis ends at 5.5.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        combinedChart.setData(data);
    }

    private void initData() {
        drawableUp = ContextCompat.getDrawable(getActivity(), R.drawable.icon_up);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        // 设置下跌符号
        drawabledown = ContextCompat.getDrawable(getActivity(), R.drawable.icon_down);
        drawabledown.setBounds(0, 0, drawabledown.getMinimumWidth(),
                drawabledown.getMinimumHeight());
        // Legend labels for the two chart1 series, matching the bar and line data set in
        // initSaleSummaryXYAxis.
        legendData = new ArrayList<>();
        legendData.add("销额");
        legendData.add("折扣");
        titleArr.addAll(Arrays.asList(titles));
        saleSummaryReports = new ArrayList<>();
        // The five labels map by position to selectDate values 0, 1, 3, 5, 6 in the selection
        // listener; index 0 is preselected to match the initial selectDate of 0.
        List<String> selections = new ArrayList<>();
        selections.add("昨日");
        selections.add("本周");
        selections.add("本月");
        selections.add("周对比");
        selections.add("月对比");
        singleSelectionView.setSelection(selections, 0);
        // The first load accepts cached data, unlike a pull-to-refresh, which passes false.
        getSaleSummaryDataRequest(true);
    }

    protected void initTableView() {
        // The adapter takes BaseBean items, so the report beans are copied into a new list; a new
        // adapter replaces the old one on every response.
        ArrayList<BaseBean> data = new ArrayList<>();
        data.addAll(saleSummaryReports);
        saleSummaryAdapter = new SaleSummaryAdapter(getActivity(), titleArr, data, 0);
        rvSummaryReports.setAdapter(saleSummaryAdapter);
    }

    private void getSaleSummaryDataRequest(boolean canGetCache) {
        MyRequestParams rp = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(getActivity(), "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(getActivity(), "currentLongOrgCode", "");
        // Both a brand code and an org code must be stored, even for comparison requests that do
        // not send the brand code; otherwise an error hint is shown and pull-to-refresh is
        // re-enabled so the user can retry.
        if ((TextUtils.isEmpty(brandCode)) || (TextUtils.isEmpty(longOrgCode))) {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayoutSaleSummary.setRefreshing(false);
            refreshLayoutSaleSummary.setEnabled(true);
        } else {
            rp.putParam("LongOrgCode", longOrgCode);
            rp.putParam("Date", Integer.valueOf(selectDate));
            HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(getActivity());
            if (NetUtil.isNetworkAvailable(getActivity())) {
                // Modes 5 and 6 (week/month comparison) go to the contrast endpoint keyed by
                // account; modes 0, 1 and 3 go to the sale total endpoint keyed by brand code.
                if (selectDate > DATA_MONTH) {
                    rp.putParam("Account", PreferenceUtils.getPrefString(getActivity(), "account", ""));
                    HttpRequestUtils.getInstance(getActivity()).getSaleContrast(0, rp, this, canGetCache, true);
                } else {
                    rp.putParam("BrandCode", brandCode);
                    HttpRequestUtils.getInstance(getActivity()).getSaleTotal(0, rp, this, canGetCache, true);
                }
            } else {
                // Offline path: the hint is cleared first, then either an error or cached data is
                // shown.
                hintView.hint();
                // A manual refresh (canGetCache false) never falls back to the cache when offline;
                // it just reports the network error.
                if (!canGetCache) {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                    refreshLayoutSaleSummary.setRefreshing(false);
                    refreshLayoutSaleSummary.setEnabled(true);
                    return;
                }
                // The cache key is built from the same parameters the online request would send,
                // so the parameters must be added before the key is computed, which is why Account
                // or BrandCode is put in each branch.
                JSONObject jo;
                if (selectDate > DATA_MONTH) {
                    //对比
                    rp.putParam("Account", PreferenceUtils.getPrefString(getActivity(), "account", ""));
                    jo = requestUtils.getCache(requestUtils.getSaleContrastCacheKey(rp));
                } else {
                    rp.putParam("BrandCode", brandCode);
                    jo = requestUtils.getCache(requestUtils.getSaleTotalCacheKey(rp));
                }
                if (jo != null) {
                    setData(jo);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                // Whatever the cache result, the refresh spinner is stopped and pulling is enabled
                // again.
                refreshLayoutSaleSummary.setRefreshing(false);
                refreshLayoutSaleSummary.setEnabled(true);
            }
            refreshLayoutSaleSummary.refreshDrawableState();
        }
    }

    @Override
    protected void setListener() {
        rlAchieveRate.setOnClickListener(this);
        refreshLayoutSaleSummary.setOnRefreshListener(this);
        hintView.setOnRefreshListener(this);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio button redraws chart2 with its chart type and remembers the type for
                // the enlarged view.
                switch (checkedId) {
                    case R.id.sale_sum_rb1:
                        init2Chart(0);
                        chaetType = 0;
                        break;
                    case R.id.sale_sum_rb2:
                        init2Chart(1);
                        chaetType = 1;
                        break;
                    case R.id.sale_sum_rb3:
                        init2Chart(2);
                        chaetType = 2;
                        break;
                    default:
                        break;
                }
            }
        });

        singleSelectionView.setOnSingleSelectionListener(new SingleSelectionView.OnSingleSelectionListener() {
            @Override
            public void onSingleSelection(int position) {
                // Maps the selection position to the selectDate value: positions 0..4 become 0, 1,
                // 3, 5, 6. For example, picking "本月" (position 2) gives 3, which equals
                // DATA_MONTH.
                switch (position) {
                    case 0:
                        position = 0;
                        break;
                    case 1:
                        position = 1;
                        break;
                    case 2:
                        position = 3;
                        break;
                    case 3:
                        position = WEEK_CONTRAST;
                        break;
                    case 4:
                        position = MONTH_CONTRAST;
                        break;
                    default:
                        break;
                }
                // Reselecting the current period sends no request; a change reloads with the cache
                // allowed.
                if(selectDate != position){
                    selectDate = position;
                    getSaleSummaryDataRequest(true);
                }
            }
        });
    }

    @Override
    protected void click(View view) {

    }

    @Override
    public void onClick(View v) {
        // The achieve-rate row only reacts in month mode, the same mode in which showPageType adds
        // its arrow icon, and only when the hosting activity implements FSaleSummaryClickListener.
        if (v.getId() == R.id.rl_achieve_rate && selectDate == DATA_MONTH) {
            if (getActivity() instanceof FSaleSummaryClickListener) {
                ((FSaleSummaryClickListener) getActivity()).onFOneBtnClick();
            }
        } else if (v.getId() == R.id.tv_sale_summary_yesterday) {
            ToastUtil.toastL(getActivity(), "yesterday");
        }
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is treated as a page error and the content is hidden behind the hint view.
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed(), salSummary Response is null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    private void showPageType() {
        // Comparison modes show chart2 and check the first radio button, which goes through the
        // checked-change listener to draw chart type 0 when the check changes.
        if (selectDate > DATA_MONTH) {
            chart1Layout.setVisibility(View.GONE);
            chart2Layout.setVisibility(View.VISIBLE);
            RadioButton burron = (RadioButton) mRadioGroup.getChildAt(0);
            burron.setChecked(true);
        } else {
            chart2Layout.setVisibility(View.GONE);
            chart1Layout.setVisibility(View.VISIBLE);
        }
        //设置销额同店比、环比
        if (selectDate == WEEK_CONTRAST) {
            tvAmountSameHint.setText("销额环比");
        } else {
            tvAmountSameHint.setText("销额同店比");
        }

        if (selectDate == DATA_MONTH) {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R
                    .drawable.arrow_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvAchieveRateHint.setCompoundDrawables(null, null, drawable, null);
        } else {
            tvAchieveRateHint.setCompoundDrawables(null, null, null, null);
        }
        // The ratio row is shown for month and both comparison modes (selectDate 3, 5, 6) and
        // hidden for yesterday and this week.
        if (selectDate > 1) {
            saleRatioRl.setVisibility(View.VISIBLE);
        } else {
            saleRatioRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Stops the swipe spinner so only the loading view shows progress during the request.
        refreshLayoutSaleSummary.setRefreshing(false);
        loadingView.display();
        hintView.hint();
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed response =  " + e);
        // Only this exact message gets hint tag 4; any other failure text is shown with tag 5.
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
        // Hides the loading view whatever the request outcome.
        loadingView.hide();

    }

    /**
     * Parses with the response class for the current selectDate, so the JSON must come from the
     * request issued for that same value. A result of 1 means success; any other result shows a
     * no-data hint, with a yesterday-specific message in mode 0.
     */
    public void setData(JSONObject response) {
        if (selectDate > DATA_MONTH) {
            SaleContrastResponse saleContrastResponse = new Gson()
                    .fromJson(response.toString(), SaleContrastResponse.class);
            if (1 == saleContrastResponse.getResult()) {
                postHttpSaleSummarySuccess(saleContrastResponse);
            } else {
                Logger.d(TAG, "onHttpSucceed saleSummaryResponse.getMessage="
                        + saleContrastResponse.getMessage());
                showFailMsg(1, "暂时没有数据");
            }
        } else {
            SaleSummaryResponse saleSummaryResponse = new Gson()
                    .fromJson(response.toString(), SaleSummaryResponse.class);

            if (1 == saleSummaryResponse.getResult()) {
                postHttpSaleSummarySuccess(saleSummaryResponse);
            } else {
                Logger.d(TAG, "onHttpSucceed saleSummaryResponse.getMessage="
                        + saleSummaryResponse.getMessage());
                if (selectDate == 0) {
                    showFailMsg(1, "昨日无数据");
                } else {
                    showFailMsg(1, "暂时没有数据");
                }
            }
        }
    }

    private void postHttpSaleSummarySuccess(SaleSummaryResponse saleSummaryResponse) {
        showPageType();
        hintView.hint();
        //各数据填充
        SaleSummaryResponse.SaleSummary saleSummary = saleSummaryResponse.getSaleSummary();
        tvSaleAmount.setText(StringUtil.getNumFormatForString(saleSummary.getSale()));
        tvAverageDisCount.setText(StringUtil.getPercentageForOneDecimal(saleSummary.getAverageDiscount()));
        // "-" marks a missing ratio: no arrow and grey text.
        if (saleSummary.getContrast().equals("-")) {
            tvAmountSameShop.setCompoundDrawables(null, null, null, null);
            tvAmountSameShop.setText("-");
            tvAmountSameShop.setTextColor(Color.parseColor("#666666"));
        } else {
            // A non-negative ratio gets the up arrow; a negative one gets the down arrow, and
            // substring(1) strips the leading minus so "-12.5" is shown from "12.5".
            if (ChartUtil.parseString2Float(saleSummary.getContrast()) >= 0) {
                tvAmountSameShop.setCompoundDrawables(drawableUp, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(saleSummary.getContrast()));
                tvAmountSameShop.setTextColor(Color.parseColor("#f80a63"));
            } else {
                tvAmountSameShop.setCompoundDrawables(drawabledown, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(saleSummary.getContrast().substring(1)));
                tvAmountSameShop.setTextColor(Color.parseColor("#05ae8e"));
            }
        }
        tvAchieveRate.setText(StringUtil.getPercentageForOneDecimal(saleSummary.getPercentComplete()));
        // The same-period line exists only for comparisons, so it is hidden here.
        tvDurationSame.setVisibility(View.GONE);
        tvDuration.setText("时间:" + saleSummary.getDuration());
        //值填充完毕
        saleSummaryCharts = saleSummary.getSaleSummaryCharts();
        saleSummaryReports = saleSummary.getSaleSummaryReports();
        // Axis bounds are taken from the new chart list before init1Chart reads them.
        maxSaleSummaryBar = ChartUtil.getMaxSaleSummaryBar(saleSummaryCharts);
        minSaleSummaryBar = ChartUtil.getMinSaleSummaryBar(saleSummaryCharts);
        maxSaleSummaryLine = ChartUtil.getMaxSaleSummaryLine(saleSummaryCharts);
        minSaleSummaryLine = ChartUtil.getMinSaleSummaryLine(saleSummaryCharts);
        // Titles are rebuilt from the new charts before init1Chart uses them for the x axis.
        xAxisSummaryTitles = xAxisNameArr(saleSummaryCharts);
        init1Chart();
        initTableView();
        refreshLayoutSaleSummary.setVisibility(View.VISIBLE);
    }

    private void postHttpSaleSummarySuccess(SaleContrastResponse saleContrastResponse) {
        showPageType();
        // Scrolls back to the top because comparison results replace the whole layout.
        mScrollView.smoothScrollTo(0, 0);
        saleRatioRl.setVisibility(View.VISIBLE);
        hintView.hint();
        //数据解析
        saleContrast = saleContrastResponse.getSaleContrast();
        // A successful result with no comparison body is shown as no data, and nothing else is
        // filled.
        if (saleContrast == null) {
            showFailMsg(1, "暂时没有数据");
            return;
        }
        //销额、折扣数据设置
        tvSaleAmount.setText(StringUtil.getNumFormatForString(saleContrast.getSale()));
        tvAverageDisCount.setText(StringUtil.getPercentageForOneDecimal(saleContrast.getAverageDiscount()));
        // Week comparison shows the period-over-period value (saleCompared); month comparison
        // shows the same-shop value (contrast). Both use the same arrow, sign stripping and
        // colours as the summary view.
        if (selectDate == WEEK_CONTRAST) {
            if (ChartUtil.parseString2Float(saleContrast.getSaleCompared()) >= 0) {
                tvAmountSameShop.setCompoundDrawables(drawableUp, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(saleContrast.getSaleCompared()));
                tvAmountSameShop.setTextColor(Color.parseColor("#f80a63"));
            } else {
                tvAmountSameShop.setCompoundDrawables(drawabledown, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(
                        saleContrast.getSaleCompared().substring(1)));
                tvAmountSameShop.setTextColor(Color.parseColor("#05ae8e"));
            }
        } else {
            if (ChartUtil.parseString2Float(saleContrast.getContrast()) >= 0) {
                tvAmountSameShop.setCompoundDrawables(drawableUp, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(saleContrast.getContrast()));
                tvAmountSameShop.setTextColor(Color.parseColor("#f80a63"));
            } else {
                tvAmountSameShop.setCompoundDrawables(drawabledown, null, null, null);
                tvAmountSameShop.setText(StringUtil.getPercentageForOneDecimal(
                        saleContrast.getContrast().substring(1)));
                tvAmountSameShop.setTextColor(Color.parseColor("#05ae8e"));
            }
        }
        //下面显示
        tvAchieveRate.setText(StringUtil.getPercentageForOneDecimal(saleContrast.getPercentComplete()));
        // Comparisons show both the current period and the same period of the earlier range.
        tvDurationSame.setVisibility(View.VISIBLE);
        tvDuration.setText("本期:" + saleContrast.getThisPeriod());
        tvDurationSame.setText("同期:" + saleContrast.getSamePeriod());
        //图表和表格填充
        //整体图表初始化
        init2Chart(0);
        //table
        saleSummaryReports = saleContrast.getTableData();
        // With no table data the previous table adapter is left in place.
        if (saleSummaryReports != null) {
            initTableView();
        }
        refreshLayoutSaleSummary.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh and the hint view's retry both reload without cache, so offline they show
     * the network error.
     */
    @Override
    public void onRefresh() {
        getSaleSummaryDataRequest(false);
    }

    /**
     * Slot 0 stays empty and chart names start at index 1, matching x positions that start at 1.
     * With three charts the result is ["", a, b, c] followed by 16 nulls. The array has a fixed
     * size of 20, so a list longer than 19 entries throws an index exception.
     */
    private String[] xAxisNameArr(ArrayList<SaleSummaryResponse.SaleSummaryChart> revenueCharts) {
        String[] xAxisNameArr = new String[20];
        xAxisNameArr[0] = "";
        for (int i = 0; i < revenueCharts.size(); i++) {
            xAxisNameArr[i + 1] = revenueCharts.get(i).getSummaryChartName();
        }
        return xAxisNameArr;
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Cached data ends any refresh: the spinner stops, pulling is re-enabled and the loading
        // view is hidden before the cached JSON is rendered.
        isRefresh = false;
        refreshLayoutSaleSummary.setRefreshing(false);
        refreshLayoutSaleSummary.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
        }
        setData(response);
    }

    /**
     * Any failure hides the whole content area and shows the hint view. The tag chooses its style:
     * 1 for no data, 2 for network, 4 for page error, 5 for other failures.
     */
    public void showFailMsg(int tag, String msg) {
        refreshLayoutSaleSummary.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    @Override
    public void onChartDoubleTapped() {
        super.onChartDoubleTapped();
        // Modes below 5 enlarge chart1 with its stored fields; the comparison modes send the chart
        // type and the whole SaleContrast object instead.
        if (selectDate < 5) {
            switchScreen();
        } else {
            Intent intentSaleSummary = new Intent(getActivity(), EnlargeChartLandscapeActivity.class);
            intentSaleSummary.putExtra("enlarge", 11);
            intentSaleSummary.putExtra("chartType", chaetType);
            intentSaleSummary.putExtra("SaleContrast", saleContrast);
            startActivity(intentSaleSummary);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the pending request by URL; selectDate 0, 1 and 3 use the sale total URL and 5
        // and 6 the week/month URL, matching the endpoint chosen in getSaleSummaryDataRequest.
        if (selectDate < 4) {
            HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getSaleTotal.do");
        } else {
            HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getSaleTotalWeekMonth.do");
        }
        super.onDestroy();
    }


    /**
     * Implemented by the hosting activity to receive the month-mode achieve-rate click from
     * onClick; if the activity does not implement it, the click is ignored.
     */
    public interface FSaleSummaryClickListener {


        void onFOneBtnClick();
    }


}
