/*
 * Checks the about screen reached from settings: the version line, the upload entry that a long
 * press reveals, and what tapping it does. With no log, a toast reports that there is nothing to
 * upload. After a login against an unreachable port has written the failed request to the HTTP
 * log, the upload reports success, and the newest file the local server stored contains that
 * request's URL.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.HttpLogUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The about screen shows the version; a long press reveals "上传日志", which uploads the HTTP failure log. */
public class AboutActivityTest extends AppTestBase {

    /** Opens About from settings, long-presses the version and taps "上传日志". */
    private static Activity upload() throws Exception {
        MainActivity main = SettingFragmentTest.settings("area05", "123456");
        main.findViewById(R.id.about_tv).performClick();
        Activity about = next(main);
        TextView version = about.findViewById(R.id.version_tv);
        assertEquals("版本：1.0", version.getText().toString());
        TextView upload = about.findViewById(R.id.more_tv);
        assertEquals(View.GONE, upload.getVisibility());
        version.performLongClick();
        assertEquals(View.VISIBLE, upload.getVisibility());
        assertEquals("上传日志", upload.getText().toString());
        // Toasts are cleared just before the tap, so the later checks see only the upload's
        // result.
        ShadowToast.reset();
        upload.performClick();
        return about;
    }

    @Test
    public void withoutLogNothingIsUploaded() throws Exception {
        HttpLogUtil.getInstance(app).deleteLogFile();
        upload();
        assertEquals("无日志文件可上传", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void uploadsTheHttpFailureLog() throws Exception {
        HttpLogUtil.getInstance(app).deleteLogFile();
        // Port 1 on localhost makes the login request fail so that it gets logged; the working
        // domain is restored before the upload.
        PreferenceUtils.setPrefString(app, "serverDomain", "localhost:1");
        typeLogin("area05", "123456");
        waitFor("login failure", () -> "登录失败".equals(ShadowToast.getTextOfLatestToast()));
        PreferenceUtils.setPrefString(app, "serverDomain", "localhost");

        long since = System.currentTimeMillis();
        upload();
        waitFor("upload", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // Only files changed since the upload began count, with one second of slack, and the
        // newest of them is read.
        File[] uploads = new File("target/stubs/uploads").listFiles(f -> f.lastModified() >= since - 1000);
        File newest = Arrays.stream(uploads).max(Comparator.comparing(File::lastModified)).get();
        assertTrue(new String(Files.readAllBytes(newest.toPath()), StandardCharsets.UTF_8)
                .contains("https://localhost:1/mobile/bc/Login.do"));
    }
}
