/*
 * Tests the launcher's delayed hand-off by advancing the main looper by hand: nothing may start
 * before 1.5 s, and just after it the next screen starts and the welcome screen finishes. The
 * saved "password" preference decides between MainActivity and LoginActivity. A welcome screen
 * torn down before the delay must start nothing.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The launcher waits 1.5 s, then opens MainActivity with a saved password, else LoginActivity. */
public class WelcomeActivityTest extends AppTestBase {

    private String nextAfterStart() {
        // It is built as a launcher start, with MAIN and LAUNCHER.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // At 1400 ms, still inside the delay, nothing may have started.
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(welcome).peekNextStartedActivity());
        // Another 200 ms brings the total to 1600 ms, past the 1.5 s delay.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(welcome.isFinishing());
        return Shadows.shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensLoginWithoutSavedPassword() {
        assertEquals(LoginActivity.class.getName(), nextAfterStart());
    }

    @Test
    public void opensMainWithSavedPassword() {
        PreferenceUtils.setPrefString(app, "password", "123456");
        assertEquals(MainActivity.class.getName(), nextAfterStart());
    }

    /** Back within the 1.5 s leaves the app: nothing opens afterwards. */
    @Test
    public void leftBeforeTheDelayOpensNothing() {
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The screen is torn down at 500 ms, inside the delay.
        welcome.pause().stop().destroy();
        // Running well past the delay shows that no queued start fires after destruction.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertNull(Shadows.shadowOf(welcome.get()).peekNextStartedActivity());
    }
}
