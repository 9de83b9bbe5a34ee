/*
 * Provides a ListView meant to sit inside a scrolling parent. It measures itself at full content
 * height and never scrolls on its own. Move events are swallowed. A release over a different row
 * from the one pressed is dropped, so no item click fires.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

    private int mPosition;

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in 30 bits.
        // Shifting right by 2 gives the largest such value, and with AT_MOST the list measures
        // every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = true;
        final int action = ev.getActionMasked() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Remembers the row under the finger at touch-down so the release can be compared
                // against it.
                mPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                ret = super.dispatchTouchEvent(ev);
                break;

            case MotionEvent.ACTION_MOVE:
                // move events are consumed without being passed on, so the list itself does not scroll
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // When the rows differ, the pressed state is cleared and the event is not passed
                // on, so no item click fires; the method still returns true.
                if (position != mPosition) {// 释放的item与按下的item不一致
                    setPressed(false);
                    invalidate();
                    return ret;
                }
                ret = super.dispatchTouchEvent(ev);
                break;

            default:
                ret = super.dispatchTouchEvent(ev);
                break;
        }

        return ret;
    }

}
