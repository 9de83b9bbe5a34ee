/*
 * Splash screen. 1.5 seconds after onCreate, run() opens MainActivity if a password is stored and
 * LoginActivity otherwise, records the app's current version name and code in preferences, and
 * finishes. onDestroy cancels the pending run, so leaving the screen early launches nothing.
 */
package com.mibedor.bigcalculate.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.CommonUtils;

public class WelcomeActivity extends BaseActivity implements Runnable {
    private Handler intentHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The activity is its own Runnable, and the delay is in milliseconds.
        intentHandler.postDelayed(this, 1500);
        PreferenceUtils.setPrefBoolean(this,"appIsRun",false);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops run() from starting the next screen after this one is
        // destroyed.
        intentHandler.removeCallbacks(this);
        super.onDestroy();
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void click(View view) {

    }

    @Override
    public void run() {
        /**
         * 下面梳理一下登陆逻辑
         * 1、当前app没有保存过版本信息，则跳转到默认进入页面，根据密码是否为空判断能否自动登录
         * 2、当前app保存的版本信息和当前版本信息一致，则跳转到默认进入页面
         * 3、当前app保存的版本信息和当前版本信息不一致，同样跳转到默认进入页面
        */
        String versionName = PreferenceUtils.getPrefString(this, "versionName", "");
        int versionCode = PreferenceUtils.getPrefInt(this, "versionCode", -1);
        String appVersionName = CommonUtils.getAppVersionName(this);
        int appVersionCode = CommonUtils.getAppVersionCode(this);
        String pwd = PreferenceUtils.getPrefString(WelcomeActivity.this, "password", "");
        // All three branches make the same call, so the stored version never changes the
        // destination; it is only overwritten below.
        if (TextUtils.isEmpty(versionName)) {
            gotoNextPage(pwd);
        } else if (versionName.equals(appVersionName) && versionCode == appVersionCode) {
            gotoNextPage(pwd);
        } else {
            gotoNextPage(pwd);
        }
        // Saved after navigating, so the next launch compares against this version.
        PreferenceUtils.setPrefString(this, "versionName", appVersionName);
        PreferenceUtils.setPrefInt(this, "versionCode", appVersionCode);
        finish();

    }

    private void gotoNextPage(String pwd) {
        // A non-empty stored password is the only test between the main and login screens.
        if (!TextUtils.isEmpty(pwd))
            gotoActivity(MainActivity.class);
        else
            gotoActivity(LoginActivity.class);
    }
}
