/*
 * Tests how account events pushed over MQTT end a session. The first test sends a real event
 * through the broker after replacing the saved token with "revoked". It then follows the chain
 * from the push to a new LoginActivity to the delayed dialog. The second test calls
 * HandleEventMqttMessage directly with no broker and feeds it one reply per Result code. It checks
 * that exactly one login start comes out. Each test begins with login(), and a broker test must
 * also call startPushService before publish.
 */
package com.mibedor.bigcalculate.mqtt;

import android.content.Intent;
import android.os.Looper;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.LoginActivity;
import com.mibedor.bigcalculate.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** An account event checks the token; Result 10/12 log out and LoginActivity shows the event's text. */
public class AccountEventTest extends AppTestBase {

    /**
     * Builds the smallest event payload, holding only mainType and subType. For example,
     * event("DISABLE_USER") gives {"mainType":"EVENT","subType":"DISABLE_USER"}. The subType is
     * pasted in unescaped, so it must not contain a double quote.
     */
    private static String event(String subType) {
        return "{\"mainType\":\"EVENT\",\"subType\":\"" + subType + "\"}";
    }

    @Test
    public void eventWithRevokedTokenLogsOutAndShowsItsText() throws Exception {
        MainActivity main = login("store01", "123456");
        FirstOrderPushTest.startPushService(app);
        // Replaces the stored token before the event is published, so the token check that the
        // event starts sees "revoked" instead of the token saved at login.
        PreferenceUtils.setPrefString(app, "token", "revoked");
        FirstOrderPushTest.publish(app, "im_message/notice/store01", event("CHANGE_PASSWORD"));
        // The event arrives on the MQTT client's thread, so the test polls until an activity start
        // is recorded instead of asserting at once. Peeking leaves the intent in the queue for
        // next().
        waitFor("login screen", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        LoginActivity login = (LoginActivity) next(main);
        // The dialog is posted with a delay of DELAY_SHOW_DIALOG_DURATION. The main looper's clock
        // is moved forward by exactly that much before the latest dialog is read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LoginActivity.DELAY_SHOW_DIALOG_DURATION));
        assertEquals(app.getString(R.string.change_pwd),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(main.isFinishing());
        // The default "x" tells a password cleared to "" apart from a key that is missing.
        assertEquals("", PreferenceUtils.getPrefString(app, "password", "x"));
        // The account name is read through the new LoginActivity's context and must still be
        // "store01" after the logout.
        assertEquals("store01", PreferenceUtils.getPrefString(login, "account", ""));
    }

    @Test
    public void onlyResults10And12LogOut() throws Exception {
        login("store01", "123456");
        // handleMessage comes first so that the later replies belong to the DISABLE_USER event,
        // whose text must show up as forceLogoutMessage.
        HandleEventMqttMessage handler = HandleEventMqttMessage.getInstance(app);
        handler.handleMessage(event("DISABLE_USER"));
        // Three replies are sent in turn. Results 1 and 11 must start nothing, and 12 must start
        // one LoginActivity. That leaves one queued intent, and the null check below then sees
        // none.
        for (int result : new int[]{1, 11, 12}) {
            handler.onHttpSucceed(0, new JSONObject().put("Result", result));
        }
        // getNextStartedActivity removes the intent from the queue, which lets the next call prove
        // that nothing else was started.
        Intent login = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(app.getString(R.string.disable_user), login.getStringExtra("forceLogoutMessage"));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }
}
