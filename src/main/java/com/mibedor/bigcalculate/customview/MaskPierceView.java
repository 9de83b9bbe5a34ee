/*
 * Covers the screen with a translucent black mask that leaves one circle clear. It outlines the
 * circle with a dashed yellow ring, places a prompt image just above the circle and a close button
 * near the bottom. setPiercePosition supplies the circle in screen coordinates, and
 * statusBarHeight shifts every element up when the view starts below the status bar. onDraw
 * composites in an offscreen layer: a white circle is drawn as the destination, then a full black
 * rectangle is drawn with SRC_OUT at alpha 160, which leaves the circle transparent. Every draw
 * creates three full-screen bitmaps and decodes two images.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;

/**
 * 功能说明：穿透示意图，画出一个穿透各种形状非规则（填充）
 */
public class MaskPierceView extends View {
    private static final String TAG = MaskPierceView.class.getSimpleName();
    private Context mContext;
    // 挖孔xy坐标
    private int mPiercedX;
    private int mPiercedY;
    // 挖孔圆的半径
    private int mPiercedRadius;
    private int mScreenWidth, mScreenHeight;


    private int statusBarHeight;
    private int buttonWidth, buttonHeigh;
    private int hintTextWidth, hintTextHeigh;

    private final int DISTANCE_CIRCLE = 1;
    /**
     * Gap in pixels between the hole's edge and the dashed ring; the constructor sets it to 3 dp.
     */
    private int distance = 3;

    public MaskPierceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        distance = dip2px(3);
        if (mScreenWidth == 0) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
    }

    public MaskPierceView(Context context) {
        this(context, null);
    }

    /**
     * 设置状态栏的位置
     */
    public void setStatusBarHeight(int statusBarHeight) {
        // Below Lollipop the status bar offset is ignored and stays 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.statusBarHeight = statusBarHeight;
        }
    }

    /**
     * 设置挖孔的位置
     */
    public void setPiercePosition(int x, int y, int radius) {
        mPiercedX = x;
        mPiercedY = y;
        mPiercedRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mCurrentHeight = canvas.getHeight();
        // A canvas as tall as the screen means the view covers the status bar area, so no upward
        // shift is needed.
        if (mScreenHeight == mCurrentHeight) {
            statusBarHeight = 0;
        }
        // 设置绘图的时候是否开启位图过滤
        Paint paint = new Paint();
        // The first saveLayer gives an offscreen buffer, so SRC_OUT blends the rectangle only with
        // the white circle and not with the content underneath. An alpha of 160 out of 255 makes
        // the mask about 63% opaque outside the hole.
        paint.setFilterBitmap(false);
        // 获取图层，必须设置FLAG_ALL
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null, Canvas.ALL_SAVE_FLAG);
        // 画目标图,一个圆形
        canvas.drawBitmap(makeDstCircle(), 0, 0, paint);
        // 设置Xfermode,PorterDuff.Mode.SRC_OUT，画源图的只显示DST和SCRC不想交部分
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        // 设置透明度
        paint.setAlpha(160);
        // 把图片画到层上面
        canvas.drawBitmap(makeSrcRect(), 0, 0, paint);

        // Clearing the xfermode makes the later bitmaps draw normally over the mask.
        paint.setXfermode(null);


        // 保存图层
        canvas.saveLayer(0, 0, mScreenWidth, mScreenHeight, null, Canvas.ALL_SAVE_FLAG);
        // Full alpha keeps the ring, prompt and button from being dimmed by the mask's alpha.
        paint.setAlpha(255);
        // 画虚线圆
        canvas.drawBitmap(makeImaginaryCircle(), 0, 0, paint);

        // 画提示文字底下背景
        canvas.drawBitmap(createPromptBitmap(), mPiercedX - (hintTextWidth / 2), (mPiercedY - statusBarHeight - mPiercedRadius) - hintTextHeigh - (3 * dip2px(1))
                , paint);

        // 画关闭按钮
        canvas.drawBitmap(crateButton(), (mScreenWidth / 2) - (buttonWidth / 2), (mScreenHeight - buttonHeigh - statusBarHeight) - dip2px(65)
                , paint);
    }

    /**
     * 创建一个目标图,这个画一个会出现在屏幕的一个位图，我这里画了一个圆形
     */
    private Bitmap makeDstCircle() {
        // At 1080×1920 in ARGB_8888, each of these bitmaps takes 8,294,400 bytes, and one is
        // allocated for every layer on every draw.
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // Subtracting statusBarHeight turns the screen-based centre into this view's coordinates.
        canvcs.drawCircle(mPiercedX, mPiercedY - statusBarHeight, mPiercedRadius, paint);
        return bm;
    }

    /**
     * 创建一个源图。这个位图是指覆盖目标位图的图层，这个图画了一个矩形，是一个填充有颜色的矩形
     */
    private Bitmap makeSrcRect() {
        // The source rectangle covers the whole screen, so after SRC_OUT everything except the
        // circle is dark.
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvcs = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 画成黑色
        paint.setColor(Color.BLACK);
        // 画矩形，铺满整个屏幕
        canvcs.drawRect(new RectF(0, 0, mScreenWidth, mScreenHeight), paint);
        return bm;
    }

    /**
     * 创建一个虚线圆
     */
    private Bitmap makeImaginaryCircle() {
        Bitmap bm = Bitmap.createBitmap(mScreenWidth, mScreenHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#f0c106"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(dip2px(1));
        // The ring is drawn as 5 px dashes with 5 px gaps, starting with a phase of 1.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 1);
        paint.setPathEffect(effects);
        // The ring radius adds the gap to the hole radius; for example, 40 + 9 = 49 at density 3.
        canvas.drawCircle(mPiercedX, mPiercedY - statusBarHeight, mPiercedRadius + distance, paint);
        return bm;
    }

    private Bitmap createPromptBitmap() {
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.guide_text);
        // The size fields are set as a side effect of decoding. Java evaluates arguments left to
        // right, so in onDraw the bitmap is decoded before hintTextWidth is read for the x
        // position. With centre y 500, radius 60, a prompt 80 tall and density 3, the prompt's top
        // is 500 - 60 - 80 - 9 = 351.
        hintTextWidth = bitmap.getWidth();
        hintTextHeigh = bitmap.getHeight();
        return bitmap;

    }

    private Bitmap crateButton() {
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.guide_close);
        // The button's top sits at screen height minus button height, status bar and 65 dp, which
        // matches the tappable box in GuideView.whichCircle.
        buttonWidth = bitmap.getWidth();
        buttonHeigh = bitmap.getHeight();
        return bitmap;
    }

    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 3 gives 9 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
