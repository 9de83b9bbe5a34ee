/*
 * Tests the settings tab: the user and store names, the unread first-order badge, logout and the
 * version check. The settings helper logs in and waits until the tab's view exists; other test
 * classes reuse it. Logging out asks first, then empties the password, token and store name, keeps
 * the account, replaces the MQTT manager and returns to LoginActivity. The Bugly upgrade hooks are
 * checked before any login.
 */
package com.mibedor.bigcalculate.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.mqtt.MqttManager;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.tencent.bugly.beta.Beta;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Settings and logout, and the version check. */
public class SettingFragmentTest extends AppTestBase {

    /**
     * A non-null logout button means the settings fragment's view has been inflated.
     */
    static MainActivity settings(String account, String password) throws Exception {
        MainActivity main = login(account, password);
        main.findViewById(R.id.setting_tv).performClick();
        waitFor("settings", () -> main.findViewById(R.id.logout_btn) != null);
        return main;
    }

    /** Stores n unread first orders of today for the account, as the push handler and message center do. */
    private static void storeUnreadFirstOrders(Context context, String account, int n) {
        for (int i = 0; i < n; i++) {
            // Each message gets a distinct msgId from nanoTime and an orderTime of now, so all n
            // count as today's first orders for the account.
            OrderDBManager.getInstance(context).insertFirstOrder(new Gson().fromJson("{msgId:'" + System.nanoTime()
                    + "',mainType:'ORDER',orderTime:" + System.currentTimeMillis() + ",account:'" + account + "'}", FirstOrderMessage.class));
        }
    }

    @Test
    public void showsUserStoreAndUnreadCount() throws Exception {
        MainActivity main = settings("store02", "654321");
        assertEquals("谢店长", text(main, R.id.user_tv));
        assertEquals("广州天河城店", text(main, R.id.current_store_name_tv));
        // With 100 unread the badge shows "99+", and it reads correctly without any wait, so the
        // update happens synchronously.
        storeUnreadFirstOrders(main, "store02", 100);
        assertEquals("99+", text(main, R.id.msg_count_tv));
    }

    @Test
    public void logoutAsksThenClearsLoginAndStopsMqtt() throws Exception {
        MainActivity main = settings("store02", "654321");
        // The instance is kept so its replacement can be detected after logout.
        MqttManager mqtt = MqttManager.getInstance(main);
        main.findViewById(R.id.logout_btn).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定退出登录吗？", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // getInstance returning a different object shows the old manager was released.
        waitFor("MQTT stopped", () -> MqttManager.getInstance(app) != mqtt);
        // Each default is "x", so reading "" shows the value was stored as an empty string and not
        // merely missing.
        assertEquals("", PreferenceUtils.getPrefString(app, "password", "x"));
        assertEquals("", PreferenceUtils.getPrefString(app, "token", "x"));
        assertEquals("", PreferenceUtils.getPrefString(app, "currentStoreName", "x"));
        // The account is kept so it can be filled in on the next login.
        assertEquals("store02", PreferenceUtils.getPrefString(app, "account", ""));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class, next(main).getClass());
    }

    @Test
    public void checkVersionFindsNoNewVersion() throws Exception {
        // Both Bugly hooks are in place before any login.
        assertNotNull(Beta.upgradeStateListener);
        assertTrue(Beta.canShowUpgradeActs.contains(MainActivity.class));
        MainActivity main = settings("area03", "123456");
        main.findViewById(R.id.check_version_tv).performClick();
        // The up-to-date toast appears right after the click, with no wait.
        assertEquals("已是最新版本！", ShadowToast.getTextOfLatestToast());
    }
}
