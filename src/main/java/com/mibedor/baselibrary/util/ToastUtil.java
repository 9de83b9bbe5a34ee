/*
 * Keeps at most one toast in a static field, so a new message replaces the one on screen instead
 * of waiting behind it.
 */
package com.mibedor.baselibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 同一时间只显示一个Toast，新的替换旧的
 */
public class ToastUtil {
    private static Toast mToast;

    public static void toasts(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastL(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    private static void show(Context context, String msg, int duration) {
        // Cancelling first removes the previous toast at once.
        cancelToast();
        // Uses the application context, so the static field keeps no activity alive.
        mToast = Toast.makeText(context.getApplicationContext(), msg, duration);
        mToast.show();
    }
}
