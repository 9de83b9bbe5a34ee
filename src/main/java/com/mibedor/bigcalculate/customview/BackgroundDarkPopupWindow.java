/*
 * Dims the window behind this popup by adding one ColorDrawable to the anchor's root-view overlay
 * in the overridden show methods, and removes it in dismiss before the popup closes. The dimmed
 * rectangle spans the whole root view, or starts at the bottom edge of the view passed to
 * darkBelow. Its color comes from setDarkColor.
 */
package com.mibedor.bigcalculate.customview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出时把窗口（或darkBelow指定View以下的部分）盖上一层暗色，关闭时移除
 */
public class BackgroundDarkPopupWindow extends PopupWindow {

    /**
     * A single drawable is reused for every show. It starts transparent, so nothing looks dimmed
     * until setDarkColor is called.
     */
    private final ColorDrawable mDarkDrawable = new ColorDrawable(Color.TRANSPARENT);
    private View mBelowView;
    /**
     * The root view the drawable was added to. It is null while no overlay is present, which lets
     * dismiss skip the removal.
     */
    private ViewGroup mRootView;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDarkColor(int color) {
        mDarkDrawable.setColor(color);
    }

    /** 恢复为整个窗口变暗 */
    public void resetDarkPosition() {
        mBelowView = null;
    }

    /** 只让view下边缘以下的部分变暗 */
    public void darkBelow(View view) {
        mBelowView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The dark overlay is placed before the popup itself is shown.
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        if (mRootView != null) {
            mRootView.getOverlay().remove(mDarkDrawable);
            mRootView = null;
        }
        super.dismiss();
    }

    /**
     * The anchor's root view must be a ViewGroup, as an activity's decor view is, or the cast
     * throws.
     */
    private void showDark(View anchor) {
        mRootView = (ViewGroup) anchor.getRootView();
        int top = 0;
        if (mBelowView != null) {
            int[] location = new int[2];
            mBelowView.getLocationInWindow(location);
            // This is the window y of the view's bottom edge. For example, a view at y 200 with
            // height 100 gives top 300, so the band above 300 stays bright.
            top = location[1] + mBelowView.getHeight();
        }
        // The bounds are computed once per show. Later size or position changes of the root or
        // below-view do not move the dark area.
        mDarkDrawable.setBounds(0, top, mRootView.getWidth(), mRootView.getHeight());
        mRootView.getOverlay().add(mDarkDrawable);
    }
}
