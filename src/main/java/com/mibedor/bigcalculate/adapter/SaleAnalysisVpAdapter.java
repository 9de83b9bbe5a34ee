/*
 * Spreads a list of sales details over ViewPager pages, each page a horizontal bar chart comparing
 * the same-period and current-period values of up to seven items. setDetailList must be called
 * first. It cuts the list into page slices stored in mSparseArray by page index, inflates one page
 * view per slice into viewList, and records the largest value across the whole list in
 * maxChartBar. instantiateItem then configures the page's chart and fills it from that page's
 * slice. The value axis of every page is scaled from the shared maxChartBar, so bars on different
 * pages can be compared. getCount follows viewList.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.chart.PercentageAxisValueFormatter;
import com.mibedor.bigcalculate.httpresponse.SaleAnalysisResponse;
import com.mibedor.bigcalculate.httpresponse.SaleAnalysisResponse.Category.Detail;
import com.mibedor.bigcalculate.util.ChartParamsUtil;

import java.util.ArrayList;

public class SaleAnalysisVpAdapter extends PagerAdapter {
    public static final String TAG = SaleAnalysisVpAdapter.class.getSimpleName();
    /**
     * Largest number of items on one page.
     */
    public static final int PAGE_ITEM_COUNT = 7;
    /**
     * Smallest number of rows a page shows; shorter pages are padded with empty Detail entries up
     * to this count.
     */
    public static final int MIN_PAGE_ITEM_COUNT = 5;
    /**
     * Number of grid labels forced onto the right axis, spread evenly from 0 to the axis maximum.
     */
    public static final int YAXIS_LABEL_COUNT = 6;

    private Context mContext;
    private Resources res;
    private LayoutInflater inflater;
    /**
     * The whole list last passed to setDetailList, padding included when it fits on one page.
     */
    private ArrayList<Detail> detailList = new ArrayList();
    /**
     * One inflated view per page, indexed by page number.
     */
    private ArrayList<View> viewList = new ArrayList();

    /**
     * Page index to that page's slice of details, filled by setDetailList and read by setData.
     */
    private SparseArray<ArrayList<SaleAnalysisResponse.Category.Detail>> mSparseArray = new SparseArray();

    public SaleAnalysisVpAdapter(Context context) {
        this.mContext = context;
        this.res = context.getResources();
        this.inflater = LayoutInflater.from(mContext);
    }


    @Override
    public int getItemPosition(Object object) {
        // setDetailList inflates new page views, so every old page is dropped on notifyDataSetChanged.
        return POSITION_NONE;
    }

    /**
     * Removes the view that instantiateItem added for this page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page object is its view itself.
        return view == o;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The view was inflated in setDetailList; its chart is set up and refilled on every
        // instantiation, so the animation replays whenever the page is rebuilt.
        View itemView = viewList.get(position);
        HorizontalBarChart horizontalBarChart =(HorizontalBarChart) itemView.findViewById(R.id.horizontal_chart);
        initChart(horizontalBarChart);

        setData(horizontalBarChart, position);

        container.addView(viewList.get(position));
        return itemView;
    }

    private void initChart(HorizontalBarChart horizontalBarChart){
        // Disables zooming, long-click and scaling so the charts stay still inside the swiping
        // pager.
        horizontalBarChart.setDoubleTapToZoomEnabled(false);

        horizontalBarChart.setNoDataText("");
        horizontalBarChart.setDescription("");

        horizontalBarChart.setBackgroundColor(Color.WHITE);
        horizontalBarChart.setDrawValueAboveBar(false);

        horizontalBarChart.setDrawBarShadow(false);

        horizontalBarChart.setLongClickable(false);
        horizontalBarChart.setScaleEnabled(false);
        horizontalBarChart.setHighlightFullBarEnabled(false);
        horizontalBarChart.setMaxVisibleValueCount(60);
        horizontalBarChart.setDrawGridBackground(false);

        horizontalBarChart.getAxisLeft().setEnabled(false);

        // Attaches the shared marker view through ChartParamsUtil.
        ChartParamsUtil.initMarkerView(mContext, horizontalBarChart, 3);

        YAxis leftAxis = horizontalBarChart.getAxisLeft();
        leftAxis.setDrawZeroLine(false);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setEnabled(false);

        // In a horizontal bar chart the X axis carries the item names, one per bar group;
        // granularity 1 keeps the labels one unit apart.
        XAxis xl = horizontalBarChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setCenterAxisLabels(true);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);
        // getDimension returns pixels and the chart expects dp, so dividing by density converts,
        // e.g. 24 px at density 2.0 gives 12.
        xl.setTextSize(res.getDimension(R.dimen.sale_analysis_vp_name) / res.getDisplayMetrics().density);
        xl.setAxisLineColor(mContext.getResources().getColor(R.color.line)); // x坐标轴线条颜色
        xl.setAxisMinValue(0f);
        xl.setGranularity(1);

        xl.setAxisLineWidth(res.getDimension(R.dimen.sale_analysis_line));

        // Both data sets depend on this axis; it draws grid lines but no labels and no axis line.
        YAxis rightAxis = horizontalBarChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setValueFormatter(new PercentageAxisValueFormatter());
        rightAxis.setAxisLineColor(Color.WHITE);
        rightAxis.setDrawGridLines(true);

        rightAxis.setDrawZeroLine(false);

        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setGridColor(mContext.getResources().getColor(R.color.line)); // y坐标轴线条颜色
        rightAxis.setGridLineWidth(res.getDimension(R.dimen.sale_analysis_line));
        rightAxis.setLabelCount(YAXIS_LABEL_COUNT, true);

        Legend legend = horizontalBarChart.getLegend();
        legend.setEnabled(false);

        horizontalBarChart.setFitBars(true);

    }

    /**
     * set data to the Chart
     * @param horizontalBarChart
     * @param position
     */
    public void setData(HorizontalBarChart horizontalBarChart, int position) {
        // Index 0 is a blank name so that item i, placed at x = i + 1, has its name at index i +
        // 1.
        ArrayList<String> valueName = new ArrayList<String>();
        valueName.add("");

        // The slice that setDetailList stored for this page.
        ArrayList<SaleAnalysisResponse.Category.Detail> itemDataList = mSparseArray.get(position);
        ArrayList<BarEntry> yVals1 = new ArrayList();
        ArrayList<BarEntry> yVals2 = new ArrayList();
        SaleAnalysisResponse.Category.Detail mDetail;

        for (int i = 0; i < itemDataList.size(); i++) {
            mDetail = itemDataList.get(i);
            valueName.add(mDetail.getName());
            // set1 takes the same-period values and set2 the current-period values.
            // parseString2Float throws on a null or non-numeric string.
            yVals1.add(new BarEntry(i + 1, parseString2Float(mDetail.getSamePeriod())));
            yVals2.add(new BarEntry(i + 1, parseString2Float(mDetail.getCurrentPeriod())));
        }

        // Every page uses 1.3 times the largest value over all pages as its axis maximum, e.g. a
        // largest value of 1000 gives an axis of 0 to 1300, which leaves room beyond the longest
        // bar.
        horizontalBarChart.getAxisRight().setAxisMaxValue(maxChartBar * 1.3f);
        horizontalBarChart.getAxisRight().setAxisMinValue(0f);
        horizontalBarChart.getXAxis().setValueFormatter(new MyAxisValueFormatter(valueName));

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColor(mContext.getResources().getColor(R.color.same_period));
        set1.setDrawValues(false);
        set1.setAxisDependency(AxisDependency.RIGHT);

        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarDataSet set2 = new BarDataSet(yVals2, "");
        set2.setColor(mContext.getResources().getColor(R.color.current_period));
        set2.setDrawValues(false);
        set2.setAxisDependency(AxisDependency.RIGHT);

        dataSets.add(set2);

        BarData barData = new BarData(set1,set2);
        // Each group is two bars of width 0.33 plus two gaps of 0.02, plus the 0.3 group space: 2
        // × 0.35 + 0.3 = 1.0, so one group fills one X unit.
        float groupSpace = 0.3f;
        float barSpace = 0.02f;
        float barWidth = 0.33f;

        barData.setBarWidth(barWidth);
        // groupBars rewrites the entries' x values so that group k spans from 0.05 + k to 1.05 +
        // k.
        barData.groupBars(0.05f, groupSpace, barSpace);

        horizontalBarChart.setData(barData);
        horizontalBarChart.animateY(1000);
    }

    public ArrayList<Detail> getDetailList() {
        return detailList;
    }

    /**
     * An empty list returns without touching the pages, slices or maximum from the last call.
     */
    public void setDetailList(ArrayList<Detail> detailList) {
        this.detailList = detailList;
        int size = this.detailList.size();

        if(size > 0) {
            if (mSparseArray.size() > 0) mSparseArray.clear();
            // For example, 16 items give 16 / 7 = 2 and a remainder of 2, so 3 pages: items 0–6,
            // 7–13 and 14–15. The last page then gets three empty entries to reach 5 rows. Three
            // items give 0 here, which becomes a single page.
            int pageCount = size / PAGE_ITEM_COUNT;

            if (pageCount == 0) {
                pageCount = 1;
                int flagNum = MIN_PAGE_ITEM_COUNT - size;
                if (flagNum > 0) {
                    while (flagNum > 0) {
                        // This branch pads the passed list itself, so the empty entries also stay
                        // in detailList and are counted by getBarMax.
                        detailList.add(new Detail());
                        flagNum--;
                    }
                }

                mSparseArray.put(0, detailList);
            } else {
                int remain = size % PAGE_ITEM_COUNT;
                if (remain > 0) pageCount = pageCount + 1;
                for (int i = 0; i < pageCount; i++) {

                    ArrayList<Detail> itemList = new ArrayList();
                    int start = i * PAGE_ITEM_COUNT;
                    int end;

                    // The last page takes everything through the end of the list, so it holds the
                    // remainder.
                    if (i == pageCount - 1) end = detailList.size();
                    else end = (i + 1) * PAGE_ITEM_COUNT;

                    for (int j = start; j < end; j++) {
                        itemList.add(detailList.get(j));
                    }
                    mSparseArray.put(i, itemList);

                    // Padding on a later page goes only into the page's own slice, not into
                    // detailList.
                    if (i == pageCount - 1) {    //limit the size of the last Page (>=MIN_PAGE_ITEM_COUNT)
                        int itemListSize = itemList.size();
                        int flagNum = MIN_PAGE_ITEM_COUNT - itemListSize;

                        if (flagNum > 0) {
                            while (flagNum > 0) {
                                itemList.add(new Detail());
                                flagNum--;
                            }
                            mSparseArray.put(i, itemList);
                        }
                    }

                }
            }

        /*Prevent duplication View*/
            if(viewList.size() > 0) viewList.clear();

            for (int i = 0; i < pageCount; i++) {
                // Inflated with no parent; instantiateItem attaches the view to the pager later.
                View itemView = inflater.inflate(R.layout.layout_sale_analysis_vp_item, null);
                viewList.add(itemView);
            }
            // The maximum comes from the whole list, not one page, so every page shares a scale.
            maxChartBar = getBarMax(this.detailList);
        }
    }


    /**
     * Maps an axis value to an item name by shifting it one place and wrapping around. With five
     * names plus the blank (size 6), value 0 gives index 1, the first name, and value 5 wraps to
     * index 0, the blank. Java's % keeps the sign, so value -2 gives -1, which is clamped to 0.
     * The int cast truncates toward zero, so -0.5 also maps to index 1.
     */
    class MyAxisValueFormatter implements AxisValueFormatter {
        ArrayList<String> valueName = new ArrayList<String>();

        private MyAxisValueFormatter(ArrayList<String> valueName) {
            this.valueName = valueName;
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {

            int index = ((int) value + 1) % valueName.size();

            if (index < 0) index = 0;

            return valueName.get(index);
        }

        @Override
        public int getDecimalDigits() {
            return 0;
        }
    }

    /**
     * Returns the largest same-period or current-period value across the list. The first entry
     * seeds the maximum, so values that are all negative give a negative result, and an empty list
     * gives 0. For example, (10, 12) and (15, 8) give 15.
     */
    public static float getBarMax(ArrayList<Detail> dataList){
        float maxBar = 0.00f;
        Detail mDetail;

        for(int i=0; i<dataList.size(); i++){
            mDetail = dataList.get(i);

            if(i == 0){
                maxBar = parseString2Float(mDetail.getCurrentPeriod());

                if(maxBar < parseString2Float(mDetail.getSamePeriod())){
                    maxBar = parseString2Float(mDetail.getSamePeriod());
                }
            }else {
                if(maxBar < parseString2Float(mDetail.getCurrentPeriod())){
                    maxBar = parseString2Float(mDetail.getCurrentPeriod());
                }

                if(maxBar < parseString2Float(mDetail.getSamePeriod())){
                    maxBar = parseString2Float(mDetail.getSamePeriod());
                }

            }
        }
        return maxBar;
    }

    public static float parseString2Float(String value){
        // Float.parseFloat throws NumberFormatException on a non-numeric string and
        // NullPointerException on null.
        return Float.parseFloat(value);
    }

    /**
     * Written by setDetailList and read by setData; it stays 0 until a non-empty list has been
     * set.
     */
    private float maxChartBar;

}
