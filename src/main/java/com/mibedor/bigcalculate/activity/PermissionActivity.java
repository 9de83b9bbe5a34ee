/*
 * Screen without a layout that asks for the runtime permissions passed in its intent. It finishes
 * at once with result code 0 or 1 for the caller's onActivityResult.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * 申请运行时权限；有权限被拒绝或申请被打断时结果码为1，否则为0
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final int PERMISSION_REQUEST_CODE = 0;

    /**
     * The caller's requestCode comes back unchanged; the permissions travel as a string array
     * extra.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 6.0以下安装时已授予全部权限
        if (Build.VERSION.SDK_INT >= 23) {
            // The system answers through onRequestPermissionsResult below, which sets the result
            // and finishes.
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), PERMISSION_REQUEST_CODE);
        } else {
            setResult(0);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An interrupted request gives empty arrays and counts as refused.
        int resultCode = grantResults.length == 0 ? 1 : 0;
        // A single denial is enough for 1: {GRANTED, DENIED} gives 1 and {GRANTED, GRANTED} gives
        // 0.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                resultCode = 1;
            }
        }
        setResult(resultCode);
        finish();
    }
}
