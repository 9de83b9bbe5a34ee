package com.mibedor.bigcalculate.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.AboutActivity;
import com.mibedor.bigcalculate.activity.ChangePwdActivity;
import com.mibedor.bigcalculate.activity.LoginActivity;
import com.mibedor.bigcalculate.activity.MainActivity;
import com.mibedor.bigcalculate.activity.MessageCenterActivity;
import com.mibedor.bigcalculate.activity.MessageSettingActivity;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.mqtt.manager.MyNotificationManager;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;
import com.mibedor.bigcalculate.util.UpgradeUtil;

/**
 * @ClassName: SettingFragment
 * @Description: 设置
 */
public class SettingFragment extends BaseFragment implements android.content.DialogInterface.OnClickListener, UpgradeUtil.StateListener, Runnable {
    private static final int DELAY_DIMISS_LOADING_VIEW = 3000;
    private TextView changePwd;//修改密码
    private TextView checkVersionTv;//版本升级
    private TextView aboutTv;//关于
    private Handler mHandler = new Handler();
    private TextView logoutBtn;
    private LoadingView loadingView;
    private boolean isCheckVersion = false;
    private RelativeLayout currentStoreRl;
    private TextView currentStoreNameTv;
    private RelativeLayout messageRl;
    private TextView msgCountTv;
    private MainActivity mMainActivity;
    private TextView messageSetting;//消息提醒设置

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof MainActivity){
            mMainActivity = (MainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = inflater.inflate(R.layout.fragment_setting, null);
        initViews();
        init();
        setListener();
        return mainView;
    }

    @Override
    public void onStart() {
        super.onStart();
        queryTodayUnreadFirstOrder();
    }

    @Override
    public void onResume() {
        super.onResume();
        UmengStatisticsUtil.fragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengStatisticsUtil.fragmenPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        UpgradeUtil.getInstance(context).removeStateListener(this);
    }

    @Override
    protected void initViews() {
        checkVersionTv = (TextView) mainView.findViewById(R.id.check_version_tv);
        aboutTv = (TextView) mainView.findViewById(R.id.about_tv);
        TextView userTv = (TextView) mainView.findViewById(R.id.user_tv);
        changePwd = (TextView) mainView.findViewById(R.id.change_pwd);
        messageSetting = (TextView) mainView.findViewById(R.id.new_message_setting);
        userTv.setText(PreferenceUtils.getPrefString(context, "userName", ""));
        currentStoreRl = (RelativeLayout) mainView.findViewById(R.id.current_store_rl);
        currentStoreNameTv = (TextView) mainView.findViewById(R.id.current_store_name_tv);
        currentStoreNameTv.setText(PreferenceUtils.getPrefString(context, "currentStoreName", ""));
        if(PreferenceUtils.getPrefInt(context, "permission", 0) != 1){
            currentStoreRl.setVisibility(View.INVISIBLE);
            mainView.findViewById(R.id.dividing_line_4).setVisibility(View.INVISIBLE);
        }
        logoutBtn = (TextView) mainView.findViewById(R.id.logout_btn);
        loadingView = (LoadingView) mainView.findViewById(R.id.loading_view);
        UpgradeUtil.getInstance(context).addStateListener(this);
        messageRl = (RelativeLayout) mainView.findViewById(R.id.message_rl);
        msgCountTv = (TextView) mainView.findViewById(R.id.msg_count_tv);
    }

    /**
     * 查询未读消息通知
     */
    public void queryTodayUnreadFirstOrder() {
        if (msgCountTv == null || context == null) {
            return;
        }
        int count = OrderDBManager.getInstance(context).queryTodayUnreadFirstOrderCount();
        if (count > 0) {
            msgCountTv.setVisibility(View.VISIBLE);
            if (count > 99) {
                msgCountTv.setText("99+");
            } else {
                msgCountTv.setText(String.valueOf(count));
            }
        } else {
            msgCountTv.setVisibility(View.INVISIBLE);
            msgCountTv.setText("");
        }
    }

    @Override
    protected void init() {
        loadingView.setTexts(context.getResources().getStringArray(R.array.checking_text));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            if(currentStoreNameTv != null){
                currentStoreNameTv.setText(PreferenceUtils.getPrefString(context, "currentStoreName", ""));
            }
        }
    }

    @Override
    protected void setListener() {
        checkVersionTv.setOnClickListener(this);
        aboutTv.setOnClickListener(this);
        currentStoreRl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        changePwd.setOnClickListener(this);
        messageSetting.setOnClickListener(this);
        messageRl.setOnClickListener(this);
    }

    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.message_rl:
                startActivity(new Intent(context,MessageCenterActivity.class));
                break;
            case R.id.change_pwd://修改密码
                Intent intent = new Intent(context, ChangePwdActivity.class);
                startActivity(intent);
                break;
            case R.id.new_message_setting://消息提醒设置
                startActivity(new Intent(context, MessageSettingActivity.class));
                break;
            case R.id.check_version_tv://版本升级
                checkVersion();
                break;
            case R.id.about_tv:
                startActivity(new Intent(context, AboutActivity.class));
                break;
            case R.id.logout_btn:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage(context.getResources().getString(R.string.confirm_logout));
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(android.R.string.ok, this);
                AlertDialog mAlertDialog = builder.create();
                mAlertDialog.setCanceledOnTouchOutside(true);
                mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mAlertDialog.show();
                break;
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        getActivity()
                .sendBroadcast(new Intent("com.mibedor.bigcalculate.exitApp"));
        getActivity().finish();
        startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        logout();
        MyNotificationManager.getInstance(context).clearAllNotification();
    }

    /**
     * 检测更新
     */
    public void checkVersion() {
        UpgradeUtil.getInstance(context).checkUpgrade360();
    }

    @Override
    public void upgradeState(int state) {
        if (isCheckVersion) {
            hideLoadingView();
            Logger.d(TAG, "state=" + state);
            switch (state) {
                case 1:// 检测失败
                    showToast("检查版本失败，请稍候重试！");
                    break;

                case 2:// 不需要升级
                    showToast("已是最新版本！");
                    break;

                default:
                    break;
            }
            isCheckVersion = false;
            mHandler.removeCallbacks(this);
        }
    }

    @Override
    public void run() {
        isCheckVersion = false;
        hideLoadingView();
    }

    private void hideLoadingView() {
        if (mMainActivity != null){
            mMainActivity.hideTabBgIv();
        }
        loadingView.hide();
    }

}
