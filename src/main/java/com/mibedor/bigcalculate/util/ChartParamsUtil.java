/*
 * Static helpers that turn sales response lists into MPAndroidChart bar and line data, and set up
 * the axes, labels and marker popups of the charts that show them. Each builder parses the
 * response strings with ChartUtil.parseString2Float and, in most cases, places item i at x = i +
 * 1. That way the title arrays built by the axis helpers, whose slot 0 is blank, label the same
 * positions. Bar series mostly use the left axis, while discount or rate lines use the right axis
 * with a percentage value formatter. No state is kept between calls, and initChart2XYAxis is the
 * only method that puts data on a chart and redraws it.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.LargeValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.ShopDetails;
import com.mibedor.bigcalculate.customview.chart.HBAppAxisValueFormatter;
import com.mibedor.bigcalculate.customview.chart.HBMarkerView;
import com.mibedor.bigcalculate.customview.chart.PercentageValueFormatter;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.httpresponse.GoodsDataResponse;
import com.mibedor.bigcalculate.httpresponse.SaleContrastResponse;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.httpresponse.SaleSummaryResponse;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

 /**
  * 对MPAndroidChart组件所有属性配置,及数据加载都放这个类里
  */
 public class ChartParamsUtil {

      //销售总结图表折扣数据
     public static LineData generateSaleSummaryLineData(Context context, ArrayList<SaleSummaryResponse.SaleSummaryChart> charts) {
         // Builds the discount line for the sales summary chart. Item i becomes a point at x = i +
         // 1, the same x that generateSaleSummaryBarData gives bar i, so both series can sit over
         // the same category.
         LineData d = new LineData();
         ArrayList<Entry> entries = new ArrayList<>();
         for (int index = 0; index < charts.size(); index ++) {
             entries.add(new Entry(index + 1, ChartUtil.parseString2Float(charts.get(index).getDiscountData())));
         }
         // The legend label comes from a string resource. Colour, line width and node radius come
         // from shared colour and dimension resources, so every single-line chart built in this
         // class looks alike.
         LineDataSet set = new LineDataSet(entries, context.getResources().getString(R.string.chart_title_discount));
         set.setColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set.setCircleColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set.setFillColor(ContextCompat.getColor(context, R.color.chart_line_color));
         // Cubic Bezier mode with intensity 0.2 smooths the curve between points. Hiding the
         // circle hole draws each node as a solid dot.
         set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set.setDrawHighlightIndicators(false);
         set.setDrawCircleHole(false);
         set.setCubicIntensity(0.2f);
         // Value text is switched off, so the size, colour and PercentageValueFormatter set on
         // this data only take effect if drawing values is turned back on.
         set.setDrawValues(false);
         set.setValueTextSize(10f);
         set.setValueTextColor(ContextCompat.getColor(context, R.color.chart_line_color));

         // The line is bound to the right axis, so discount values get their own scale and are not
         // squeezed against the much larger sale amounts on the left axis.
         set.setAxisDependency(YAxis.AxisDependency.RIGHT);
         d.addDataSet(set);
         d.setValueFormatter(new PercentageValueFormatter());
         return d;
     }

     //销售总结图表
     public static BarData generateSaleSummaryBarData(Context context, ArrayList<SaleSummaryResponse.SaleSummaryChart> charts) {
         // Builds the single bar series of sale amounts for the sales summary chart. Bar i goes at
         // x = i + 1, in step with the discount line points.
         ArrayList<BarEntry> yVals1 = new ArrayList<>();

         for (int index = 0; index < charts.size(); index++) {
             yVals1.add(new BarEntry(index + 1,
                     ChartUtil.parseString2Float(charts.get(index).getSaleData())));
         }

         BarDataSet set1 = new BarDataSet(yVals1, context.getResources().getString(R.string.chart_title_sale_account));

         set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextSize(10f);
         set1.setDrawValues(false);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);

         // Bar width is in x-axis units. With bars one unit apart, a width of 0.25 leaves 0.75 of
         // empty space between neighbouring bars.
         float barWidth = 0.25f; //x轴上面需要显示的柱状图的条数 * barWidth<1时,符合

         BarData d = new BarData();
         d.setBarWidth(barWidth);
         d.addDataSet(set1);
         return d;
     }


     /**
      * Y,X轴生成
      * @param type  0:计算单品件数;1:计算单品销售额;2:计算折扣率
      * @param saleContrast 网络请求结果
      */
     public static void initChart2XYAxis(Context context, CombinedChart mChart, int type, SaleContrastResponse.SaleContrast saleContrast) {

         //Y轴生成
         YAxis leftAxis = mChart.getAxisLeft();
         // Sets up the left axis for the comparison chart: dashed grid lines (2 on, 4 off), no
         // axis line, and exactly five evenly spaced labels forced between the fixed minimum and
         // the maximum from getSaleSummaryBarChartMax.
         leftAxis.setDrawGridLines(true);
         //设置虚线
         leftAxis.enableGridDashedLine(2,4,0);
         leftAxis.setLabelCount(5, true);
         leftAxis.setDrawAxisLine(false);
         // The maximum depends on type: item counts, sale amounts or discount rates each get their
         // own rounded top from the matching list.
         leftAxis.setAxisMaxValue(getSaleSummaryBarChartMax(saleContrast, type)); //最大值
         leftAxis.setAxisMinValue(0f); //最小值
         leftAxis.setSpaceBottom(5f);
         leftAxis.setSpaceTop(5f);

         leftAxis.setTextColor(Color.parseColor("#999999"));

         // For discount rates the bottom is raised from 0 to the rounded minimum. For example, a
         // minimum of 35 and a maximum of 95 give forced labels 35, 50, 65, 80 and 95 with a
         // percent sign. getSaleSummaryChartMin reads the first discount entry, so this branch
         // needs a non-empty discount list.
         if (type == 2) {
             //计算折扣率时Y轴显示百分比
             leftAxis.setValueFormatter(new PercentFormatter());
             leftAxis.setAxisMinValue(ChartParamsUtil.getSaleSummaryChartMin(saleContrast));
         } else {
             leftAxis.setValueFormatter(new HBAppAxisValueFormatter());
         }

         //X轴生成
         XAxis xAxis = mChart.getXAxis();
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         xAxis.setDrawGridLines(false);
         xAxis.setDrawAxisLine(true);
         // The axis starts at 1 because getSaleChart2BarData groups its bars from x = 1, and type
         // 2 puts its first line point at 1.5.
         xAxis.setAxisMinValue(1f);
         // Granularity 1, enforced by setGranularityEnabled below, keeps axis entries on whole
         // numbers, so each label maps to exactly one slot of xName.
         xAxis.setGranularity(1);
         xAxis.setDrawLabels(true);
         xAxis.setAxisLineColor(Color.parseColor("#666666"));
         xAxis.setAxisLineWidth(1.5f);
         xAxis.setTextSize(8f);
         xAxis.setTextColor(Color.DKGRAY);
         xAxis.setGranularityEnabled(true);
         // With centred labels, the text for axis entry 1 (xName[1]) is drawn halfway to the next
         // entry, at 1.5. That is where groupBars centres the first bar group and where type 2
         // places its first discount point.
         xAxis.setCenterAxisLabels(true);

         String[] xName;
         // At least twenty slots, with slot 0 left blank, and one more slot per category when the
         // list is longer. Slots past the last category stay null.
         int categoryCount = type == 0 ? saleContrast.getSaleArrays().size()
                 : type == 1 ? saleContrast.getSalesSum().size()
                 : type == 2 ? saleContrast.getDiscountArray().size() : 0;
         xName = new String[Math.max(20, categoryCount + 1)];
         xName[0] = "";
         // Fills slot a + 1 with the category of item a, taken from the same list the data builder
         // reads for this type, so label k names group k. Any type other than 0, 1 or 2 leaves
         // every slot but the blank slot 0 null.
         switch (type) {
             case 0:
                 for(int a = 0; a < saleContrast.getSaleArrays().size(); a++){
                     xName[a + 1] = saleContrast.getSaleArrays().get(a).getCategory();
                 }
                 break;
             case 1:
                 for(int a = 0; a < saleContrast.getSalesSum().size(); a++){
                     xName[a + 1] = saleContrast.getSalesSum().get(a).getCategory();
                 }
                 break;
             case 2:
                 for(int a = 0; a < saleContrast.getDiscountArray().size(); a++){
                     xName[a + 1] = saleContrast.getDiscountArray().get(a).getCategory();
                 }
                 break;
             default:
                 break;
         }

         //设置x轴上面显示的数据名称
         final String[] xValues = xName;
         xAxis.setValueFormatter(new AxisValueFormatter() {
             @Override
             public String getFormattedValue(float value, AxisBase axis) {
                 // The label index is the axis value truncated to an int and wrapped by the array
                 // length. For example, value 3 gives xName[3], and value 20 with 20 slots wraps
                 // to xName[0], the blank. Slots after the last category hold null.
                 return xValues[(int) value % xValues.length];
             }

             @Override
             public int getDecimalDigits() {
                 return 0;
             }
         });

         //Combined Data
         CombinedData mComB = ChartParamsUtil.getSaleChart2BarData(context, type, saleContrast);
         // Adds 0.8 of padding past the largest x value. For example, type 2 with four categories
         // has its last point at 4.5, so the axis ends at 5.3.
         xAxis.setAxisMaxValue(mComB.getXMax() + 0.8f); //x轴最大值

         //右面Y轴数据不进行显示
         mChart.getAxisRight().setEnabled(false);

         mChart.setData(mComB);
         // Only horizontal zoom and drag are allowed, so the Y range fixed above stays in place
         // while the user pans across categories.
         mChart.setScaleXEnabled(true);
         mChart.setScaleYEnabled(false);
         mChart.setDragEnabled(true);
         // Clears the highlight remembered by the touch listener and the chart's current
         // highlight. This stops a marker from the previous data being drawn, or the next tap
         // being compared with an entry that no longer exists.
         mChart.getOnTouchListener().setLastHighlighted(null);
         mChart.highlightValues(null);
         // Forces a redraw with the new data and axis settings.
         mChart.invalidate();
     }


     //本期、上期、同期对比图表,type小于2时为3组柱状图,否则为3条折线
     public static CombinedData getSaleChart2BarData(Context context, int type, SaleContrastResponse.SaleContrast saleContrast) {
         // Builds the this-period, last-period and same-period series for each category. Types 0
         // and 1 read different lists into grouped bars, and type 2 builds three discount lines. A
         // type of 3 or more gives three empty line sets, and a negative type gives three empty
         // bar sets.
         ArrayList<BarEntry> yVals1 = new ArrayList<>();
         ArrayList<BarEntry> yVals2 = new ArrayList<>();
         ArrayList<BarEntry> yVals3 = new ArrayList<>();
         ArrayList<Entry> entry1 = new ArrayList<>();
         ArrayList<Entry> entry2 = new ArrayList<>();
         ArrayList<Entry> entry3 = new ArrayList<>();

         if (type == 0) {
             for (int index = 0; index < saleContrast.getSaleArrays().size(); index++) {
                 // The -0.2, 0 and +0.2 offsets spread the three bars around x = index + 1.
                 // groupBars below resets every bar's x, so only the order of the sets matters for
                 // placement.
                 yVals1.add(new BarEntry(index + 1 - 0.2f, ChartUtil.parseString2Float(saleContrast.getSaleArrays().get(index).getThisPeriod())));
                 yVals2.add(new BarEntry(index + 1, ChartUtil.parseString2Float(saleContrast.getSaleArrays().get(index).getLastPeriod())));
                 yVals3.add(new BarEntry(index + 1 + 0.2f, ChartUtil.parseString2Float(saleContrast.getSaleArrays().get(index).getSamePeriod())));
             }
         } else if (type == 1) {
             for (int index = 0; index < saleContrast.getSalesSum().size(); index++) {
                 yVals1.add(new BarEntry(index + 1 - 0.2f, ChartUtil.parseString2Float(saleContrast.getSalesSum().get(index).getThisPeriod())));
                 yVals2.add(new BarEntry(index + 1, ChartUtil.parseString2Float(saleContrast.getSalesSum().get(index).getLastPeriod())));
                 yVals3.add(new BarEntry(index + 1 + 0.2f, ChartUtil.parseString2Float(saleContrast.getSalesSum().get(index).getSamePeriod())));
             }
         } else if (type == 2) {
             for (int index = 0; index < saleContrast.getDiscountArray().size(); index++) {
                 // Each line point sits at index + 1.5. This is the same x at which the grouped
                 // bars of that category would be centred, and where the centred axis label from
                 // xName[index + 1] is drawn.
                 entry1.add(new Entry(index + 1 + 0.5f, ChartUtil.parseString2Float(saleContrast.getDiscountArray().get(index).getThisPeriod())));
                 entry2.add(new Entry(index + 1 + 0.5f, ChartUtil.parseString2Float(saleContrast.getDiscountArray().get(index).getLastPeriod())));
                 entry3.add(new Entry(index + 1 + 0.5f, ChartUtil.parseString2Float(saleContrast.getDiscountArray().get(index).getSamePeriod())));
             }
         }

         //每组之间空出来的空隙
         float groupSpace = 0.46f;
         //每组各条柱状图之间的空隙
         float barSpace = 0.01f;
         // The group width is 0.46 + 3 × (0.17 + 0.01) = 1.00, exactly one x unit per category. If
         // these three values are changed so the sum is no longer 1, groups drift away from their
         // labels.
         float barWidth = 0.17f;

         CombinedData d = new CombinedData();

         // Types below 2 build bars; everything else, including unknown types, builds lines.
         if (type < 2) {
             BarDataSet set1,set2,set3;

             set1 = new BarDataSet(yVals1, "本期");
             set1.setColor(ContextCompat.getColor(context, R.color.sale_chart_first));
             set1.setValueTextColor(ContextCompat.getColor(context, R.color.sale_chart_first));
             set1.setValueTextSize(10f);
             set1.setAxisDependency(YAxis.AxisDependency.LEFT);
             set1.setDrawValues(false);
             // Highlighting is enabled so a tap can select a bar, which the chart's marker view
             // then shows.
             set1.setHighlightEnabled(true);

             set2 = new BarDataSet(yVals2, "上期");
             set2.setColor(ContextCompat.getColor(context, R.color.sale_chart_second));
             set2.setValueTextColor(ContextCompat.getColor(context, R.color.sale_chart_second));
             set2.setValueTextSize(10f);
             set2.setAxisDependency(YAxis.AxisDependency.LEFT);
             set2.setDrawValues(false);
             set2.setHighlightEnabled(true);

             set3 = new BarDataSet(yVals3, "同期");
             set3.setColor(ContextCompat.getColor(context, R.color.sale_chart_third));
             set3.setValueTextColor(ContextCompat.getColor(context, R.color.sale_chart_third));
             set3.setValueTextSize(10f);
             set3.setAxisDependency(YAxis.AxisDependency.LEFT);
             set3.setDrawValues(false);
             set3.setHighlightEnabled(true);

             BarData barData = new BarData(set1, set2, set3);
             barData.setBarWidth(barWidth);
             // Grouping from x = 1 puts the first category's bar centres at 1 + 0.23 + 0.005 +
             // 0.085 = 1.32, then 1.50 and 1.68. Each group is therefore centred on its category
             // index + 1.5.
             barData.groupBars(1f, groupSpace, barSpace);
             d.setData(barData);
         } else {
             // The three lines share width, node radius, smoothing and hidden values; only the
             // colour resource differs, so periods are told apart by colour alone.
             LineDataSet set1, set2, set3;

             set1 = new LineDataSet(entry1, "本期");
             set1.setColor(ContextCompat.getColor(context, R.color.sale_line_first));
             set1.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
             set1.setCircleColor(ContextCompat.getColor(context, R.color.sale_line_first));
             set1.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
             set1.setFillColor(ContextCompat.getColor(context, R.color.sale_line_first));
             set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
             set1.setDrawValues(false);
             set1.setDrawHighlightIndicators(false);
             set1.setValueTextSize(10f);
             set1.setDrawCircleHole(false);
             set1.setValueTextColor(ContextCompat.getColor(context, R.color.sale_line_first));
             set1.setAxisDependency(YAxis.AxisDependency.LEFT);

             set2 = new LineDataSet(entry2, "上期");
             set2.setColor(ContextCompat.getColor(context, R.color.sale_line_second));
             set2.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
             set2.setCircleColor(ContextCompat.getColor(context, R.color.sale_line_second));
             set2.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
             set2.setFillColor(ContextCompat.getColor(context, R.color.sale_line_second));
             set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
             set2.setDrawValues(false);
             set2.setDrawHighlightIndicators(false);
             set2.setValueTextSize(10f);
             set2.setDrawCircleHole(false);
             set2.setValueTextColor(ContextCompat.getColor(context, R.color.sale_line_second));
             set2.setAxisDependency(YAxis.AxisDependency.LEFT);

             set3 = new LineDataSet(entry3, "同期");
             set3.setColor(ContextCompat.getColor(context, R.color.sale_line_third));
             set3.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
             set3.setCircleColor(ContextCompat.getColor(context, R.color.sale_line_third));
             set3.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
             set3.setFillColor(ContextCompat.getColor(context, R.color.sale_line_third));
             set3.setMode(LineDataSet.Mode.CUBIC_BEZIER);
             set3.setDrawValues(false);
             set3.setDrawHighlightIndicators(false);
             set3.setValueTextSize(10f);
             set3.setDrawCircleHole(false);
             set3.setValueTextColor(ContextCompat.getColor(context, R.color.sale_line_third));
             set3.setAxisDependency(YAxis.AxisDependency.LEFT);

             LineData lineData = new LineData(set1,set2,set3);
             // The formatter applies to value text of all three lines, which is hidden by
             // setDrawValues(false) on each set.
             lineData.setValueFormatter(new PercentageValueFormatter());
             d.setData(lineData);
         }

         return d;
     }

     //计算对比图最大Y值
     public static float getSaleSummaryBarChartMax(SaleContrastResponse.SaleContrast saleContrast, int type) {
         // Scans all three period values of every item in the list chosen by type and keeps the
         // largest. Because the scan starts at 0, an empty list or all-negative values give 0
         // before rounding. Types 0 and 1 hand the raw maximum to ChartUtil.formatMaxMinBarValue,
         // type 2 rounds it here, and any other type returns 0.
         float max = 0;
         if (type == 0) {
             for (SaleContrastResponse.SaleArray sale: saleContrast.getSaleArrays()) {
                 if (max < ChartUtil.parseString2Float(sale.getThisPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getThisPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getLastPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getLastPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getSamePeriod())) {
                     max = ChartUtil.parseString2Float(sale.getSamePeriod());
                 }
             }

             max = ChartUtil.formatMaxMinBarValue(max);
         } else if (type == 1) {
             for (SaleContrastResponse.SalesArray sale: saleContrast.getSalesSum()) {
                 if (max < ChartUtil.parseString2Float(sale.getThisPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getThisPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getLastPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getLastPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getSamePeriod())) {
                     max = ChartUtil.parseString2Float(sale.getSamePeriod());
                 }
             }
             max = ChartUtil.formatMaxMinBarValue(max);
         } else if (type == 2) {
             for (SaleContrastResponse.DiscountArray sale: saleContrast.getDiscountArray()) {
                 if (max < ChartUtil.parseString2Float(sale.getThisPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getThisPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getLastPeriod())) {
                     max = ChartUtil.parseString2Float(sale.getLastPeriod());
                 }
                 if (max < ChartUtil.parseString2Float(sale.getSamePeriod())) {
                     max = ChartUtil.parseString2Float(sale.getSamePeriod());
                 }
             }

             // The discount maximum is divided by 10, rounded half up to a whole number,
             // multiplied back by 10 and raised by 5. For example, 87.3 gives 8.73, then 9, then
             // 95; 84 gives 8.4, then 8, then 85. Rounding moves the value by at most 5, so for
             // non-negative input the result is never below the maximum.
             DecimalFormat df = new DecimalFormat("0");
             df.setRoundingMode(RoundingMode.HALF_UP);
             df.format(max);
             String maxValue = df.format(max / 10);
             max = 5 + Float.valueOf(maxValue) * 10;
         }

         return max;
     }

     //设置折扣率Y轴最小值
     public static float getSaleSummaryChartMin(SaleContrastResponse.SaleContrast saleContrast) {

         // Works like the discount maximum in reverse: it takes the smallest of all three periods,
         // rounds it to the nearest ten and lowers it by 5, so the bottom never sits above the
         // smallest value. For example, 43.6 gives 4.36, then 4, then 35; 46 gives 4.6, then 5,
         // then 45. The seed is read with get(0), so an empty list throws
         // IndexOutOfBoundsException.
         List<SaleContrastResponse.DiscountArray> discountArray = saleContrast.getDiscountArray();
         float min = ChartUtil.parseString2Float(discountArray.get(0).getSamePeriod());
         for (SaleContrastResponse.DiscountArray dis : discountArray) {
             if (min > ChartUtil.parseString2Float(dis.getThisPeriod())) {
                 min = ChartUtil.parseString2Float(dis.getThisPeriod());
             }
             if (min > ChartUtil.parseString2Float(dis.getLastPeriod())) {
                 min = ChartUtil.parseString2Float(dis.getLastPeriod());
             }
             if (min > ChartUtil.parseString2Float(dis.getSamePeriod())) {
                 min = ChartUtil.parseString2Float(dis.getSamePeriod());
             }
         }

         DecimalFormat df = new DecimalFormat("0");
         df.setRoundingMode(RoundingMode.HALF_UP);
         // DecimalFormat with pattern "0" and HALF_UP produces the rounded whole number as text,
         // which Float.valueOf parses back before scaling by 10.
         String minValue = df.format(min / 10);
         return Float.valueOf(minValue) * 10 - 5;
     }

     //销售趋势图表折扣
     public static LineData generateSaleTrendLineData(Context context, ArrayList<SaleTrendResponse.SaleTrendChart> charts) {
         // Builds the trend line like the summary discount line but from getSaleContrastData. It
         // has an empty legend label and does not set the cubic intensity, and points go at x = i
         // + 1 on the right axis.
         LineData d = new LineData();
         ArrayList<Entry> entries = new ArrayList<>();

         for (int index = 0; index < charts.size(); index ++) {
             entries.add(new Entry(index + 1,
                     ChartUtil.parseString2Float(charts.get(index).getSaleContrastData())));
         }

         LineDataSet set = new LineDataSet(entries, "");
         set.setColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set.setCircleColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set.setFillColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set.setDrawValues(false);
         set.setDrawCircleHole(false);
         set.setValueTextSize(10f);
         set.setValueTextColor(ContextCompat.getColor(context, R.color.chart_line_color));

         set.setDrawHighlightIndicators(false);
         set.setAxisDependency(YAxis.AxisDependency.RIGHT);

         d.addDataSet(set);
         d.setValueFormatter(new PercentageValueFormatter());
         return d;
     }

     /**
      * Builds the sale amount bars for each trend point at x = i + 1 on the left axis. The layout
      * matches the summary bars, with a width of 0.3 leaving 0.7 between neighbours.
      */
     public static BarData generateSaleTrendBarData(Context context, ArrayList<SaleTrendResponse.SaleTrendChart> charts) {
         ArrayList<BarEntry> yVals1 = new ArrayList<>();

         for (int index = 0; index < charts.size(); index++) {
             yVals1.add(new BarEntry(index + 1,
                     ChartUtil.parseString2Float(charts.get(index).getSaleAmount())));
         }

         BarDataSet set1 = new BarDataSet(yVals1, "");

         set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setDrawValues(false);
         set1.setValueTextSize(10f);
         set1.setHighlightEnabled(true);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);

         float barWidth = 0.3f; //x轴上面需要显示的柱状图的条数 * barWidth<1时,符合

         BarData d = new BarData();
         d.setBarWidth(barWidth);
         d.addDataSet(set1);
         return d;
     }

     /**
      * 销售目标图表
      */
     public static BarData getSaleGoalResolveBarData(Context context, SaleGoalResolveResponse.GoalResolveChart goalResolveChart) {
         // Returns null when goalResolveChart is null, so a caller must check before putting the
         // result on a chart. Otherwise it builds two groups, workday then weekend, each holding a
         // goal bar and an actual-sale bar. Values are parsed with StringUtil rather than
         // ChartUtil.
         BarData d = null;


         if (goalResolveChart != null) {
             ArrayList<BarEntry> yVals1 = new ArrayList<>();
             ArrayList<BarEntry> yVals2 = new ArrayList<>();

             // These x values are replaced by groupBars below. The workday group ends up centred
             // on 0.5 and the weekend group on 1.5.
             yVals1.add(new BarEntry(0.24f, StringUtil.parseString2Float(goalResolveChart.getWorkdaySaleGoal())));
             yVals1.add(new BarEntry(1.24f, StringUtil.parseString2Float(goalResolveChart.getWeekendSaleGoal())));

             yVals2.add(new BarEntry(0.27f, StringUtil.parseString2Float(goalResolveChart.getWorkdayActualSale())));
             yVals2.add(new BarEntry(1.27f, StringUtil.parseString2Float(goalResolveChart.getWeekendActualSale())));

             BarDataSet set1, set2;

             set1 = new BarDataSet(yVals1, "目标销额");
             set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
             set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
             set1.setValueTextSize(10f);
             set1.setAxisDependency(YAxis.AxisDependency.LEFT);
             set1.setDrawValues(false);

             set2 = new BarDataSet(yVals2, "实际销额");
             set2.setColor(ContextCompat.getColor(context, R.color.chart_second_bar));
             set2.setValueTextColor(ContextCompat.getColor(context, R.color.chart_second_bar));
             set2.setValueTextSize(10f);
             set2.setAxisDependency(YAxis.AxisDependency.LEFT);
             set2.setDrawValues(false);

             // The group width is 0.46 + 2 × (0.25 + 0.02) = 1.00, which keeps one group per x
             // unit.
             float groupSpace = 0.46f;
             float barSpace = 0.02f;
             float barWidth = 0.25f;

             d = new BarData(set1, set2);
             d.setBarWidth(barWidth);
             // Starting from x = 0, the workday bars land at 0.365 and 0.635 and the weekend bars
             // at 1.365 and 1.635.
             d.groupBars(0f, groupSpace, barSpace);
         }


         return d;
     }

     /**
      * 品类分析图表
      */
     public static BarData generateCategoryAnalysisBarData(Context context, ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts) {
         // Builds two bars per category, sale share and stock share, grouped so each pair is
         // centred on a whole number that matches the labels from xAxisTitleArr.
         ArrayList<BarEntry> yVals1 = new ArrayList<>();
         ArrayList<BarEntry> yVals2 = new ArrayList<>();

         for (int index = 0; index < categoryAnalysisCharts.size(); index++) {
             // The ±0.2 offsets only order the pair; groupBars below replaces both x values.
             yVals1.add(new BarEntry(index - 0.2f, ChartUtil.parseString2Float(categoryAnalysisCharts.get(index).getSalePercent())));
             yVals2.add(new BarEntry(index + 0.2f, ChartUtil.parseString2Float(categoryAnalysisCharts.get(index).getStockPercent())));
         }

         BarDataSet set1 = new BarDataSet(yVals1, "销额占比");
         set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextSize(10f);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);
         set1.setHighlightEnabled(true);
         set1.setDrawValues(false);

         BarDataSet set2 = new BarDataSet(yVals2, "存额占比");
         set2.setColor(ContextCompat.getColor(context, R.color.chart_second_bar));
         set2.setValueTextColor(ContextCompat.getColor(context, R.color.chart_second_bar));
         set2.setValueTextSize(10f);
         set2.setAxisDependency(YAxis.AxisDependency.LEFT);
         set2.setDrawValues(false);
         set2.setHighlightEnabled(true);

         float groupSpace = 0.46f;
         float barSpace = 0.02f;
         float barWidth = 0.25f;

         BarData d = new BarData(set1, set2);
         d.setBarWidth(barWidth);
         d.setValueFormatter(new PercentageValueFormatter());
         // Starting at 0.5 with a group width of 0.46 + 2 × (0.25 + 0.02) = 1.00, category 0's
         // bars land at 0.865 and 1.135, centred on 1. That is where xAxisTitleArr puts the first
         // name, and category k is centred on k + 1.
         d.groupBars(0.5f, groupSpace, barSpace);
         return d;
     }

     public static LineData generateCategoryAnalysisLineData(Context context, ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts) {
         // Builds one point per category from getPinRatio at x = i + 1, the same centre as that
         // category's bar pair, on the right axis with the percentage formatter.
         LineData d = new LineData();
         ArrayList<Entry> entries = new ArrayList<>();

         for (int index = 0; index < categoryAnalysisCharts.size(); index ++) {
             entries.add(new Entry(index + 1, ChartUtil.parseString2Float(categoryAnalysisCharts.get(index).getPinRatio())));
         }

         LineDataSet set = new LineDataSet(entries, "动销率");
         set.setColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set.setCircleColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set.setFillColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set.setDrawCircleHole(false);
         set.setDrawValues(false);
         set.setDrawHighlightIndicators(false);
         set.setValueTextSize(10f);
         set.setValueTextColor(ContextCompat.getColor(context, R.color.chart_line_color));

         set.setAxisDependency(YAxis.AxisDependency.RIGHT);
         d.addDataSet(set);
         d.setValueFormatter(new PercentageValueFormatter());
         return d;
     }

     /**
      * 商品分析图表
      */
     public static BarData generateGoodsBarData(Context context, ArrayList<GoodsDataResponse.ChartData> goodsChartDataList) {
         // Builds sales volume bars at x = i + 1 on the left axis. LargeValueFormatter is attached
         // for value text, which setDrawValues(false) keeps hidden.
         ArrayList<BarEntry> yVals1 = new ArrayList<>();

         for (int index = 0; index < goodsChartDataList.size(); index++) {
             yVals1.add(new BarEntry(index + 1,
                     ChartUtil.parseString2Float(goodsChartDataList.get(index).getSalesVolume())));
         }

         BarDataSet set1 = new BarDataSet(yVals1, "销量");

         set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextSize(10f);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);
         set1.setDrawValues(false);
         set1.setHighlightEnabled(true);

         float barWidth = 0.25f;

         BarData d = new BarData(set1);
         d.setBarWidth(barWidth);
         d.setValueFormatter(new LargeValueFormatter());

         return d;
     }

     public static LineData generateGoodsLineData(Context context, ArrayList<GoodsDataResponse.ChartData> goodsChartDataList) {

         // Builds the discount line for the goods chart at x = i + 1 on the right axis, styled
         // like the other single discount lines in this class.
         ArrayList<Entry> yVals1 = new ArrayList<>();

         for (int index = 0; index < goodsChartDataList.size(); index++) {
             yVals1.add(new Entry(index + 1,
                     ChartUtil.parseString2Float(goodsChartDataList.get(index).getDiscount())));
         }

         LineDataSet set1 = new LineDataSet(yVals1, "折扣");

         set1.setColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set1.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set1.setCircleColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set1.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set1.setFillColor(ContextCompat.getColor(context, R.color.chart_line_color));
         set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set1.setDrawValues(false);
         set1.setDrawHighlightIndicators(false);
         set1.setValueTextSize(10f);
         set1.setDrawCircleHole(false);
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_line_color));

         set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
         LineData d = new LineData();
         d.addDataSet(set1);
         d.setValueFormatter(new PercentageValueFormatter());

         return d;
     }

     public static BarData generateGoodsInchBarData(Context context, ArrayList<GoodsDataResponse.ChartInchData> goodsInchChartDataList) {
         // Builds bars from each item's getStock value at x = i + 1, with the same style, width,
         // formatter and legend label as generateGoodsBarData.
         ArrayList<BarEntry> yVals1 = new ArrayList<>();

         for (int index = 0; index < goodsInchChartDataList.size(); index++) {
             yVals1.add(new BarEntry(index + 1,
                     ChartUtil.parseString2Float(goodsInchChartDataList.get(index).getStock())));
         }

         BarDataSet set1 = new BarDataSet(yVals1, "销量");

         set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
         set1.setValueTextSize(10f);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);
         set1.setDrawValues(false);
         set1.setHighlightEnabled(true);

         float barWidth = 0.25f;

         BarData d = new BarData(set1);
         d.setBarWidth(barWidth);
         d.setValueFormatter(new LargeValueFormatter());

         return d;
     }

     /**
      * 初始化X轴,Y轴
      */
     public static void initCommonXYAxisParams(XAxis xAxis, YAxis leftAxis, YAxis rightAxis,
                                               final String[] xAxisTitles, boolean isCategoryAnalysis) {
         // Shared axis setup for a chart with data on the left axis and a percentage line on the
         // right: the right axis has no grid or axis line and five forced percent labels. The left
         // axis gets a dashed grid and five forced labels, and the X axis runs from 0.5 at
         // whole-number steps, labelled from xAxisTitles.
         rightAxis.setDrawGridLines(false);
         rightAxis.setDrawZeroLine(false);
         rightAxis.setLabelCount(5, true);
         rightAxis.setDrawAxisLine(false);
         rightAxis.setZeroLineColor(Color.RED);

         rightAxis.setTextColor(Color.parseColor("#999999"));

         //显示百分比
         rightAxis.setValueFormatter(new PercentFormatter());

         //设置y轴的参数
         leftAxis.setDrawGridLines(true);
         leftAxis.setDrawLimitLinesBehindData(false);
         leftAxis.setDrawAxisLine(false);
         leftAxis.enableGridDashedLine(2,4,0);
         leftAxis.setLabelCount(5, true);
         leftAxis.setTextColor(Color.parseColor("#999999"));
         // When isCategoryAnalysis is true, the left-axis bars are shares, so percent labels are
         // used there too; otherwise HBAppAxisValueFormatter formats the left axis.
         if (isCategoryAnalysis) {
             leftAxis.setValueFormatter(new PercentFormatter());
         } else {
             leftAxis.setValueFormatter(new HBAppAxisValueFormatter());
         }

         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         xAxis.setDrawGridLines(false);
         // Starting at 0.5 leaves half a unit before the first item at x = 1, so a bar centred
         // there, at most 0.45 wide in this class, is drawn in full.
         xAxis.setAxisMinValue(0.5f);
         xAxis.setGranularity(1f);

         //设置x轴的线条等颜色和粗细
         xAxis.setAxisLineColor(Color.parseColor("#666666"));
         xAxis.setAxisLineWidth(1.5f);
         xAxis.setTextSize(8f);
         xAxis.setTextColor(Color.DKGRAY);

         xAxis.setValueFormatter(new AxisValueFormatter() {
             @Override
             public String getFormattedValue(float value, AxisBase axis) {
                 // The label for value v is xAxisTitles[(int) v % length]. With the 50-slot array
                 // from xAxisTitleArr, value 3 gives slot 3 and value 0 the blank slot. The array
                 // must not be empty, because an int modulo by 0 throws ArithmeticException.
                 return xAxisTitles[(int) value % xAxisTitles.length];
             }

             @Override
             public int getDecimalDigits() {
                 return 0;
             }
         });
     }

     /**
      * 特别日图表X轴,Y轴
      */
     public static void initSpecialDayXYAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis,
                                             ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
		 //x轴属性设置
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         // Sets up the special-day line chart: the X axis as in the common setup, the right axis
         // with no grid, line or labels, and a left axis whose range is fitted to both lines.
         xAxis.setDrawGridLines(false);
         xAxis.setAxisMinValue(0.5f);
         xAxis.setGranularity(1f);
         xAxis.setAxisLineColor(Color.parseColor("#666666"));
         xAxis.setAxisLineWidth(1.5f);
         xAxis.setTextSize(8f);
         xAxis.setTextColor(Color.DKGRAY);

        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawLabels(false);

        //Y轴左侧设置参数
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLimitLinesBehindData(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(2,4,0);
        leftAxis.setLabelCount(5, true);
        leftAxis.setTextColor(Color.parseColor("#999999"));
        leftAxis.setValueFormatter(new HBAppAxisValueFormatter());

        final String[] xTitles;
        // The array is exactly one slot longer than the day list: slot 0 is blank and day i goes
        // in slot i + 1, matching points at x = i + 1. With 7 days the length is 8, so axis value
        // 8 wraps to the blank slot 0.
        xTitles = new String[specialDayCharts.size() + 1];
        xTitles[0] = "";

        for (int a = 0; a < specialDayCharts.size(); a++) {
            xTitles[a + 1] = specialDayCharts.get(a).getDay();
        }

        //X轴设置显示值的格式
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xTitles[(int)value % xTitles.length];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });


        // Both lines from createSpecialDayLineData use the left axis. Its range therefore runs
        // from the smaller of the two minima to the larger of the two maxima returned by
        // ChartUtil.
        float saleMax = ChartUtil.getMaxSpecialDaySaleLine(specialDayCharts);
        float saleMin = ChartUtil.getMinSpecialDaySaleLine(specialDayCharts);
        float sameSaleMax = ChartUtil.getMaxSpecialDaySameSaleLine(specialDayCharts);
        float sameSaleMin = ChartUtil.getMinSpecialDaySameSaleLine(specialDayCharts);

        // For example, sale maxima of 320 and 280 give a top of 320, and minima of 40 and 55 give
        // a bottom of 40. These are set as returned, with no padding added here.
        leftAxis.setAxisMaxValue((saleMax >= sameSaleMax) ? saleMax : sameSaleMax);
        leftAxis.setAxisMinValue((saleMin <= sameSaleMin) ? saleMin : sameSaleMin);
    }

     /**
      * 特别日详情
      */
     public static void initSpecialDayDetailXYAxis(XAxis xAxis, YAxis leftAxis, YAxis rightAxis,
                                                   ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts) {
         // Sets up the special-day detail bar chart: sales volume bars scale on the left axis and
         // stock bars on the right, each running from 0 to its own maximum.
         xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
         xAxis.setDrawGridLines(false);
         // The X axis starts at 0 rather than 0.5 because the first bar group in
         // createSpecialDayDetailLineData begins at 0.46, leaving room to its left.
         xAxis.setAxisMinValue(0f);
		 xAxis.setGranularity(1f);
         //设置x轴的线条等颜色和粗细
         xAxis.setAxisLineColor(Color.parseColor("#666666"));
         xAxis.setAxisLineWidth(1.5f);
         xAxis.setTextSize(8f);
         xAxis.setTextColor(Color.DKGRAY);

         //设置y轴的参数
         leftAxis.setDrawGridLines(true);
         leftAxis.setDrawLimitLinesBehindData(false);
         leftAxis.setDrawAxisLine(false);
         leftAxis.enableGridDashedLine(2,4,0);
         leftAxis.setLabelCount(5, true);
         leftAxis.setTextColor(Color.parseColor("#999999"));
         leftAxis.setValueFormatter(new HBAppAxisValueFormatter());

		 //设置y轴的参数
         rightAxis.setDrawGridLines(true);
         rightAxis.setDrawZeroLine(false);
         rightAxis.setDrawAxisLine(false);
         rightAxis.enableGridDashedLine(2,4,0);
         rightAxis.setLabelCount(5, true);
         rightAxis.setTextColor(Color.parseColor("#999999"));
         rightAxis.setValueFormatter(new HBAppAxisValueFormatter());

         final String[] xTitles;
         // Slot 0 is blank and category i goes in slot i + 1, so the wrap-around rule matches
         // initSpecialDayXYAxis.
         xTitles = new String[specialDayDetailCharts.size() + 1];
         xTitles[0] = "";
         for (int a = 0; a < specialDayDetailCharts.size(); a++) {
            xTitles[a + 1] = specialDayDetailCharts.get(a).getCategory();
        }

        //X轴设置显示值的格式
        xAxis.setValueFormatter(new AxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return xTitles[(int)value % xTitles.length];
            }

            @Override
            public int getDecimalDigits() {
                return 0;
            }
        });

		float saleVolumeMax = ChartUtil.getMaxSpecialDayDetailSaleVolume(specialDayDetailCharts);
        float sameSaleVolumeMax = ChartUtil.getMaxSpecialDayDetailSameSaleVolume(specialDayDetailCharts);

		float stockMax = ChartUtil.getMaxSpecialDayDetailStock(specialDayDetailCharts);
        float sameStockMax = ChartUtil.getMaxSpecialDayDetailSameStock(specialDayDetailCharts);
		
		// Each axis top is the larger of the this-period and same-period maxima; for example,
		// sales volume maxima of 120 and 150 give 150. No rounding or padding is added, and both
		// bottoms are fixed at 0.
		float saleMax = saleVolumeMax >= sameSaleVolumeMax ? saleVolumeMax : sameSaleVolumeMax;
		float stockAxis = stockMax >= sameStockMax ? stockMax : sameStockMax;
        leftAxis.setAxisMaxValue(saleMax);
        leftAxis.setAxisMinValue(0);

		rightAxis.setAxisMaxValue(stockAxis);
        rightAxis.setAxisMinValue(0);
     }

     public static void initMarkerView(Context  context, Chart mChart, int whichPage) {
         HBMarkerView mv;
         // Chooses the marker layout by page. Pages 0, 1 and 4 use marker_view, with page 0 going
         // through the two-argument constructor, and every other page uses the sale-analysis item
         // layout. For every page except 0, the page number is passed on to HBMarkerView.
         if (whichPage == 0) {
             mv = new HBMarkerView(context, R.layout.marker_view);
         } else if (whichPage == 1) {
             mv = new HBMarkerView(context, R.layout.marker_view, whichPage);
         } else if (whichPage == 4) {
             mv = new HBMarkerView(context, R.layout.marker_view, whichPage);
         } else {
             mv = new HBMarkerView(context, R.layout.layout_sale_analysis_vp_item_marker_view, whichPage);
         }
         mChart.setMarkerView(mv);
     }

     public static String[] xAxisTitleArr(ArrayList<CategoryAnalysisResponse.CategoryAnalysisChart> categoryAnalysisCharts) {
         // Returns a fixed 50-slot array: slot 0 is blank, names fill slots 1 to n, and the rest
         // stay null. A list of more than 49 items throws ArrayIndexOutOfBoundsException, and axis
         // values of 50 and up wrap back through the modulo in the formatter.
         final String[] xTitles;
         xTitles = new String[50];
         xTitles[0] = "";
         for (int a = 0; a < categoryAnalysisCharts.size(); a++) {
             xTitles[a + 1] = categoryAnalysisCharts.get(a).getName();
         }
         return xTitles;
     }

    public static BarData createShopBarData(Context context, ArrayList<ShopDetails.ShopItem> shopItems) {
        // Builds shop sale bars at x = i + 1 on the left axis, like the summary bars but 0.45
        // wide, leaving 0.55 between neighbours.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();

        for (int index = 0; index < shopItems.size(); index++) {
            yVals1.add(new BarEntry(index + 1,
                    ChartUtil.parseString2Float(shopItems.get(index).getSale())));
        }

        BarDataSet set1 = new BarDataSet(yVals1, context.getResources().getString(R.string.chart_title_sale_account));

        set1.setColor(ContextCompat.getColor(context, R.color.chart_first_bar));
        set1.setValueTextColor(ContextCompat.getColor(context, R.color.chart_first_bar));
        set1.setValueTextSize(10f);
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        float barWidth = 0.45f; //x轴上面需要显示的柱状图的条数 * barWidth<1时,符合

        BarData d = new BarData();
        d.setBarWidth(barWidth);
        d.addDataSet(set1);
        return d;
    }

    public static LineData createShopLineData(Context context, ArrayList<ShopDetails.ShopItem> shopItems) {
        // Builds the discount line for each shop at x = i + 1 on the right axis, with the same
        // settings as generateSaleSummaryLineData, including cubic intensity 0.2.
        LineData d = new LineData();
        ArrayList<Entry> entries = new ArrayList<>();

        for (int index = 0; index < shopItems.size(); index ++) {
            entries.add(new Entry(index + 1,
                    ChartUtil.parseString2Float(shopItems.get(index).getDiscount())));
        }

        LineDataSet set = new LineDataSet(entries, context.getResources().getString(R.string.chart_title_discount));
        set.setColor(ContextCompat.getColor(context, R.color.chart_line_color));
        set.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
        set.setCircleColor(ContextCompat.getColor(context, R.color.chart_line_color));
        set.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
        set.setFillColor(ContextCompat.getColor(context, R.color.chart_line_color));
        set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set.setDrawHighlightIndicators(false);
        set.setDrawCircleHole(false);
        set.setCubicIntensity(0.2f);
        set.setDrawValues(false);
        set.setValueTextSize(10f);
        set.setValueTextColor(ContextCompat.getColor(context, R.color.chart_line_color));

        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        d.addDataSet(set);
        d.setValueFormatter(new PercentageValueFormatter());
        return d;
    }

    public static LineData createSpecialDayLineData(Context context, ArrayList<SpecialDayResponse.SpecialDayChart> specialDayCharts) {
         // Builds two lines per day, sale and same-period sale, both at x = i + 1 on the left
         // axis, which initSpecialDayXYAxis sizes to cover both lines.
         ArrayList<Entry> entry1 = new ArrayList<>();
         ArrayList<Entry> entry2 = new ArrayList<>();

         for (int index = 0; index < specialDayCharts.size(); index++) {
             entry1.add(new Entry(index + 1, ChartUtil.parseString2Float(specialDayCharts.get(index).getSale())));
             entry2.add(new Entry(index + 1, ChartUtil.parseString2Float(specialDayCharts.get(index).getSameSale())));
         }

         LineDataSet set1, set2;

         set1 = new LineDataSet(entry1, "销额");
         set1.setColor(ContextCompat.getColor(context, R.color.special_chart_sale_line));
         set1.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set1.setCircleColor(ContextCompat.getColor(context, R.color.special_chart_sale_line));
         set1.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set1.setFillColor(ContextCompat.getColor(context, R.color.special_chart_sale_line));
         set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set1.setDrawValues(false);
         set1.setDrawHighlightIndicators(false);
         set1.setValueTextSize(10f);
         set1.setDrawCircleHole(false);
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.special_chart_sale_line));
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);


         // The second line's legend label comes from a string resource, while the first uses an
         // inline label. Only this line sets the cubic intensity explicitly.
         set2 = new LineDataSet(entry2, context.getResources().getString(R.string.txt_same_sale));
         set2.setColor(ContextCompat.getColor(context, R.color.special_chart_same_sale_line));
         set2.setLineWidth(context.getResources().getDimension(R.dimen.chart_line_width));
         set2.setCircleColor(ContextCompat.getColor(context, R.color.special_chart_same_sale_line));
         set2.setCircleRadius(context.getResources().getDimension(R.dimen.chart_line_node_radius));
         set2.setFillColor(ContextCompat.getColor(context, R.color.special_chart_same_sale_line));
         set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
         set2.setDrawHighlightIndicators(false);
         set2.setDrawCircleHole(false);
         set2.setCubicIntensity(0.2f);
         set2.setDrawValues(false);
         set2.setValueTextSize(10f);
         set2.setValueTextColor(ContextCompat.getColor(context, R.color.special_chart_same_sale_line));
         set2.setAxisDependency(YAxis.AxisDependency.LEFT);

         // No value formatter is set on this data, and value text is off for both lines.
         LineData d = new LineData(set1, set2);
         return d;
     }

	public static BarData createSpecialDayDetailLineData(Context context, ArrayList<SpecialDayDetailResponse.SpecialDayDetailChart> specialDayDetailCharts) {
         // Builds four bars per category: this-period and same-period sales volume on the left
         // axis, and this-period and same-period stock on the right axis.
         // initSpecialDayDetailXYAxis scales the two axes separately to match this split.
         ArrayList<BarEntry> entry1 = new ArrayList<>();
         ArrayList<BarEntry> entry2 = new ArrayList<>();
		 ArrayList<BarEntry> entry3 = new ArrayList<>();
         ArrayList<BarEntry> entry4 = new ArrayList<>();

         for (int index = 0; index < specialDayDetailCharts.size(); index++) {
             entry1.add(new BarEntry(index + 1 - 0.30f, ChartUtil.parseString2Float(specialDayDetailCharts.get(index).getSaleVolume())));
             entry2.add(new BarEntry(index + 1 - 0.14f, ChartUtil.parseString2Float(specialDayDetailCharts.get(index).getSameSaleVolume())));
			 entry3.add(new BarEntry(index + 1 + 0.02f, ChartUtil.parseString2Float(specialDayDetailCharts.get(index).getStock())));
			 entry4.add(new BarEntry(index + 1 + 0.27f, ChartUtil.parseString2Float(specialDayDetailCharts.get(index).getSameStock())));
         }

         BarDataSet set1, set2, set3, set4;

         set1 = new BarDataSet(entry1, "本期销量");
         set1.setColor(ContextCompat.getColor(context, R.color.special_detail_sale_volume_color));
         set1.setValueTextColor(ContextCompat.getColor(context, R.color.special_detail_sale_volume_color));
         set1.setValueTextSize(10f);
         set1.setAxisDependency(YAxis.AxisDependency.LEFT);
         set1.setHighlightEnabled(true);
		 set1.setDrawValues(false);


         set2 = new BarDataSet(entry2, "同期销量");
         set2.setColor(ContextCompat.getColor(context, R.color.special_detail_same_sale_volume_color));
         set2.setValueTextColor(ContextCompat.getColor(context, R.color.special_detail_same_sale_volume_color));
         set2.setValueTextSize(10f);
         set2.setAxisDependency(YAxis.AxisDependency.LEFT);
         set2.setHighlightEnabled(true);
		 set2.setDrawValues(false);
         
		 set3 = new BarDataSet(entry3, "本期存量");
         set3.setColor(ContextCompat.getColor(context, R.color.special_detail_stock_color));
         set3.setValueTextColor(ContextCompat.getColor(context, R.color.special_detail_stock_color));
         set3.setValueTextSize(10f);
         set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
         set3.setHighlightEnabled(true);
		 set3.setDrawValues(false);


         set4 = new BarDataSet(entry4, "同期存量");
         set4.setColor(ContextCompat.getColor(context, R.color.special_detail_same_stock_color));
         set4.setValueTextColor(ContextCompat.getColor(context, R.color.special_detail_same_stock_color));
         set4.setValueTextSize(10f);
         set4.setAxisDependency(YAxis.AxisDependency.RIGHT);
         set4.setHighlightEnabled(true);
		 set4.setDrawValues(false);

		 // With groups starting at 0.46, the first category's bar centres fall at 0.72, 0.88, 1.04
		 // and 1.20. The cluster is centred on 0.96, just left of its label at 1.
		 float groupSpace = 0.36f;
         float barSpace = 0.01f;
         float barWidth = 0.15f;

		 BarData barData = new BarData(set1, set2, set3, set4);
         barData.setBarWidth(barWidth);
		 // LargeValueFormatter only affects value text, which is switched off on all four sets.
		 barData.setValueFormatter(new LargeValueFormatter());
		 // Each group spans 0.36 + 4 * (0.15 + 0.01) = 1.00 units, so group i starts at 0.46 +
		 // i. The groups keep the same place relative to whole-number x positions. The offsets
		 // given on the entries are replaced by this grouping.
		 barData.groupBars(0.46f, groupSpace, barSpace);

         return barData;
     }

 }
