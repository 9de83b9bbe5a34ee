/*
 * Holds shared keys for broadcast actions and a preference flag, plus the integer codes that
 * DialogUtil turns into account-problem messages.
 */
package com.mibedor.baselibrary;

public class Constants {
    public static final String APP_TAG = "belle";

    public static final String RESULT_CODE = "result_code";

    public static final String FINISH_ACTIVITY_BROADCAST_TAG = "finishActivity";
    public static final String EXIT_APP_BROADCAST_TAG = "com.mibedor.bigcalculate.exitApp";

    public static final String ACCOUNT_EXCEPTION_BROADCAST_TAG = "accountException";
    /**
     * Preference key for a boolean that DialogUtil resets to false when the dialog's OK button is
     * pressed.
     */
    public static final String IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING = "isDialogShowing";
    public static final int TOKEN_EXPIRED = 10; //token过期
    public static final int LOGIN_EXCEPTION = 11; //该用户其他终端已登录
    public static final int ACCOUNT_INFO_EXCEPTION = 12; //账户信息异常，请重新登录
}
