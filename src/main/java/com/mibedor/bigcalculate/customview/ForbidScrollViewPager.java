/*
 * A ViewPager whose swipe paging can be switched off. With scrollable false, both touch hooks
 * return false without reaching ViewPager, so pages change only through setCurrentItem.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动翻页的ViewPager，禁止时只能通过setCurrentItem切换
 */
public class ForbidScrollViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager swipes normally until setScrollable(false).
     */
    private boolean scrollable = true;

    public ForbidScrollViewPager(Context context) {
        super(context);
    }

    public ForbidScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The && short-circuits: when disabled, super is never called, so ViewPager sees no drag
        // at all.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
