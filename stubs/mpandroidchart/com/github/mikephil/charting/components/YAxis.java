// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    private final AxisDependency mDependency;
    private float mSpaceTop = 10f;
    private float mSpaceBottom = 10f;
    private boolean mDrawZeroLine;
    private int mZeroLineColor;

    public YAxis(AxisDependency dependency) { mDependency = dependency; }

    public void setSpaceTop(float percent) { mSpaceTop = percent; }

    public void setSpaceBottom(float percent) { mSpaceBottom = percent; }

    public void setDrawZeroLine(boolean enabled) { mDrawZeroLine = enabled; }

    public void setZeroLineColor(int color) { mZeroLineColor = color; }
}
