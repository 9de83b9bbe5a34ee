/*
 * Shows whether the system lets this app post notifications and hosts a toggle for first-order
 * alerts. The status is re-read in onResume through a reflective AppOpsManager check. That way it
 * updates after the user returns from the app's system details page, which the clickable tail of
 * the hint text opens. Turning the toggle off asks for confirmation, and cancelling turns it back
 * on. Here the toggle only shows toasts.
 */
package com.mibedor.bigcalculate.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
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
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.lang.reflect.Method;

public class MessageNotificationActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private ToggleButton mButton;
	private TextView tvHint;
	private TextView tvHint1;
	/**
	 * Name of the hidden AppOpsManager method that isAllowed calls by reflection.
	 */
	private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initStatusBar();
		setContentView(R.layout.activity_message_notification);
		initHeadView();
		initViews();
		init();
		setListener();
	}

	/**
	 * 沉浸式状态栏
	 */
	private void initStatusBar(){
		SystemBarTintManager mTintManager = new SystemBarTintManager(this);
		mTintManager.setStatusBarTintEnabled(true);
		mTintManager.setStatusBarTintResource(R.color.head_bg);
	}

	@Override
	protected void initHeadView(){
		TextView title_tv = (TextView) findViewById(R.id.title_tv);
		title_tv.setText(R.string.message_notification);
		ImageView backIv = (ImageView)  findViewById(R.id.back_ib);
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

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Checked on every resume, so both texts change after the user returns from the system
		// settings page.
		boolean notificationEnabled = isAllowed();
		if (notificationEnabled) {
			tvHint.setText("已开启");
			tvHint1.setText("    您已开启大算首单消息通知,如需关闭,请关闭下面首单推送提醒功能即可");
		} else {
			tvHint.setText("已关闭");
			SpannableString spanableInfo = new SpannableString(
					"    您已关闭了应用通知功能,要开启大算的消息通知,请进入'设置' - '应用程序' - '大算' - '通知'" +
							" 中进行设置.也可点我前往");
			// The span covers the last four characters of the hint, the tap-here phrase at its
			// end. LinkMovementMethod is what lets taps reach the span.
			spanableInfo.setSpan(new Clickable(this), spanableInfo.length() - 4, spanableInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvHint1.setText(spanableInfo);
			tvHint1.setMovementMethod(LinkMovementMethod.getInstance());
		}

	}

	@Override
	protected void click(View view) {
		if(view.getId() == R.id.back_ib){
			MessageNotificationActivity.this.finish();
		}
		// The clickable span passes the hint TextView to the activity's listener, so its id
		// matches here and the app details page opens.
		if(view.getId()==R.id.hint_tv){
			getAppDetailSettingIntent();
		}
	}

	/**
	 * Forwards a span tap to the given listener, with the text view as the argument, and draws the
	 * span in the header colour.
	 */
	class Clickable extends ClickableSpan {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l){
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// Only the colour is set, so the underline that ClickableSpan's default drawing adds
			// is not applied.
			ds.setColor(getResources().getColor(R.color.head_bg));
		}
	}

	/**
	 * 打开应用详情页面
	 */
	private void getAppDetailSettingIntent() {
		Intent localIntent = new Intent();
		// NEW_TASK, the APPLICATION_DETAILS_SETTINGS action and a package URI for this app
		// together open the system page for this app.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
		localIntent.setData(Uri.fromParts("package", getPackageName(), null));
		startActivity(localIntent);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * 判断是否打开通知权限
	 */
	@TargetApi(19)
	public boolean isAllowed() {
		// Before API 19 notifications are reported as allowed without any check. From 19 on it
		// calls checkOpNoThrow with the op code, the calling uid and the package. A mode of 0
		// (MODE_ALLOWED) means allowed; any reflection failure leaves the result false.
		boolean allowed = false;
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			String packageName = getApplicationContext().getPackageName();
			AppOpsManager aom = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			Class<?>[] types = {int.class, int.class, String.class};
			// 11 is the hidden AppOpsManager.OP_POST_NOTIFICATION
			Object[] args = {11, Binder.getCallingUid(), packageName};
			try {
				Method method = aom.getClass().getDeclaredMethod(CHECK_OP_NO_THROW, types);
				Object mode = method.invoke(aom, args);
				if (mode instanceof Integer) {
					allowed = (Integer) mode == 0;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			allowed = true;
		}
		return allowed;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
		// Switching on only shows a toast; nothing is saved here.
		if (isChecked) {
			Toast.makeText(this, "开启成功", Toast.LENGTH_SHORT).show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(MessageNotificationActivity.this);
			builder.setMessage("关闭此功能后将收不到首单提醒,您确定要关闭吗?");
			// The button roles are swapped. The negative button carries the OK label and confirms
			// turning off. The positive button carries the cancel label and re-checks the toggle,
			// which calls this method again with isChecked true and shows the success toast.
			builder.setNegativeButton(android.R.string.ok,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Toast.makeText(MessageNotificationActivity.this,"关闭成功",Toast.LENGTH_SHORT).show();
						}
					});
			builder.setPositiveButton(android.R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							buttonView.setChecked(true);
						}
					});
			AlertDialog mAlertDialog = builder.create();
			// Dismissing the dialog by tapping outside it leaves the toggle off, without the
			// closing toast.
			mAlertDialog.setCanceledOnTouchOutside(true);
			mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mAlertDialog.show();
		}
	}
}
