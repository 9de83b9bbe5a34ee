/*
 * Signs a user in. On start it may open a permission screen, restores the saved account and
 * password, and can show a forced-logout notice taken from the intent. Login sends the trimmed
 * credentials through HttpRequestUtils with this activity as the callback. The JSON reply is
 * parsed into LoginResponse, and on result 1 the user info, token, permission and first store go
 * into preferences before MainActivity opens. The isLogining flag is raised by onHttpStart and
 * cleared by onHttpFinish, and while it is set Enter cannot resubmit and Back is swallowed. One
 * fixed account text turns on debug mode instead of logging in.
 */
package com.mibedor.bigcalculate.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.DomainDialog;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.httpresponse.LoginResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.mqtt.MqttService;
import com.mibedor.bigcalculate.util.CheckPermission;
import com.mibedor.bigcalculate.util.CommonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, MyJsonListener {

    /**
     * Request code passed to PermissionActivity and matched again in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;
    protected String TAG = LoginActivity.class.getSimpleName();
    private CheckPermission checkPermission;
    //第一个门店
    private static final int FIRST_STORE = 0;
    private EditText accountEt;
    private EditText passwordEt;
    private Button loginBtn;
    private TextView versionTv;
    private TextView setDomainNameTv;
    protected Resources res;
    /**
     * True from onHttpStart until onHttpFinish, and read by the key handlers to block repeat
     * submits and Back.
     */
    private boolean isLogining;
    private LoadingView loadingView;
    private DomainDialog mDomainDialog;
    public static final int DELAY_SHOW_DIALOG_DURATION = 100;
    private AlertDialog mDialog;

    /**
     * Captured when login is pressed and saved on success, so the stored values are the ones sent
     * even if the fields are edited while waiting.
     */
    private String mAccount;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_login);
        checkPermission = new CheckPermission(this);
        // When permissionSet reports true for the app's permission list, the permission screen is
        // launched for a result, and the views below are set up in either case.
        if (checkPermission.permissionSet(CommonUtils.PERMISSION)) {
            startPermissionActivity();
        }
        initViews();
        init();
        setListener();
    }

    protected void initViews() {
        accountEt = (EditText) findViewById(R.id.account_et);
        String localAccount = PreferenceUtils.getPrefString(this,
                "account", "");
        accountEt.setText(localAccount);
        passwordEt = (EditText) findViewById(R.id.password_et);
        String localPwd = PreferenceUtils.getPrefString(this,
                "password", "");
        passwordEt.setText(localPwd);
        // With a remembered account, focus starts in the password field so the user only has to
        // confirm.
        if (!TextUtils.isEmpty(localAccount)) {
            passwordEt.requestFocus();
            passwordEt.setSelected(true);
        }

        loginBtn = (Button) findViewById(R.id.login_btn);
        versionTv = (TextView) findViewById(R.id.version_tv);
        setDomainNameTv = (TextView) findViewById(R.id.set_domain_name_tv);
        loadingView = (LoadingView) findViewById(R.id.loading_view);
        // The domain setting link stays visible only while the static debug flag is on, and
        // clickLoginBtn can switch it on later.
        if (!Logger.isDebug) {//非调试模式，不显示设置域名
            setDomainNameTv.setVisibility(View.GONE);
        }
    }

    protected void init() {
        res = getResources();
        String format = res.getString(R.string.version_);

        versionTv.setText(String.format(format, CommonUtils.getAppVersionName(this)));

        mDomainDialog = new DomainDialog(this);

        loadingView.setTexts(res.getStringArray(R.array.loading_text));

        // A caller can open this screen with forceLogout set to true and a message, and the
        // message is then shown in a delayed dialog.
        boolean isShowForceLogoutDialog = getIntent().getBooleanExtra("forceLogout", false);
        final String dialogMessage = getIntent().getStringExtra("forceLogoutMessage");
        if (isShowForceLogoutDialog) {
            showForceLogoutDialog(dialogMessage);
        }

    }

    protected void setListener() {
        loginBtn.setOnClickListener(this);
        setDomainNameTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                clickLoginBtn();
                break;
            case R.id.set_domain_name_tv:
                mDomainDialog.showDialog();
                break;
            default:
                break;
        }
    }

    private void clickLoginBtn() {
        // Trimming means input of only spaces becomes empty and is rejected in login().
        mAccount = accountEt.getText().toString().trim();
        mPassword = passwordEt.getText().toString().trim();
        String openDebugModeStrID = "*northwind*";
        // The debug trigger is kept under is_debug and also set on Logger for the running process,
        // then the fields are cleared, and no request is sent.
        if (!TextUtils.isEmpty(mAccount) && openDebugModeStrID.equals(mAccount)) {
            PreferenceUtils.setPrefBoolean(this, "is_debug", true);
            Logger.isDebug = true;
            setDomainNameTv.setVisibility(View.VISIBLE);
            showToast(res.getString(R.string.open_debug_mode));
            accountEt.setText("");
            passwordEt.setText("");
            CommonUtils.hideSoftKeyBoard(this);
        } else {
            login();
        }
    }

    private void login() {
        // Empty checks run before the network check, so a missing field is reported even when
        // offline.
        if (TextUtils.isEmpty(mAccount)) {
            showToast(res.getString(R.string.account_not_be_null));
            return;
        }
        if (TextUtils.isEmpty(mPassword)) {
            showToast(res.getString(R.string.pwd_not_be_null));
            return;
        }
        //检测网络是否可用
        if (NetUtil.isNetworkAvailable(this)) {
            MyRequestParams params = new MyRequestParams();
            params.putParam("Account", mAccount);
            params.putParam("Password", mPassword);
            // The tag 0 is passed back unchanged to each MyJsonListener callback on this activity.
            HttpRequestUtils.getInstance(this).login(0,
                    params, this);
        } else {
            showToast(res.getString(R.string.no_network));
        }
    }

    private void preHttpRequestSetView() {
        accountEt.setCursorVisible(false);
        passwordEt.setCursorVisible(false);
        CommonUtils.hideSoftKeyBoard(this);
        loadingView.display();
    }

    private void afterHttpRequestSetView() {
        accountEt.setCursorVisible(true);
        passwordEt.setCursorVisible(true);
        loadingView.hide();
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Input is locked and the loading view shown for the duration of the request.
        isLogining = true;
        preHttpRequestSetView();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        postHttpLogin(response);
    }

    /**
     * Only the message is shown here, because the cursors and loading view are restored in
     * onHttpFinish.
     */
    @Override
    public void onHttpFailed(int httpTag, String response) {
        Logger.d(TAG, "onHttpFailed response=" +
                res.getString(R.string.login_fail) + response);
        showToast(res.getString(R.string.login_fail));
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Clears the busy flag so Enter and Back work again.
        isLogining = false;
        afterHttpRequestSetView();
    }

    /**
     * 后台认证用户，成功后保存用户信息并进入主界面
     *
     * @param response
     */
    private void postHttpLogin(JSONObject response) {
        // A null body counts as a failed login, with the same message as onHttpFailed.
        if (response == null) {
            Logger.d(TAG, "postHttpLogin response==null");
            showToast(res.getString(R.string.login_fail));
        } else {
            Type mType = new TypeToken<LoginResponse>() {
            }.getType();
            LoginResponse loginResponse = new Gson()
                    .fromJson(response.toString(), mType);
            int result = loginResponse.getResult();
            // Only result 1 counts as success, and any other value shows the login-failed text
            // followed by the server's message.
            if (1 == result) {
                postHttpLoginSuccess(loginResponse);
            } else {
                Logger.d(TAG, "postHttpLogin loginResponse.getMessage="
                        + loginResponse.getMessage());
                showToast(res.getString(R.string.login_fail_) + loginResponse.getMessage());
            }
        }
    }


    private void postHttpLoginSuccess(LoginResponse loginResponse) {
        LoginResponse.LoginInfo loginInfo = loginResponse.getLoginInfo();
        // The account and password keys written here are the ones initViews reads to prefill the
        // form next time.
        PreferenceUtils.setPrefString(this, "userName", loginInfo.getUserName());
        PreferenceUtils.setPrefString(this, "account", mAccount);
        PreferenceUtils.setPrefString(this, "password", mPassword);
        PreferenceUtils.setPrefString(this, "token", loginInfo.getToken());
        PreferenceUtils.setPrefInt(this, "permission", loginInfo.getPermission());

        ArrayList<LoginResponse.LoginInfo.Store> storeList = loginInfo.getStores();
        // The store count is null-safe. With no stores, the current-store keys and otherStore keep
        // whatever was saved before.
        int storeSize = storeList != null ? storeList.size() : 0;
        if (storeList != null && storeSize > 0) {
            LoginResponse.LoginInfo.Store mStore = loginInfo.getStores().get(FIRST_STORE);
            PreferenceUtils.setPrefString(this, "currentStoreName", mStore.getStoreName());
            PreferenceUtils.setPrefString(this, "currentBrandCode", mStore.getBrandCode());
            PreferenceUtils.setPrefString(this, "currentLongOrgCode", mStore.getLongOrgCode());
            PreferenceUtils.setPrefString(this, "otherStore", loginInfo.getOtherStores());
        }
        PreferenceUtils.setPrefBoolean(this, "isDialogShowing", false);
        // Finishing after starting MainActivity keeps Back from returning to the login form.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down of Enter submits, so one press logs in once. It is consumed even while
        // a login is running, so the focused field never gets it.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!isLogining) {
                clickLoginBtn();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed during a request so the screen cannot close while callbacks are still
        // due.
        if (isLogining && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Toasts出提示
     */
    private void showToast(String msg) {
        ToastUtil.toasts(getApplicationContext(), msg);
    }


    private void showForceLogoutDialog(final String message) {
        // Skips scheduling while a dialog is already showing, and the 100 ms delay lets the screen
        // finish starting first.
        if (mDialog == null || (!mDialog.isShowing())) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The finishing check avoids showing a dialog on an activity that is already
                    // closing.
                    if (LoginActivity.this != null && !LoginActivity.this.isFinishing()) {
                        mDialog = createMessageDialog(LoginActivity.this, message);
                        mDialog.show();
                    }
                }
            }, DELAY_SHOW_DIALOG_DURATION);
        }
    }

    /**
     * Uses the res field, so init() must have run first. The OK button has no listener and just
     * dismisses the dialog.
     */
    public AlertDialog createMessageDialog(Context mContext, String message) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext);
        mBuilder.setTitle(res.getString(R.string.warm_prompt));
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton(android.R.string.ok, null);
        AlertDialog mDialog = mBuilder.create();
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return mDialog;
    }


    // 权限管理
    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 启动权限申请
     */
    private void startPermissionActivity() {
        PermissionActivity.startActivityForResult(this, REQUEST_CODE, CommonUtils.PERMISSION);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 from the permission screen shows a toast warning that some features
        // will not work without the permissions.
        if (requestCode == REQUEST_CODE && resultCode == 1) {
            showToast("权限不足，相关功能无法正常使用！");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 1, MqttService is started only when the first permission is
        // READ_PHONE_STATE and it was granted, and otherwise a log line is the only effect.
        switch (requestCode) {
            case 1: {
                if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户授权
                    startService(new Intent(this, MqttService.class));
                    Logger.d(TAG, "用户授权可读写手机状态");
                } else {
                    Logger.d(TAG, "用户没有授权可读写手机状态");
                }
            }
            break;
            default:
                break;
        }
    }

}
