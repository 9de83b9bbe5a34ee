/*
 * Robolectric test of the login screen's debug switch. Submitting the debug account shows a toast,
 * reveals the domain setting, empties the account field and stores is_debug. The domain dialog
 * then writes the chosen host to serverDomain, and a later login goes through.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The debug account turns on debug mode; the domain dialog picks the host that login then calls. */
public class DomainDialogTest extends AppTestBase {

    @Test
    public void debugAccountShowsDomainChoiceAndTheChoiceIsCalled() throws Exception {
        // Starting from another saved domain lets the test see the dialog overwrite it.
        PreferenceUtils.setPrefString(app, "serverDomain", "pre.example.com");
        LoginActivity login = start(LoginActivity.class, null);
        View setDomain = login.findViewById(R.id.set_domain_name_tv);
        // The domain setting stays hidden until debug mode is on.
        assertEquals(View.GONE, setDomain.getVisibility());
        EditText account = login.findViewById(R.id.account_et);
        account.setText("*northwind*");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("已开启调试模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, setDomain.getVisibility());
        assertEquals("", account.getText().toString());
        assertTrue(PreferenceUtils.getPrefBoolean(app, "is_debug", false));

        setDomain.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Tapping the dev entry saves localhost and closes the dialog in one step.
        dialog.findViewById(R.id.dev_domain_tv).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("localhost", PreferenceUtils.getPrefString(app, "serverDomain", ""));
        // The login against the saved localhost host must succeed, leaving the main screen open.
        assertFalse(login("store01", "123456").isFinishing());
    }
}
