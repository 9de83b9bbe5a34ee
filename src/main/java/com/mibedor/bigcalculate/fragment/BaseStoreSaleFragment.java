/*
 * Abstract fragment that inflates a store-sale screen with ten collapsible sections and a pie
 * chart, where tapping a section header shows or hides that section. onCreateView inflates the
 * layout into mainView. It then calls initViews, which looks up each section's header text, body
 * LinearLayout and divider and configures the chart. Next it calls init, which does nothing here,
 * and then setListener, which registers the fragment as click listener on all ten headers. click
 * maps a tapped header's id to that section's body, header and divider and hands them to
 * settingVisibleOrNot. The body layouts are protected so subclasses can reach them; the other
 * views are private.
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

/**
 * Class description：门店销售分析
 */
public abstract class BaseStoreSaleFragment extends BaseFragment {

    /**
     * Built from this class's simple name, so subclasses using it log under
     * "BaseStoreSaleFragment" rather than their own name.
     */
    protected static final String TAG = BaseStoreSaleFragment.class.getSimpleName();

    /**
     * Root inflated in onCreateView. Every lookup in initViews goes through it, so it must be set
     * before initViews runs.
     */
    private View mainView;
    /**
     * Section headers. Tapping one toggles the matching body, and its right-hand compound drawable
     * shows an up or down arrow.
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
     * Section bodies, switched between VISIBLE and GONE. Their current visibility is the only
     * record of whether a section is open.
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
     * Dividers shown and hidden together with their section body.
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

    private PieChart pieChartStoreSaleSku;
    private Legend legend;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        mainView = inflater.inflate(R.layout.fragment_store_sale, container, false);
        // Order matters: setListener dereferences the header fields, so running it before
        // initViews would throw a NullPointerException.
        initViews();
        init();
        setListener();

        return mainView;
    }

    @Override
    protected void initViews() {

        tvYesterdayInfo = (TextView) mainView.findViewById(R.id.tv_yesterday_info);
        tvSaleCityRank = (TextView) mainView.findViewById(R.id.tv_sale_city_rank);
        tvStoreSku = (TextView) mainView.findViewById(R.id.tv_store_sku);
        tvThisWeekInfo = (TextView) mainView.findViewById(R.id.tv_this_week_info);
        tvRecent7DaysRatio = (TextView) mainView.findViewById(R.id.tv_recent_7_days_ratio);
        tvRecent7DaysDiscount = (TextView) mainView.findViewById(R.id.tv_recent_7_days_discount);
        tvMonthAchieve = (TextView) mainView.findViewById(R.id.tv_this_month_achieve);
        tvMonthDailyAchieve = (TextView) mainView.findViewById(R.id.tv_this_month_daily_achieve);
        tvRecent5Weeks = (TextView) mainView.findViewById(R.id.tv_near_5_week_sale);
        tvRecent5Months = (TextView) mainView.findViewById(R.id.tv_near_5_month_sale);

        llYesterdayInfo = (LinearLayout) mainView.findViewById(R.id.ll_yesterday_info);
        llSaleCityRank = (LinearLayout) mainView.findViewById(R.id.ll_sale_city_rank);
        llStoreSku = (LinearLayout) mainView.findViewById(R.id.ll_store_sku);
        llThisWeekInfo = (LinearLayout) mainView.findViewById(R.id.ll_this_week_info);
        llRecent7DaysRatio = (LinearLayout) mainView.findViewById(R.id.ll_recent_7_days_ratio);
        llRecent7DaysDiscount = (LinearLayout) mainView.findViewById(R.id.ll_recent_7_days_discount);
        llMonthAchieve = (LinearLayout) mainView.findViewById(R.id.ll_this_month_achieve);
        llMonthDailyAchieve = (LinearLayout) mainView.findViewById(R.id.ll_this_month_daily_achieve);
        llRecent5Weeks = (LinearLayout) mainView.findViewById(R.id.ll_recent_5_week_sale);
        llRecent5Months = (LinearLayout) mainView.findViewById(R.id.ll_recent_5_month_sale);

        viewYesterdayInfoDivider = mainView.findViewById(R.id.view_yesterday_info_divider);
        viewSaleCityRankDivider = mainView.findViewById(R.id.view_sale_city_rank);
        viewStoreSkuDivider = mainView.findViewById(R.id.view_store_sku);
        viewThisWeekInfoDivider = mainView.findViewById(R.id.view_this_week_info);
        viewRecent7DaysRatioDivider = mainView.findViewById(R.id.view_recent_7_days_ratio);
        viewRecent7DaysDiscountDivider = mainView.findViewById(R.id.view_recent_7_days_discount);
        viewMonthAchieveDivider = mainView.findViewById(R.id.view_this_month_achieve);
        viewMonthDailyAchieveDivider = mainView.findViewById(R.id.view_this_month_daily_achieve);
        viewRecent5WeeksDivider = mainView.findViewById(R.id.view_recent_5_week_sale);
        viewRecent5MonthsDivider = mainView.findViewById(R.id.view_recent_5_month_sale);


        // The chart is set up only after this lookup, because initPieChart dereferences the field.
        pieChartStoreSaleSku = (PieChart) mainView.findViewById(R.id.pie_chart_store_sale_sku);
        initPieChart();

    }

    private void initPieChart() {

            // An empty description here and an empty no-data text below keep the chart from
            // drawing its default captions.
            pieChartStoreSaleSku.setDescription("");
            pieChartStoreSaleSku.setExtraOffsets(5, 5, 5, 0);
            // With touch rotation off and no hole, a solid pie is drawn. The -90 angle starts the
            // first slice at the top instead of the library's default three o'clock position.
            pieChartStoreSaleSku.setRotationEnabled(false);
            pieChartStoreSaleSku.setDrawHoleEnabled(false);
            pieChartStoreSaleSku.setRotationAngle(-90);

            legend = pieChartStoreSaleSku.getLegend();
            legend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
            legend.setXEntrySpace(10);
            legend.setTextSize(10f);
            legend.setTextColor(ContextCompat.getColor(getActivity(), R.color.sale_chart_legend_text));

            // A label size of zero hides the per-slice labels, leaving the values outside the
            // slices and the legend below.
            pieChartStoreSaleSku.setEntryLabelTextSize(0);
            pieChartStoreSaleSku.setNoDataText("");
            //加数据
            ArrayList<PieEntry> mPieDataList = new ArrayList<>();
            // Two entries are added so the chart has data to draw as soon as the view is built.
            for (int i = 0; i < 2; i++) {
                mPieDataList.add(new PieEntry(i, 50));
            }

            PieDataSet mPieDataSet = new PieDataSet(mPieDataList, "");
            mPieDataSet.setSliceSpace(2f);
            // The value lines bend 60 percent out along the slice and both parts have length 0.6.
            // This matches the outside-slice value position set below.
            mPieDataSet.setValueLinePart1OffsetPercentage(60.f);// 设置指示线拐点位置
            mPieDataSet.setValueLineColor(context.getResources().getColor(R.color.pie_chart_line_color));//导线颜色
            mPieDataSet.setValueLinePart1Length(.6f);  //导线长度
            mPieDataSet.setValueLinePart2Length(.6f);
            mPieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
            ArrayList<Integer> mColor = new ArrayList<Integer>();

            // Three colors are supplied. The data set picks colors by entry index modulo the list
            // size, so with two entries only the first two are used.
            mColor.add(context.getResources().getColor(R.color.sale_chart_item_1));
            mColor.add(context.getResources().getColor(R.color.sale_chart_item_2));
            mColor.add(context.getResources().getColor(R.color.sale_chart_item_3));

            mPieDataSet.setColors(mColor);

            PieData pieData = new PieData(mPieDataSet);
            // PercentFormatter appends a percent sign to each value.
            pieData.setValueFormatter(new PercentFormatter());
            pieData.setValueTextSize(12f);
            // The dimension resource is in pixels. Dividing by density turns it back into dp,
            // because setValueTextSize converts its argument from dp to pixels itself; for
            // example, 36 px at density 3 gives 12. This call replaces the 12f set just before.
            pieData.setValueTextSize(context.getResources().getDimension(R.dimen.sale_chart_text) / context.getResources().getDisplayMetrics().density);
            pieData.setValueTextColor(context.getResources().getColor(R.color.pie_chart_value_color));
            pieChartStoreSaleSku.setData(pieData);
        // setData only stores the data; invalidate forces a redraw so the slices appear.
        pieChartStoreSaleSku.invalidate();


    }

    @Override
    protected void init() {

    }

    @Override
    protected void setListener() {

        // The fragment itself is the listener for all ten headers, and click tells the taps apart
        // by view id.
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

    @Override
    protected void click(View v) {

        // Each case passes one section's body, header and divider. An id outside the ten headers
        // matches no case and changes nothing.
        switch (v.getId()) {
            case R.id.tv_yesterday_info:
                settingVisibleOrNot(llYesterdayInfo, tvYesterdayInfo, viewYesterdayInfoDivider);
                break;
            case R.id.tv_sale_city_rank:
                settingVisibleOrNot(llSaleCityRank, tvSaleCityRank, viewSaleCityRankDivider);
                break;
            case R.id.tv_store_sku:
                settingVisibleOrNot(llStoreSku, tvStoreSku, viewStoreSkuDivider);
                break;
            case R.id.tv_this_week_info:
                settingVisibleOrNot(llThisWeekInfo, tvThisWeekInfo, viewThisWeekInfoDivider);
                break;
            case R.id.tv_recent_7_days_ratio:
                settingVisibleOrNot(llRecent7DaysRatio, tvRecent7DaysRatio, viewRecent7DaysRatioDivider);
                break;
            case R.id.tv_recent_7_days_discount:
                settingVisibleOrNot(llRecent7DaysDiscount, tvRecent7DaysDiscount, viewRecent7DaysDiscountDivider);
                break;
            case R.id.tv_this_month_achieve:
                settingVisibleOrNot(llMonthAchieve, tvMonthAchieve, viewMonthAchieveDivider);
                break;
            case R.id.tv_this_month_daily_achieve:
                settingVisibleOrNot(llMonthDailyAchieve, tvMonthDailyAchieve, viewMonthDailyAchieveDivider);
                break;
            case R.id.tv_near_5_week_sale:
                settingVisibleOrNot(llRecent5Weeks, tvRecent5Weeks, viewRecent5WeeksDivider);
                break;
            case R.id.tv_near_5_month_sale:
                settingVisibleOrNot(llRecent5Months, tvRecent5Months, viewRecent5MonthsDivider);
                break;
        }

    }

    /**
     * Toggles one section, using the body's current visibility as its state. GONE opens the
     * section: body and divider become VISIBLE and the arrow points down. Any other visibility,
     * including INVISIBLE, closes it: both become GONE and the arrow points up. For example, a
     * section visible after inflation closes on the first tap and reopens on the second.
     */
    public void settingVisibleOrNot(LinearLayout llVisibleOrNot, TextView textView, View view) {

        Drawable drawable = null;
        if (llVisibleOrNot.getVisibility() == View.GONE) {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_down_icon);
            view.setVisibility(View.VISIBLE);
            llVisibleOrNot.setVisibility(View.VISIBLE);
        } else {
            drawable = ContextCompat.getDrawable(getActivity(), R.drawable.arrow_up);
            view.setVisibility(View.GONE);
            llVisibleOrNot.setVisibility(View.GONE);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without them the arrow would have empty bounds and not show. The
        // arrow goes in the right-hand slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);

    }

}
