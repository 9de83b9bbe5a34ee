/*
 * Date helpers: one formats a time in milliseconds with a pattern, and one finds the start of
 * today in the default time zone.
 */
package com.mibedor.baselibrary.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** 一天的毫秒数 */
    public static final long dayMills = 24 * 60 * 60 * 1000L;

    public static String getDateString(long mills, String pattern) {
        // A new SimpleDateFormat on each call, so no formatter instance is shared between threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(mills));
    }

    /**
     * 今天零点的毫秒值
     */
    public static long getCurrentDayToMills() {
        Calendar calendar = Calendar.getInstance();
        // Zeroing the hour, minute, second and millisecond of the current local time gives
        // midnight at the start of today.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
