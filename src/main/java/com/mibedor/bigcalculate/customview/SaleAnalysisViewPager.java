/*
 * A ViewPager that listens to its own touches. It turns an outer SwipeRefreshLayout off while a
 * drag moves, and back on when the gesture ends, so horizontal swipes are not taken as
 * pull-to-refresh.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动时禁用外层 SwipeRefreshLayout 的下拉刷新，抬起或取消时恢复
 */

public class SaleAnalysisViewPager extends ViewPager implements View.OnTouchListener {

    /**
     * Must be set before any move, up or cancel event arrives, since onTouch calls it without a
     * null check.
     */
    private SwipeRefreshLayout mRefreshLayout;

    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    public void setRefreshLayout(SwipeRefreshLayout mRefreshLayout) {
        this.mRefreshLayout = mRefreshLayout;
    }

    public SaleAnalysisViewPager(Context context) {
        super(context);

        setOnTouchListener(this);
    }

    public SaleAnalysisViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOnTouchListener(this);

    }


    float lastX;
    float lastY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                mRefreshLayout.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mRefreshLayout.setEnabled(true);

                break;
        }
        // Returning false lets the ViewPager handle the event and page as usual.
        return false;
    }
}
