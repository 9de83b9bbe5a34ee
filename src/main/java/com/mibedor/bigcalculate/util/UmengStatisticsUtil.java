package com.mibedor.bigcalculate.util;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class UmengStatisticsUtil {

    public static final String UMENG_ACTIVITY_MAIN_SCREEN = "SplashScreen";
    public static final String UMENG_FRAMENT_MAIN_SCREEN = "MainScreen";
    public static final String CHANNEL_NAME = "retail";

    /**
     * 统计时长 SplashScreen  + onResume
     * 放在 onReume方法中
     */
    public static void activityResume(Activity mActivity) {
        // The page start comes before onResume; pair this with activityPause for the same page
        // name.
        MobclickAgent.onPageStart(UMENG_ACTIVITY_MAIN_SCREEN);
        MobclickAgent.onResume(mActivity);
    }

    /**
     * 统计时长 SplashScreen  + onPause
     * 放在 onPause方法中
     */
    public static void activityPause(Activity mActivity) {
        MobclickAgent.onPageEnd(UMENG_ACTIVITY_MAIN_SCREEN); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
        MobclickAgent.onPause(mActivity);
    }

    /**
     * MainScreen  + onResume
     * 统计时长 放在 onReume方法中
     */
    public static void fragmentResume() {
        // Only the page is timed here; it must be paired with fragmenPause, which uses the same
        // MainScreen name.
        MobclickAgent.onPageStart(UMENG_FRAMENT_MAIN_SCREEN); // 统计页面"MainScreen"
    }

    /**
     * MainScreen  + fragmenPause
     * 放在 fragmenPause方法中
     */
    public static void fragmenPause() {
        MobclickAgent.onPageEnd(UMENG_FRAMENT_MAIN_SCREEN); // （仅有Fragment的）保证 fragmenPause 在onPause 之前调用,因为 onPause 中会保存信息。
    }


    public static void initAnalytics(Context mContext) {
        // The app key comes from CommonUtils, and the channel is fixed to retail.
        AnalyticsConfig.setAppkey(CommonUtils.getUmengAppKey(mContext));
        AnalyticsConfig.setChannel(CHANNEL_NAME);

    }


}
