/*
 * Robolectric tests of the change-password screen. The change helper logs in through the settings
 * tab, opens the screen, submits, and treats the first toast as the sign that the server answered.
 * The success test changes a shared account's password and restores it in a finally block, so
 * later logins with the old password still work. Input checks are run on a screen started without
 * login, and the test expects a toast for each case and no screen started.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.widget.EditText;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Changing the password from settings, its checks and the server's refusal. */
public class ChangePwdActivityTest extends AppTestBase {

    /**
     * Sets all three fields and presses submit, so every call also runs the screen's checks.
     */
    private static void fill(Activity screen, String old, String pwd, String again) {
        ((EditText) screen.findViewById(R.id.change_old_pwd)).setText(old);
        ((EditText) screen.findViewById(R.id.change_new_pwd)).setText(pwd);
        ((EditText) screen.findViewById(R.id.change_again_pwd)).setText(again);
        screen.findViewById(R.id.change_btn).performClick();
    }

    /** Logs in, opens the screen from settings and submits; answers the screen once the server answered. */
    private static Activity change(String account, String old, String pwd) throws Exception {
        // settings logs in with account and old and shows the settings tab, so old must be the
        // account's current password.
        MainActivity main = SettingFragmentTest.settings(account, old);
        main.findViewById(R.id.change_pwd).performClick();
        Activity screen = next(main);
        // Clearing toasts lets the wait below see only the toast from this submit.
        ShadowToast.reset();
        fill(screen, old, pwd, pwd);
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        return screen;
    }

    @Test
    public void changesThePasswordAndLogsInAgain() throws Exception {
        Activity screen = change("store02", "654321", "abc123");
        try {
            assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
            assertEquals(LoginActivity.class, next(screen).getClass());
            // The saved password is cleared after the answer, so this waits instead of asserting
            // at once.
            waitFor("login cleared", () -> PreferenceUtils.getPrefString(app, "password", "").isEmpty());
        } finally {
            while (Shadows.shadowOf(app).getNextStartedActivity() != null) ;
            // Puts 654321 back for store02.
            change("store02", "abc123", "654321");
        }
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusalShowsTheServersMessage() throws Exception {
        MainActivity main = SettingFragmentTest.settings("store01", "123456");
        // After login the saved password is replaced, so the screen's local old-password check
        // passes while the server still refuses 999999.
        PreferenceUtils.setPrefString(app, "password", "999999");
        main.findViewById(R.id.change_pwd).performClick();
        Activity screen = next(main);
        ShadowToast.reset();
        fill(screen, "999999", "abcdef", "abcdef");
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        // A refusal leaves the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void checksComeBeforeAnyRequest() {
        PreferenceUtils.setPrefString(app, "password", "123456");
        // The saved password set just above is the value the old-password case is compared
        // against.
        Activity screen = start(ChangePwdActivity.class, null);
        // Each case is old, new, again and the expected toast, and each breaks one rule: an empty
        // field, a new password that is too short (abc) or has a non-alphanumeric character
        // (abc_123), a mismatched confirmation, or an old password differing from the saved
        // 123456.
        String[][] cases = {{"", "abc123", "abc123", "旧密码必填"}, {"123456", "", "abc123", "新密码必填"},
                {"123456", "abc123", "", "确认密码必填"}, {"123456", "abc", "abc", "新密码必须由6-32位数字或字母"},
                {"123456", "abc_123", "abc_123", "新密码必须由6-32位数字或字母"}, {"123456", "abc123", "abc124", "两次新密码不一致"},
                {"654321", "abc123", "abc123", "旧密码错误"}};
        for (String[] c : cases) {
            fill(screen, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // No case started any screen.
        assertNull(Shadows.shadowOf(screen).peekNextStartedActivity());
    }
}
