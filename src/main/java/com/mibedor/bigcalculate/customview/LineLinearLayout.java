/*
 * Draws a 1 dp light-grey line along the top edge of the layout, with a gap above a chosen child
 * view. drawLine builds the path from that view's position in the window. dispatchDraw paints the
 * path before the children, so children are drawn over it. Nothing is drawn until drawLine is
 * first called.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class LineLinearLayout extends LinearLayout {

    private int width;
    private Paint mPaint;
    private Path mPath;

    public LineLinearLayout(Context context) {
        super(context);
        init();
    }

    public LineLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LineLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Uses the screen width, so the right-hand segment runs to the screen's right edge rather
        // than to the layout's own width.
        width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Paint and path stay null until the first drawLine call, so the layout draws only its
        // children before then.
        if (mPaint != null && mPath != null) {
            canvas.translate(0,0);
            canvas.drawPath(mPath, mPaint);
        }
        super.dispatchDraw(canvas);
    }

    public void drawLine(View view) {
        // Paint and path are created once and reused; each later call only resets the path.
        if (mPaint == null || mPath == null) {

            mPath = new Path();

            mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dip2px(1));
            mPaint.setColor(Color.parseColor("#eeeeee"));
        }
        int[] location = {0, 0};
        // The gap is placed from the view's window coordinates, while the path is drawn in this
        // layout's coordinates.
        view.getLocationInWindow(location);
        final int left = location[0];
        final int right = left + view.getWidth();
        mPath.reset();
        // For a view at x 300 that is 200 wide, this draws two segments at y 1: from 0 to 300 and
        // from 500 to the screen width.
        mPath.moveTo(0, 1);
        mPath.lineTo(left, 1);
        mPath.moveTo(right, 1);
        mPath.lineTo(width, 1);
        invalidate();
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // For example, 1 dp at a density of 2.75 gives 2.75 + 0.5 = 3.25, which becomes 3 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
