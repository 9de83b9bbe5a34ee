/*
 * Centers the text and its right compound drawable as one block. Setting a right drawable
 * gravitates the text right against it, and onDraw shifts the canvas left by half the spare width.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 右侧图标（排序箭头）紧跟文字，文字和图标整体居中
 */
public class DrawableCenterTextView extends TextView {

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (right != null) {
            // 文字靠右贴着图标，onDraw 再把文字加图标整体向左平移到中间
            setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable right = getCompoundDrawables()[2];
        if (right != null) {
            // For example, width 200, paddings 10 and 10, text 80, drawable padding 4 and icon 16
            // give a body of 100 and space of 80. The canvas shifts 40 left, leaving 40 on each
            // side.
            float bodyWidth = getPaint().measureText(getText().toString())
                    + getCompoundDrawablePadding() + right.getBounds().width();
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            // Space is clamped at zero so text wider than the view is never shifted right.
            canvas.translate(-Math.max(space, 0) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
