// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.Arrays;
import java.util.List;

public class BarData extends ChartData<IBarDataSet> {

    private float mBarWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) { super(Arrays.asList(dataSets)); }

    public BarData(List<IBarDataSet> dataSets) { super(dataSets); }

    public void setBarWidth(float width) { mBarWidth = width; }

    public float getBarWidth() { return mBarWidth; }

    // Entry i of every set forms group i, groupSpace + sets * (barWidth + barSpace) wide from fromX on;
    // inside it the bars follow in set order after half the group space, each centred in its slot.
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        List<IBarDataSet> sets = getDataSets();
        float slot = getBarWidth() + barSpace;
        float groupWidth = groupSpace + sets.size() * slot;
        for (int j = 0; j < sets.size(); j++) {
            IBarDataSet set = sets.get(j);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2f + j * slot + slot / 2f);
            }
        }
    }
}
