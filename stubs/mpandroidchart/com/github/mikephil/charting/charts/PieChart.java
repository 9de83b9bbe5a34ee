// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private float mRotationAngle = 270f;

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setRotationEnabled(boolean enabled) { }

    public void setDrawHoleEnabled(boolean enabled) { }

    public void setRotationAngle(float angle) { mRotationAngle = angle; }

    public void setEntryLabelColor(int color) { }

    public void setEntryLabelTextSize(float size) { }

    // One legend entry per slice: its colour and its entry's label.
    @Override
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (PieDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                colors.add(set.getColor(i));
                labels.add(set.getEntryForIndex(i).getLabel());
            }
        }
    }

    // Slices clockwise from the rotation angle, each sweeping its share of the values' sum.
    @Override
    protected void drawData(Canvas canvas, RectF r) {
        PieDataSet set = mData.getDataSets().get(0);
        float total = 0f;
        for (int i = 0; i < set.getEntryCount(); i++) total += set.getEntryForIndex(i).getY();
        if (total <= 0f) return;
        float radius = Math.min(r.width(), r.height()) / 2f;
        RectF oval = new RectF(r.centerX() - radius, r.centerY() - radius, r.centerX() + radius, r.centerY() + radius);
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = 360f * set.getEntryForIndex(i).getY() / total;
            mPaint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, mPaint);
            angle += sweep;
        }
    }
}
