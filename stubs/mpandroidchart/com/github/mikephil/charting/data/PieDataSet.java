// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {

    public enum ValuePosition { OUTSIDE_SLICE }

    private float mSliceSpace;
    private float mSelectionShift;
    private float mValueLinePart1OffsetPercentage;
    private int mValueLineColor;
    private float mValueLinePart1Length;
    private float mValueLinePart2Length;
    private ValuePosition mYValuePosition;

    public PieDataSet(List<PieEntry> entries, String label) { super(entries, label); }

    public void setSliceSpace(float space) { mSliceSpace = space; }

    public void setSelectionShift(float shift) { mSelectionShift = shift; }

    public void setValueLinePart1OffsetPercentage(float percentage) { mValueLinePart1OffsetPercentage = percentage; }

    public void setValueLineColor(int color) { mValueLineColor = color; }

    public void setValueLinePart1Length(float length) { mValueLinePart1Length = length; }

    public void setValueLinePart2Length(float length) { mValueLinePart2Length = length; }

    public void setYValuePosition(ValuePosition position) { mYValuePosition = position; }
}
