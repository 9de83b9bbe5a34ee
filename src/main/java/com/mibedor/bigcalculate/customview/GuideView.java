/*
 * Provides a full-screen guide overlay. It inflates a layout that holds a MaskPierceView,
 * highlights a circle around the first view in a list, and notifies a listener when the close
 * button near the bottom is tapped. drawCicle reads that view's on-screen bounds and passes the
 * circle centre, radius and status-bar height to the mask. onTouchEvent consumes every touch and
 * treats a press and release less than 5 px apart, starting inside the button bounds, as a dismiss
 * tap. The bounds in whichCircle match where MaskPierceView draws the same guide_close image:
 * centred horizontally, 65 dp above the screen bottom, shifted up by the status bar height.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;

import java.util.List;

public class GuideView extends FrameLayout {

    private boolean isDown = false;

    private MaskPierceView mMaskPierceView;

    /**
     * Holds the touch-down position so ACTION_UP can measure how far the finger moved.
     */
    PointF mPointF = new PointF();

    private IDismissListener mDismissListener;

    private Context mContext;

    private int mStatusBarHeight;

    private int mScreenWidth, mScreenHeight;

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        // ViewGroups skip onDraw by default; this flag makes onDraw run so the status-bar offset
        // can be cleared there.
        setWillNotDraw(false);
        if (mScreenWidth == 0) {
            // The screen size from display metrics is used only for hit-testing the close button.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mScreenWidth = dm.widthPixels;
            mScreenHeight = dm.heightPixels;
        }
        mContext = context;
        inflate(context, R.layout.layout_guide_view, this);
        mMaskPierceView = (MaskPierceView) findViewById(R.id.mask_view);
    }

    public void drawCicle(List<View> views, int mStatusBarHeight) {
        // With an empty list, nothing is passed to the mask, but the view is still invalidated.
        if (views.size() > 0) {
            this.mStatusBarHeight = mStatusBarHeight;

            int[] menu = {0, 0};
            views.get(0).getLocationOnScreen(menu);
            final int left = menu[0];
            final int top = menu[1];
            final int right = left + views.get(0).getWidth();
            final int bottom = top + views.get(0).getHeight();
            mMaskPierceView.setStatusBarHeight(mStatusBarHeight);
            // The centre is the middle of the view and the radius is half its height, not its
            // width. For example, a view at (100, 300) that is 200 wide and 80 tall gives centre
            // (200, 340) and radius 40.
            mMaskPierceView.setPiercePosition((left + right) / 2, (bottom - top) / 2 + top, (bottom - top) / 2);
        }

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mCurrentHeight = canvas.getHeight();

        // When the canvas is as tall as the screen, the view covers the status bar area itself, so
        // no offset is needed for hit testing.
        if (mScreenHeight == mCurrentHeight) {
            mStatusBarHeight = 0;
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPointF.x = event.getX();
                mPointF.y = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                float length = PointF.length(event.getX() - mPointF.x,
                        event.getY() - mPointF.y);
                // The hit test uses the down point rather than the up point; the 5 px limit keeps
                // drags from counting as taps.
                if (length < 5 && whichCircle(mPointF.x, mPointF.y)) {
                    if (mDismissListener != null) {
                        mDismissListener.OnDismiss();
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every event stops all touches from reaching views beneath the
        // overlay.
        return true;
    }

    private boolean whichCircle(float x, float y) {
        // The button image is decoded only to learn its width and height, which define the
        // tappable box.
        Bitmap bitmap = BitmapFactory.decodeResource(
                getResources(), R.drawable.guide_close);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int statusHeight = 0;
        // The status bar offset applies only on Lollipop and later, matching
        // MaskPierceView.setStatusBarHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            statusHeight = mStatusBarHeight;
        }
        // For example, with a screen of 1080×1920, a 200×100 button, 65 dp = 195 px at density 3
        // and no status offset, a tap counts when x is between 440 and 640 and y is between 1625
        // and 1725.
        return (x > mScreenWidth / 2 - width / 2 && x < mScreenWidth / 2 + width / 2)
                && (y > mScreenHeight - DensityUtil.dipToPixels(mContext, 65) - height - statusHeight && y < mScreenHeight - DensityUtil.dipToPixels(mContext, 65) - statusHeight);
    }

    public void setIDismissListener(IDismissListener dismissListener) {
        mDismissListener = dismissListener;
    }

    /**
     * Callback fired when the close area is tapped; the overlay does not remove itself.
     */
    public interface IDismissListener {
        void OnDismiss();
    }
}
