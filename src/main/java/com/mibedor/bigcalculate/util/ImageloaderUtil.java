/*
 * Configures the Universal Image Loader once and wraps its display, pause, resume and
 * cache-removal calls. The first getInstance call builds shared display options and a global
 * configuration, then initializes the library's ImageLoader singleton. Later calls return the same
 * wrapper and ignore their context. All methods here go through ImageLoader.getInstance(), so this
 * class's getInstance must have run before any display or cache call.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.bigcalculate.R;

import java.io.File;

/**
 * ImageLoader工具类
 * 默认会缓存到内存和sd卡
 *
 */
public class ImageloaderUtil {

    private static ImageloaderUtil imageLoadUtil = null;
    private ImageLoaderConfiguration config = null;
    private DisplayImageOptions options = null;

    /**
     * 配置通用的ImageLoader
     */
    private ImageloaderUtil(Context context) {
        // These options serve as the default and are used by the overloads without an options
        // argument. RGB_565 stores 2 bytes per pixel instead of 4, and EXACTLY_STRETCHED scales
        // images to the target view's size. The view is reset before each load, and a fade
        // duration of 0 shows the image with no visible fade.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.uploading_image)
                .showImageOnFail(R.drawable.uploading_image)
                .displayer(new FadeInBitmapDisplayer(0))
                .build();

        // LIFO processing starts the most recently requested image first, and only one size per
        // image URI is held in memory. Disk files are named by the MD5 of the URI, and the disk
        // cache under the picture cache directory has no size limit.
        config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .discCache(new UnlimitedDiscCache(new File(FileCacheUtil.getPicCacheDir())))
                .defaultDisplayImageOptions(options)
                .build();
        ImageLoader.getInstance().init(config);

    }

    public static ImageloaderUtil getInstance(Context context) {
        if (imageLoadUtil == null) {
            imageLoadUtil = new ImageloaderUtil(context);
        }
        return imageLoadUtil;
    }

    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, options);
    }

    public void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, options);
    }

    /**
     * Uses the shared options together with a listener that receives the loading callbacks.
     */
    public void displayImage(String imageURL, ImageView imageView, ImageLoadingListener imageListener) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, options, imageListener);
    }

    public void displayImage(String imageURL, ImageView imageView, DisplayImageOptions options, ImageLoadingListener imageListener) {
        ImageLoader.getInstance().displayImage(imageURL, imageView, options, imageListener);
    }

    /**
     * Pauses the library's loading until resumeLoad is called; the two must be paired, or images
     * stay unloaded.
     */
    public void parseLoad() {
        ImageLoader.getInstance().pause();
    }

    public void resumeLoad() {
        ImageLoader.getInstance().resume();
    }

    /**
     * 清除图片缓存
     * @param imageUrl
     */
    public static void removeCache(String imageUrl) {

        // Removing the URL from both caches makes its next display fetch the image from its source
        // again.
        MemoryCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getMemoryCache());//从内存缓存中移除图片缓存
        DiskCacheUtils.removeFromCache(imageUrl, ImageLoader.getInstance().getDiskCache());//从sd卡中移除图片缓存
    }

}
