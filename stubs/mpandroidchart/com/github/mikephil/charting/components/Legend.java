// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm { SQUARE }

    public enum LegendPosition { BELOW_CHART_CENTER, LEFT_OF_CHART }

    private boolean mCustom;
    private List<Integer> mColors = new ArrayList<>();
    private List<String> mLabels = new ArrayList<>();

    public void setForm(LegendForm form) { }

    public void setPosition(LegendPosition position) { }

    public void setXEntrySpace(float space) { }

    public void setWordWrapEnabled(boolean enabled) { }

    // Fixes the entries; the chart's data no longer changes them.
    public void setCustom(List<Integer> colors, List<String> labels) {
        mCustom = true;
        mColors = new ArrayList<>(colors);
        mLabels = new ArrayList<>(labels);
    }

    // Entries the chart derives from its data; ignored once setCustom was called.
    public void setComputedEntries(List<Integer> colors, List<String> labels) {
        if (mCustom) return;
        mColors = colors;
        mLabels = labels;
    }

    public int[] getColors() {
        int[] colors = new int[mColors.size()];
        for (int i = 0; i < colors.length; i++) colors[i] = mColors.get(i);
        return colors;
    }

    public String getLabel(int index) { return mLabels.get(index); }
}
