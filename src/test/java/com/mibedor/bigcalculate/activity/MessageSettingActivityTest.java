/*
 * Tests the first-order push toggle on the message setting screen. Switching it off shows a
 * confirm dialog, and only the dialog's OK saves isAcceptFirstOrderMessage as false and toasts;
 * cancelling leaves the toggle and the preference on. Reopening the screen shows the saved state.
 */
package com.mibedor.bigcalculate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ToggleButton;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The first-order push toggle saves its state (switching off asks first) and shows the saved state. */
public class MessageSettingActivityTest extends AppTestBase {

    /**
     * Opens the message setting screen from the settings tab and returns its toggle. Calling it
     * again opens a fresh screen that reads the saved state.
     */
    private static ToggleButton toggle(MainActivity main) throws Exception {
        main.findViewById(R.id.new_message_setting).performClick();
        return next(main).findViewById(R.id.on_off_btn);
    }

    /** Switches off, then presses the dialog's button which (OK is the negative one). */
    private static void switchOff(ToggleButton toggle, int which) {
        toggle.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirm message is checked on every switch-off, whichever button is pressed next.
        assertEquals("关闭此功能后将收不到首单提醒,您确定要关闭吗?", Shadows.shadowOf(dialog).getMessage().toString());
        dialog.getButton(which).performClick();
        // Runs the work posted by the button click before the caller asserts.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchingOffIsSavedAndShownNextTime() throws Exception {
        MainActivity main = SettingFragmentTest.settings("area06", "123456");
        ToggleButton toggle = toggle(main);
        // A fresh account starts with pushes on.
        assertTrue(toggle.isChecked());
        switchOff(toggle, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("关闭成功", ShadowToast.getTextOfLatestToast());
        assertFalse(PreferenceUtils.getPrefBoolean(app, "isAcceptFirstOrderMessage", true));
        // A newly opened screen shows the off state read from preferences.
        assertFalse(toggle(main).isChecked());
    }

    @Test
    public void cancellingKeepsItOn() throws Exception {
        // Started directly with no login, the toggle starts on.
        ToggleButton toggle = start(MessageSettingActivity.class, null).findViewById(R.id.on_off_btn);
        switchOff(toggle, DialogInterface.BUTTON_POSITIVE);
        assertTrue(toggle.isChecked());
        // The getter's default is false here, so true means true is actually stored.
        assertTrue(PreferenceUtils.getPrefBoolean(app, "isAcceptFirstOrderMessage", false));
    }
}
