/*
 * Tints the status bar area from KitKat on by adding a plain View at the top of the window's
 * DecorView. The view stays hidden until setStatusBarTintEnabled shows it, and
 * setStatusBarTintResource colours it. Its height starts at the status_bar_height resource and
 * then follows the window's top inset each time insets are applied. Below KitKat no view is made
 * and both setters do nothing.
 */
package com.mibedor.bigcalculate.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：4.4起在DecorView顶部加一块状态栏高度的色块
 */
public class SystemBarTintManager {
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            mStatusBarTintView = new View(activity);
            mStatusBarTintView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    CommonUtils.getStatusBarHeight(activity), Gravity.TOP));
            mStatusBarTintView.setVisibility(View.GONE);
            // Added last, so it draws over the content already in the DecorView.
            decorView.addView(mStatusBarTintView);
            // 色块取窗口实际的状态栏高度（顶部 inset），窗口没有状态栏时不遮挡内容
            ViewCompat.setOnApplyWindowInsetsListener(decorView, (v, insets) -> {
                ViewGroup.LayoutParams params = mStatusBarTintView.getLayoutParams();
                params.height = insets.getSystemWindowInsetTop();
                mStatusBarTintView.setLayoutParams(params);
                // Passing the insets on keeps the DecorView's default inset handling for its
                // children.
                return ViewCompat.onApplyWindowInsets(v, insets);
            });
        }
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
