/*
 * Robolectric test of replacing a goods picture. The thumbnail, once cached by the image loader,
 * opens the image screen. Its change action takes a camera picture, copies it to a backup file,
 * sends it to crop and keeps the cropped result. The goods list then hands on that backup file
 * instead of the web URL. MediaProvider is registered under the media authority, so the screen's
 * scan_file call returns a fixed content Uri, which the test then expects as the camera output.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;

import static com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragmentTest.cropped;
import static com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragmentTest.firstGoods;
import static com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragmentTest.picture;
import static com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragmentTest.sheet;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/** A loaded thumbnail opens the goods image, whose 更换 takes a camera picture, crops it and keeps it. */
public class GoodsImageAvtivityTest extends AppTestBase {

    /** The device's media provider: a file:// camera output is scanned into a content Uri before the camera gets it. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The path passed to scan_file, i.e. the camera output file; static because Robolectric
         * creates the provider, not the test.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Any call other than scan_file fails the test.
            assertEquals("scan_file", method);
            scanned = arg;
            Bundle out = new Bundle();
            // The Uri is returned under EXTRA_STREAM, and the screen hands it to the camera as its
            // output.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        /**
         * The remaining operations are not used here and return empty results.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void aLoadedImageOpensAndIsChangedByACameraPicture() throws Exception {
        SingleAnalysisActivity list = (SingleAnalysisActivity) openMenu(2);
        String url = "https://localhost/img/BL101.png";
        // A bitmap cached for the URL means the thumbnail has loaded.
        waitFor("thumbnail", () -> !MemoryCacheUtils.findCachedBitmapsForImageUri(url, ImageLoader.getInstance().getMemoryCache()).isEmpty());
        Thread.sleep(200);
        // The short sleep and the idle let work posted after caching reach the main thread before
        // the tap.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // item_iv, the thumbnail, opens the image screen instead of the details.
        firstGoods(list, 1).findViewById(R.id.item_iv).performClick();
        GoodsImageAvtivity a = (GoodsImageAvtivity) next(list);
        assertEquals(url, a.getIntent().getStringExtra("goodsUrl"));

        // Registered before the change tap, so the scan reaches this provider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        a.findViewById(R.id.tv_change).performClick();
        // sheet(0) picks the first option of the choice sheet, the one that starts the camera.
        sheet(0);
        Intent capture = Shadows.shadowOf(a).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals("content://media/external/images/media/1", capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        File shot = new File(MediaProvider.scanned);
        // The output file is named brand_goodsNo.jpg, here BL_BL101.jpg.
        assertEquals("BL_BL101.jpg", shot.getName());
        // picture writes a green image to the shot file and returns its bytes.
        byte[] photo = picture(shot, Color.GREEN); // the camera app writes the picture there
        // Data is null because the camera wrote to the output it was given.
        Shadows.shadowOf(a).receiveResult(capture, Activity.RESULT_OK, null);

        File backup = new File(FileCacheUtil.getGoodsImageBackupPath("BL", "BL101"));
        // On the camera result, the picture is copied byte for byte to the backup path for brand
        // and goods number.
        assertArrayEquals(photo, Files.readAllBytes(backup.toPath()));
        Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
        // Crop receives the file Uri of the shot, not the content Uri.
        assertEquals(Uri.fromFile(shot), crop.getData());
        Shadows.shadowOf(a).receiveResult(crop, Activity.RESULT_OK, cropped(crop));
        // The backup decodes 85 pixels wide after the crop result built by cropped, so the crop
        // replaced it.
        assertEquals(85, BitmapFactory.decodeFile(backup.getPath()).getWidth());

        a.findViewById(R.id.layout).performClick();
        // Tapping layout leaves the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(a).getResultCode());
        firstGoods(list, 1).findViewById(R.id.item_ll).performClick();
        assertEquals("file:///" + backup.getPath(), Shadows.shadowOf(list).getNextStartedActivity().getStringExtra("goodsUrl"));
    }
}
