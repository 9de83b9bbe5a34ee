/*
 * A HorizontalScrollView that copies its horizontal offset onto one linked view on every scroll
 * change, keeping that view's vertical offset.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时带动关联的View一起滚动（表头与表体同步）
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View mSyncView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSyncView(View syncView) {
        mSyncView = syncView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 两个View互相关联时，对方已在该位置则不再回调，不会循环
        if (mSyncView != null && mSyncView.getScrollX() != l) {
            // The linked view keeps its own y. For example, scrolling this view to x 120 moves the
            // other view to x 120 as well.
            mSyncView.scrollTo(l, mSyncView.getScrollY());
        }
    }
}
