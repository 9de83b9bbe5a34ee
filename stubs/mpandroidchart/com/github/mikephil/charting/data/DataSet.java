// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    private final List<T> mEntries;
    private final String mLabel;
    private List<Integer> mColors = Collections.singletonList(Color.GRAY);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) { mEntries = entries; mLabel = label; }

    @Override
    public int getEntryCount() { return mEntries.size(); }

    @Override
    public T getEntryForIndex(int index) { return mEntries.get(index); }

    @Override
    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T e : mEntries) min = Math.min(min, e.getX());
        return min;
    }

    @Override
    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mEntries) max = Math.max(max, e.getX());
        return max;
    }

    @Override
    public String getLabel() { return mLabel; }

    @Override
    public int getColor(int index) { return mColors.get(index % mColors.size()); }

    public void setColor(int color) { mColors = Collections.singletonList(color); }

    public void setColors(List<Integer> colors) { mColors = new ArrayList<>(colors); }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    /**
     * These four setters drop their argument here, whereas MPAndroidChart stores each value on the
     * data set for its renderers and touch highlighting.
     */
    public void setValueTextColor(int color) { }

    public void setValueTextSize(float size) { }

    public void setDrawValues(boolean enabled) { }

    public void setHighlightEnabled(boolean enabled) { }
}
