/*
 * Extends SwipeRefreshLayout so that refresh starts only when the user drags down past the touch
 * slop while the attached ListView is already scrolled to its top. Horizontal drags are left to
 * the children. dispatchTouchEvent records the start and current Y of the gesture, and
 * onInterceptTouchEvent gives up interception once horizontal movement exceeds the slop.
 * canChildScrollUp, which the parent class checks before starting a pull, reports true unless
 * canPullToRefresh holds. setmListView must be called first; without a list, a pull never starts.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 解决SwipeRefreshLayout下拉刷新与另外的固定表头滑动组件同时解析之间的冲突
 * 拦截掉SwipeRefreshLayout上下滑动动作的事件
 */
public class GoodsInchSwipeRefreshLayout extends SwipeRefreshLayout {
    private static final String TAG = GoodsInchSwipeRefreshLayout.class.getSimpleName();
    private TableView mTableView;
    private ListView mListView;
    private float mPrevX;
    private float mDownY;
    private float mUpY;
    private int mTouchSlop;
    private boolean isScrollTop = false;

    public GoodsInchSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmTableView(TableView mTableView) {
        this.mTableView = mTableView;
    }

    public ListView getmListView() {
        return mListView;
    }

    public void setmListView(ListView mListView) {
        this.mListView = mListView;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The X at touch-down is the reference point for measuring horizontal travel in
                // later move events.
                mPrevX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:

                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);

                // With a slop of 8 px, a 20 px sideways move returns false here, so the child
                // keeps the gesture and can scroll horizontally.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Y is recorded before super dispatches the event, so canPullToRefresh already
                // sees current values when the parent calls canChildScrollUp during the same
                // event.
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                mUpY = ev.getY();
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    private boolean canPullToRefresh() {
        // mUpY is updated on ACTION_MOVE and ACTION_UP, so this uses the finger's current
        // position during a drag.
        boolean isPullDown = mUpY - mDownY >= mTouchSlop ? true : false;
        // This stays false when there is no list, no adapter or no children, which blocks refresh
        // entirely.
        boolean viewTouchedTop = false;
        if (mListView != null && mListView.getAdapter() != null && mListView.getChildCount() > 0) {
            // The list counts as at its top only when item 0 is the first visible row and that
            // row's top edge is not above the list's top padding.
            viewTouchedTop = mListView.getFirstVisiblePosition() == 0
                    && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop();
        }
        return (isPullDown && viewTouchedTop) ? true : false;
    }

    @Override
    public boolean canChildScrollUp() {
        // Returning true tells SwipeRefreshLayout that the child can still scroll up, so no pull
        // starts; otherwise the default check decides.
        if (canPullToRefresh()==false) {
            return true;
        }
        return super.canChildScrollUp();
    }

}
