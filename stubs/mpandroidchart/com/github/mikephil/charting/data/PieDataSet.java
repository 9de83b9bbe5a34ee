// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { OUTSIDE_SLICE }

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    public void setSliceSpace(float space) { }

    public void setSelectionShift(float shift) { }

    public void setValueLinePart1OffsetPercentage(float percentage) { }

    public void setValueLineColor(int color) { }

    public void setValueLinePart1Length(float length) { }

    public void setValueLinePart2Length(float length) { }

    public void setYValuePosition(ValuePosition position) { }
}
