/*
 * Formats axis values as percentages with at most one decimal digit, using a cached DecimalFormat
 * and appending a percent sign without any scaling.
 */
package com.mibedor.bigcalculate.customview.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.FormattedStringCache;

import java.text.DecimalFormat;

/**
 * A formatter used for formatting percentage axis labels.
 * 这里的百分比是整数 一并当作百分数处理,如1.23, 对应的是 1.23%
 */
public class PercentageAxisValueFormatter implements AxisValueFormatter {

  private DecimalFormat mFormat;
  private FormattedStringCache.PrimFloat mFormattedStringCache;

  public PercentageAxisValueFormatter() {
    mFormattedStringCache = new FormattedStringCache.PrimFloat(new DecimalFormat("##0.#"));
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    // The value is taken as already a percentage, so 1.23 becomes "1.2%" and 40.0 becomes "40%".
    return mFormattedStringCache.getFormattedValue(value) + "%";
  }

  @Override
  public int getDecimalDigits() {
    return 1;
  }

}
