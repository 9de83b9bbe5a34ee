// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {

    private String label;

    public PieEntry(float value, String label) { super(0f, value); this.label = label; }

    public PieEntry(float value, Object data) { super(0f, value); }

    public String getLabel() { return label; }
}
