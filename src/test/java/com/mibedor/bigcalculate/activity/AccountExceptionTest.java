/*
 * Checks the account error handling: result codes 10, 11 and 12 sent in an accountException
 * broadcast raise a dialog with the matching message on the screen in front. Its OK button clears
 * the token and password and starts LoginActivity. The expired case reaches this through a request
 * made with a token the server rejects; the loop sends the broadcast directly, one code at a time.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Result 10/11/12 raise the account dialog on the screen in front; OK clears the login and opens LoginActivity. */
public class AccountExceptionTest extends AppTestBase {

    /** Presses OK on the dialog and checks the login was cleared and LoginActivity opened. */
    private void okLogsOut() throws Exception {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // An empty token is the sign that logout has run, which may happen after the click
        // returns.
        waitFor("login cleared", () -> PreferenceUtils.getPrefString(app, "token", "").isEmpty());
        // With default "x", an empty result proves the password was set to "" and is not just
        // absent.
        assertEquals("", PreferenceUtils.getPrefString(app, "password", "x"));
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void expiredTokenAsksToLogInAgain() throws Exception {
        MainActivity main = SettingFragmentTest.settings("store01", "123456");
        // Overwriting the saved token after login makes the message center's request come back
        // with the expired result.
        PreferenceUtils.setPrefString(app, "token", "expired");
        main.findViewById(R.id.message_rl).performClick();
        Activity center = next(main);
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(app.getString(R.string.account_overdue),
                Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        okLogsOut();
        // The account survives logout.
        assertEquals("store01", PreferenceUtils.getPrefString(app, "account", ""));
        // Logout also finishes every open screen, here both the message center and the home
        // screen.
        assertTrue(center.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void eachCodeHasItsMessage() throws Exception {
        // Indexed by code minus 10, so code 11 expects account_login.
        int[] texts = {R.string.account_overdue, R.string.account_login, R.string.account_exception};
        for (int code = 10; code <= 12; code++) {
            // A fresh token each round gives okLogsOut's wait for an empty token something to
            // detect, since the previous round cleared it.
            PreferenceUtils.setPrefString(app, "token", "t" + code);
            start(AboutActivity.class, null);
            app.sendBroadcast(new Intent("accountException").putExtra("result_code", code));
            // Requires a showing dialog, because the previous round's dismissed dialog stays the
            // latest one until a new one appears.
            waitFor("dialog " + code, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && ShadowAlertDialog.getLatestAlertDialog().isShowing());
            assertEquals(app.getString(texts[code - 10]),
                    Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            okLogsOut();
        }
    }
}
