package com.mibedor.bigcalculate.customview.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.AxisValueFormatter;
import com.github.mikephil.charting.formatter.FormattedStringCache;

import java.text.DecimalFormat;

/**
 * A formatter used for formatting axis labels with at most one decimal digit.
 */
public class HBAppAxisValueFormatter implements AxisValueFormatter {

  private DecimalFormat mFormat;
  private FormattedStringCache.PrimFloat mFormattedStringCache;

  public HBAppAxisValueFormatter() {
    // "##0.#" keeps at most one fractional digit and drops trailing zeros, so 12.0 renders as "12",
    // 12.34 as "12.3" and 0.5 as "0.5".
    mFormattedStringCache = new FormattedStringCache.PrimFloat(new DecimalFormat("##0.#"));
  }

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    return mFormattedStringCache.getFormattedValue(value);
  }

  @Override
  public int getDecimalDigits() {
    // Matches the single fractional digit that the pattern above allows.
    return 1;
  }

}
