/*
 * Changes the signed-in user's password. The typed old password is checked against the one saved
 * in preferences, and the new password is validated locally before any request goes out. After a
 * successful server reply it sends two broadcasts, finishes and opens the login screen.
 * dispatchTouchEvent hides the soft keyboard when a touch lands outside all three password fields.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.ChangePwdResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements MyJsonListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etAgainPwd;
    /**
     * Loaded in init() from the preference "password", defaulting to "". changePwd compares the
     * typed old password with it before sending anything.
     */
    private String oldPassWord;
    private Button btnChange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_change_pwd);
        initHeadView();
        initViews();
        // init() runs after initViews() but does not depend on it, since it only reads
        // preferences.
        init();
        setListener();
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);//通知栏所需颜色
    }

    @Override
    protected void initHeadView() {
        TextView title_name = (TextView) findViewById(R.id.title_tv);
        title_name.setText(R.string.change_pwd_title);
        ImageView backIv = (ImageView) findViewById(R.id.back_ib);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        etOldPwd = (EditText) findViewById(R.id.change_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.change_new_pwd);
        etAgainPwd = (EditText) findViewById(R.id.change_again_pwd);
        btnChange = (Button) findViewById(R.id.change_btn);
    }

    @Override
    protected void setListener() {
        btnChange.setOnClickListener(this);
    }

    @Override
    protected void init() {
        oldPassWord = PreferenceUtils.getPrefString(this, "password", "");
    }

    @Override
    protected void click(View view) {
        // The two checks are separate ifs, but a view has one id, so at most one branch runs.
        if (view.getId() == R.id.back_ib) {
            this.finish();
        }

        if (view.getId() == R.id.change_btn) {
            changePwd();
        }
    }

    private void changePwd() {

        String oldPwd = etOldPwd.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String againPwd = etAgainPwd.getText().toString().trim();

        // Checks run in order and stop at the first failure, which shows a toast and focuses that
        // field. Example: old "abc", new "abc123", again "abc124" pass the empty checks and the
        // format check, fail the equality check, and focus the confirm field.
        if (TextUtils.isEmpty(oldPwd)) {
            ToastUtil.toasts(ChangePwdActivity.this, "旧密码必填");
            setViewFocusable(etOldPwd);
        } else if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.toasts(ChangePwdActivity.this, "新密码必填");
            setViewFocusable(etNewPwd);
        } else if (TextUtils.isEmpty(againPwd)) {
            ToastUtil.toasts(ChangePwdActivity.this, "确认密码必填");
            setViewFocusable(etAgainPwd);
        } else if (!isPassWord(newPwd)) {
            ToastUtil.toasts(ChangePwdActivity.this, "新密码必须由6-32位数字或字母");
            setViewFocusable(etNewPwd);
        } else if (!againPwd.equals(newPwd)) {
            ToastUtil.toasts(ChangePwdActivity.this, "两次新密码不一致");
            setViewFocusable(etAgainPwd);
        } else if (!oldPwd.equals(oldPassWord)) {
            ToastUtil.toasts(ChangePwdActivity.this, "旧密码错误");
            etOldPwd.setFocusable(true);
            etOldPwd.setFocusableInTouchMode(true);
            etOldPwd.requestFocus();
        } else {
            getChangePassword(oldPwd, newPwd);
        }
    }

    // 调用修改密码接口
    private void getChangePassword(String oldPwd, String newPwd) {
        //1.准备好请求参数
        MyRequestParams params = new MyRequestParams();
        // The account comes from the preference "account", defaulting to "", and is sent together
        // with both passwords.
        String account = PreferenceUtils.getPrefString(ChangePwdActivity.this, "account", "");
        params.putParam("Account", account);
        params.putParam("OldPwd", oldPwd);
        params.putParam("NewPwd", newPwd);
        //2.发送HTTP请求
        HttpRequestUtils httpRequestUtils = HttpRequestUtils.getInstance(this);
        // The request goes out only when a network is available, with tag 0. Otherwise only a
        // toast is shown.
        if (NetUtil.isNetworkAvailable(this)) {
            httpRequestUtils.changePwd(0, params, this);
        } else {
            showLToast("请检查网络！");
        }
    }

    @Override
    public void onHttpStart(int tag) {

    }

    @Override
    public void onHttpSucceed(int tag, JSONObject response) {
        //3.返回请求结果
        if (response == null) {
            showLToast("服务器无响应！");
        } else {
            Gson gson = new Gson();
            ChangePwdResponse changePwdResponse = gson.fromJson(response.toString(), ChangePwdResponse.class);
            // A result of 1 means success. Any other value shows the server's message and leaves
            // the screen open.
            if (changePwdResponse.getResult() == 1) {

                Toast toast = Toast.makeText(getApplicationContext(),
                        "修改成功！", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                // The toast's view is cast to LinearLayout and the image is inserted at index 0,
                // placing it before the toast text.
                LinearLayout toastView = (LinearLayout) toast.getView();
                ImageView imageCodeProject = new ImageView(getApplicationContext());
                imageCodeProject.setImageResource(R.drawable.xiugaichenggong);
                toastView.addView(imageCodeProject, 0);
                toast.show();

                // Two broadcasts are sent by action name before this screen finishes and the login
                // screen is opened.
                Intent intent = new Intent("finishActivity");
                sendBroadcast(intent);

                Intent exitIntent = new Intent("com.mibedor.bigcalculate.exitApp");
                sendBroadcast(exitIntent);

                this.finish();
                gotoActivity(LoginActivity.class);
            } else {
                showLToast(changePwdResponse.getMessage());
            }
        }
    }

    @Override
    public void onHttpFailed(int tag, String msg) {
        // Every failure shows the same toast, and the msg argument is not used.
        showLToast("密码修改失败！");
    }

    @Override
    public void onSessionSucceed(int tag) {

    }

    @Override
    public void onHttpFinish(int tag) {

    }

    public boolean isPassWord(String password) {
        // The pattern allows 6 to 32 ASCII letters or digits only. Example: "abc12" has 5
        // characters and fails, "abc123" passes, and "abc 123" fails on the space.
        String telRegex = "^[a-zA-Z\\d]{6,32}$";
        if (TextUtils.isEmpty(password))
            return false;
        else
            return password.matches(telRegex);
    }

    public void setViewFocusable(EditText view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden only when the touch is outside every password
        // field, and the event is still dispatched normally. Other actions go to the window first
        // and fall back to onTouchEvent when no view consumes them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShouldHideInput(etOldPwd, ev) && isShouldHideInput(etNewPwd, ev) && isShouldHideInput(etAgainPwd, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvents
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Example: a field at left 40, top 200, 300 wide and 50 high gives a hit box of x in
            // (40, 340) and y in (200, 250). The strict comparisons treat a touch exactly on an
            // edge as outside.
            int[] leftTop = { 0, 0 };

            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // A null or non-EditText view returns false, meaning "do not hide". In the chain of three
        // checks, one such field keeps the keyboard open.
        return false;
    }

}
