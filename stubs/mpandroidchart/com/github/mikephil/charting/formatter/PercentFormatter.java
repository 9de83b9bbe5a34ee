// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;

import java.text.DecimalFormat;

public class PercentFormatter implements ValueFormatter, AxisValueFormatter {

    private final DecimalFormat mFormat = new DecimalFormat("###,###,##0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex) { return mFormat.format(value) + " %"; }

    @Override
    public String getFormattedValue(float value, AxisBase axis) { return mFormat.format(value) + " %"; }

    @Override
    public int getDecimalDigits() { return 1; }
}
