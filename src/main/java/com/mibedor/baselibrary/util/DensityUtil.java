/*
 * Converts between dp and pixels from the display density, and reports the screen width through a
 * lazily created singleton.
 */
package com.mibedor.baselibrary.util;

import android.content.Context;

/**
 * dp与px换算、屏幕宽度
 */
public class DensityUtil {
    private static DensityUtil mDensityUtil;
    private Context mContext;

    private DensityUtil(Context context) {
        // Keeps the application context, so the static instance holds no activity.
        mContext = context.getApplicationContext();
    }

    public static DensityUtil getInstance(Context context) {
        if (mDensityUtil == null) {
            mDensityUtil = new DensityUtil(context);
        }
        return mDensityUtil;
    }

    public int getWindowWidth() {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dipToPixels(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 11dp at density 1.5 gives
        // 16.5 + 0.5 = 17.0, so 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pixelsToDip(Context context, float pixels) {
        return pixels / context.getResources().getDisplayMetrics().density;
    }
}
