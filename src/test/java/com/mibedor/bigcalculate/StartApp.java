/*
 * Starts the app from its launcher activity under Robolectric and saves each screen it reaches in
 * target/screens, as a 720x1280 PNG and a text file of its visible strings. It saves the welcome
 * screen and idles the main looper for 1.5 s of simulated time so that the login screen gets
 * started. It then saves login, logs in with the account and password system properties (default
 * store01/123456), lets the main looper run for three seconds of wall time and saves the home
 * screen.
 */
package com.mibedor.bigcalculate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.bigcalculate.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

/**
 * README's start command (not a test: surefire runs it only when named): starts the app from its
 * launcher against the stand-ins, logs in, and saves what each screen shows under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    private final File dir = new File("target/screens");

    @Test
    public void start() throws Exception {
        dir.mkdirs();
        Activity welcome = start(WelcomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        save(welcome, "1-welcome");
        // If nothing has been started by then, next(welcome) fails its assertion.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        save(next(welcome), "2-login");
        Activity main = login(System.getProperty("account", "store01"), System.getProperty("password", "123456"));
        long end = System.currentTimeMillis() + 3000;
        // A wall-clock loop is used because answers arrive from worker threads; idling lets their
        // posted results reach the views before capture.
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        save(main, "3-main");
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Measured and laid out explicitly at 720x1280 so every capture has the same size; the
        // class's NATIVE graphics mode makes draw render real pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter text = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            text.println(activity.getClass().getName());
            texts(root, text);
        }
        System.out.println("saved " + new File(dir, name).getAbsolutePath() + ".png/.txt");
    }

    private static void texts(View view, PrintWriter out) {
        // Views that are not visible are skipped along with everything under them; non-empty
        // TextView texts are written depth first.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
