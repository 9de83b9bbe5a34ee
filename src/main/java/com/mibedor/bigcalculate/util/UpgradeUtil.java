/*
 * Wraps Bugly's upgrade SDK in a lazily created singleton that keeps the application context.
 * initSDKParams configures Beta and installs a listener whose failed, success and no-version
 * callbacks each call finishUpgrade. checkUpgrade sets a persisted "checkingUpgrade" flag, and
 * finishUpgrade notifies the registered StateListeners and then clears that flag. checkUpgrade360
 * is a separate path through the 360 update helper that does not touch the flag or the listeners.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.graphics.Color;

import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.MainActivity;

import java.util.ArrayList;

/**
 * 腾讯bugly工具类
 */

public class UpgradeUtil {
    //升级成功
    public static final int UPGRADE_STATE_SUCCESS = 0;
    //升级失败
    public static final int UPGRADE_STATE_FAILED = 1;
    //无新版本
    public static final int UPGRADE_STATE_NOVERSION = 2;
    private Context mContext;
    private static UpgradeUtil mUpgradeUtil;
    public static String TAG = UpgradeUtil.class.getSimpleName();
    //自定义监听器集合
    private ArrayList<StateListener> listenerList = new ArrayList<>();

    private UpgradeUtil(Context context) {
        // Keeping the application context rather than the caller's context stops the static
        // instance from holding on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 获取实例对象
     */
    public static UpgradeUtil getInstance(Context context) {
        // Only the context from the first call is kept, and the context passed in any later call
        // is ignored.
        if (mUpgradeUtil == null) {
            mUpgradeUtil = new UpgradeUtil(context);
        }
        return mUpgradeUtil;
    }

    /**
     * 初始化bugly sdk
     */
    public void initSDK() {
        Bugly.init(mContext, CommonUtils.getTencentAppId(mContext.getApplicationContext()), Logger.isDebug);
    }

    /**
     * 升级
     */
    public void checkUpgrade() {
        // The flag is stored in preferences, so it stays true across process restarts until a
        // terminal callback reaches finishUpgrade.
        PreferenceUtils.setPrefBoolean(mContext, "checkingUpgrade", true);
        Beta.checkUpgrade(false,false);
    }

    /**
     * 初始sdk化参数
     */
    public void initSDKParams() {
        // Limits where Bugly may show its upgrade prompt to MainActivity.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        //自动检查升级
        Beta.autoCheckUpgrade = true;
        //启动后立即检查升级信息
        Beta.initDelay = 0 * 1000;
        Beta.autoInit = true;
        Beta.largeIconId = R.mipmap.logo;
        Beta.smallIconId = R.mipmap.logo_48_48;
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeFailed(boolean b) {
                Logger.d(TAG, "onUpgradeFailed");
                finishUpgrade(UPGRADE_STATE_FAILED);
            }

            @Override
            public void onUpgradeSuccess(boolean b) {
                Logger.d(TAG, "onUpgradeSuccess");
                finishUpgrade(UPGRADE_STATE_SUCCESS);
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {
                Logger.d(TAG, "onUpgradeNoVersion");
                finishUpgrade(UPGRADE_STATE_NOVERSION);
            }

            // These two callbacks only log and leave the checking flag set.
            @Override
            public void onUpgrading(boolean b) {
                Logger.d(TAG, "onUpgrading");
            }

            @Override
            public void onDownloadCompleted(boolean b) {
                Logger.d(TAG, "onDownloadCompleted");
            }
        };
    }

    /**
     * 升级结束
     */
    public void finishUpgrade(int type) {
        // Listeners run before the flag is cleared, so a listener calling isCheckingUpgrade still
        // sees true.
        for (StateListener mListener : listenerList) {
            mListener.upgradeState(type);
        }
        PreferenceUtils.setPrefBoolean(mContext, "checkingUpgrade", false);
    }

    /**
     * 是否在升级中
     */
    public boolean isCheckingUpgrade() {
        return PreferenceUtils.getPrefBoolean(mContext, "checkingUpgrade", false);
    }

    /**
     * 添加监听器
     */
    public void addStateListener(StateListener listener) {
        // The contains check keeps each listener at most once, so each finishUpgrade notifies it
        // once.
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * 移除监听器
     */
    public void removeStateListener(StateListener listener) {
        if (listenerList.contains(listener)) {
            listenerList.remove(listener);
        }
    }

    /**
     * 自定义监听器
     */
    public interface StateListener {
        /**
         * The state is UPGRADE_STATE_SUCCESS, UPGRADE_STATE_FAILED or UPGRADE_STATE_NOVERSION.
         */
        void upgradeState(int state);
    }

    /**
     * 使用360升级
     */
    public void checkUpgrade360() {
        // The helper is initialised again on every call, with the parsed color passed to it.
        UpdateHelper.getInstance().init(mContext, Color.parseColor("#0A93DB"));
        UpdateHelper.getInstance().manualUpdate(CommonUtils.getPackageName(mContext));
    }
}
