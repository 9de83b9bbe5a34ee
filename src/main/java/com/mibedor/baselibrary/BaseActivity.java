package com.mibedor.baselibrary;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.mibedor.baselibrary.util.DialogUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;

/**
 * Activity基类：收到"finishActivity"广播时关闭；在前台时收到"accountException"广播弹出账号异常对话框
 * （"isDialogShowing"标识保证只弹一个）。点击统一交给click，双击图表交给onChartDoubleTapped()
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, OnChartGestureListener {
    protected String TAG = getClass().getSimpleName();
    protected Resources res;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private BroadcastReceiver accountExceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing() && !PreferenceUtils.getPrefBoolean(BaseActivity.this, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, false)) {
                PreferenceUtils.setPrefBoolean(BaseActivity.this, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, true);
                DialogUtil.createAccountExceptionDialog(BaseActivity.this, intent.getIntExtra(Constants.RESULT_CODE, 0)).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        registerReceiver(finishReceiver, new IntentFilter(Constants.FINISH_ACTIVITY_BROADCAST_TAG));
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(accountExceptionReceiver, new IntentFilter(Constants.ACCOUNT_EXCEPTION_BROADCAST_TAG));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(accountExceptionReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    protected abstract void initHeadView();

    protected abstract void initViews();

    protected abstract void setListener();

    protected abstract void init();

    protected abstract void click(View view);

    @Override
    public void onClick(View v) {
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
