/*
 * Process-wide start-up: initialises the HTTP and image loading helpers and the upgrade SDK
 * parameters, restores the debug logging switch, and listens for the exit broadcast.
 */
package com.mibedor.bigcalculate.application;

import android.app.Application;
import android.content.IntentFilter;

import com.mibedor.baselibrary.Constants;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.receiver.ExitAppReceiver;
import com.mibedor.bigcalculate.util.ImageloaderUtil;
import com.mibedor.bigcalculate.util.NoHttpManager;
import com.mibedor.bigcalculate.util.UpgradeUtil;

public class BigCalculateApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NoHttpManager.initialize(this);
        // 调试模式由登录页输入的调试账号打开并保存
        Logger.isDebug = PreferenceUtils.getPrefBoolean(this, "is_debug", false);
        ImageloaderUtil.getInstance(this);
        UpgradeUtil.getInstance(this).initSDKParams();
        // Registered on the application itself, so the receiver stays active for the life of the
        // process; it is never unregistered here.
        registerReceiver(new ExitAppReceiver(), new IntentFilter(Constants.EXIT_APP_BROADCAST_TAG));
    }
}
