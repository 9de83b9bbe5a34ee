/*
 * A fragment base for ViewPager pages. Both onCreateView and setUserVisibleHint funnel into
 * isCanLoadData, so whichever arrives last starts the load once the view exists and the page is
 * visible. onDestroyView clears both flags, so a recreated view loads again and is not stopped
 * before that. Chart gesture callbacks are empty except the double tap, which forwards to an
 * overridable no-argument hook.
 */
package com.mibedor.bigcalculate.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

/**
 * ViewPager中的懒加载Fragment：视图已创建且页面对用户可见时调用lazyLoad（每次切到该页都会调用），
 * 已加载过的页面不可见时调用stopLoad。也作为图表的手势监听，双击图表回调onChartDoubleTapped()
 */
public abstract class BaseLazyLoadFragment extends Fragment implements OnChartGestureListener {

    /**
     * The inflated root. findViewById searches only this view, so it may be used only after
     * onCreateView.
     */
    private View mContentView;
    /**
     * True between onCreateView and onDestroyView. Visibility changes outside that span are
     * ignored.
     */
    private boolean isInit;
    /**
     * Set by the first lazyLoad. It gates stopLoad so a page that was never loaded is not stopped.
     */
    private boolean isLoad;

    /** 返回布局id */
    protected abstract int setContentView();

    protected abstract void lazyLoad();

    protected abstract void stopLoad();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContentView = inflater.inflate(setContentView(), container, false);
        isInit = true;
        // Handles a page that was already marked visible before its view was created.
        isCanLoadData();
        return mContentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; isInit then makes this call a no-op.
        isCanLoadData();
    }

    private void isCanLoadData() {
        if (!isInit) {
            return;
        }
        // lazyLoad runs on every visible hint, not only the first.
        if (getUserVisibleHint()) {
            lazyLoad();
            isLoad = true;
        } else if (isLoad) {
            stopLoad();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both flags are reset so a new view repeats the create-then-load sequence.
        isInit = false;
        isLoad = false;
    }

    public View getContentView() {
        return mContentView;
    }

    protected View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    /** 双击图表，子类打开放大的图表 */
    protected void onChartDoubleTapped() {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        // Only the double tap is forwarded; the other gesture callbacks do nothing.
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
