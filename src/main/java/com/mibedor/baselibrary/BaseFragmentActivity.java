/*
 * Support-library FragmentActivity base that gives pages hosting fragments the same
 * ScreenReceivers lifecycle as BaseActivity and sends every click to click(view). The subclass
 * calls initTitleView and initView itself.
 */
package com.mibedor.baselibrary;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * 带Fragment页面的Activity基类，广播处理同BaseActivity；点击统一交给click
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private ScreenReceivers receivers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onResume forwards to it; registering the finish receiver here keeps it
        // active until onDestroy.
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

    protected abstract void initTitleView();

    protected abstract void initView();

    protected abstract void click(View view);

    @Override
    public void onClick(View v) {
        click(v);
    }
}
