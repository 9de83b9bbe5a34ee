// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }

    public XAxis getXAxis() { return mXAxis; }

    public YAxis getAxisLeft() { return mAxisLeft; }

    public YAxis getAxisRight() { return mAxisRight; }

    public void setDragEnabled(boolean enabled) { }

    public void setScaleEnabled(boolean enabled) { }

    public void setScaleXEnabled(boolean enabled) { }

    public void setScaleYEnabled(boolean enabled) { }

    public void setDoubleTapToZoomEnabled(boolean enabled) { }

    public void setPinchZoom(boolean enabled) { }

    public void setDrawGridBackground(boolean enabled) { }

    /**
     * Ignored in this stub, which never draws value labels at all. MPAndroidChart draws values on
     * the points up to this count.
     */
    public void setMaxVisibleValueCount(int count) { }

    protected abstract BarData getBarData();

    protected boolean isHorizontal() { return false; }

    // Bars from 0 (or the axis bottom) to each value, lines through the points; x spans the x axis
    // range, else the data's x range plus half a unit each side; y spans the set's axis range, else
    // its sets' values and 0.
    @Override
    protected void drawData(Canvas canvas, RectF r) {
        float xMin = mXAxis.getAxisMinimum(mData.getXMin() - 0.5f);
        float xMax = mXAxis.getAxisMaximum(mData.getXMax() + 0.5f);
        if (!(xMax > xMin)) return;
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            YAxis.AxisDependency dependency = set.getAxisDependency();
            YAxis axis = dependency == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
            float min = 0f, max = 0f;
            for (IDataSet<? extends Entry> s : mData.getDataSets()) {
                if (s.getAxisDependency() != dependency) continue;
                for (int i = 0; i < s.getEntryCount(); i++) {
                    min = Math.min(min, s.getEntryForIndex(i).getY());
                    max = Math.max(max, s.getEntryForIndex(i).getY());
                }
            }
            float[] range = {xMin, xMax, axis.getAxisMinimum(min), axis.getAxisMaximum(max)};
            if (!(range[3] > range[2])) range[3] = range[2] + 1f;
            if (set instanceof IBarDataSet) {
                mPaint.setStyle(Paint.Style.FILL);
                float half = getBarData().getBarWidth() / 2f;
                float base = Math.max(range[2], 0f);
                for (int i = 0; i < set.getEntryCount(); i++) {
                    Entry e = set.getEntryForIndex(i);
                    PointF a = toPixel(r, range, e.getX() - half, base);
                    PointF b = toPixel(r, range, e.getX() + half, e.getY());
                    mPaint.setColor(set.getColor(i));
                    canvas.drawRect(Math.min(a.x, b.x), Math.min(a.y, b.y), Math.max(a.x, b.x), Math.max(a.y, b.y), mPaint);
                }
            } else {
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(Math.max(1f, ((LineDataSet) set).getLineWidth()));
                mPaint.setColor(set.getColor(0));
                Path path = new Path();
                for (int i = 0; i < set.getEntryCount(); i++) {
                    PointF p = toPixel(r, range, set.getEntryForIndex(i).getX(), set.getEntryForIndex(i).getY());
                    if (i == 0) path.moveTo(p.x, p.y); else path.lineTo(p.x, p.y);
                }
                canvas.drawPath(path, mPaint);
            }
        }
    }

    // range: xMin, xMax, yMin, yMax. Horizontal charts run x upwards and y to the right.
    private PointF toPixel(RectF r, float[] range, float x, float y) {
        float fx = (x - range[0]) / (range[1] - range[0]);
        float fy = (y - range[2]) / (range[3] - range[2]);
        return isHorizontal() ? new PointF(r.left + fy * r.width(), r.bottom - fx * r.height())
                : new PointF(r.left + fx * r.width(), r.bottom - fy * r.height());
    }
}
