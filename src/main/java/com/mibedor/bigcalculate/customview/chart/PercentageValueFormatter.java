/*
 * A chart value formatter that prints the value with at most one decimal and a percent sign,
 * without multiplying by 100.
 */
package com.mibedor.bigcalculate.customview.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;

/**
 * 图表数值的百分比格式：数值本身已是百分数，如 1.23 显示为 1.2%
 */
public class PercentageValueFormatter implements ValueFormatter {

  /**
   * The pattern "##0.#" keeps one integer digit and drops a zero fraction, so 0.04 prints 0 and
   * 12.0 prints 12.
   */
  private DecimalFormat mFormat = new DecimalFormat("##0.#");

  @Override
  public String getFormattedValue(float value, Entry entry, int dataSetIndex) {
    return mFormat.format(value) + "%";
  }

}
