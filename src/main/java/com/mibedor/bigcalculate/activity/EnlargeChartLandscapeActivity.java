/*
 * Shows one chart full-screen in landscape, built from data another screen puts in the launching
 * Intent. onCreate forces landscape, tints the status bar, inflates the layout and looks up the
 * views. It then reads the integer "enlarge" extra and branches on it. Each branch copies the axis
 * titles, axis bounds and a parcelable data list into fields, then calls one init method. That
 * method configures either the CombinedChart or the BarChart, fills llCustomLegend, sets the axes
 * and data, and invalidates. The init methods read those fields, so the extras must be stored
 * before the init call.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.ShopDetails;
import com.mibedor.bigcalculate.httpresponse.GoodsDataResponse;
import com.mibedor.bigcalculate.httpresponse.SaleContrastResponse;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.httpresponse.SaleSummaryResponse;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;

/**
 *  展开图表页面
 */

public class EnlargeChartLandscapeActivity extends Activity implements View.OnClickListener {
    /**
     * Tag used by Logger in the two goods axis methods.
     */
    private static final String TAG = EnlargeChartLandscapeActivity.class.getSimpleName();
    /**
     * Replaced in onCreate by getParcelableArrayListExtra, which returns null when the extra is
     * missing; that is why the tag 1 branch checks for null before building.
     */
    private ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts = new ArrayList<>();
    private ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts = new ArrayList<>();
    private ArrayList<SaleGoalResolveResponse.GoalResolveChart> goalResolveCharts = new ArrayList<>();
    /**
     * Replaced for tag 8; the tag 10 branch fills the inch list below instead. Both branches show
     * failLoadLayout when their list is missing.
     */
    private ArrayList<GoodsDataResponse.ChartData> goodsChartDataList = new ArrayList<>();
    private ArrayList<GoodsDataResponse.ChartInchData> goodsInchChartDataList = new ArrayList<>();

    /**
     * Axis titles for tag 9 only; the shop chart passes these to initCommonXYAxisParams in place
     * of enlargeChartTitles.
     */
    private String[] shopChartName;
    /**
     * Shop rows for tag 9, handed straight to the shop line and bar data builders.
     */
    ArrayList<ShopDetails.ShopItem> shopDetails;

    private TextView tvCloseEnlargeChart;
    /**
     * Made visible when the branch's expected list extra is missing.
     */
    private View failLoadLayout;
    /**
     * X-axis titles; the goal resolve formatter reads indexes 0 and 1 from it.
     */
    private String[] enlargeChartTitles;
    private CombinedChart mChart;
    private BarChart barChartEnlarge;
    private HorizontalBarChart horizontalBarChart;
    private LinearLayout llCustomLegend; //自定义图例
    /**
     * These four bounds come from extras that default to 0. They are applied as fixed axis limits,
     * so a missing extra pins that end of the axis at 0.
     */
    private float maxBarValue; // 柱状图最大值
    private float minBarValue; // 柱状图最小值
    private float maxLineValue; // 折线图最大值
    private float minLineValue; // 折线图最小值
    /**
     * Lists for tags 111 and 12; ChartParamsUtil derives their axes from the list contents, so
     * those tags pass no bound extras.
     */
    private ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts = new ArrayList<>();
    private ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The status bar tint is set up before setContentView.
        initStatusBar();
        setContentView(R.layout.activity_enlarge_chart_landscape);
        // initView must run before setListener and before any init method, because both
        // dereference the view fields it assigns.
        initView();
        setListener();
        // Selects the chart to draw. The default 0 matches no branch, so a missing extra leaves
        // only the empty layout with the close view.
        int enlargeTag = getIntent().getIntExtra("enlarge", 0);
        if (enlargeTag == 1) {
            enlargeChartTitles = getIntent().getStringArrayExtra("chartAxisTitles");
            // Bounds are stored before initSaleSummaryChart because initSaleSummaryXYAxis reads
            // them from the fields.
            maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
            minBarValue = getIntent().getFloatExtra("minBarValue", 0);
            maxLineValue = getIntent().getFloatExtra("maxLineValue", 0);
            minLineValue = getIntent().getFloatExtra("minLineValue", 0);
            saleSummaryCharts = getIntent().getParcelableArrayListExtra("saleSummaryCharts");
            if (saleSummaryCharts == null) {
                failLoadLayout.setVisibility(View.VISIBLE);
            } else {
                initSaleSummaryChart();
            }
        } else if (enlargeTag == 2) {
            // Tag 2 reads its titles under a different key than the other tags.
            enlargeChartTitles = getIntent().getStringArrayExtra("chartAxisTitlesDuration");
            maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
            minBarValue = getIntent().getFloatExtra("minBarValue", 0);
            maxLineValue = getIntent().getFloatExtra("maxLineValue", 0);
            minLineValue = getIntent().getFloatExtra("minLineValue", 0);
            saleTrendCharts = getIntent().getParcelableArrayListExtra("saleTrendCharts");
            if (saleTrendCharts == null) {
                failLoadLayout.setVisibility(View.VISIBLE);
            } else {
                initSaleTrendChart();
            }
        } else if (enlargeTag == 3) {
            // Tag 3 reads its titles and bar bounds only after the null check. It reads no line
            // bounds because the goal chart disables the right axis.
            goalResolveCharts = getIntent().getParcelableArrayListExtra("saleGoalResolveCharts");
            if (goalResolveCharts == null) {
                failLoadLayout.setVisibility(View.VISIBLE);
            } else {
                enlargeChartTitles = getIntent().getStringArrayExtra("chartAxisTitles");
                maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
                minBarValue = getIntent().getFloatExtra("minBarValue", 0);
                // The index picks one of the first three goal charts, so the list must hold at
                // least index + 1 items. Any value other than 0, 1 or 2 draws nothing.
                int whichGoalResolveSelected = getIntent().getIntExtra("goalResolveSelected", 0);
                if (whichGoalResolveSelected == 0) {
                    initGoalResolveChart(goalResolveCharts.get(0));
                } else if (whichGoalResolveSelected == 1) {
                    initGoalResolveChart(goalResolveCharts.get(1));
                } else if (whichGoalResolveSelected == 2) {
                    initGoalResolveChart(goalResolveCharts.get(2));
                }
            }
        } else if (enlargeTag == 8) {
            // Tag 8 reads both bar and line bounds because the goods chart combines bars and a
            // line.
            enlargeChartTitles = getIntent().getStringArrayExtra("chartAxisTitles");
            maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
            minBarValue = getIntent().getFloatExtra("minBarValue", 0);
            maxLineValue = getIntent().getFloatExtra("maxLineValue", 0);
            minLineValue = getIntent().getFloatExtra("minLineValue", 0);
            goodsChartDataList = getIntent().getParcelableArrayListExtra("goodDetailCharts");
            if (goodsChartDataList == null) {
                failLoadLayout.setVisibility(View.VISIBLE);
            } else {
                initGoodsDetailChart();
            }
        } else if (enlargeTag == 10) {
            // Tag 10 reads only bar bounds, since the inch chart draws bars alone.
            enlargeChartTitles = getIntent().getStringArrayExtra("chartAxisTitles");
            maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
            minBarValue = getIntent().getFloatExtra("minBarValue", 0);
            goodsInchChartDataList = getIntent().getParcelableArrayListExtra("goodInchDetailCharts");
            if (goodsInchChartDataList == null) {
                failLoadLayout.setVisibility(View.VISIBLE);
            } else {
                initGoodsInchDetailChart();
            }
        } else if (enlargeTag == 9) {
            // Tag 9 stores its titles in shopChartName rather than enlargeChartTitles.
            shopChartName = getIntent().getStringArrayExtra("chartAxisTitles");
                shopDetails = getIntent().getParcelableArrayListExtra
                ("shopAssistantCharts");
            maxBarValue = getIntent().getFloatExtra("maxBarValue", 0);
            minBarValue = getIntent().getFloatExtra("minBarValue", 0);
            maxLineValue = getIntent().getFloatExtra("maxLineValue", 0);
            minLineValue = getIntent().getFloatExtra("minLineValue", 0);
            initShopAssistantChart();

        } else if (enlargeTag == 11) {
            // Tag 11 passes a single parcelable and a chart type. Axis setup and data for this
            // chart are left to ChartParamsUtil.initChart2XYAxis.
            int chartType = getIntent().getIntExtra("chartType", 0);
            SaleContrastResponse.SaleContrast saleContrast = getIntent().getParcelableExtra("SaleContrast");
            initSaleSummaryBarChart(chartType, saleContrast);
        }else if(enlargeTag == 111){
            // Tag 111 reads only the list; all axis settings come from ChartParamsUtil using that
            // list.
            specialDayCharts = getIntent().getParcelableArrayListExtra("specialDayCharts");
            initSpecialDayChart();
        }else if(enlargeTag == 12){
            specialDayDetailCharts = getIntent().getParcelableArrayListExtra("specialDayDetailCharts");
            initSpecialDayDetailChart();
        }
    }

    /**
     * Draws only line data on the combined chart, with 10 extra units of offset on each side. The
     * two-entry legend is read from string resources, and marker variant 4 is used.
     */
    private void initSpecialDayChart() {
        ChartUtil.setBasicChart(mChart);
        mChart.setExtraLeftOffset(10f);
        mChart.setExtraRightOffset(10f);
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add(getString(R.string.txt_sale));
        legendData.add(getString(R.string.txt_same_sale));
        ChartUtil.specialDayLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend, legendData);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 4);
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        ChartParamsUtil.initSpecialDayXYAxis(xAxis, leftAxis, rightAxis, specialDayCharts);
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.createSpecialDayLineData(EnlargeChartLandscapeActivity.this, specialDayCharts));
        // Pads the x range half a unit past the last point so it is not clipped at the edge; a
        // largest x of 6 gives an axis end of 6.5.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * Line-only chart with four series: this period's and the same period's sales and stock.
     * Marker variant 0 is used.
     */
    private void initSpecialDayDetailChart() {
        ChartUtil.setBasicChart(mChart);
        mChart.setExtraLeftOffset(10f);
        mChart.setExtraRightOffset(10f);
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add("本期销量");
        legendData.add("同期销量");
        legendData.add("本期存量");
        legendData.add("同期存量");
        ChartUtil.specialDayDetailLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend, legendData);
        // Marker variant 0, as most other charts here use.
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        ChartParamsUtil.initSpecialDayDetailXYAxis(xAxis, leftAxis, rightAxis, specialDayDetailCharts);
        CombinedData data = new CombinedData();
        data.setData(ChartParamsUtil.createSpecialDayDetailLineData(EnlargeChartLandscapeActivity.this, specialDayDetailCharts));
        // The padding here is 0.8 rather than 0.5; a largest x of 6 ends the axis at 6.8.
        xAxis.setAxisMaxValue(data.getXMax() + 0.8f);
        mChart.setData(data);
        mChart.invalidate();
    }

    /**
     * 状态栏设置
     */
    private void initStatusBar() {
        // 创建状态栏的管理实例
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        // 激活状态栏设置
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);// 通知栏所需颜色
    }

    /**
     * 监听
     */
    private void setListener() {
        // Only the close view gets a listener; onClick dispatches on the view id.
        tvCloseEnlargeChart.setOnClickListener(this);
    }

    /**
     * 初始化布局
     */
    private void initView() {
        tvCloseEnlargeChart = (TextView) findViewById(R.id.tv_close_enlarge_chart);
        failLoadLayout = findViewById(R.id.enlarge_fail_load_layout);
        mChart = (CombinedChart) findViewById(R.id.combined_chart_enlarge);
        // An empty no-data text keeps whichever chart this tag leaves unused blank, instead of
        // showing the library's placeholder.
        mChart.setNoDataText("");
        barChartEnlarge = (BarChart) findViewById(R.id.bar_chart_enlarge);
        barChartEnlarge.setNoDataText("");
        llCustomLegend = (LinearLayout) findViewById(R.id.ll_custom_legend);
    }

    /**
     * 初始化历史销售对比图表
     */
    private void initSaleSummaryChart() {
        // Legend labels are sales and discount, in that order.
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add("销售额");
        legendData.add("折扣");
        // Base styling is applied first, so the legend, axis and marker calls that follow are the
        // settings left in place.
        ChartUtil.setBasicChart(mChart);
        ChartUtil.initLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend, legendData); // 初始化图例
        initSaleSummaryXYAxis(mChart);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);
        // Redraws after initSaleSummaryXYAxis has attached the data.
        mChart.invalidate();
    }

    /**
     * 销售同期比 初始化横纵坐标轴
     */
    private void initSaleSummaryXYAxis(CombinedChart mChart) {
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // Axes are fixed to the bounds passed in, so they do not rescale to the data. The left
        // axis carries the bars and the right axis the line.
        leftAxis.setAxisMaxValue(maxBarValue); // 设置柱状图左侧y轴最大值
        leftAxis.setAxisMinValue(minBarValue); // 设置柱状图左侧y轴最小值
        rightAxis.setAxisMaxValue(maxLineValue); // 设置右侧y轴最大折线值
        rightAxis.setAxisMinValue(minLineValue); // 设置右侧y轴最小折线值
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, enlargeChartTitles, false);
        CombinedData data = new CombinedData();
        // The line and bar data built from the same rows are attached together to one
        // CombinedData.
        data.setData(ChartParamsUtil.generateSaleSummaryLineData(EnlargeChartLandscapeActivity.this, saleSummaryCharts));
        data.setData(ChartParamsUtil.generateSaleSummaryBarData(EnlargeChartLandscapeActivity.this, saleSummaryCharts));
        // Adds half a unit after the largest x so the last bar is not cut off; a largest x of 11
        // gives an axis end of 11.5.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
    }

    /**
     * 目标达成分析 图表初始化
     */
    private void initGoalResolveChart(SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {
        // Uses the separate BarChart, zoomable only horizontally.
        ChartUtil.setBasicChart(barChartEnlarge);
        barChartEnlarge.setScaleXEnabled(true);
        barChartEnlarge.setScaleYEnabled(false);
        initGoalResolveXYAxis(barChartEnlarge, goalResolveChart);
        Legend legend = barChartEnlarge.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTextSize(10f);
        // Copies the chart legend's entries into the custom legend layout, with false as the final
        // flag.
        ChartUtil.setCustomLegend(llCustomLegend, legend, EnlargeChartLandscapeActivity.this, false);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, barChartEnlarge, 0);
        barChartEnlarge.invalidate();
    }


    /**
     * Builds the y and x axes for one goal chart and attaches its bar data; the right axis is
     * turned off.
     */
    private void initGoalResolveXYAxis(BarChart mChart, SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(2f, 4f, 0f);
        // Forces exactly five evenly spaced labels from 0 up to the computed maximum.
        leftAxis.setLabelCount(5, true);
        leftAxis.setDrawAxisLine(false);
        // The maximum is computed from the chart's own bars by ChartUtil, not taken from the
        // maxBarValue extra.
        leftAxis.setAxisMaxValue(ChartUtil.getMaxGoalResolveChartBar(goalResolveChart));
        leftAxis.setAxisMinValue(0);
        leftAxis.setSpaceBottom(5f); // 设置底部的空白为5%
        leftAxis.setSpaceTop(5f); // 设置顶部的空白为5%

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.enableGridDashedLine(2f, 4f, 0f);
        xAxis.setDrawAxisLine(true);
        // The axis starts at 0.01 rather than 0.
        xAxis.setAxisMinValue(0.01f); // 设置x轴最小值
        xAxis.setGranularity(1f); // 设置间隔为1
        xAxis.setDrawLabels(true);
        xAxis.setGranularityEnabled(true); // 允许使用自己的间距
        // With a granularity of 1, labels are centred between grid steps rather than placed on
        // them.
        xAxis.setCenterAxisLabels(true); // 设置标签居中显示
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Only the values 0 and 1 get labels, taken from the first two titles; any other
                // value is blank. When those values are labelled, the titles array must hold at
                // least two entries.
                if (value == 0) {
                    return enlargeChartTitles[0];
                } else if (value == 1) {
                    return enlargeChartTitles[1];
                }
                return "";
            }

            @Override
            public int getDecimalDigits() {
                // Labels are whole titles, so no decimal digits are requested.
                return 0;
            }
        });

        BarData data = ChartParamsUtil.getSaleGoalResolveBarData(EnlargeChartLandscapeActivity.this, goalResolveChart);
        // Pads 0.73 past the largest x so the last bar group fits; a largest x of 1 ends the axis
        // at 1.73.
        xAxis.setAxisMaxValue(data.getXMax() + 0.73f);
        // 设置右侧不显示坐标轴
        YAxis rightAxis = mChart.getAxisRight();
        // Only the left axis shows a scale for the bars.
        rightAxis.setEnabled(false);
        mChart.setData(data);
    }

    /**
     * 初始化销售趋势图
     */
    private void initSaleTrendChart() {
        // Looks up the same combined chart view that initView already assigned.
        mChart = (CombinedChart) findViewById(R.id.combined_chart_enlarge);
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add("销售额");
        // Legend labels are sales and the same-store sales ratio.
        legendData.add("销额同店比");
        ChartUtil.setBasicChart(mChart);
        ChartUtil.initLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend, legendData); // 初始化图例
        initSaleTrendXYAxis(mChart);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);
        mChart.invalidate();
    }

    /**
     * 初始化销售趋势横纵坐标轴
     */
    private void initSaleTrendXYAxis(CombinedChart mChart) {
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        leftAxis.setAxisMaxValue(maxBarValue); // 设置柱状图左侧y轴最大值
        leftAxis.setAxisMinValue(minBarValue); // 设置柱状图左侧y轴最小值
        rightAxis.setAxisMaxValue(maxLineValue); // 设置右侧y轴最大折线值
        rightAxis.setAxisMinValue(minLineValue); // 设置右侧y轴最小折线值
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, enlargeChartTitles, false);
        CombinedData data = new CombinedData();
        // Bar and line series built from the same trend rows share one CombinedData.
        data.setData(ChartParamsUtil.generateSaleTrendBarData(EnlargeChartLandscapeActivity.this, saleTrendCharts));
        data.setData(ChartParamsUtil.generateSaleTrendLineData(EnlargeChartLandscapeActivity.this, saleTrendCharts));
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
    }

    @Override
    public void onClick(View v) {
        // Only the close view is handled; finish returns to the launching screen.
        switch (v.getId()) {
            case R.id.tv_close_enlarge_chart:
                finish();
                break;
        }
    }

    /**
     * Draws the period contrast chart with drag and zoom off, so the enlarged view stays fixed.
     */
    private void initSaleSummaryBarChart(int type, SaleContrastResponse.SaleContrast saleContrast) {
        ChartUtil.setBasicChart(mChart);
        mChart.setDragEnabled(false);
        mChart.setScaleEnabled(false); // 关闭手势控制
        // The type and contrast object decide the axes and data inside ChartParamsUtil.
        ChartParamsUtil.initChart2XYAxis(this, mChart, type, saleContrast);
        Legend legend = mChart.getLegend();  //设置图例
        legend.setForm(Legend.LegendForm.SQUARE);//样式
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        legend.setTextSize(10f);
        // Three legend labels: this period, the previous period and the same period last year.
        ArrayList<String> lable = new ArrayList<String>();
        lable.add("本期");
        lable.add("上期");
        lable.add("同期");
        // Types other than 2 use marker 0 and the ChartUtil legend. Type 2 uses marker 1 and
        // builds three legend items by hand.
        if (type != 2) {
            ChartParamsUtil.initMarkerView(this, mChart, 0);
            ChartUtil.saleSummaryLegend(this, mChart, llCustomLegend, lable);
        } else {
            ChartParamsUtil.initMarkerView(this, mChart, 1);
            Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.benqi);
            // setCompoundDrawables draws a drawable at the bounds it already has, so each icon
            // needs explicit 29 by 21 pixel bounds or it is not shown at its size.
            drawable1.setBounds(0, 0, 29, 21);
            Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.shangqi);
            drawable2.setBounds(0, 0, 29, 21);
            Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.tongqi);
            drawable3.setBounds(0, 0, 29, 21);

            //自定义图例项
            TextView benqi = new TextView(this);
            benqi.setCompoundDrawables(drawable1, null, null, null);
            benqi.setCompoundDrawablePadding(5);
            // The 30 pixel right padding spaces one legend item from the next.
            benqi.setPadding(5, 0, 30, 0);
            benqi.setTextSize(10f);
            benqi.setText("本期");

            TextView shangqi = new TextView(this);
            shangqi.setCompoundDrawables(drawable2, null, null, null);
            shangqi.setCompoundDrawablePadding(5);
            shangqi.setText("上期");
            shangqi.setPadding(5, 0, 30, 0);
            shangqi.setTextSize(10f);
            TextView tongqi = new TextView(this);
            tongqi.setCompoundDrawables(drawable3, null, null, null);
            tongqi.setCompoundDrawablePadding(5);
            tongqi.setText("同期");
            tongqi.setPadding(5, 0, 30, 0);
            tongqi.setTextSize(10f);


            // Items are appended in order to llCustomLegend, which is not cleared here. This
            // method runs once per onCreate.
            llCustomLegend.addView(benqi);
            llCustomLegend.addView(shangqi);
            llCustomLegend.addView(tongqi);
        }
        mChart.invalidate();
    }

    private void initShopAssistantChart() {

        // Legend labels are sales amount and discount.
        ArrayList<String> legendData = new ArrayList<>();
        legendData.add("销额");
        legendData.add("折扣");

        ChartUtil.setBasicChart(mChart);
        ChartUtil.initLegend(EnlargeChartLandscapeActivity.this, mChart,
                llCustomLegend, legendData); // 初始化图例
        initShopXYAxis(mChart);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);
        mChart.invalidate();
    }

    /**
     * 导购业绩 初始化图表横纵坐标轴
     */
    private void initShopXYAxis(CombinedChart mChart) {
        XAxis xAxis = mChart.getXAxis();
        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        leftAxis.setAxisMaxValue(maxBarValue); // 设置柱状图左侧y轴最大值
        leftAxis.setAxisMinValue(minBarValue); // 设置柱状图左侧y轴最小值
        rightAxis.setAxisMaxValue(maxLineValue); // 设置右侧y轴最大折线值
        rightAxis.setAxisMinValue(minLineValue); // 设置右侧y轴最小折线值
        // Uses the titles stored for tag 9 in shopChartName.
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, shopChartName, false);
        CombinedData data = new CombinedData();
        // Line and bar series are both built from the same shop rows.
        data.setData(ChartParamsUtil.createShopLineData(EnlargeChartLandscapeActivity.this, shopDetails));
        data.setData(ChartParamsUtil.createShopBarData(EnlargeChartLandscapeActivity.this, shopDetails));
        // Pads half a unit after the largest x, as the other combined charts do.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        mChart.setData(data);
    }

    /**
     * Zooms only horizontally, with double-tap zoom disabled so a tap does not rescale the chart.
     */
    private void initGoodsDetailChart() {
        ChartUtil.setBasicChart(mChart);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);

        // ChartUtil builds this legend itself; no label list is passed.
        ChartUtil.setGoodsDataLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend);
        initCategoryAnalysisXYAxis(mChart);
        mChart.invalidate();
    }

    /**
     * Same gesture setup as the goods chart, with the inch distribution legend.
     */
    private void initGoodsInchDetailChart() {
        ChartUtil.setBasicChart(mChart);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDoubleTapToZoomEnabled(false);
        ChartParamsUtil.initMarkerView(EnlargeChartLandscapeActivity.this, mChart, 0);

        ChartUtil.setGoodsDataInchDistributionLegend(EnlargeChartLandscapeActivity.this, mChart, llCustomLegend);
        initGoodsInchXYAxis(mChart);
        mChart.invalidate();
    }

    /**
     * 设置品类分析图横纵坐标轴集合
     */
    private void initCategoryAnalysisXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis leftAxis = combinedChart.getAxisLeft();
        YAxis rightAxis = combinedChart.getAxisRight();
        // The bar and line bounds passed in fix the left and right axes respectively.
        leftAxis.setAxisMaxValue(maxBarValue); // 设置柱状图左侧y轴最大值
        leftAxis.setAxisMinValue(minBarValue); // 设置柱状图左侧y轴最小值
        rightAxis.setAxisMaxValue(maxLineValue); // 设置右侧y轴最大折线值
        rightAxis.setAxisMinValue(minLineValue); // 设置右侧y轴最小折线值
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, enlargeChartTitles, false);
        CombinedData data = new CombinedData();
        // Bar and line series are built from the same goods rows.
        data.setData(ChartParamsUtil.generateGoodsBarData(EnlargeChartLandscapeActivity.this, goodsChartDataList));
        data.setData(ChartParamsUtil.generateGoodsLineData(EnlargeChartLandscapeActivity.this, goodsChartDataList));
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        // Logs the largest x of the combined data.
        Logger.d(TAG, "data.getXMax()" + data.getXMax());
        combinedChart.setData(data);
    }

    /**
     * 设置尺码分布图横纵坐标轴集合
     */
    private void initGoodsInchXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis leftAxis = combinedChart.getAxisLeft();
        YAxis rightAxis = combinedChart.getAxisRight();
        leftAxis.setAxisMaxValue(maxBarValue); // 设置柱状图左侧y轴最大值
        leftAxis.setAxisMinValue(minBarValue); // 设置柱状图左侧y轴最小值
        // This replaces the minimum just set from minBarValue, so the bar axis always starts at 0.
        leftAxis.setAxisMinValue(0);
        // The right axis labels are hidden because only bar data is drawn.
        rightAxis.setDrawLabels(false); //右侧不绘制标签
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, enlargeChartTitles, false);
        CombinedData data = new CombinedData();
        // Only bar data is attached; no line series is built for the inch chart.
        data.setData(ChartParamsUtil.generateGoodsInchBarData(EnlargeChartLandscapeActivity.this, goodsInchChartDataList));
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        Logger.d(TAG, "data.getXMax()" + data.getXMax());
        combinedChart.setData(data);
    }
}
