// Stand-in for MPAndroidChart 3.0.0-beta1 (not served): only the members this app calls; settings the plain drawing does not use are ignored.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.ArrayList;
import java.util.List;

// A plain renderer: the data drawn in the data sets' colours inside the extra offsets, no labels.
public abstract class Chart<T extends ChartData<?>> extends View {

    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Legend mLegend = new Legend();
    private final ChartTouchListener mChartTouchListener;
    private OnChartGestureListener mGestureListener;
    private float mExtraLeft, mExtraTop, mExtraRight, mExtraBottom;

    public Chart(Context context) { this(context, null); }
    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mChartTouchListener = new ChartTouchListener(this);
    }

    public void setData(T data) {
        mData = data;
        List<Integer> colors = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        addLegendEntries(colors, labels);
        mLegend.setComputedEntries(colors, labels);
        invalidate();
    }

    public T getData() { return mData; }

    // One legend entry per data set: its first colour and its label.
    protected void addLegendEntries(List<Integer> colors, List<String> labels) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            colors.add(set.getColor(0));
            labels.add(set.getLabel());
        }
    }

    public Legend getLegend() { return mLegend; }

    /**
     * Ignored: no description is ever drawn, whereas MPAndroidChart draws this text in a corner of
     * the chart.
     */
    public void setDescription(String desc) { }

    /**
     * Ignored: with no data the stub draws nothing, whereas MPAndroidChart shows this text.
     */
    public void setNoDataText(String text) { }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeft = left;
        mExtraTop = top;
        mExtraRight = right;
        mExtraBottom = bottom;
    }

    public void setExtraLeftOffset(float offset) { mExtraLeft = offset; }

    public void setExtraRightOffset(float offset) { mExtraRight = offset; }

    public void setMarkerView(MarkerView v) { }

    public void highlightValues(Highlight[] highs) { }

    /**
     * The stub only redraws at once, whereas MPAndroidChart animates the values in over the given
     * time.
     */
    public void animateY(int durationMillis) { invalidate(); }

    public void animateXY(int durationMillisX, int durationMillisY) { invalidate(); }

    public void setOnChartGestureListener(OnChartGestureListener l) { mGestureListener = l; }

    public OnChartGestureListener getOnChartGestureListener() { return mGestureListener; }

    public ChartTouchListener getOnTouchListener() { return mChartTouchListener; }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return mChartTouchListener.onTouch(this, event); }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) return;
        RectF content = new RectF(mExtraLeft + 15f, mExtraTop + 15f, getWidth() - mExtraRight - 15f, getHeight() - mExtraBottom - 15f);
        if (content.width() <= 0 || content.height() <= 0) return;
        canvas.save();
        canvas.clipRect(content);
        drawData(canvas, content);
        canvas.restore();
    }

    protected abstract void drawData(Canvas canvas, RectF content);
}
