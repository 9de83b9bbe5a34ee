// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private Float mAxisMax;
    private Float mAxisMin;

    public void setDrawGridLines(boolean enabled) { }

    public void setDrawAxisLine(boolean enabled) { }

    public void setDrawLabels(boolean enabled) { }

    public void setDrawLimitLinesBehindData(boolean enabled) { }

    public void setCenterAxisLabels(boolean enabled) { }

    public void setGranularityEnabled(boolean enabled) { }

    public void setGranularity(float granularity) { }

    public void setLabelCount(int count, boolean force) { }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { }

    public void setGridColor(int color) { }

    public void setGridLineWidth(float width) { }

    public void setAxisLineColor(int color) { }

    public void setAxisLineWidth(float width) { }

    public void setAxisMaxValue(float max) { mAxisMax = max; }

    public void setAxisMinValue(float min) { mAxisMin = min; }

    // The value set by setAxisMaxValue, else the given one.
    public float getAxisMaximum(float orElse) { return mAxisMax != null ? mAxisMax : orElse; }

    public float getAxisMinimum(float orElse) { return mAxisMin != null ? mAxisMin : orElse; }

    public void setValueFormatter(AxisValueFormatter formatter) { }
}
