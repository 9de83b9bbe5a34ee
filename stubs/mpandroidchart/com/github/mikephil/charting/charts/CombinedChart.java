// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;

public class CombinedChart extends BarLineChartBase<CombinedData> {

    public enum DrawOrder { BAR, LINE }

    public CombinedChart(Context context) { super(context); }
    public CombinedChart(Context context, AttributeSet attrs) { super(context, attrs); }

    @Override
    protected BarData getBarData() { return mData.getBarData(); }

    public void setDrawOrder(DrawOrder[] order) { }

    public void setDrawValueAboveBar(boolean enabled) { }

    public void setDrawBarShadow(boolean enabled) { }

    public void setHighlightFullBarEnabled(boolean enabled) { }
}
