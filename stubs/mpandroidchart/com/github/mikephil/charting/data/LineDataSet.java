// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineDataSet extends DataSet<Entry> {

    public enum Mode { CUBIC_BEZIER }

    private float mLineWidth;

    public LineDataSet(List<Entry> entries, String label) { super(entries, label); }

    public void setLineWidth(float width) { mLineWidth = width; }

    public float getLineWidth() { return mLineWidth; }

    public void setCircleColor(int color) { }

    public void setCircleRadius(float radius) { }

    public void setFillColor(int color) { }

    public void setMode(Mode mode) { }

    public void setDrawHighlightIndicators(boolean enabled) { }

    public void setDrawCircleHole(boolean enabled) { }

    public void setCubicIntensity(float intensity) { }
}
