/*
 * Tests the login screen through the base class's login and typeLogin helpers. A successful login
 * opens MainActivity and writes the account, permission and token to preferences. Blank fields, a
 * wrong password and a missing network each leave a toast and start no activity.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.net.ConnectivityManager;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Logging in against the backend stand-in saves the login and opens MainActivity; each failure gives its toast and opens nothing. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInAndSavesTheLogin() throws Exception {
        // login returns the MainActivity that was started, so a main screen that is not finishing
        // shows the login went through.
        MainActivity main = login("store01", "123456");
        assertFalse(main.isFinishing());
        assertEquals("store01", PreferenceUtils.getPrefString(app, "account", ""));
        // This account is stored with permission 1, and the default of 0 keeps an unwritten value
        // from passing.
        assertEquals(1, PreferenceUtils.getPrefInt(app, "permission", 0));
        assertFalse(PreferenceUtils.getPrefString(app, "token", "").isEmpty());
    }

    @Test
    public void emptyFieldsAreRefused() {
        // typeLogin returns the LoginActivity, and a null next started activity means nothing was
        // opened.
        assertNull(Shadows.shadowOf(typeLogin("", "123456")).peekNextStartedActivity());
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        // A password of one space is refused as empty.
        assertNull(Shadows.shadowOf(typeLogin("store01", " ")).peekNextStartedActivity());
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = typeLogin("store01", "000000");
        // The wrong-password answer arrives asynchronously, so the test waits until any toast
        // exists before it reads it.
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败：账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
        // The token keeps its "" default, so a failed login writes none.
        assertEquals("", PreferenceUtils.getPrefString(app, "token", ""));
    }

    @Test
    public void noNetworkIsToldWithoutARequest() {
        // With no active network info, the toast appears at once without any waitFor, because no
        // request is made.
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeLogin("store01", "123456");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
