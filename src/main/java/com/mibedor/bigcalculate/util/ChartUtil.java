/*
 * Static helpers for MPAndroidChart screens: they apply common chart options, build a bar data
 * set, draw legends as TextViews inside a caller's LinearLayout, and compute axis bounds from
 * server response lists. The axis helpers parse each string field, scan for the largest or
 * smallest value, then widen it. Bar values go through formatMaxMinBarValue, which raises the
 * leading digit by two and rounds up to a multiple of 4. Percentage values go through
 * formatPercentMaxValue or formatPercentMinValue, which add 20 points of margin. Most legend
 * helpers load colors and labels into the chart's Legend, copy them into custom views, then
 * disable the built-in legend so only the custom row shows. No state is kept between calls.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendForm;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.ShopDetails;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.httpresponse.GoodsDataResponse;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.httpresponse.SaleSummaryResponse;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 图表辅助类
 */

public class ChartUtil {

    /**
     * Float.parseFloat throws NullPointerException for null and NumberFormatException for text
     * that is not a number, so every axis helper below that calls this fails the same way on a bad
     * field.
     */
    public static float parseString2Float(String input){

        float result = Float.parseFloat(input);
        return result;
    }
    /**
     * 格式化图表最大最小值 给图表增加边距
     */
    public static float formatMaxMinBarValue(float input) {
        // Works on the magnitude's integer digits as text. It keeps the digit count, replaces the
        // leading digit d with d+2 (8 becomes 10, 9 becomes 11) and fills the rest with zeros. It
        // then rounds up to a multiple of 4 with formatResult and restores the sign. Example:
        // 347.5 gives "347", then "5"+"00" = 500, which stays 500; -0.5 gives "0", then 2, then 4,
        // then -4.
        String temp ;
        if (input>=0) {
            // new BigDecimal(float) uses the exact binary value, and toPlainString avoids
            // scientific notation, so a value like 1.2E7 still yields all of its integer digits;
            // NaN or infinity throw NumberFormatException here.
            temp = new BigDecimal(input).toPlainString();
        }else {
            // For negatives, substring(1) drops the leading minus sign, so the first character
            // examined below is always a digit.
            temp = new BigDecimal(input).toPlainString().substring(1);
        }
        if (temp.contains(".")){
            // Cutting the fraction means only integer digits count toward the length; a value
            // below 1 leaves "0", which becomes 2 and then 4.
            temp = temp.split("\\.")[0];
        }

        String backNum = "";
        if (temp.charAt(0) >= '0' && temp.charAt(0) < '8') {
            // getAsc returns the character code of the first digit, so adding 2 and casting back
            // gives the digit two higher, e.g. '3' becomes '5'. Digits 8 and 9 would step past
            // '9', hence their own branches below.
            backNum += backchar(getAsc(temp) + 2);
        }
        if (temp.charAt(0) == '8') {
            backNum += "10";
        }
        if (temp.charAt(0) == '9') {
            backNum += "11";
        }
        // Appends one zero per remaining integer digit, so the result keeps the input's order of
        // magnitude, or gains one when the lead digit was 8 or 9; e.g. 8200 gives "10" + "000" =
        // 10000.
        for (int j = 0; j < temp.length() - 1; j++) {
            backNum += "0";
        }
        // formatResult only ever sees the positive magnitude; the sign is applied afterwards, so
        // negative minimums are widened downward by the same amount.
        if (input>=0) {
            return formatResult(Float.parseFloat(backNum));
        }else {
            return -formatResult(Float.parseFloat(backNum));
        }
    }
    /**
     * 图表（柱状图）最大值 向上取整4的倍数
     */
    public static float formatResult(float input) {
        // Rounds up to the next multiple of 4 using the float remainder: 10 % 4 = 2, so 10 becomes
        // 12, while 12 stays 12. Callers here pass only the non-negative values built in
        // formatMaxMinBarValue.
        return input % 4 == 0 ? input : input + (4 - input % 4);
    }

    public static int getAsc(String str) {
         // Uses the platform default charset; for the ASCII digit strings built in
         // formatMaxMinBarValue, the first byte is that digit's character code.
         return (int) str.getBytes()[0];
    }

    public static char backchar(int backnum) {
        return (char) backnum;
    }

    public static float formatPercentMaxValue(float input) {
        // The int cast truncates toward zero before adding 20 points, so 73.6 gives 93 and -5.5
        // gives 15.
        return (int) input + 20;
    }

    public static float formatPercentMinValue(float input) {
        // Any non-negative input pins the axis floor at 0; a negative value is truncated toward
        // zero and moved 20 lower, so -5.5 gives -25.
        return (input>=0) ? 0 : (int) input-20;
    }


    /**
     * Shared setup for combined bar-and-line charts: empty description and no-data text, white
     * background, no grid background, values placed inside bars, and double-tap zoom off.
     */
    public static void setBasicChart(CombinedChart mChart) {

        mChart.setDescription("");
        mChart.setNoDataText("");

        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawGridBackground(false);


        // draw bars behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });
        mChart.setDrawValueAboveBar(false);
        mChart.setDrawBarShadow(false);
        // Scaling is allowed on x only, so the user can zoom along the category axis while the y
        // range set from the helpers below stays fixed.
        mChart.setScaleXEnabled(true);
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setScaleYEnabled(false);
        mChart.setLongClickable(true);
        // With full-bar highlighting off, a tap highlights the single tapped entry rather than a
        // whole stacked bar.
        mChart.setHighlightFullBarEnabled(false);
    }


    /**
     * Minimal setup for plain bar charts; zoom and touch settings stay at the library defaults.
     */
    public static void setBasicChart(BarChart mChart) {

        mChart.setDescription("");
        mChart.setNoDataText("");

        mChart.setBackgroundColor(Color.WHITE);

        mChart.setDrawBarShadow(false);
        mChart.setHighlightFullBarEnabled(false);
    }

    /**
     * Setup for horizontal bar charts. Scaling is on but pinch zoom is off, so the two axes scale
     * separately. Value labels are drawn only while at most 60 values are visible.
     */
    public static void setBasicChart(HorizontalBarChart mChart) {

        mChart.setNoDataText("");
        mChart.setDescription("");
        mChart.setDoubleTapToZoomEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setDrawValueAboveBar(false);
        mChart.setDrawBarShadow(false);
        mChart.setLongClickable(true);
        mChart.setScaleEnabled(true);
        mChart.setHighlightFullBarEnabled(false);
        mChart.setMaxVisibleValueCount(60);
        mChart.setPinchZoom(false);
        mChart.setDrawGridBackground(false);

    }


    /**
     * Builds one bar data set from the values in list order. Entry i sits at x = i * 10 and bars
     * are 8 wide, so neighbouring bars are separated by a gap of 2 x-units; three values land at x
     * = 0, 10 and 20. An empty list gives a data set with no entries.
     */
    public static BarData setBarData(Context context, ArrayList<Float> chartValue1) {

        float barWidth = 8f;

        float spaceForBar = 10f; // 相邻柱子在x轴上的间距

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();


        for (int i = 0; i < chartValue1.size(); i++) {
            yVals1.add(new BarEntry(i * spaceForBar, chartValue1.get(i)));
        }

        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setColor(context.getResources().getColor(R.color.chart_first_bar));
        set1.setValueTextColor(context.getResources().getColor(R.color.chart_first_bar));
        set1.setValueTextSize(0f);
        set1.setDrawValues(false);
        set1.setHighlightEnabled(true);
        // Ties the bars to the right y-axis, so the caller has to bound that axis for these bars,
        // not the left one.
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);


        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Bar width is measured in x-axis units, matching the 10-unit spacing used for the entries
        // above.
        data.setBarWidth(barWidth);
        return data;
    }

    /**
     * Builds a three-entry legend from two bar colors and one line color. Passing true makes the
     * last entry, the line series, appear with the icon drawable instead of a color square.
     */
    public static void setCategoryAnalysisLegend(Context context, CombinedChart combinedChart, LinearLayout llCustomLegend) {
        Legend l = combinedChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        List<String> legendDatas = new ArrayList<>();
        legendDatas.add("销额占比");
        legendDatas.add("存额占比");
        legendDatas.add("动销率");

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));
        colors.add(ContextCompat.getColor(context, R.color.chart_second_bar));
        colors.add(ContextCompat.getColor(context, R.color.chart_line_color));

        l.setCustom(colors, legendDatas);
        // setCustom has to run before this call, because setCustomLegend reads the colors and
        // labels back from the Legend. Disabling the built-in legend afterwards leaves only the
        // views in llCustomLegend visible.
        setCustomLegend(llCustomLegend, l, context, true);//自定义显示图例
        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Two entries, a bar color and then the line color; with true, the second entry is drawn with
     * the icon.
     */
    public static void setGoodsDataLegend(Context context, CombinedChart combinedChart, LinearLayout llCustomLegend) {
        Legend l = combinedChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        List<String> legendDatas = new ArrayList<>();
        legendDatas.add("销量");
        legendDatas.add("折扣");

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));
        colors.add(ContextCompat.getColor(context, R.color.chart_line_color));

        l.setCustom(colors, legendDatas);
        setCustomLegend(llCustomLegend, l, context, true);//自定义显示图例
        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }


    /**
     * Single-entry legend; false selects the plain swatch-and-label renderer, which leaves no
     * trailing padding after the sole label.
     */
    public static void setGoodsDataInchDistributionLegend(Context context, CombinedChart barChart, LinearLayout llCustomLegend) {
        Legend l = barChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        List<String> legendDatas = new ArrayList<>();
        legendDatas.add("本店存量");

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));

        l.setCustom(colors, legendDatas);
        setCustomLegend(llCustomLegend, l, context, false);//自定义显示图例

        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Same single-entry layout as the inch distribution legend, applied to a horizontal bar chart.
     */
    public static void setShopChartLegend(Context context, HorizontalBarChart barChart, LinearLayout llCustomLegend) {
        Legend l = barChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        List<String> legendDatas = new ArrayList<>();
        legendDatas.add("销额占比");

        List<Integer> colors = new ArrayList<Integer>();
        colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));

        l.setCustom(colors, legendDatas);
        setCustomLegend(llCustomLegend, l, context, false);//自定义显示图例

        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Draws labels directly without loading custom colors into the Legend. Entry 0 gets
     * ic_this_sale, entry 1 gets ic_same_sale, both bounded to 29 by 21 px, and any further
     * entries are text only. The built-in legend is still switched off at the end.
     */
    public static void specialDayLegend(Context context, CombinedChart barChart, LinearLayout llCustomLegend, ArrayList<String> legendData) {
        Legend l = barChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        // Clearing first keeps a repeated call from appending a second copy of the labels.
        llCustomLegend.removeAllViews();
        for (int i = 0; i < legendData.size(); i++) {
            TextView tvLabel = new TextView(context);
            tvLabel.setPadding(5, 0, 30, 0);
            tvLabel.setTextSize(10f);
            if (i == 0) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_this_sale);
                drawable.setBounds(0, 0, 29, 21);
                tvLabel.setCompoundDrawables(drawable, null, null, null);
                tvLabel.setCompoundDrawablePadding(5);
            } else if (i == 1) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_same_sale);
                drawable.setBounds(0, 0, 29, 21);
                tvLabel.setCompoundDrawables(drawable, null, null, null);
                tvLabel.setCompoundDrawablePadding(5);
            }
            tvLabel.setText(legendData.get(i) + "   ");
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));

            llCustomLegend.addView(tvLabel);
        }

        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Four fixed colors are paired by index with the caller's labels; the plain renderer loops
     * over the Legend's colors and reads the label at the same index.
     */
    public static void specialDayDetailLegend(Context context, CombinedChart barChart, LinearLayout llCustomLegend, ArrayList<String> legendData) {
        Legend l = barChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.special_detail_sale_volume_color));
        colors.add(ContextCompat.getColor(context, R.color.special_detail_same_sale_volume_color));
        colors.add(ContextCompat.getColor(context, R.color.special_detail_stock_color));
        colors.add(ContextCompat.getColor(context, R.color.special_detail_same_stock_color));

        l.setCustom(colors, legendData);
        setCustomLegend(llCustomLegend, l, context, false);//自定义显示图例

        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Three sale chart colors are paired by index with legendData and drawn as plain swatches.
     */
    public static void saleSummaryLegend(Context context, CombinedChart barChart, LinearLayout llCustomLegend, ArrayList<String> legendData) {
        Legend l = barChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(ContextCompat.getColor(context, R.color.sale_chart_first));
        colors.add(ContextCompat.getColor(context, R.color.sale_chart_second));
        colors.add(ContextCompat.getColor(context, R.color.sale_chart_third));

        l.setCustom(colors, legendData);
        setCustomLegend(llCustomLegend, l, context, false);//自定义显示图例

        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    /**
     * Picks colors by label count. Two labels get the bar and line colors; three get two bar
     * colors and the line color; any other count adds no colors. With true, the last entry is
     * drawn with the icon.
     */
    public static void initLegend(Context context, CombinedChart combinedChart, LinearLayout llCustomLegend, ArrayList<String> legendData) {
        Legend l = combinedChart.getLegend();
        l.setForm(LegendForm.SQUARE);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        List<Integer> colors = new ArrayList<Integer>();
        if (legendData.size() == 2) {
            colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));
            colors.add(ContextCompat.getColor(context, R.color.chart_line_color));
        } else if (legendData.size() == 3) {
            colors.add(ContextCompat.getColor(context, R.color.chart_first_bar));
            colors.add(ContextCompat.getColor(context, R.color.chart_second_bar));
            colors.add(ContextCompat.getColor(context, R.color.chart_line_color));
        }

        l.setCustom(colors, legendData);
        setCustomLegend(llCustomLegend, l, context, true);//自定义显示图例
        l.setWordWrapEnabled(true);
        l.setEnabled(false);
    }

    //自定义显示图例
    public static void setCustomLegend(LinearLayout llCustomLegend, Legend l, Context context, boolean isContainDongxiaolv) {

        // Icon mode: every entry but the last gets a 20 by 20 color swatch. The last entry's
        // swatch view is hidden, and its label carries icon_dongxiaolv_legend at 29 by 21 px
        // instead.
        if (isContainDongxiaolv) {
            llCustomLegend.removeAllViews();
            int[] colors = l.getColors();
            for (int i = 0; i <= colors.length - 1; i++) {
                // The same padding is reapplied on every pass, which gives the same result as
                // setting it once.
                llCustomLegend.setPadding(10, 0, 0, 0);
                TextView tvColor = new TextView(context);

                if (i == colors.length - 1) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_dongxiaolv_legend);
                    drawable.setBounds(5, 0, 5, 0);
                    tvColor.setPadding(10, 0, 0, 0);
                    tvColor.setWidth(30);
                    tvColor.setHeight(21);
                    tvColor.setCompoundDrawables(drawable, null, null, null);
                    // GONE takes no layout space, so the hidden swatch leaves no gap before the
                    // icon label.
                    tvColor.setVisibility(View.GONE);
                } else {
                    tvColor.setPadding(10, 0, 0, 0);
                    tvColor.setWidth(20);
                    tvColor.setHeight(20);
                    tvColor.setBackgroundColor(colors[i]);
                    tvColor.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));
                }

                TextView tvLabel = new TextView(context);
                tvLabel.setPadding(5, 0, 30, 0);
                tvLabel.setTextSize(10f);

                if (i == colors.length - 1) {
                    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.icon_dongxiaolv_legend);
                    drawable.setBounds(0, 0, 29, 21);
                    tvLabel.setCompoundDrawables(drawable, null, null, null);
                    tvLabel.setCompoundDrawablePadding(5);
                }

                // Three trailing spaces plus 30 px right padding separate this label from the next
                // swatch.
                tvLabel.setText(l.getLabel(i) + "   ");
                tvLabel.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));


                llCustomLegend.addView(tvColor);
                llCustomLegend.addView(tvLabel);

            }
        } else {
            // Without the icon flag, every entry is drawn as a plain swatch by the private
            // renderer.
            setCustomLegend(llCustomLegend, l, context);
        }
    }

    //自定义显示图例
    private static void setCustomLegend(LinearLayout llCustomLegend, Legend l, Context context) {
        // Clears earlier views so a refresh replaces the legend instead of appending to it. Each
        // index adds a swatch, then a label read from the Legend at that index.
        llCustomLegend.removeAllViews();
        int[] colors = l.getColors();
        for (int i = 0; i <= colors.length - 1; i++) {
            TextView tvColor = new TextView(context);
            tvColor.setPadding(0, 0, 0, 0);
            tvColor.setWidth(20);
            tvColor.setHeight(20);
            tvColor.setBackgroundColor(colors[i]);
            tvColor.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));

            TextView tvLabel = new TextView(context);
            // Only the last label loses its 30 px right padding, so a single-entry legend ends
            // flush.
            if (i != colors.length - 1 && colors.length > 1) {
                tvLabel.setPadding(5, 0, 30, 0);
            } else {
                tvLabel.setPadding(5, 0, 0, 0);
            }
            tvLabel.setTextSize(10f);

            tvLabel.setText(l.getLabel(i) + "   ");
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));

            llCustomLegend.addView(tvColor);
            llCustomLegend.addView(tvLabel);
        }
    }


    /**
     * Works like the private renderer, but labels come from legendDatas and the loop runs over its
     * size. The Legend must hold at least as many colors as there are labels, or colors[i] throws
     * ArrayIndexOutOfBoundsException. It leaves the chart's own legend setting untouched.
     */
    public static void setSaleAnalysisLegend(LinearLayout llCustomLegend, Legend l, Context context, ArrayList<String> legendDatas) {
        llCustomLegend.removeAllViews();
        int[] colors = l.getColors();
        for (int i = 0; i < legendDatas.size(); i++) {
            TextView tvColor = new TextView(context);
            tvColor.setPadding(0, 0, 0, 0);
            tvColor.setWidth(20);
            tvColor.setHeight(20);
            tvColor.setBackgroundColor(colors[i]);
            tvColor.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));

            TextView tvLabel = new TextView(context);
            if (i < legendDatas.size() - 1 && legendDatas.size() > 1) {
                tvLabel.setPadding(5, 0, 30, 0);
            } else if (i == legendDatas.size() - 1) {
                tvLabel.setPadding(5, 0, 0, 0);
            }
            tvLabel.setTextSize(10f);

            tvLabel.setText(legendDatas.get(i) + "   ");
            tvLabel.setTextColor(ContextCompat.getColor(context, R.color.deep_gray));

            llCustomLegend.addView(tvColor);
            llCustomLegend.addView(tvLabel);
        }
    }

    //获取目标分解柱状图最大值：实际销售额的最大值与销售目标的最大值中较大者
    public static float getMaxGoalResolveChartBar(SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {

        float max;
        float workDayActualSale = StringUtil.parseString2Float(goalResolveChart.getWorkdayActualSale());
        float weekendActualSale = StringUtil.parseString2Float(goalResolveChart.getWeekendActualSale());
        float workDaySaleGoal = StringUtil.parseString2Float(goalResolveChart.getWorkdaySaleGoal());
        float weekendSaleGoal = StringUtil.parseString2Float(goalResolveChart.getWeekendSaleGoal());


        // Takes the larger actual sale and the larger goal, then the larger of those two, so both
        // bar groups fit. Actuals 1200 and 900 with goals 1500 and 1800 give 1800, which is padded
        // to "3"+"000" = 3000.
        max = workDayActualSale;

        if (max < weekendActualSale) {
            max = weekendActualSale;
        }

        float maxSaleGoal = workDaySaleGoal;

        // A negated >= differs from < only when NaN is involved: with NaN on either side, this
        // form picks the weekend goal.
        if (!(maxSaleGoal >= weekendSaleGoal)) {
            maxSaleGoal = weekendSaleGoal;
        }

        if (max < maxSaleGoal) {
            max = maxSaleGoal;
        }

        return formatMaxMinBarValue(max);
    }

    //获取品类分析折线图右侧坐标最大值
    public static float getMaxCategoryAnalysisChartLine(ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts) {

        // An empty list gives a fixed 100 with no added margin, and a null list throws
        // NullPointerException at size(). Otherwise the largest pin ratio gets 20 points added,
        // e.g. 63.4 gives 83.
        float max;
        //获取 最大值

        if (categoryAnalysisCharts.size() == 0) {
            max = 100;
        } else {

            float maxLineValue = parseString2Float(categoryAnalysisCharts.get(0).getPinRatio());

            for (int i = 1; i < categoryAnalysisCharts.size(); i++) {
                if (maxLineValue < parseString2Float(categoryAnalysisCharts.get(i).getPinRatio())) {
                    maxLineValue = parseString2Float(categoryAnalysisCharts.get(i).getPinRatio());
                }
            }
            max = ChartUtil.formatPercentMaxValue(maxLineValue);
        }
        return max;
    }

    //获取品类分析折线图右侧坐标最小值
    public static float getMinCategoryAnalysisChartLine(ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts) {

        float min = 0;

        // Null or empty input returns formatPercentMinValue(0), which is 0.
        if (categoryAnalysisCharts == null || categoryAnalysisCharts.size() <= 0){
            return formatPercentMinValue(min);
        }

            CategoryAnalysisResponse.CategoryAnalysisChart analysisChart = categoryAnalysisCharts.get(0);

            // Scans for the smallest pin ratio. A non-negative result maps to 0, and a negative
            // one is set 20 points lower, e.g. -12.3 gives -32.
            min = parseString2Float(analysisChart.getPinRatio());

            for (int i = 1; i < categoryAnalysisCharts.size(); i++) {
                if (min > parseString2Float(categoryAnalysisCharts.get(i).getPinRatio())) {
                    min = parseString2Float(categoryAnalysisCharts.get(i).getPinRatio());
                }
            }

        return  formatPercentMinValue(min);
    }

    //获取品类分析柱状图左侧坐标最大值
    public static float getMaxCategoryAnalysisBar(ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryCharts) {

        // The value 100 is used only for an empty list and is returned without the 20-point
        // margin; a null list throws at size().
        float max = 100;

        if (categoryCharts.size() > 0) {
            float maxBar1Value = parseString2Float(categoryCharts.get(0).getSalePercent());
            float maxBar2Value = parseString2Float(categoryCharts.get(0).getStockPercent());

            for (int i = 1; i < categoryCharts.size(); i++) {
                if (maxBar1Value < parseString2Float(categoryCharts.get(i).getSalePercent())) {
                    maxBar1Value = parseString2Float(categoryCharts.get(i).getSalePercent());
                }

                if (maxBar2Value < parseString2Float(categoryCharts.get(i).getStockPercent())) {
                    maxBar2Value = parseString2Float(categoryCharts.get(i).getStockPercent());
                }
            }
            // Sale and stock shares share this axis, so the larger of the two maxima sets it;
            // maxima of 40.2 and 55.9 give 75.
            max = (maxBar1Value > maxBar2Value ? maxBar1Value : maxBar2Value);
            return formatPercentMaxValue(max);

        } else {

            return max;
        }


    }

    //获取品类分析柱状图左侧坐标最小值
    public static float getMinCategoryAnalysisBar(ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryCharts) {

        float min = 0;

        // Null or empty input gives 0 directly.
        if (categoryCharts == null || categoryCharts.size() <= 0) return min;

            float minBar1Value = parseString2Float(categoryCharts.get(0).getSalePercent());
            float minBar2Value = parseString2Float(categoryCharts.get(0).getStockPercent());

            for (int i = 1; i < categoryCharts.size(); i++) {
                if (minBar1Value > parseString2Float(categoryCharts.get(i).getSalePercent())) {
                    minBar1Value = parseString2Float(categoryCharts.get(i).getSalePercent());
                }

                if (minBar2Value > parseString2Float(categoryCharts.get(i).getStockPercent())) {
                    minBar2Value = parseString2Float(categoryCharts.get(i).getStockPercent());
                }
            }
        // The smaller of the two minima sets the floor; any non-negative result maps to 0.
        min = (minBar1Value < minBar2Value ? minBar1Value : minBar2Value);

        return formatPercentMinValue(min);
    }

    //获取商品数据右侧柱状图最大值
    public static float getMaxGoodsDataChartBar(ArrayList<GoodsDataResponse.ChartData> chartDataList) {

        // Null or empty input gives 2, which is returned without padding. Otherwise the largest
        // volume is widened, e.g. 45 gives "6"+"0" = 60.
        float max = 2;
        if (chartDataList == null || chartDataList.size() == 0) return max;
        float maxBar1Value = parseString2Float(chartDataList.get(0).getSalesVolume());

        for (int i = 1; i < chartDataList.size(); i++) {
            if (maxBar1Value < parseString2Float(chartDataList.get(i).getSalesVolume())) {
                maxBar1Value = parseString2Float(chartDataList.get(i).getSalesVolume());
            }

        }
        max = maxBar1Value;
        return formatMaxMinBarValue(max);
    }

    //获取商品数据右侧柱状图最小值
    public static float getMinGoodsDataChartBar(ArrayList<GoodsDataResponse.ChartData> chartDataList) {

        float min = 0;
        if (chartDataList == null || chartDataList.size() == 0) return min;
        float minBar1Value = parseString2Float(chartDataList.get(0).getSalesVolume());

        for (int i = 1; i < chartDataList.size(); i++) {
            if (minBar1Value > parseString2Float(chartDataList.get(i).getSalesVolume())) {
                minBar1Value = parseString2Float(chartDataList.get(i).getSalesVolume());
            }

        }
        min = minBar1Value;
        // A non-negative minimum pins the axis at 0; a negative one is widened like a maximum, so
        // -45 gives -60.
        return min >= 0 ? 0 : formatMaxMinBarValue(min) ;
    }

    //获取商品数据左侧折线图最大值
    public static float getMaxGoodsDataChartLine(ArrayList<GoodsDataResponse.ChartData> chartDataList) {
        // Null or empty input gives 2; otherwise the largest discount, truncated, plus 20 points.
        float max = 2;
        if (chartDataList == null || chartDataList.size() == 0) return max;
        float maxLineValue = parseString2Float(chartDataList.get(0).getDiscount());

        for (int i = 1; i < chartDataList.size(); i++) {
            if (maxLineValue < parseString2Float(chartDataList.get(i).getDiscount())) {
                maxLineValue = parseString2Float(chartDataList.get(i).getDiscount());
            }

        }
        max = maxLineValue;
        return formatPercentMaxValue(max);
    }

    //获取商品数据左侧折线图最小值
    public static float getMinGoodsDataChartLine(ArrayList<GoodsDataResponse.ChartData> chartDataList) {
        // Null or empty input gives 0; otherwise the smallest discount goes through
        // formatPercentMinValue.
        float min = 0;
        if (chartDataList == null || chartDataList.size() == 0) return min;
        float minLineValue = parseString2Float(chartDataList.get(0).getDiscount());

        for (int i = 1; i < chartDataList.size(); i++) {
            if (minLineValue > parseString2Float(chartDataList.get(i).getDiscount())) {
                minLineValue = parseString2Float(chartDataList.get(i).getDiscount());
            }

        }
        min = minLineValue;
        return formatPercentMinValue(min);
    }

    /**
     * Uses the same steps as the sales-volume maximum but reads stock. Null or empty input gives
     * 2; otherwise, e.g., a top stock of 130 becomes "3"+"00" = 300.
     */
    public static float getMaxGoodsInchDataChartBar(ArrayList<GoodsDataResponse.ChartInchData> chartInchDataList) {
        float max = 2;
        if (chartInchDataList == null || chartInchDataList.size() == 0) return max;

        float maxBar1Value = parseString2Float(chartInchDataList.get(0).getStock());

        for (int i = 1; i < chartInchDataList.size(); i++) {
            if (maxBar1Value < parseString2Float(chartInchDataList.get(i).getStock())) {
                maxBar1Value = parseString2Float(chartInchDataList.get(i).getStock());
            }

        }
        max = maxBar1Value;

        return formatMaxMinBarValue(max);
    }


    /**
     * An empty or null list gives 0. Otherwise a non-negative smallest stock value gives 0 and a
     * negative one is padded downward by formatMaxMinBarValue.
     */
    public static float getMinGoodsInchDataChartBar(ArrayList<GoodsDataResponse.ChartInchData> chartInchDataList) {
        float min = 0;
        if (chartInchDataList == null || chartInchDataList.size() == 0) return min;

        // Reads the same stock field as the maximum above, so both bounds describe the same bars.
        float minBar1Value = parseString2Float(chartInchDataList.get(0).getStock());

        for (int i = 1; i < chartInchDataList.size(); i++) {
            if (minBar1Value > parseString2Float(chartInchDataList.get(i).getStock())) {
                minBar1Value = parseString2Float(chartInchDataList.get(i).getStock());
            }

        }
        min = minBar1Value;

        return min >= 0 ? 0 : formatMaxMinBarValue(min);
    }


    /**
     * There is no empty check: get(0) on an empty list throws IndexOutOfBoundsException and a null
     * list throws NullPointerException, so callers must pass at least one chart. Example: a top
     * sale of 980 becomes "11"+"00" = 1100, already a multiple of 4.
     */
    public static float getMaxSaleSummaryBar(ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts) {

        float max;

        float maxBar1Value = parseString2Float(saleSummaryCharts.get(0).getSaleData());

        for (int i = 1; i < saleSummaryCharts.size(); i++) {
            if (maxBar1Value < parseString2Float(saleSummaryCharts.get(i).getSaleData())) {
                maxBar1Value = parseString2Float(saleSummaryCharts.get(i).getSaleData());
            }

        }
        max = maxBar1Value;

        return formatMaxMinBarValue(max);
    }


    /**
     * Has the same non-empty requirement. The result is 0 unless some sale is negative; e.g. -230
     * becomes -400.
     */
    public static float getMinSaleSummaryBar(ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts) {

        float min;

        float saleData = parseString2Float(saleSummaryCharts.get(0).getSaleData());

        for (int i = 1; i < saleSummaryCharts.size(); i++) {
            if (saleData > parseString2Float(saleSummaryCharts.get(i).getSaleData())) {
                saleData = parseString2Float(saleSummaryCharts.get(i).getSaleData());
            }

        }
        min = saleData;

        return min >= 0 ? 0 : formatMaxMinBarValue(min);
    }

    /**
     * Bounds the discount line axis: the largest value, truncated, plus 20; the list must be
     * non-empty.
     */
    public static float getMaxSaleSummaryLine(ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts) {

        float max;

        float maxBar1Value = parseString2Float(saleSummaryCharts.get(0).getDiscountData());

        for (int i = 1; i < saleSummaryCharts.size(); i++) {
            if (maxBar1Value < parseString2Float(saleSummaryCharts.get(i).getDiscountData())) {
                maxBar1Value = parseString2Float(saleSummaryCharts.get(i).getDiscountData());
            }

        }
        max = maxBar1Value;

        return formatPercentMaxValue(max);
    }


    /**
     * Takes the smallest discount: 0 when it is non-negative, otherwise truncated and moved 20
     * lower.
     */
    public static float getMinSaleSummaryLine(ArrayList<SaleSummaryResponse.SaleSummaryChart> saleSummaryCharts) {

        float min;

        float minBar1Value = parseString2Float(saleSummaryCharts.get(0).getDiscountData());

        for (int i = 1; i < saleSummaryCharts.size(); i++) {
            if (minBar1Value > parseString2Float(saleSummaryCharts.get(i).getDiscountData())) {
                minBar1Value = parseString2Float(saleSummaryCharts.get(i).getDiscountData());
            }

        }
        min = minBar1Value;

        return formatPercentMinValue(min);
    }

 //获取销售趋势分析值
    public static float getMaxSaleTrendBar(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts) {

        float max;

        // The list must be non-empty. The largest sale amount is widened, e.g. 5600 becomes
        // "7"+"000" = 7000.
        float saleData = parseString2Float(saleTrendCharts.get(0).getSaleAmount());

        for (int i = 1; i < saleTrendCharts.size(); i++) {
            if (saleData < parseString2Float(saleTrendCharts.get(i).getSaleAmount())) {
                saleData = parseString2Float(saleTrendCharts.get(i).getSaleAmount());
            }

        }
        max = saleData;

        return formatMaxMinBarValue(max);
    }


    public static float getMinSaleTrendBar(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts) {

        float min;

        // Takes the smallest sale amount, mapped to 0 unless it is negative, in which case it is
        // widened downward.
        float saleData = parseString2Float(saleTrendCharts.get(0).getSaleAmount());

        for (int i = 1; i < saleTrendCharts.size(); i++) {
            if (saleData > parseString2Float(saleTrendCharts.get(i).getSaleAmount())) {
                saleData = parseString2Float(saleTrendCharts.get(i).getSaleAmount());
            }

        }
        min = saleData;

        return min >= 0 ? 0 : formatMaxMinBarValue(min);
    }

    public static float getMaxSaleTrendLine(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts) {

        float max;

        // Bounds the contrast line with a 20-point margin above its largest value; the list must
        // be non-empty.
        float saleData = parseString2Float(saleTrendCharts.get(0).getSaleContrastData());

        for (int i = 1; i < saleTrendCharts.size(); i++) {
            if (saleData < parseString2Float(saleTrendCharts.get(i).getSaleContrastData())) {
                saleData = parseString2Float(saleTrendCharts.get(i).getSaleContrastData());
            }

        }
        max = saleData;

        return formatPercentMaxValue(max);
    }


    public static float getMinSaleTrendLine(ArrayList<SaleTrendResponse.SaleTrendChart> saleTrendCharts) {

        float min;

        // Takes the smallest contrast value, giving 0 or a value 20 points below a negative
        // minimum.
        float saleData = parseString2Float(saleTrendCharts.get(0).getSaleContrastData());

        for (int i = 1; i < saleTrendCharts.size(); i++) {
            if (saleData > parseString2Float(saleTrendCharts.get(i).getSaleContrastData())) {
                saleData = parseString2Float(saleTrendCharts.get(i).getSaleContrastData());
            }

        }
        min = saleData;

        return formatPercentMinValue(min);
    }

    //获取最大
    public static float getMaxShopAssistantBar(ArrayList<ShopDetails.ShopItem> details) {
        float max;

        // The list must hold at least one item, because index 0 seeds the scan.
        max = parseString2Float(details.get(0).getSale());

        for (int i = 1;i < details.size();i++) {

            if (max < parseString2Float(details.get(i).getSale())) {
                max = parseString2Float(details.get(i).getSale());
            }
        }

        // When even the largest sale is negative, the top falls back to formatMaxMinBarValue(100),
        // which is 300. Otherwise the largest sale is padded; a maximum of exactly 0 takes the
        // else branch and gives 4.
        if (max < 0){
            max = formatMaxMinBarValue(100);
        }else {
            max = formatMaxMinBarValue(max);
        }

        return max;
    }
    //获取最小
    public static float getMinShopAssistantBar(ArrayList<ShopDetails.ShopItem> details) {
        float min;

        min = parseString2Float(details.get(0).getSale());

        for (int i = 1;i < details.size();i++) {

            if (min > parseString2Float(details.get(i).getSale())) {
                min = parseString2Float(details.get(i).getSale());
            }
        }

        // Returns 0 for a non-negative minimum sale; a negative one is widened, e.g. -75 gives -90
        // rounded up to -92.
        return min >= 0 ? 0 : formatMaxMinBarValue(min);
    }

    //获取最小
    public static float getMinShopAssistantLine(ArrayList<ShopDetails.ShopItem> details) {
        float min;

        min = parseString2Float(details.get(0).getDiscount());

        for (int i = 1;i < details.size();i++) {

            if (min > parseString2Float(details.get(i).getDiscount())) {
                min = parseString2Float(details.get(i).getDiscount());
            }
        }

        // Clamps the floor to at most 0. Unlike the bar minimum, a negative discount is returned
        // exactly, with no added margin.
        if (min > 0) {
            min = 0;
        }

        return min;
    }

    //获取最大
    public static float getMaxShopAssistantLine(ArrayList<ShopDetails.ShopItem> details) {
        float max;

        max = parseString2Float(details.get(0).getDiscount());

        for (int i = 1;i < details.size();i++) {

            if (max < parseString2Float(details.get(i).getDiscount())) {
                max = parseString2Float(details.get(i).getDiscount());
            }
        }

        // Takes the largest discount, truncated, plus 20 points for the line axis.
        return formatPercentMaxValue(max);
    }

    //获取指定日详情 最大值
    public static float getMaxSpecialDaySaleLine(ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
        float max;

        // Needs a non-empty list; the largest sale is padded with formatMaxMinBarValue.
        max = parseString2Float(specialDayCharts.get(0).getSale());

        for (int i = 1;i < specialDayCharts.size();i++) {

            if (max < parseString2Float(specialDayCharts.get(i).getSale())) {
                max = parseString2Float(specialDayCharts.get(i).getSale());
            }
        }

        return formatMaxMinBarValue(max);
    }

    //获取指定日详情 最小值
    public static float getMinSpecialDaySaleLine(ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
        float min;

        min = parseString2Float(specialDayCharts.get(0).getSale());

        for (int i = 1;i < specialDayCharts.size();i++) {

            if (min > parseString2Float(specialDayCharts.get(i).getSale())) {
                min = parseString2Float(specialDayCharts.get(i).getSale());
            }
        }

        // Clamps the floor to at most 0; a negative sale is returned exactly, without widening.
        if (min > 0) {
            min = 0;
        }

        return min;
    }
    //获取指定日详情 最大值
    public static float getMaxSpecialDaySameSaleLine(ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
        float max;

        // Gives the same-period sale series its own padded top, computed independently of the
        // current sale series.
        max = parseString2Float(specialDayCharts.get(0).getSameSale());

        for (int i = 1;i < specialDayCharts.size();i++) {

            if (max < parseString2Float(specialDayCharts.get(i).getSameSale())) {
                max = parseString2Float(specialDayCharts.get(i).getSameSale());
            }
        }

        return formatMaxMinBarValue(max);
    }

    //获取指定日详情 最小值
    public static float getMinSpecialDaySameSaleLine(ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
        float min;

        min = parseString2Float(specialDayCharts.get(0).getSameSale());

        for (int i = 1;i < specialDayCharts.size();i++) {

            if (min > parseString2Float(specialDayCharts.get(i).getSameSale())) {
                min = parseString2Float(specialDayCharts.get(i).getSameSale());
            }
        }

        // Applies the same clamp as the current-sale minimum: at most 0, and negative values are
        // kept exactly.
        if (min > 0) {
            min = 0;
        }

        return min;
    }

    /**
     * Each of the four detail maxima pads its own series independently, and each needs a non-empty
     * list, since index 0 seeds the scan.
     */
    public static float getMaxSpecialDayDetailSaleVolume(ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts){
        float max;

        max = parseString2Float(specialDayDetailCharts.get(0).getSaleVolume());

        for (int i = 1;i < specialDayDetailCharts.size();i++) {

            if (max < parseString2Float(specialDayDetailCharts.get(i).getSaleVolume())) {
                max = parseString2Float(specialDayDetailCharts.get(i).getSaleVolume());
            }
        }

        return formatMaxMinBarValue(max);
    }

    public static float getMaxSpecialDayDetailSameSaleVolume(ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts){
        float max;

        // Reads the same-period sale volume, so that series gets its own top rather than sharing
        // the current volume's.
        max = parseString2Float(specialDayDetailCharts.get(0).getSameSaleVolume());

        for (int i = 1;i < specialDayDetailCharts.size();i++) {

            if (max < parseString2Float(specialDayDetailCharts.get(i).getSameSaleVolume())) {
                max = parseString2Float(specialDayDetailCharts.get(i).getSameSaleVolume());
            }
        }

        return formatMaxMinBarValue(max);
    }

    public static float getMaxSpecialDayDetailStock(ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts){
        float max;

        // Stock is scanned separately from volume, so the stock bars can use a different axis top.
        max = parseString2Float(specialDayDetailCharts.get(0).getStock());

        for (int i = 1;i < specialDayDetailCharts.size();i++) {

            if (max < parseString2Float(specialDayDetailCharts.get(i).getStock())) {
                max = parseString2Float(specialDayDetailCharts.get(i).getStock());
            }
        }

        return formatMaxMinBarValue(max);
    }

    public static float getMaxSpecialDayDetailSameStock(ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts){
        float max;

        // Pads the same-period stock maximum; e.g. 760 becomes "9"+"00" = 900, which is a multiple
        // of 4.
        max = parseString2Float(specialDayDetailCharts.get(0).getSameStock());

        for (int i = 1;i < specialDayDetailCharts.size();i++) {

            if (max < parseString2Float(specialDayDetailCharts.get(i).getSameStock())) {
                max = parseString2Float(specialDayDetailCharts.get(i).getSameStock());
            }
        }

        return formatMaxMinBarValue(max);
    }
}
