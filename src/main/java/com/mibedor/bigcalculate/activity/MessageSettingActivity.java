/*
 * Shows whether the system lets this app post notifications and lets the user switch a stored
 * first-order-message preference on or off. onCreate builds the screen in a fixed order: status
 * bar tint, layout, header, view lookup, initial toggle state, then listeners. Because init runs
 * before setListener, the initial setChecked neither shows a toast nor writes the preference.
 * onResume checks the app-ops mode again each time the screen returns, so a change made in the
 * system settings page opened from the hint text shows once the user comes back.
 */
package com.mibedor.bigcalculate.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.lang.reflect.Method;

public class MessageSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private TextView tvHint;
    private TextView tvHint1;
    private ToggleButton mButton;
    /**
     * Name of the AppOpsManager method that isAllowed looks up by reflection.
     */
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_message_notification);
        // Clears the window background so only the layout's own background is drawn.
        getWindow().setBackgroundDrawable(null);
        initHeadView();
        initViews();
        init();
        setListener();
    }

    //设置statusbar的颜色
    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(R.string.message_notification);
        ImageView backIv = (ImageView) findViewById(R.id.back_ib);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        tvHint = (TextView) findViewById(R.id.status_tv);
        tvHint1 = (TextView) findViewById(R.id.hint_tv);
        mButton = (ToggleButton) findViewById(R.id.on_off_btn);
    }

    @Override
    protected void setListener() {
        tvHint.setOnClickListener(this);
        mButton.setOnCheckedChangeListener(this);
    }

    @Override
    protected void init() {
        // Defaults to true when nothing is stored yet, so the toggle starts on at first launch.
        mButton.setChecked(PreferenceUtils.getPrefBoolean(this, "isAcceptFirstOrderMessage", true));
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean result = isAllowed();
        if (result) {
            tvHint.setText("已开启");
            tvHint1.setText("    您已开启大算首单消息通知,如需关闭,请关闭下面首单推送提醒功能即可");
        } else {
            tvHint.setText("已关闭");
            SpannableString spanableInfo = new SpannableString("    您已关闭了应用通知功能,要开启大算的消息通知,请进入'设置' - '应用程序' - '大算' - '通知' 中进行设置.也可点我前往");
            // The span covers the last four characters of the message, the trailing tap-to-go
            // text. Clickable forwards the tap to this activity as its OnClickListener, passing
            // tvHint1, whose id is hint_tv.
            spanableInfo.setSpan(new Clickable(this), spanableInfo.length() - 4, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvHint1.setText(spanableInfo);
            // Without LinkMovementMethod the TextView does not pass touches to its ClickableSpan,
            // so the span would not react.
            tvHint1.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }


    //处理textview中的关键点击事件,跳转到应用的设置界面.
    class Clickable extends ClickableSpan {
        /**
         * Receives every click on the span; here it is the activity itself.
         */
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Super is not called, so the default link colour and underline are not applied; only
            // the head_bg colour is set.
            ds.setColor(getResources().getColor(R.color.head_bg));
        }
    }

    @Override
    protected void click(View v) {
        // These are two independent checks rather than else-if; an id can match only one of them.
        if (v.getId() == R.id.back_ib) {
            finish();
        }
        if (v.getId() == R.id.hint_tv) {
            getAppDetailSettingIntent();
        }
    }

    //调转到应用详情界面
    private void getAppDetailSettingIntent() {
        Intent localIntent = new Intent();
        // NEW_TASK lets the system settings screen start in its own task.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a "package:<this package>" URI, which the details-settings action uses to pick
        // the app to show.
        localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(localIntent);
    }


    //调用监听授权
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    //判断通知权限是否开启,true代表开启,false代表关闭
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isAllowed() {
        // Starts as true, so on versions below KITKAT the check is skipped and true is returned.
        boolean isAllowed = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String pkg = getApplicationContext().getPackageName();
            AppOpsManager aom = (AppOpsManager) getSystemService(APP_OPS_SERVICE);
            Class<?>[] tables = {Integer.TYPE, Integer.TYPE, String.class};
            // Arguments match the (int op, int uid, String package) signature in tables. Outside a
            // binder call, getCallingUid returns this process's own uid.
            Object[] values = {11, Binder.getCallingUid(), pkg};
            try {
                Method method = aom.getClass().getDeclaredMethod(CHECK_OP_NO_THROW, tables);
                Object o = method.invoke(aom, values);
                // Only an Integer equal to MODE_ALLOWED returns true. Any other mode, a
                // non-Integer result or a reflection exception reaches isAllowed = false below.
                if (o instanceof Integer && (Integer) o == AppOpsManager.MODE_ALLOWED) {
                    return isAllowed;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            isAllowed = false;
        }
        return isAllowed;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        // Turning the toggle on needs no confirmation; turning it off opens a dialog but is saved
        // at once below.
        if (isChecked) {
            Toast.makeText(this, "开启成功", Toast.LENGTH_SHORT).show();
        } else {
            //跳转到关闭的dialog。
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("关闭此功能后将收不到首单提醒,您确定要关闭吗?");
            builder.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Toast.makeText(MessageSettingActivity.this, "关闭成功", Toast.LENGTH_SHORT).show();
                }
            });
            // The button labelled cancel switches the toggle back on. That call runs
            // onCheckedChanged again with true, which shows the success toast and stores true,
            // undoing the stored false.
            builder.setPositiveButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    buttonView.setChecked(true);
                }
            });
            AlertDialog mAlertDialog = builder.create();
            // Dismissing by touching outside runs neither button, so the toggle stays off and
            // false stays stored.
            mAlertDialog.setCanceledOnTouchOutside(true);
            mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mAlertDialog.show();


        }
        // Runs for both states before the dialog is answered, so an off switch is stored as false
        // right away.
        PreferenceUtils.setPrefBoolean(this, "isAcceptFirstOrderMessage", isChecked);
    }
}
