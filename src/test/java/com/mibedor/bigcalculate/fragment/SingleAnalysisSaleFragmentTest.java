/*
 * Robolectric tests of SingleAnalysisActivity's product-list pages and of replacing a goods image.
 * The helpers find the page fragment for a type argument, wait for its first goods row, pick from
 * the photo action sheet, write a JPEG as a camera or gallery would, and build a crop result; the
 * public ones are meant for other tests too. Requests are checked with sent, which matches a
 * request name and the params it carried. The image test pauses the image loader and resumes it in
 * finally, so later tests still get thumbnails loading.
 */
package com.mibedor.bigcalculate.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.MainActivity;
import com.mibedor.bigcalculate.activity.SingleAnalysisActivity;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.util.ImageloaderUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The single-product lists and their filters, and a goods photo from a thumbnail still loading. */
public class SingleAnalysisSaleFragmentTest extends AppTestBase {

    /** The page of Type type (1 畅销 .. 4 单码). */
    static SingleAnalysisSaleFragment page(Activity a, int type) {
        // Pages are told apart by the int "type" in their arguments; null is returned until that
        // page fragment has been added.
        for (Fragment f : a.getFragmentManager().getFragments())
            if (f instanceof SingleAnalysisSaleFragment && f.getArguments().getInt("type") == type) return (SingleAnalysisSaleFragment) f;
        return null;
    }

    static RecyclerView list(Activity a, int type) {
        return page(a, type).getView().findViewById(R.id.single_best_sale_rv);
    }

    /** Waits until page type lists goods; answers row 1 (row 0 is the header). */
    public static View firstGoods(Activity a, int type) throws Exception {
        // Position 1 is used because position 0 is the header; page is checked first so that list
        // cannot dereference a null page.
        waitFor("goods of " + type, () -> page(a, type) != null && list(a, type).findViewHolderForAdapterPosition(1) != null);
        return list(a, type).findViewHolderForAdapterPosition(1).itemView;
    }

    /** Picks item of the action sheet (拍照, 从相册选择). */
    public static void sheet(int item) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The action sheet's ListView is the first child of the dialog's content frame.
        ListView l = (ListView) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("拍照", l.getAdapter().getItem(0));
        assertEquals("从相册选择", l.getAdapter().getItem(1));
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
    }

    /** A picture file as a camera or gallery leaves it. */
    public static byte[] picture(File file, int color) throws Exception {
        // Parent directories are created so that FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The bytes are read back from disk, so a later copy can be compared with them byte for
        // byte.
        return Files.readAllBytes(file.toPath());
    }

    /** What the crop activity answers for return-data: the 85x85 crop in "data". */
    public static Intent cropped(Intent crop) {
        // The crop intent must ask for an 85-pixel output, which matches the bitmap returned.
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(85, crop.getIntExtra("outputX", 0));
        Bitmap b = Bitmap.createBitmap(85, 85, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        return new Intent().putExtra("data", b);
    }

    @Test
    public void tabsShowTheirLists() throws Exception {
        SingleAnalysisActivity a = (SingleAnalysisActivity) openMenu(2);
        View row = firstGoods(a, 1);
        assertEquals("畅销款：按销量从高到低排列", text(list(a, 1).getChildAt(0), R.id.header_view_tv));
        assertEquals("BL  BL101", text(row, R.id.item_name));
        // The list request must carry every listed param; an empty BrandType means no brand
        // filter.
        assertTrue(sent("getProductAnalysisList", "Type=1", "ClothingType=1", "Sex=0", "BrandType=", "NewType=0"));
        TabLayout tabs = a.findViewById(R.id.single_tablayout);
        String[] heads = {"深量款", "滞销款", "单码款"};
        for (int t = 2; t <= 4; t++) {
            // Tab index is type minus one.
            tabs.getTabAt(t - 1).select();
            firstGoods(a, t);
            assertTrue(text(list(a, t).getChildAt(0), R.id.header_view_tv).startsWith(heads[t - 2]));
            assertTrue(sent("getProductAnalysisList", "Type=" + t, "ClothingType=1"));
        }
    }

    @Test
    public void filtersSendTheirCodes() throws Exception {
        SingleAnalysisActivity a = (SingleAnalysisActivity) openMenu(2);
        firstGoods(a, 1);
        View p = page(a, 1).getView();
        // Each pick keeps the earlier filters, so each wait also expects the values set before it:
        // ClothingType stays 2 while Sex and NewType change.
        pick(p, R.id.single_fragment_msv, 2, 1);
        waitFor("服装", () -> sent("getProductAnalysisList", "Type=1", "ClothingType=2", "Sex=0"));
        pick(p, R.id.single_fragment_msv, 3, 1);
        waitFor("女", () -> sent("getProductAnalysisList", "ClothingType=2", "Sex=1", "NewType=0"));
        pick(p, R.id.single_fragment_msv, 1, 1);
        waitFor("新货", () -> sent("getProductAnalysisList", "Sex=1", "NewType=2"));
        // "所有" puts back the title of the button picked (货物, whose filter id is 2)
        pick(p, R.id.single_fragment_msv, 1, 0);
        assertEquals("货物", button(p, R.id.single_fragment_msv, 1));
        pick(p, R.id.single_fragment_msv, 1, 2);
        waitFor("旧货", () -> sent("getProductAnalysisList", "Sex=1", "NewType=1", "BrandType="));
        pick(p, R.id.single_fragment_msv, 0, 1);
        // The brand button shows the picked brand code, which is then sent as BrandType.
        String brand = button(p, R.id.single_fragment_msv, 0);
        assertEquals("BL", brand);
        waitFor("brand", () -> sent("getProductAnalysisList", "NewType=1", "BrandType=" + brand));
    }

    /** Leaving while a list is on its way cancels that request: its answer is not taken (nor cached). */
    @Test
    public void leavingCancelsThePendingList() throws Exception {
        MainActivity main = login("store01", "123456");
        openMenuFrom(main, 2);
        // Built by hand from the started intent, so the test holds the controller and can drive
        // the activity's lifecycle.
        ActivityController<SingleAnalysisActivity> c =
                Robolectric.buildActivity(SingleAnalysisActivity.class, Shadows.shadowOf(main).getNextStartedActivity()).setup();
        firstGoods(c.get(), 1);
        // Clearing the cache first means any list answer found afterwards can only come from the
        // refresh below.
        HttpRequestUtils.getInstance(app).clearAllCache();
        page(c.get(), 1).onRefresh();
        c.pause().stop().destroy();
        // The real sleep gives the request's background thread time to finish, and idling the main
        // looper runs any callback it posted.
        Thread.sleep(1500);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sent("getProductAnalysisList"));
    }

    @Test
    public void aThumbnailTakesAnAlbumPictureAsTheGoodsImage() throws Exception {
        // Removing this thumbnail's cache entry and pausing the loader keep the thumbnail loading
        // while the image is replaced.
        ImageloaderUtil.removeCache("https://localhost/img/BL101.png");
        ImageloaderUtil.getInstance(app).parseLoad(); // the thumbnails are still loading
        try {
            SingleAnalysisActivity a = (SingleAnalysisActivity) openMenu(2);
            firstGoods(a, 1).findViewById(R.id.item_iv).performClick();
            sheet(1);
            Intent pick = Shadows.shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

            // the device's documents UI answers with a document of its external storage provider
            ProviderInfo provider = new ProviderInfo();
            provider.authority = "com.android.externalstorage.documents";
            provider.packageName = "com.android.externalstorage";
            provider.name = "ExternalStorageProvider";
            // Registering a provider with the documents interface lets a content URI of that
            // authority be recognised as a document URI.
            Shadows.shadowOf(app.getPackageManager()).addOrUpdateProvider(provider);
            Shadows.shadowOf(app.getPackageManager()).addIntentFilterForProvider(
                    new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
            File shoe = new File(Environment.getExternalStorageDirectory(), "Pictures/shoe.jpg");
            byte[] photo = picture(shoe, Color.BLUE);
            Shadows.shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.android.externalstorage.documents/document/primary%3APictures%2Fshoe.jpg")));

            File backup = new File(FileCacheUtil.getGoodsImageBackupPath("BL", "BL101"));
            // The backup first holds the picked picture's bytes unchanged, before any crop.
            assertArrayEquals(photo, Files.readAllBytes(backup.toPath()));
            Intent crop = Shadows.shadowOf(a).getNextStartedActivity();
            // The crop is started on the original file's URI.
            assertEquals(Uri.fromFile(shoe), crop.getData());
            Shadows.shadowOf(a).receiveResult(crop, Activity.RESULT_OK, cropped(crop));
            // After the crop result, the backup holds the 85-pixel crop.
            assertEquals(85, BitmapFactory.decodeFile(backup.getPath()).getWidth());

            firstGoods(a, 1).findViewById(R.id.item_ll).performClick();
            // Tapping the row passes the backup to the next screen as a file URL in goodsUrl.
            assertEquals("file:///" + backup.getPath(), Shadows.shadowOf(a).getNextStartedActivity().getStringExtra("goodsUrl"));
        } finally {
            // Resumes the loader even when an assertion failed.
            ImageloaderUtil.getInstance(app).resumeLoad();
        }
    }
}
