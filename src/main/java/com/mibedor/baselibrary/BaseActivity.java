/*
 * Base screen that ties the shared broadcast handling of ScreenReceivers to the activity
 * lifecycle. It sends every View click to the subclass's click method and acts as the listener for
 * chart gestures. The four init hooks are abstract and never called here, so each subclass calls
 * them itself from onCreate; SelectDatesActivity calls initHeadView, initViews, init and then
 * setListener. Of the chart gestures, only a double tap reaches subclass code, through the
 * no-argument onChartDoubleTapped.
 */
package com.mibedor.baselibrary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mibedor.baselibrary.util.ToastUtil;

/**
 * Activity基类：广播处理见ScreenReceivers；点击统一交给click，双击图表交给onChartDoubleTapped()
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, OnChartGestureListener {
    /**
     * Simple name of the runtime class, so each subclass gets its own tag without declaring one.
     */
    protected String TAG = getClass().getSimpleName();
    protected Resources res;

    private ScreenReceivers receivers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and not at field initialisation, because the activity has no base context
        // until it is attached, and that happens after construction.
        res = getResources();
        // Created before any other lifecycle call, so the finish receiver stays registered for the
        // whole life of the page and onResume, onPause and onDestroy always find an instance.
        receivers = new ScreenReceivers(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        receivers.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        receivers.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        receivers.onDestroy();
    }

    protected abstract void initHeadView();

    protected abstract void initViews();

    protected abstract void setListener();

    protected abstract void init();

    protected abstract void click(View view);

    @Override
    public void onClick(View v) {
        // Subclasses pass this activity as the listener and handle all their views in one switch
        // on the view id.
        click(v);
    }

    protected void showToast(String msg) {
        ToastUtil.toasts(this, msg);
    }

    protected void showToast(int resId) {
        ToastUtil.toasts(this, getString(resId));
    }

    protected void showLToast(String msg) {
        ToastUtil.toastL(this, msg);
    }

    protected void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /** 双击图表，子类打开放大的图表 */
    protected void onChartDoubleTapped() {
    }

    /**
     * Chart library callback; the event is dropped and only the no-argument hook runs, which does
     * nothing unless a subclass overrides it.
     */
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        onChartDoubleTapped();
    }

    /**
     * The remaining gestures do nothing; a subclass overrides one to react to it.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }
}
