// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> mDataSets = new ArrayList<>();

    public ChartData(List<T> dataSets) { mDataSets.addAll(dataSets); }

    public void addDataSet(T dataSet) { mDataSets.add(dataSet); }

    public List<T> getDataSets() { return mDataSets; }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (T set : getDataSets()) min = Math.min(min, set.getXMin());
        return min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (T set : getDataSets()) max = Math.max(max, set.getXMax());
        return max;
    }

    /**
     * Empty in this stub, like the two setters below, whereas MPAndroidChart passes each of these
     * value settings on to every data set it holds.
     */
    public void setValueFormatter(ValueFormatter formatter) { }

    public void setValueTextSize(float size) { }

    public void setValueTextColor(int color) { }
}
