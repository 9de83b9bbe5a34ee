/*
 * Handles any received broadcast by clearing the app's stored configuration and cached data
 * through CommonUtils.logoutClearData, whatever the intent's action or extras.
 */
package com.mibedor.bigcalculate.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mibedor.bigcalculate.util.CommonUtils;

public class ExitAppReceiver extends BroadcastReceiver {

    /**
     * 退出App，清除App配置缓存等数据
     */
    @Override public void onReceive(Context context, Intent intent) {
        CommonUtils.logoutClearData(context);
    }
}
