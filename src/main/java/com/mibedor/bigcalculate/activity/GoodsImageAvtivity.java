/*
 * Shows a product image in a square as wide as the window and lets the user replace it with a
 * camera shot or a gallery pick. loadImage prefers a local backup file for the brand and goods
 * number over the URL from the intent. It clears the image loader's cache entry first, so a
 * replaced file is shown. Picked or shot images go to a crop step and are copied to the backup
 * path. The crop result (request 2) is then bound and the image reloaded. After any non-cancelled
 * result, closing by tap or back key returns RESULT_OK with the launching intent.
 */
package com.mibedor.bigcalculate.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.ImageloaderUtil;

import java.io.File;

public class GoodsImageAvtivity extends BaseActivity {
    private ImageView mImageView;
    private int mLocationX;
    private int mLocationY;
    private int mWidth;
    private int mHeight;
    private View layout;
    private TextView tvChange;
    private String mUrl;
    private String mGoodsNo;

    private ActionSheetDialog actionSheetDialog;

    /**
     * Set in onActivityResult for any non-cancelled result. Whether it is non-null, not its value,
     * decides if closing returns RESULT_OK.
     */
    private Uri imageUri;

    //shared preference
    private String brandCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_image);
        initHeadView();
        initViews();
        init();
        setListener();
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initViews() {
        mImageView = (ImageView) findViewById(R.id.image_view);
        tvChange = (TextView) findViewById(R.id.tv_change);
        layout = findViewById(R.id.layout);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.image_layout);
        // Width and height are both set to the window width, which makes the image area square.
        int windowWidth = DensityUtil.getInstance(this).getWindowWidth();
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
        layoutParams.width = windowWidth;
        layoutParams.height = windowWidth;
        linearLayout.setLayoutParams(layoutParams);
    }


    @Override
    protected void setListener() {
        tvChange.setOnClickListener(this);
        layout.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // brandCode must be read before loadImage, because every file path depends on it.
        brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");

        mGoodsNo = getIntent().getStringExtra("goodsNo");
        mUrl = getIntent().getStringExtra("goodsUrl");
        loadImage();
    }


    //显示商品图片，本地有备份时优先加载本地文件
    private void loadImage() {
        if (isExistSDCard(mGoodsNo)) {
            // Removing the cache entry first stops the loader from showing an older cached bitmap
            // for the same path after a replacement.
            ImageloaderUtil.removeCache("file:///" + FileCacheUtil.getGoodsImageBackupPath(brandCode, mGoodsNo));
            ImageloaderUtil.getInstance(this).displayImage("file:///" + FileCacheUtil.getGoodsImageBackupPath(brandCode, mGoodsNo), mImageView);
        } else {
            ImageloaderUtil.removeCache(mUrl);
            ImageloaderUtil.getInstance(this).displayImage(mUrl, mImageView);
        }


    }

    @Override
    protected void click(View view) {

        // Tapping the surrounding layout closes the screen.
        if (view.getId() == R.id.layout) {
            if (imageUri != null) {
                // The unchanged launching intent is passed back as the result data.
                setResult(RESULT_OK, getIntent());
            }

            onBackPressed();
        }

        if (view.getId() == R.id.tv_change) {
            // Item position 0 is the camera and position 1 is the album. These match the switch
            // cases below.
            String[] stringItems = {getResources().getString(R.string.camera), getResources().getString(R.string.select_from_mobile_album)};
            actionSheetDialog = new ActionSheetDialog(this, stringItems, null);

            actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            File picDir = new File(FileCacheUtil.getPicCacheDir(), "大算");
                            if (!picDir.exists()) {
                                // mkdir creates only the last directory level.
                                picDir.mkdir();
                            }
                            // 通过这样的形式把拍照后保存照片的文件传入Intent
                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // 指定拍照后照片的存储文件
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.generatePicFile(brandCode,mGoodsNo)));
                            // Request 1 is the camera. onActivityResult case 1 reads the shot back
                            // through CommonUtils.generatePicPath with the same brand and goods
                            // number.
                            startActivityForResult(intentFromCapture, 1);
                            actionSheetDialog.dismiss();

                            break;

                        case 1:
                            // Below API 19 a GET_CONTENT chooser is used with request 0. From API
                            // 19 OPEN_DOCUMENT is used with request 3. onActivityResult handles
                            // both the same way.
                            if (Build.VERSION.SDK_INT < 19) {
                                //API SDK < 19
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                            } else {
                                //API SDK >= 19
                                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                intent.addCategory(Intent.CATEGORY_OPENABLE);
                                intent.setType("image/*");
                                startActivityForResult(intent, 3);
                            }


                            actionSheetDialog.dismiss();


                            break;
                    }
                }
            });


            // The sheet is shown without a title, with just the two items.
            actionSheetDialog.isTitleShow(false).show();

        }


    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result code except RESULT_CANCELED, including custom codes, is treated as a
        // change.
        if (resultCode != RESULT_CANCELED) {
            // Every handled code replaces the backup image, so closing reports RESULT_OK.
            imageUri = Uri.fromFile(new File(FileCacheUtil.getGoodsImageBackupPath(brandCode,mGoodsNo)));
            // Requests 0, 1 and 3 send the source to an 85 by 85 crop and copy it to the backup
            // path. Only request 2, the crop result, reloads the view.
            switch (requestCode) {
                // 如果是直接从相册获取
                case 0:

                    // The file path is resolved from the content URI that the picker returned.
                    CommonUtils.startPhotoZoom(CommonUtils.getPath(this, data.getData()), this, 85, 85);
                    //在本地创建一份
                    CommonUtils.copyFile(CommonUtils.getPath(this, data.getData()), FileCacheUtil.getGoodsImageBackupPath(brandCode,mGoodsNo));

                    break;

                // 如果是调用相机拍照时
                case 1:

                    CommonUtils.startPhotoZoom(CommonUtils.generatePicPath(brandCode,mGoodsNo), this, 85, 85);
                    //在本地创建一份
                    CommonUtils.copyFile(CommonUtils.generatePicPath(brandCode,mGoodsNo), FileCacheUtil.getGoodsImageBackupPath(brandCode,mGoodsNo));

                    break;

                // 取得裁剪后的图片
                case 2:
                    // The crop result may arrive without data. The image is reloaded from the
                    // backup or the URL either way.
                    if (data != null) {
                        CommonUtils.bindImageToView(this, data, brandCode,mGoodsNo);
                    }
                    loadImage();
                    break;

                //4.4版本后被调用
                case 3:

                    CommonUtils.startPhotoZoom(CommonUtils.getPath(this, data.getData()), this, 85, 85);
                    //在本地创建一份
                    CommonUtils.copyFile(CommonUtils.getPath(this, data.getData()), FileCacheUtil.getGoodsImageBackupPath(brandCode,mGoodsNo));


                    break;
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismissing a still-showing dialog before destroy avoids leaking its window.
        if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
            actionSheetDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key behaves like a tap on the layout. Returning true keeps the superclass from
        // handling the key a second time.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (imageUri != null) {
                setResult(RESULT_OK, getIntent());
            }
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据商品编号查询本地文件
     * @param goodsNo
     * @return
     */
    private boolean isExistSDCard(String goodsNo) {

        // Checks the backup path built from brandCode and the given goods number. The result is
        // simply whether that file exists.
        File file = new File(FileCacheUtil.getGoodsImageBackupPath(brandCode,goodsNo));
        Logger.d(TAG,"local pic path: "+ FileCacheUtil.getGoodsImageBackupPath(brandCode,goodsNo));

        Logger.d(TAG,"isExistSDCard =="+file.exists());
        if (file.exists()) {
            return true;
        }
        return false;
    }

}
