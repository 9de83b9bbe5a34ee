/*
 * Static helpers shared across the app: device and package info, manifest meta-data, screen
 * metrics, the keyboard, logout cleanup, the category analysis filter lists, sex codes and product
 * image files. The image path starts at startPhotoZoom, which opens the system crop activity under
 * REQUEST_CODE_CROP and asks for the bitmap back in the result. The caller then passes that result
 * Intent to bindImageToView, which writes the bitmap as the goods' backup image and drops its
 * cached copy. generateBrandSeasonArr reads the seasons the home screen saved for the account, and
 * initMultiSelectView builds its season filter from them.
 */
package com.mibedor.bigcalculate.util;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.customview.MultiSelectItemView;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.mqtt.MqttManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommonUtils {
    /** 运行时需申请的权限：手机状态（设备号）、读写存储（缓存、日志、商品图片） */
    public static final String[] PERMISSION = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** 性别代码0-3对应的文字 */
    private static final String[] SEX_TEXTS = {"男", "女", "儿童", "中性"};
    /**
     * Label of the "all" choice that is put first in the sex and brand season lists.
     */
    private static final String ALL = "所有";
    /** 裁剪图片的请求码，结果由bindImageToView保存 */
    private static final int REQUEST_CODE_CROP = 2;

    /**
     * Requires READ_PHONE_STATE at runtime; without it the platform throws SecurityException.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getDeviceId();
    }

    /**
     * Read from the app's own PackageInfo; returns "" if the lookup throws NameNotFoundException.
     */
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Same lookup as the version name; returns 0 when the package is not found.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getUmengAppKey(Context context) {
        return getMetaData(context, "UMENG_APPKEY");
    }

    public static String getTencentAppId(Context context) {
        return getMetaData(context, "BUGLY_APPID");
    }

    /**
     * AndroidManifest中application的meta-data值
     */
    private static String getMetaData(Context context, String key) {
        // String.valueOf turns a missing key into the text "null", not null, and a numeric
        // meta-data value into its digits.
        try {
            return String.valueOf(context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name; getIdentifier returns 0 when it
        // is absent, and the method then returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void hideSoftKeyBoard(Activity activity) {
        // Only the focused view's window token can close the keyboard; with nothing focused the
        // method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 退出登录：清除密码、token和当前门店信息（保留账号），清空请求缓存，断开MQTT
     */
    public static void logoutClearData(Context context) {
        PreferenceUtils.setPrefString(context, "password", "");
        PreferenceUtils.setPrefString(context, "token", "");
        PreferenceUtils.setPrefString(context, "currentStoreName", "");
        PreferenceUtils.setPrefString(context, "currentBrandCode", "");
        PreferenceUtils.setPrefString(context, "currentLongOrgCode", "");
        PreferenceUtils.setPrefString(context, "otherStore", "");
        HttpRequestUtils.getInstance(context).clearAllCache();
        MqttManager.getInstance(context).disconnect();
    }

    /**
     * 当前账号的品牌季节（首页请求后按"A,B,"保存）。位置0为所有：isRequestValue为true时是请求用的空值，否则是显示文字
     */
    public static String[] generateBrandSeasonArr(Context context, boolean isRequestValue) {
        // Seasons are stored under a key prefixed with the account, so each account reads its own
        // list.
        String account = PreferenceUtils.getPrefString(context, "account", "");
        String seasons = PreferenceUtils.getPrefString(context, account + "_request_analysis_brand_seasons", "");
        List<String> list = new ArrayList<>();
        list.add(isRequestValue ? "" : ALL);
        // Example: the saved text "A,B," splits into A and B, giving ["所有","A","B"], or
        // ["","A","B"] for requests; an empty preference yields only the first entry.
        for (String season : seasons.split(",")) {
            if (!TextUtils.isEmpty(season)) {
                list.add(season);
            }
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * 品类分析的筛选条件。type 0 销售库存占比：时间、品牌季节；1 鞋系列：再加性别；2 服装风格：再加风格/系列。
     * 各项的selectNum按顺序从0起
     */
    public static List<MultiSelectItemView> initMultiSelectView(Context context, int datePos, int sexPos,
                                                                int brandSeasonPos, int stylePos, int type) {
        List<MultiSelectItemView> views = new ArrayList<>();
        // selectNum numbers the views in the order they are added. Type 0 gives time 0 and season
        // 1; type 1 gives time 0, sex 1 and season 2; type 2 also gives style 3.
        int selectNum = 0;
        views.add(new MultiSelectItemView("时间", context, list("本周", "上周", "本月", "月同期"), selectNum++, datePos));
        // Any positive type adds the sex row; only type 2 adds the style row.
        if (type > 0) {
            // The list is 所有 followed by the four SEX_TEXTS, so a position p above 0 matches sex
            // code p-1.
            List<String> sexes = list(ALL);
            Collections.addAll(sexes, SEX_TEXTS);
            views.add(new MultiSelectItemView("性别", context, sexes, selectNum++, sexPos));
        }
        views.add(new MultiSelectItemView("品牌季节", context, list(generateBrandSeasonArr(context, false)),
                selectNum++, brandSeasonPos));
        if (type == 2) {
            views.add(new MultiSelectItemView("风格", context, list("风格", "系列"), selectNum, stylePos));
        }
        return views;
    }

    private static List<String> list(String... items) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, items);
        return list;
    }

    /**
     * 性别代码（0男 1女 2儿童 3中性）转文字，其他值原样返回
     */
    public static String switchNum2Sex(String sex) {
        // Only one digit from 0 to 3 matches: "1" becomes 女, while "01", "4" and null are returned
        // unchanged.
        return sex != null && sex.matches("[0-3]") ? SEX_TEXTS[Integer.parseInt(sex)] : sex;
    }

    /**
     * 当前品牌下该货号是否有本地备份图片
     */
    public static boolean isExistSDCard(String goodsNo, Context context) {
        // Uses the stored current brand, so the result depends on which store is selected.
        String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        return new File(FileCacheUtil.getGoodsImageBackupPath(brandCode, goodsNo)).exists();
    }

    /**
     * 拍照保存的文件
     */
    public static File generatePicFile(String brandCode, String goodsNo) {
        // Example: brand B01 and goods G9 give <pic cache dir>/大算/B01_G9.jpg; the folder is not
        // created here.
        return new File(new File(FileCacheUtil.getPicCacheDir(), "大算"), brandCode + "_" + goodsNo + ".jpg");
    }

    public static String generatePicPath(String brandCode, String goodsNo) {
        return generatePicFile(brandCode, goodsNo).getPath();
    }

    public static void startPhotoZoom(String path, Activity activity, int outputX, int outputY) {
        activity.startActivityForResult(cropIntent(path, outputX, outputY), REQUEST_CODE_CROP);
    }

    public static void startPhotoZoom(String path, Fragment fragment, int outputX, int outputY) {
        fragment.startActivityForResult(cropIntent(path, outputX, outputY), REQUEST_CODE_CROP);
    }

    private static Intent cropIntent(String path, int outputX, int outputY) {
        // Asks whichever activity handles the crop action for a square 1:1 image scaled to outputX
        // by outputY. Because return-data is true, the image comes back inline in the "data"
        // extra.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("return-data", true);
        return intent;
    }

    /**
     * 把裁剪返回的图片存为该商品的备份图片，并清掉它的图片缓存
     */
    public static void bindImageToView(Context context, Intent data, String brandCode, String goodsNo) {
        // The crop result carries the bitmap in the "data" extra; when it is absent, nothing is
        // written and the cache is left as it is.
        Bitmap photo = data.getParcelableExtra("data");
        if (photo == null) {
            return;
        }
        String path = FileCacheUtil.getGoodsImageBackupPath(brandCode, goodsNo);
        OutputStream out = null;
        try {
            out = new FileOutputStream(path);
            // The JPEG at quality 100 overwrites the backup file at the same path that
            // isExistSDCard checks.
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(out);
        }
        // The cache key is the file URI of that path, so the next load reads the new image and not
        // the cached one.
        ImageloaderUtil.removeCache("file:///" + path);
    }

    public static void copyFile(String fromPath, String toPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(fromPath);
            out = new FileOutputStream(toPath);
            // Copies in 8 KB chunks until read reports the end; an I/O error ends the copy and
            // only prints the trace.
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed whichever step failed; close skips any stream that was never
            // opened.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 相册返回的Uri对应的文件路径（文件Uri、媒体库Uri，4.4起还有外部存储与媒体的文档Uri）
     */
    public static String getPath(Context context, Uri uri) {
        // A file URI already holds the path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String selection = null;
        String[] selectionArgs = null;
        // From API 19, a document URI whose id has a colon is resolved here. External storage
        // documents map to a path under the external storage root; any other document id is used
        // as a media image id.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(context, uri)
                && DocumentsContract.getDocumentId(uri).contains(":")) {
            // 文档id形如"primary:DCIM/a.jpg"或"image:123"
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // Example: the id "primary:DCIM/a.jpg" gives <external storage>/DCIM/a.jpg.
                return Environment.getExternalStorageDirectory() + File.separator + split[1];
            }
            // Example: "image:123" becomes a query of external images for _id = 123.
            uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            selection = MediaStore.Images.Media._ID + "=?";
            selectionArgs = new String[]{split[1]};
        }
        // Other content URIs are queried directly for the DATA column. The first row's value is
        // returned, or null when there is no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA},
                selection, selectionArgs, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }
}
