package com.mibedor.bigcalculate.activity;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J2: logging in against the backend stand-in saves the login and opens MainActivity. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void logsInAndSavesTheLogin() throws Exception {
        MainActivity main = login("store01", "123456");
        assertFalse(main.isFinishing());
        assertEquals("store01", PreferenceUtils.getPrefString(app, "account", ""));
        assertEquals(1, PreferenceUtils.getPrefInt(app, "permission", 0));
        assertFalse(PreferenceUtils.getPrefString(app, "token", "").isEmpty());
    }
}
