// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode { CUBIC_BEZIER }

    private float mLineWidth;
    private int mCircleColor;
    private float mCircleRadius;
    private int mFillColor;
    private Mode mMode;
    private boolean mDrawHighlightIndicators = true;
    private boolean mDrawCircleHole = true;
    private float mCubicIntensity;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setLineWidth(float width) { mLineWidth = width; }

    public float getLineWidth() { return mLineWidth; }

    public void setCircleColor(int color) { mCircleColor = color; }

    public void setCircleRadius(float radius) { mCircleRadius = radius; }

    public void setFillColor(int color) { mFillColor = color; }

    public void setMode(Mode mode) { mMode = mode; }

    public void setDrawHighlightIndicators(boolean enabled) { mDrawHighlightIndicators = enabled; }

    public void setDrawCircleHole(boolean enabled) { mDrawCircleHole = enabled; }

    public void setCubicIntensity(float intensity) { mCubicIntensity = intensity; }
}
