/*
 * Holds two broadcast registrations for one activity. The finish receiver is held from
 * construction until onDestroy, so a page in the background also closes. The account-exception
 * receiver is held only between onResume and onPause, so only the page in front reacts. The owner
 * must call onResume/onPause and onDestroy in pairs, because unregistering a receiver that is not
 * registered throws IllegalArgumentException.
 */
package com.mibedor.baselibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.mibedor.baselibrary.util.DialogUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;

/**
 * 页面基类共用的广播：收到"finishActivity"时关闭页面；页面在前台时收到"accountException"弹出账号异常对话框
 * （"isDialogShowing"标识保证只弹一个）
 */
class ScreenReceivers {
    private final Activity activity;

    private final BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            activity.finish();
        }
    };

    private final BroadcastReceiver accountExceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag is in the default SharedPreferences, shared by every page, and apply
            // updates the in-memory value at once, so a second broadcast that comes right after
            // reads true and is skipped.
            if (!activity.isFinishing() && !PreferenceUtils.getPrefBoolean(activity, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, false)) {
                PreferenceUtils.setPrefBoolean(activity, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, true);
                // The result code is 0 when the broadcast carries no such extra.
                DialogUtil.createAccountExceptionDialog(activity, intent.getIntExtra(Constants.RESULT_CODE, 0)).show();
            }
        }
    };

    /** 在onCreate中创建 */
    ScreenReceivers(Activity activity) {
        this.activity = activity;
        activity.registerReceiver(finishReceiver, new IntentFilter(Constants.FINISH_ACTIVITY_BROADCAST_TAG));
    }

    void onResume() {
        activity.registerReceiver(accountExceptionReceiver, new IntentFilter(Constants.ACCOUNT_EXCEPTION_BROADCAST_TAG));
    }

    void onPause() {
        activity.unregisterReceiver(accountExceptionReceiver);
    }

    void onDestroy() {
        activity.unregisterReceiver(finishReceiver);
    }
}
