// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) { super(context); }
    public BarChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected BarData getBarData() { return mData; }

    public void setDrawValueAboveBar(boolean enabled) { }

    public void setDrawBarShadow(boolean enabled) { }

    public void setHighlightFullBarEnabled(boolean enabled) { }

    public void setFitBars(boolean enabled) { }
}
