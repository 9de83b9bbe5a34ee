/*
 * Base fragment for android.app.Fragment pages. Clicks go to click(view), and of the chart
 * gestures only a double tap is forwarded, to the no-argument onChartDoubleTapped hook. Unlike
 * BaseActivity it registers no broadcast receivers.
 */
package com.mibedor.baselibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mibedor.baselibrary.util.ToastUtil;

/**
 * Fragment基类：mainView由子类在onCreateView中创建；点击统一交给click，双击图表交给onChartDoubleTapped()
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnChartGestureListener {
    protected String TAG = getClass().getSimpleName();
    protected View mainView;
    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stays null until the fragment is attached, so showToast must not be called before then,
        // since ToastUtil reads the application context from it.
        context = activity;
    }

    protected abstract void initViews();

    protected abstract void init();

    protected abstract void setListener();

    protected abstract void click(View view);

    @Override
    public void onClick(View v) {
        // Same single entry point as BaseActivity: subclasses register this fragment as the
        // listener and switch on the view id in click.
        click(v);
    }

    protected void showToast(String msg) {
        ToastUtil.toasts(context, msg);
    }

    /** 双击图表，子类打开放大的图表 */
    protected void onChartDoubleTapped() {
    }

    /**
     * The event is ignored; only the hook runs, and it is empty unless overridden.
     */
    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        onChartDoubleTapped();
    }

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
