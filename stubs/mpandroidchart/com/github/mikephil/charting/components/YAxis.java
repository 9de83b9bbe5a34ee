// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public void setSpaceTop(float percent) { }

    public void setSpaceBottom(float percent) { }

    public void setDrawZeroLine(boolean enabled) { }

    public void setZeroLineColor(int color) { }
}
