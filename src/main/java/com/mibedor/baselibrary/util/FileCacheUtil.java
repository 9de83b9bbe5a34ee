/*
 * Builds cache paths under one fixed root folder on external storage, and creates each folder the
 * first time it is asked for.
 */
package com.mibedor.baselibrary.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的缓存目录：文件缓存（日志、MQTT）、图片缓存、商品图片备份
 */
public class FileCacheUtil {
    private static final String ROOT_DIR = "bigcalculate";

    private static String dir(String name) {
        // The folder check runs on every call; the returned path has no trailing separator.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), ROOT_DIR), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static String getFileCacheDir() {
        return dir("cache");
    }

    public static String getPicCacheDir() {
        return dir("pic");
    }

    /**
     * 商品图片的本地备份，按品牌和货号区分
     */
    public static String getGoodsImageBackupPath(String brandCode, String goodsNo) {
        // Brand "B1" and goods "G9" give .../goodsImage/B1_G9.jpg; only the folder is created, not
        // the file.
        return dir("goodsImage") + File.separator + brandCode + "_" + goodsNo + ".jpg";
    }
}
