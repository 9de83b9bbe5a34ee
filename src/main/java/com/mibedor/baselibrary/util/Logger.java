/*
 * Thin wrapper over android.util.Log that drops every message while isDebug is false.
 */
package com.mibedor.baselibrary.util;

import android.util.Log;

import com.mibedor.baselibrary.Constants;

/**
 * 日志：只在调试模式（isDebug）下输出
 */
public class Logger {
    /**
     * Global switch, off by default; the application sets it at start-up from the saved "is_debug"
     * preference.
     */
    public static boolean isDebug = false;

    public static void d(String msg) {
        d(Constants.APP_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, msg);
    }
}
