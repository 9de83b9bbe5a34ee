/*
 * Builds a store sales screen made of ten collapsible sections and a two-slice pie chart.
 * onCreateView inflates the layout and then calls initViews, init and setListener in that order;
 * each later step relies on views found by the one before it. Each section is a triple of views: a
 * header TextView, a content LinearLayout and a divider View. A header tap reaches click, which
 * picks that section's triple and passes it to settingVisibleOrNot. That method flips the section
 * between shown and hidden and swaps the header's arrow icon to match.
 */
package com.mibedor.bigcalculate.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.bigcalculate.R;

import java.util.ArrayList;

public class StoreSaleFragment extends BaseFragment {
    protected static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Root of the inflated layout. Every findViewById in initViews searches this view, so it must
     * be assigned before initViews runs.
     */
    private View mainView;

    /**
     * Inflates the layout without attaching it to container, since the framework attaches the
     * returned view itself. The order of the three setup calls matters: setListener would throw on
     * null headers if initViews had not filled them first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_store_sale, container, false);

        initViews();
        init();
        setListener();

        return mainView;
    }

    /**
     * Content areas that a header tap shows or hides. Their starting visibility comes from the
     * layout, and settingVisibleOrNot reads it on each tap to decide which way to flip.
     */
    protected LinearLayout llYesterdayInfo;
    protected LinearLayout llSaleCityRank;
    protected LinearLayout llStoreSku;
    protected LinearLayout llThisWeekInfo;
    protected LinearLayout llRecent7DaysRatio;
    protected LinearLayout llRecent7DaysDiscount;
    protected LinearLayout llMonthAchieve;
    protected LinearLayout llMonthDailyAchieve;
    protected LinearLayout llRecent5Weeks;
    protected LinearLayout llRecent5Months;
    /**
     * Section headers. Each one takes the clicks and carries the arrow icon drawn on its right
     * side.
     */
    private TextView tvYesterdayInfo;
    private TextView tvSaleCityRank;
    private TextView tvStoreSku;
    private TextView tvThisWeekInfo;
    private TextView tvRecent7DaysRatio;
    private TextView tvRecent7DaysDiscount;
    private TextView tvMonthAchieve;
    private TextView tvMonthDailyAchieve;
    private TextView tvRecent5Weeks;
    private TextView tvRecent5Months;
    /**
     * Dividers that are shown and hidden together with their sections, so a collapsed section
     * leaves no stray line behind.
     */
    private View viewYesterdayInfoDivider;
    private View viewSaleCityRankDivider;
    private View viewStoreSkuDivider;
    private View viewThisWeekInfoDivider;
    private View viewRecent7DaysRatioDivider;
    private View viewRecent7DaysDiscountDivider;
    private View viewMonthAchieveDivider;
    private View viewMonthDailyAchieveDivider;
    private View viewRecent5WeeksDivider;
    private View viewRecent5MonthsDivider;

    /**
     * Kept as a field because initPieChart configures it after the lookup in initViews.
     */
    private PieChart pieChartStoreSaleSku;
    private Legend legend;

    @Override
    protected void initViews() {
        tvYesterdayInfo= (TextView) mainView.findViewById(R.id.tv_yesterday_info);
        tvSaleCityRank= (TextView) mainView.findViewById(R.id.tv_sale_city_rank);
        tvStoreSku= (TextView) mainView.findViewById(R.id.tv_store_sku);
        tvThisWeekInfo= (TextView) mainView.findViewById(R.id.tv_this_week_info);
        tvRecent7DaysRatio= (TextView) mainView.findViewById(R.id.tv_recent_7_days_ratio);
        tvRecent7DaysDiscount= (TextView) mainView.findViewById(R.id.tv_recent_7_days_discount);
        tvMonthAchieve= (TextView) mainView.findViewById(R.id.tv_this_month_achieve);
        tvMonthDailyAchieve= (TextView) mainView.findViewById(R.id.tv_this_month_daily_achieve);
        tvRecent5Weeks= (TextView) mainView.findViewById(R.id.tv_near_5_week_sale);
        tvRecent5Months= (TextView) mainView.findViewById(R.id.tv_near_5_month_sale);
        llYesterdayInfo= (LinearLayout) mainView.findViewById(R.id.ll_yesterday_info);
        llSaleCityRank= (LinearLayout) mainView.findViewById(R.id.ll_sale_city_rank);
        llStoreSku= (LinearLayout) mainView.findViewById(R.id.ll_store_sku);
        llThisWeekInfo= (LinearLayout) mainView.findViewById(R.id.ll_this_week_info);
        llRecent7DaysRatio= (LinearLayout) mainView.findViewById(R.id.ll_recent_7_days_ratio);
        llRecent7DaysDiscount= (LinearLayout) mainView.findViewById(R.id.ll_recent_7_days_discount);
        llMonthAchieve= (LinearLayout) mainView.findViewById(R.id.ll_this_month_achieve);
        llMonthDailyAchieve= (LinearLayout) mainView.findViewById(R.id.ll_this_month_daily_achieve);
        llRecent5Weeks= (LinearLayout) mainView.findViewById(R.id.ll_recent_5_week_sale);
        llRecent5Months= (LinearLayout) mainView.findViewById(R.id.ll_recent_5_month_sale);
        viewYesterdayInfoDivider=mainView.findViewById(R.id.view_yesterday_info_divider);
        viewSaleCityRankDivider=mainView.findViewById(R.id.view_sale_city_rank);
        viewStoreSkuDivider=mainView.findViewById(R.id.view_store_sku);
        viewThisWeekInfoDivider=mainView.findViewById(R.id.view_this_week_info);
        viewRecent7DaysRatioDivider=mainView.findViewById(R.id.view_recent_7_days_ratio);
        viewRecent7DaysDiscountDivider=mainView.findViewById(R.id.view_recent_7_days_discount);
        viewMonthAchieveDivider=mainView.findViewById(R.id.view_this_month_achieve);
        viewMonthDailyAchieveDivider=mainView.findViewById(R.id.view_this_month_daily_achieve);
        viewRecent5WeeksDivider=mainView.findViewById(R.id.view_recent_5_week_sale);
        viewRecent5MonthsDivider=mainView.findViewById(R.id.view_recent_5_month_sale);


        // The chart must be found before initPieChart runs, because every call in that method
        // dereferences pieChartStoreSaleSku.
        pieChartStoreSaleSku= (PieChart) mainView.findViewById(R.id.pie_chart_store_sale_sku);
        initPieChart();
    }

    /**
     * Configures the chart, its legend and its data in one pass, then redraws. It runs once per
     * view creation, from initViews.
     */
    private void initPieChart() {
        pieChartStoreSaleSku.setDescription("");
        // The offsets are left, top, right and bottom. The bottom is 0, so the chart reaches the
        // bottom edge while keeping a margin on the other three sides.
        pieChartStoreSaleSku.setExtraOffsets(5, 5, 5, 0);
        pieChartStoreSaleSku.setRotationEnabled(false);
        pieChartStoreSaleSku.setDrawHoleEnabled(false);
        // Starts the first slice at the top, because MPAndroidChart measures angles clockwise from
        // the three o'clock position. Rotation is disabled above, so touch can't change this
        // angle.
        pieChartStoreSaleSku.setRotationAngle(-90);

        // The legend sits to the left of the pie and is the only place the slice names appear,
        // because entry labels are shrunk to zero size below.
        legend = pieChartStoreSaleSku.getLegend();
        legend.setPosition(Legend.LegendPosition.LEFT_OF_CHART);
        legend.setXEntrySpace(10);
        legend.setTextSize(10);
        legend.setTextColor(ContextCompat.getColor(getActivity(), R.color.sale_chart_legend_text));

        pieChartStoreSaleSku.setEntryLabelColor(context.getResources().getColor(R.color.sale_chart_text));
        // A label size of 0 keeps the slice names off the pie itself; the left-side legend lists
        // them instead.
        pieChartStoreSaleSku.setEntryLabelTextSize(0);
        pieChartStoreSaleSku.setNoDataText("");

        //这里模拟数据了
        ArrayList<PieEntry> entries = new ArrayList<>();
        // The two values sum to 100, so each raw value already equals its share. For example, 40
        // is shown as 40 percent once the PercentFormatter is applied.
        entries.add(new PieEntry(40, "多件SKU"));
        entries.add(new PieEntry(60, "单件SKU"));

        // The data set has an empty label, so the legend adds no extra title entry for the set.
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setSliceSpace(1.0f);
        dataSet.setValueLinePart1Length(0.6f);
        dataSet.setValueLinePart2Length(0.6f);
        // Values are drawn outside their slices and linked to them by two-part lines. The two
        // lengths above set each segment of those lines.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(context.getResources().getColor(R.color.sale_chart_item_1));
        colors.add(context.getResources().getColor(R.color.sale_chart_item_2));
        colors.add(context.getResources().getColor(R.color.sale_chart_item_3));
        // MPAndroidChart picks a slice's color by its entry index modulo the list size, so the two
        // entries take the first two colors.
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // The formatter appends a percent sign to each raw value. No percent conversion is turned
        // on in the chart, so values are shown as given.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(10f);
        data.setValueTextColor(context.getResources().getColor(R.color.pie_chart_value_color));

        pieChartStoreSaleSku.setData(data);
        // Forces a redraw so the newly set data appears without waiting for another layout pass.
        pieChartStoreSaleSku.invalidate();
    }

    /**
     * Runs between initViews and setListener in onCreateView, and does no work here.
     */
    @Override
    protected void init() {

    }

    /**
     * Registers this fragment as the click listener on all ten headers. Taps then arrive at click
     * with the tapped header as the view.
     */
    @Override
    protected void setListener() {
        tvYesterdayInfo.setOnClickListener(this);
        tvSaleCityRank.setOnClickListener(this);
        tvStoreSku.setOnClickListener(this);
        tvThisWeekInfo.setOnClickListener(this);
        tvRecent7DaysRatio.setOnClickListener(this);
        tvRecent7DaysDiscount.setOnClickListener(this);
        tvMonthAchieve.setOnClickListener(this);
        tvMonthDailyAchieve.setOnClickListener(this);
        tvRecent5Weeks.setOnClickListener(this);
        tvRecent5Months.setOnClickListener(this);

    }

    /**
     * Dispatches on the header's view id to the matching layout, header and divider triple. Ids
     * not listed fall through and do nothing.
     */
    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.tv_yesterday_info:
                settingVisibleOrNot(llYesterdayInfo,tvYesterdayInfo,viewYesterdayInfoDivider);
                break;
            case R.id.tv_sale_city_rank:
                settingVisibleOrNot(llSaleCityRank,tvSaleCityRank,viewSaleCityRankDivider);
                break;
            case R.id.tv_store_sku:
                settingVisibleOrNot(llStoreSku,tvStoreSku,viewStoreSkuDivider);
                break;
            case R.id.tv_this_week_info:
                settingVisibleOrNot(llThisWeekInfo,tvThisWeekInfo,viewThisWeekInfoDivider);
                break;
            case R.id.tv_recent_7_days_ratio:
                settingVisibleOrNot(llRecent7DaysRatio,tvRecent7DaysRatio,viewRecent7DaysRatioDivider);
                break;
            case R.id.tv_recent_7_days_discount:
                settingVisibleOrNot(llRecent7DaysDiscount,tvRecent7DaysDiscount,viewRecent7DaysDiscountDivider);
                break;
            case R.id.tv_this_month_achieve:
                settingVisibleOrNot(llMonthAchieve,tvMonthAchieve,viewMonthAchieveDivider);
                break;
            case R.id.tv_this_month_daily_achieve:
                settingVisibleOrNot(llMonthDailyAchieve,tvMonthDailyAchieve,viewMonthDailyAchieveDivider);
                break;
            case R.id.tv_near_5_week_sale:
                settingVisibleOrNot(llRecent5Weeks,tvRecent5Weeks,viewRecent5WeeksDivider);
                break;
            case R.id.tv_near_5_month_sale:
                settingVisibleOrNot(llRecent5Months,tvRecent5Months,viewRecent5MonthsDivider);
                break;

        }

    }

    /**
     * Toggles one section. If its layout is GONE, the layout and divider become VISIBLE and the
     * header gets the down arrow; otherwise both become GONE and the header gets the up arrow. The
     * layout's current visibility is the only state used, so repeated taps simply alternate.
     */
    public void settingVisibleOrNot(LinearLayout llVisibleOrNot,TextView textView, View dividerView){
        Drawable drawable=null;
        if (llVisibleOrNot.getVisibility() == View.GONE) {//图标为上
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_down_icon);
            dividerView.setVisibility(View.VISIBLE);
            llVisibleOrNot.setVisibility(View.VISIBLE);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_up);
            dividerView.setVisibility(View.GONE);
            llVisibleOrNot.setVisibility(View.GONE);
        }
        // setCompoundDrawables draws the drawable at its current bounds, so they are set to its
        // minimum size here first. Without this, the bounds could be empty and no arrow would
        // show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
}
