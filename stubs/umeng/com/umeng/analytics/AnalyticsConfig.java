// Stand-in for Umeng analytics (analytics service, not served in this version): only the members this app calls; records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {
    public static void setAppkey(String appkey) {
    }

    public static void setChannel(String channel) {
    }
}
