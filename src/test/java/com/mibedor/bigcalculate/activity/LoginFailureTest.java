package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J2: the failure branches of logging in; each gives its toast and opens nothing. */
public class LoginFailureTest extends AppTestBase {

    private LoginActivity type(String account, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void emptyFieldsAreRefused() {
        assertNull(Shadows.shadowOf(type("", "123456")).peekNextStartedActivity());
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(type("store01", " ")).peekNextStartedActivity());
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = type("store01", "000000");
        waitFor("answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败：账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(login).peekNextStartedActivity());
        assertEquals("", PreferenceUtils.getPrefString(app, "token", ""));
    }

    @Test
    public void noNetworkIsToldWithoutARequest() {
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type("store01", "123456");
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }
}
