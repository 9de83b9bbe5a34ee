// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.AxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mDrawLabels = true;
    private boolean mDrawLimitLinesBehindData;
    private boolean mCenterAxisLabels;
    private boolean mGranularityEnabled;
    private float mGranularity = 1f;
    private int mLabelCount = 6;
    private boolean mForceLabels;
    private float[] mGridDash;
    private int mGridColor;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor;
    private float mAxisLineWidth = 1f;
    private Float mAxisMax;
    private Float mAxisMin;
    private AxisValueFormatter mValueFormatter;

    public void setDrawGridLines(boolean enabled) { mDrawGridLines = enabled; }

    public void setDrawAxisLine(boolean enabled) { mDrawAxisLine = enabled; }

    public void setDrawLabels(boolean enabled) { mDrawLabels = enabled; }

    public void setDrawLimitLinesBehindData(boolean enabled) { mDrawLimitLinesBehindData = enabled; }

    public void setCenterAxisLabels(boolean enabled) { mCenterAxisLabels = enabled; }

    public void setGranularityEnabled(boolean enabled) { mGranularityEnabled = enabled; }

    public void setGranularity(float granularity) { mGranularity = granularity; }

    public void setLabelCount(int count, boolean force) { mLabelCount = count; mForceLabels = force; }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) { mGridDash = new float[]{lineLength, spaceLength, phase}; }

    public void setGridColor(int color) { mGridColor = color; }

    public void setGridLineWidth(float width) { mGridLineWidth = width; }

    public void setAxisLineColor(int color) { mAxisLineColor = color; }

    public void setAxisLineWidth(float width) { mAxisLineWidth = width; }

    public void setAxisMaxValue(float max) { mAxisMax = max; }

    public void setAxisMinValue(float min) { mAxisMin = min; }

    // The value set by setAxisMaxValue, else the given one.
    public float getAxisMaximum(float orElse) { return mAxisMax != null ? mAxisMax : orElse; }

    public float getAxisMinimum(float orElse) { return mAxisMin != null ? mAxisMin : orElse; }

    public void setValueFormatter(AxisValueFormatter formatter) { mValueFormatter = formatter; }
}
