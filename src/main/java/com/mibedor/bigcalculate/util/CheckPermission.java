/*
 * Reports whether any of the given runtime permissions is still denied, checking each one through
 * ContextCompat against the application context.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * 检查运行时权限
 */
public class CheckPermission {
    private Context mContext;

    public CheckPermission(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 有任一权限未授予时返回true
     */
    public boolean permissionSet(String... permissions) {
        for (String permission : permissions) {
            // Returns on the first denied permission; with no arguments the loop never runs and
            // false is returned.
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }
}
