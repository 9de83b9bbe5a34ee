package com.mibedor.bigcalculate.activity;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.GuideView;
import com.mibedor.bigcalculate.fragment.MemberAnalysisFragment;
import com.mibedor.bigcalculate.fragment.OtherPermissionFragment;
import com.mibedor.bigcalculate.fragment.SaleAnalysisFragment;
import com.mibedor.bigcalculate.fragment.SettingFragment;
import com.mibedor.bigcalculate.mqtt.MqttService;
import com.mibedor.bigcalculate.mqtt.db.FirstOrderDBListener;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.CheckPermission;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.SystemBarTintManager;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;
import com.mibedor.bigcalculate.util.UpgradeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Main tabbed screen with sales, report and settings tabs. It also keeps the unread first-order
 * badge current by listening for order database changes.
 */
public class MainActivity extends BaseActivity implements SaleAnalysisFragment.INewFunction, FirstOrderDBListener {
    public final static String TAG = MainActivity.class.getSimpleName();
    private final static int REQUEST_CODE = 0;
    private TextView saleAnalysisTv;
    private TextView memberAnalysisTv;
    private TextView settingTv;
    private ImageView tabBgIv;
    private TextView msgTv;
    private TextView titleTv;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    /**
     * FRAGMENT_COUNT is a compile-time constant, so this field can use it even though it is
     * declared further down.
     */
    private String[] fragmentTitles = new String[FRAGMENT_COUNT];
    private static final String CURRENT_FRAGMENT_INDEX_KEY = "currentFragmentIndex";
    private static final int FRAGMENT_COUNT = 3;
    private static final int SALE_ANALYSIS_FRAGMENT = 0;//销售分析
    private static final int MEMBER_ANALYSIS_FRAGMENT = 1;//报表查询
    private static final int SETTTING_FRAGMENT = 2;//设置
    /**
     * -1 means no tab has been shown yet, so the first switchFragment call always runs.
     */
    private int currentFragmentIndex = -1;
    private CheckPermission checkPermission;
    private PopupWindow mPopupWindow;

    private Drawable tabSaleAnalysisIconNor;
    private Drawable tabSaleAnalysisIconSel;
    private Drawable tabReportNor;
    private Drawable tabReportSel;
    private Drawable tabSettingIconNor;
    private Drawable tabSettingIconSel;
    private RelativeLayout rlHeadRightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_main);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        checkPermission = new CheckPermission(this);
        // A true result opens PermissionActivity. Its outcome comes back in onActivityResult under
        // REQUEST_CODE.
        if (checkPermission.permissionSet(CommonUtils.PERMISSION)) {
            startPermissionActivity();
        }
        // Order matters: init calls switchFragment, which needs titleTv from initHeadView and
        // rlHeadRightText from initViews.
        initHeadView();
        initViews();
        init();
        setListener();

    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs every time the screen becomes visible, so startService may be called many
        // times. Each extra call is another start request to the service.
        startMqttService();
        // 查询是否有新一次订货单
        queryTodayUnreadFirstOrder();
    }

    public void startMqttService() {
        // From API 23 the service starts only if external storage writes are granted. Below that,
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionStatus = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(this, MqttService.class));
            }
        } else {
            startService(new Intent(this, MqttService.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengStatisticsUtil.activityResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStatisticsUtil.activityPause(this);

    }

    /**
     * An empty array counts as all granted.
     */
    private boolean hasAllPermissionGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, REQUEST_CODE, CommonUtils.PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from PermissionActivity means some permissions were refused.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            showToast("权限不足，相关功能无法正常使用！");
        }
    }

    @Override
    protected void initViews() {
        saleAnalysisTv = (TextView) findViewById(R.id.sale_analysis_tv);
        memberAnalysisTv = (TextView) findViewById(R.id.member_analysis_tv);
        settingTv = (TextView) findViewById(R.id.setting_tv);
        tabBgIv = (ImageView) findViewById(R.id.tab_bg_iv);
        tabBgIv.setAlpha(0f);
        rlHeadRightText = (RelativeLayout) findViewById(R.id.head);
        tabSaleAnalysisIconNor = this.getResources().getDrawable(R.drawable.tab_sale_analysis_icon_nor);
        tabSaleAnalysisIconSel = this.getResources().getDrawable(R.drawable.tab_sale_analysis_icon_sel);
        tabReportNor = this.getResources().getDrawable(R.drawable.tab_report_nor);
        tabReportSel = this.getResources().getDrawable(R.drawable.tab_report_sel);
        tabSettingIconNor = this.getResources().getDrawable(R.drawable.tab_setting_icon_nor);
        tabSettingIconSel = this.getResources().getDrawable(R.drawable.tab_setting_icon_sel);

        tabSaleAnalysisIconNor.setBounds(0, 0, tabSaleAnalysisIconNor.getMinimumWidth(), tabSaleAnalysisIconNor.getMinimumHeight());
        tabSaleAnalysisIconSel.setBounds(0, 0, tabSaleAnalysisIconSel.getMinimumWidth(), tabSaleAnalysisIconSel.getMinimumHeight());
        tabReportNor.setBounds(0, 0, tabReportNor.getMinimumWidth(), tabReportNor.getMinimumHeight());
        tabReportSel.setBounds(0, 0, tabReportSel.getMinimumWidth(), tabReportSel.getMinimumHeight());
        tabSettingIconNor.setBounds(0, 0, tabSettingIconNor.getMinimumWidth(), tabSettingIconNor.getMinimumHeight());
        tabSettingIconSel.setBounds(0, 0, tabSettingIconSel.getMinimumWidth(), tabSettingIconSel.getMinimumHeight());

        msgTv = (TextView) findViewById(R.id.msg_tv);
    }

    @Override
    protected void init() {
        mFragmentManager = getFragmentManager();

        // The stored permission level picks the first tab. It defaults to 0 when nothing is
        // stored.
        int userPermission = PreferenceUtils.getPrefInt(this, "permission", 0);

        switch (userPermission) {
            case 1: {
                SaleAnalysisFragment saleAnalysisFragment = new SaleAnalysisFragment();
                fragmentList.add(saleAnalysisFragment);
                saleAnalysisFragment.setNewINewFunctionListener(this);
                break;
            }
            case 2:
            case 3:
            case 4: {
                fragmentList.add(new OtherPermissionFragment());
                break;
            }
            case 5:
            case 6:{
                fragmentList.add(new OtherPermissionFragment());
                break;
            }
        }
        // The position constants index this list directly, so exactly one entry must come before
        // these two. Then the report tab is 1 and settings is 2.
        fragmentList.add(new MemberAnalysisFragment());
        fragmentList.add(new SettingFragment());

        fragmentTitles[SALE_ANALYSIS_FRAGMENT] = res.getString(R.string.sale_analysis);
        fragmentTitles[MEMBER_ANALYSIS_FRAGMENT] = res.getString(R.string.report);
        fragmentTitles[SETTTING_FRAGMENT] = res.getString(R.string.setting);
        // The first tab is selected before any click, which also hides the header bar.
        switchFragment(SALE_ANALYSIS_FRAGMENT);

        UmengStatisticsUtil.initAnalytics(this);
        UpgradeUtil.getInstance(this).initSDK();
    }

    /**
     * 是否有新的一次订货单
     */
    private void queryTodayUnreadFirstOrder() {
        // Any count above zero shows the badge. INVISIBLE keeps the badge's layout space when it
        // is hidden.
        boolean hasNewFirstOrder = OrderDBManager.getInstance(this).queryTodayUnreadFirstOrderCount() > 0;
        if (hasNewFirstOrder) {
            msgTv.setVisibility(View.VISIBLE);
        } else {
            msgTv.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void initHeadView() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        //销售分析作为默认的界面
        titleTv.setText(R.string.sale_analysis);
    }

    @Override
    protected void setListener() {
        saleAnalysisTv.setOnClickListener(this);
        memberAnalysisTv.setOnClickListener(this);
        settingTv.setOnClickListener(this);
        // Registered here and removed again in onDestroy, so the manager does not keep calling a
        // destroyed activity.
        OrderDBManager.getInstance(this).registerFirstOrderDBListener(this);
    }

    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.sale_analysis_tv: {
                switchFragment(SALE_ANALYSIS_FRAGMENT);
                // The first argument gets the selected colour and the other two get the normal
                // colour. Each icon must be swapped to match.
                changeTabTextColor(saleAnalysisTv, memberAnalysisTv, settingTv);
                saleAnalysisTv.setCompoundDrawables(null, tabSaleAnalysisIconSel, null, null);
                memberAnalysisTv.setCompoundDrawables(null, tabReportNor, null, null);
                settingTv.setCompoundDrawables(null, tabSettingIconNor, null, null);
            }
            break;
            case R.id.member_analysis_tv: {
                switchFragment(MEMBER_ANALYSIS_FRAGMENT);
                changeTabTextColor(memberAnalysisTv, saleAnalysisTv, settingTv);
                saleAnalysisTv.setCompoundDrawables(null, tabSaleAnalysisIconNor, null, null);
                memberAnalysisTv.setCompoundDrawables(null, tabReportSel, null, null);
                settingTv.setCompoundDrawables(null, tabSettingIconNor, null, null);
            }
            break;
            case R.id.setting_tv: {
                switchFragment(SETTTING_FRAGMENT);
                changeTabTextColor(settingTv, saleAnalysisTv, memberAnalysisTv);
                saleAnalysisTv.setCompoundDrawables(null, tabSaleAnalysisIconNor, null, null);
                memberAnalysisTv.setCompoundDrawables(null, tabReportNor, null, null);
                settingTv.setCompoundDrawables(null, tabSettingIconSel, null, null);
            }
            break;
        }
    }

    /**
     * Does nothing if position is already showing. A fragment is added to content_fl only the
     * first time it is shown; after that it is only shown or hidden. Every other fragment in the
     * list is hidden, so only one is visible at a time. For tab 0 the header bar is hidden and
     * titleTv is left as initHeadView set it.
     */
    private void switchFragment(int position) {
        if (currentFragmentIndex != position) {
            Fragment showFragment = fragmentList.get(position);
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            if (!showFragment.isAdded()) {
                mTransaction.add(R.id.content_fl, showFragment);
            }
            mTransaction.show(showFragment);
            for (Fragment mFragment : fragmentList) {
                if (showFragment != mFragment) {
                    mTransaction.hide(mFragment);
                }
            }
            mTransaction.commit();
            currentFragmentIndex = position;
            if (position == 0) {
                rlHeadRightText.setVisibility(View.GONE);
            } else {
                rlHeadRightText.setVisibility(View.VISIBLE);
                titleTv.setText(fragmentTitles[position]);
            }

        }
    }


    private void changeTabTextColor(TextView selectTv, TextView normalTv1, TextView normalTv2) {
        selectTv.setTextColor(res.getColor(R.color.tab_text_sel));
        normalTv1.setTextColor(res.getColor(R.color.tab_text_nor));
        normalTv2.setTextColor(res.getColor(R.color.tab_text_nor));
    }


    public void showTabBgIv() {
        tabBgIv.setVisibility(View.VISIBLE);
    }

    public void hideTabBgIv() {
        tabBgIv.setVisibility(View.GONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selected tab index is saved so it can be read back after recreation. If no tab was
        // shown, -1 is saved.
        outState.putInt(CURRENT_FRAGMENT_INDEX_KEY, currentFragmentIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        currentFragmentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT_INDEX_KEY, -1);
        if (currentFragmentIndex != -1) {
            switchFragment(currentFragmentIndex);
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 comes from a runtime request made outside this class. Only the first
        // permission and its first result are checked.
        if (requestCode == 1) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startService(new Intent(MainActivity.this, MqttService.class));
                Logger.d(TAG, "用户授权可读写文件,可以启动mqtt");
            } else {
                Logger.d(TAG, "用户授权不可读写文件，无法启动mqtt");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OrderDBManager.getInstance(this).unRegisterFirstOrderDBListener(this);
    }

    @Override
    public void onDBChange() {
        queryTodayUnreadFirstOrder();
        // Index 2 is the settings tab, which shows its own unread first-order count.
        SettingFragment mSettingFragment = (SettingFragment) fragmentList.get(2);
        if (mSettingFragment != null) {
            mSettingFragment.queryTodayUnreadFirstOrder();
        }
    }

    @Override
    public void onNewFunction(View view) {
        // The guide popup is built only once per activity instance. Later calls do nothing, even
        // after it has been dismissed.
        if (mPopupWindow == null) {
            // 获取状态栏高度
            Rect rect = new Rect();
            Window win = getWindow();
            win.getDecorView().getWindowVisibleDisplayFrame(rect);
            // The top of the visible display frame equals the status bar height. drawCicle
            // receives it together with the views to circle.
            int statusBarHeight = rect.top;
            // 用于存放guide中需要圆圈圈出来的View
            List<View> list = new ArrayList<>();
            list.add(view);
            // 指引界面内容布局
            View contentView = LayoutInflater.from(this).inflate(R.layout.layout_guide_main, null);
            mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //设置窗口获取焦点
            mPopupWindow.setFocusable(true);
            //透明背景
            ColorDrawable dw = new ColorDrawable(0);
            mPopupWindow.setBackgroundDrawable(dw);
            GuideView guideView = (GuideView)contentView. findViewById(R.id.guide_view);
            guideView.drawCicle(list,statusBarHeight );
            guideView.setVisibility(View.VISIBLE);
            guideView.setIDismissListener(new GuideView.IDismissListener() {
                @Override
                public void OnDismiss() {
                    mPopupWindow.dismiss();
                    //销售分析引导提示只显示一次
                    PreferenceUtils.setPrefBoolean(MainActivity.this, "showGuide", false);
                }
            });
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }
}
