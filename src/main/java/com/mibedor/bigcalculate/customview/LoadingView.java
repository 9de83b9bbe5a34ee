package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;

/**
 * Provides a full-size, clickable loading overlay that plays a frame animation and can cycle a
 * caption through several strings every 500 ms. init adds a transparent black background and then
 * inflates layout_loading_iv into this view, taking the animation from the image's background.
 * display and hide switch visibility, the animation and the caption cycle. The view is itself the
 * Runnable posted to its Handler, and the textCycling flag lets onAttachedToWindow restart a cycle
 * that onDetachedFromWindow stopped.
 */
public class LoadingView extends RelativeLayout implements Runnable{

    public static final String TAG = LoadingView.class.getSimpleName() ;

    /**
     * An alpha of 0 makes the black background fully transparent while it still fills the overlay.
     */
    public static final float LOADING_BG_ALPHA = 0.0f ;

    public static final int DELAY_CHANGE_TEXT = 500 ;

    private Context mContext ;

    /**加载时显示的图片*/
    private ImageView loadingIv ;

    /**加载时的提示文字*/
    private TextView loadingTv ;

    /**加载时的背景*/
    private ImageView  loadingBgIv ;

    /**加载动画*/
    private AnimationDrawable loadingDrawable ;

    private String[] texts ;

    private int textIndex ;

    private boolean textCycling ;

    /**
     * A Handler built with no arguments binds to the looper of the thread that creates the view.
     */
    private Handler mHandler = new Handler() ;

    public LoadingView(Context context) {
        super(context);
        init(context);
    }

    public LoadingView(Context context, AttributeSet attrs){
        super(context , attrs);
        init(context);
    }

    public LoadingView(Context context , AttributeSet attrs , int defStyleAttr){
        super(context , attrs , defStyleAttr);
        init(context);
    }

    private void init(Context mContext){
        // Being clickable makes the overlay consume taps, so views underneath do not receive them.
        setClickable(true);
        this.mContext = mContext ;
        loadingBgIv = new ImageView(this.mContext) ;
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT) ;
        loadingBgIv.setLayoutParams(params);
        addView(loadingBgIv);
        loadingBgIv.setBackgroundColor(mContext.getResources().getColor(android.R.color.black));
        loadingBgIv.setAlpha(LOADING_BG_ALPHA);
       // When a non-null root is given, inflate attaches the layout to that root and returns the
       // root, which is this view.
       RelativeLayout loadingView  = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_loading_iv, this);
        loadingIv = (ImageView) loadingView.findViewById(R.id.loading_iv);
        loadingTv = (TextView) loadingView.findViewById(R.id.loading_tv);
        // The image in the layout must have an AnimationDrawable background, or this cast throws.
        loadingDrawable = (AnimationDrawable) loadingIv.getBackground();
    }

    /**
     * 设置多条文字循环
     * */
    public void setTexts(String[] texts){
        // A new array only takes effect once display is called again.
        this.texts = texts ;
    }


    /**
     * 显示加载
     * */
    public void display(){
        setVisibility(View.VISIBLE);
        loadingDrawable.start();
        if(texts != null){
            // Removing pending callbacks first keeps repeated display calls from running two
            // cycles at once.
            mHandler.removeCallbacks(this);
            textCycling = true ;
            mHandler.postDelayed(this,DELAY_CHANGE_TEXT);
        }
    }

    /**
     * 隐藏加载
     * */
    public void hide(){
        setVisibility(View.GONE);
        loadingDrawable.stop();
        if(texts != null){
            mHandler.removeCallbacks(this);
        }
        // The flag is cleared so that reattaching the view does not restart the caption cycle.
        textCycling = false ;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(textCycling){
            mHandler.removeCallbacks(this);
            mHandler.postDelayed(this,DELAY_CHANGE_TEXT);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void run() {
        // The first caption appears one delay after display. With three strings, the index goes 0,
        // 1, 2 and then back to 0. hide does not reset it, so the next display resumes where the
        // cycle stopped.
        loadingTv.setText(texts[textIndex]);
        textIndex++ ;
        if(textIndex >= texts.length){
            textIndex = 0 ;
        }
        // The runnable re-posts itself indefinitely; only removeCallbacks in hide or on detach
        // stops it.
        mHandler.postDelayed(this,DELAY_CHANGE_TEXT);
    }
}
