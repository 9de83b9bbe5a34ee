package com.mibedor.baselibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.mibedor.baselibrary.util.DialogUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;

/**
 * 带Fragment页面的Activity基类，广播处理同BaseActivity；点击统一交给click
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    private BroadcastReceiver accountExceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing() && !PreferenceUtils.getPrefBoolean(BaseFragmentActivity.this, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, false)) {
                PreferenceUtils.setPrefBoolean(BaseFragmentActivity.this, Constants.IS_ACCOUNT_EXCEPTION_DIALOG_SHOWING, true);
                DialogUtil.createAccountExceptionDialog(BaseFragmentActivity.this, intent.getIntExtra(Constants.RESULT_CODE, 0)).show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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

    protected abstract void initTitleView();

    protected abstract void initView();

    protected abstract void click(View view);

    @Override
    public void onClick(View v) {
        click(v);
    }
}
