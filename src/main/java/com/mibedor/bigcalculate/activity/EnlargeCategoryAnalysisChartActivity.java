/*
 * Shows a landscape, enlarged copy of a category analysis combined chart from data passed in the
 * Intent. init reads the "enlarge" tag to choose which extra holds the chart list: tags 4 to 7
 * each map to a different key. It then shows the failure layout if the list is null, and otherwise
 * builds the chart with the same axis and data helpers the source screens use. Only horizontal
 * zoom is allowed, and the close text finishes the activity.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.util.ChartParamsUtil;
import com.mibedor.bigcalculate.util.ChartUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 品类分析放大图界面
 */
public class EnlargeCategoryAnalysisChartActivity extends Activity implements View.OnClickListener{

    private static final String TAG = EnlargeCategoryAnalysisChartActivity.class.getSimpleName();
    private CombinedChart mChart;
    private TextView tvCloseEnlargeChart;
    private String[] enlargeChartTitles;
    /**
     * Starts empty in init. A matched tag overwrites it with the extra, which is null if that key
     * is absent; an unknown tag leaves the empty list in place.
     */
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts;
    private View failLoadLayout;
    private LinearLayout llClothesStyleLegend;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Landscape is requested before the content view is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initStatusBar();
        setContentView(R.layout.activity_enlarge_category_analysis_chart);
        initViews();
        init();
        setListener();

    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    private void initViews() {
        mChart = (CombinedChart) findViewById(R.id.combined_chart_enlarge);
        tvCloseEnlargeChart = (TextView) findViewById(R.id.tv_close_enlarge_chart);
        failLoadLayout = findViewById(R.id.enlarge_fail_load_layout);
        llClothesStyleLegend = (LinearLayout) findViewById(R.id.ll_custom_legend);

    }

    private void setListener() {
        tvCloseEnlargeChart.setOnClickListener(this);
    }


    private void init() {
        categoryAnalysisCharts = new ArrayList<>();
        Intent intent = getIntent();
        int enlargeTag = intent.getIntExtra("enlarge", 0);
        enlargeChartTitles = intent.getStringArrayExtra("chartAxisTitles");
        switch (enlargeTag) {
            case 4:
                categoryAnalysisCharts = intent.getParcelableArrayListExtra("saleGoalResolveCharts");
                break;
            case 5:
                categoryAnalysisCharts = intent.getParcelableArrayListExtra("shoesSeriesCharts");
                break;
            case 6:
                categoryAnalysisCharts = intent.getParcelableArrayListExtra("clothesStyleCharts");
                break;
            case 7:
                categoryAnalysisCharts = intent.getParcelableArrayListExtra("subClothesStyleCharts");
                break;
            default:
                break;
        }

        // When null, only the failure layout is shown and the chart is left unconfigured.
        if (categoryAnalysisCharts == null) {
            failLoadLayout.setVisibility(View.VISIBLE);
        } else {
            initCategoryAnalysisChart();
        }

    }

    private void initCategoryAnalysisChart() {
        ChartUtil.setBasicChart(mChart);
        // Pinch zoom works along x only, so the value axes keep their computed bounds.
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        ChartUtil.setCategoryAnalysisLegend(this,mChart,llClothesStyleLegend);
        initCategoryAnalysisXYAxis(mChart);
        ChartParamsUtil.initMarkerView(this,mChart,1);
        mChart.invalidate();
    }

    private void initCategoryAnalysisXYAxis(CombinedChart combinedChart) {
        XAxis xAxis = combinedChart.getXAxis();
        YAxis rightAxis = combinedChart.getAxisRight();
        YAxis leftAxis = combinedChart.getAxisLeft();
        leftAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisBar(categoryAnalysisCharts));
        leftAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisBar(categoryAnalysisCharts));
        rightAxis.setAxisMaxValue(ChartUtil.getMaxCategoryAnalysisChartLine(categoryAnalysisCharts));
        rightAxis.setAxisMinValue(ChartUtil.getMinCategoryAnalysisChartLine(categoryAnalysisCharts));
        ChartParamsUtil.initCommonXYAxisParams(xAxis, leftAxis, rightAxis, enlargeChartTitles, true);
        CombinedData data = new CombinedData();
        // An empty list, for example from an unknown tag, skips both data generators and leaves
        // the CombinedData without bar or line data.
        if (categoryAnalysisCharts.size() > 0) {
            data.setData(ChartParamsUtil.generateCategoryAnalysisBarData(this, categoryAnalysisCharts));
            data.setData(ChartParamsUtil.generateCategoryAnalysisLineData(this, categoryAnalysisCharts));
        }
        // Pads the axis by half a unit past the last x value, as on the source screen.
        xAxis.setAxisMaxValue(data.getXMax() + 0.5f);
        Logger.d(TAG, "data.getXMax()" + data.getXMax());
        combinedChart.setData(data);
    }


    @Override
    public void onClick(View view) {
        if (view.getId()==R.id.tv_close_enlarge_chart){
            finish();
        }

    }
}
