/*
 * Shows the about screen with the app version and a hidden action that uploads the recorded HTTP
 * log. A long press on the version text reveals the upload label in the header. Tapping that label
 * checks the network and reads parameters from HttpLogUtil. It then sends them through
 * HttpRequestUtils with this activity as listener, while a loading view is shown. The callbacks
 * show the server message or the failure text and hide the loader when the request finishes, and a
 * session callback runs the upload again.
 */
package com.mibedor.bigcalculate.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.httpresponse.CommonResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.HttpLogUtil;
import com.mibedor.bigcalculate.util.SystemBarTintManager;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class AboutActivity extends BaseActivity implements MyJsonListener{
	private ImageView backIb;
	private LoadingView loadingView;
	private TextView uploadHttpLogTv;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        /*初始化状态栏样式*/
        initStatusBar();
        setContentView(R.layout.activity_about);

		// Must run before setListener, which attaches click listeners to backIb and
		// uploadHttpLogTv; both are found here.
		initHeadView();

        initViews();
        setListener();
	}

    /**
     * 初始化状态栏样式
     */
    private void initStatusBar() {
        SystemBarTintManager mTintManager=new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    /**
	 * 初始化头部布局
	 */
	@Override
	protected void initHeadView() {
		backIb = (ImageView) findViewById(R.id.back_ib);
		backIb.setVisibility(View.VISIBLE);
		TextView titleTv = (TextView) findViewById(R.id.title_tv);
		titleTv.setText(res.getString(R.string.about));

		// The header's more_tv slot is reused as the upload label, and setListener makes it
		// visible on a long press of the version text.
		uploadHttpLogTv = (TextView) findViewById(R.id.more_tv);
		uploadHttpLogTv.setText("上传日志");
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

	@Override
	protected void init() {
		
	}

	@Override
	protected void initViews() {
		TextView versionTv = (TextView) findViewById(R.id.version_tv);
		String format = res.getString(R.string.version_);
		// The version_ format string takes the version name from CommonUtils as its only argument.
		versionTv.setText(String.format(format,CommonUtils.getAppVersionName(this)));

		// When Logger.isDebug is set, a fixed suffix is appended after the formatted version.
		if (Logger.isDebug) {
			versionTv.append(" 第1轮");
		}

		loadingView = (LoadingView) findViewById(R.id.loading_view);
	}

	@Override
	protected void click(View view) {
		if (view.getId() == R.id.back_ib) {
			finish();
		} else if (view.getId() == R.id.more_tv) {
			uploadHttpLog();
		}
	}

	private void uploadHttpLog() {
		if (NetUtil.isNetworkAvailable(this)) {
			// A null parameter set from HttpLogUtil means there is no log to send, so no request
			// is made.
			if (HttpLogUtil.getInstance(this).getParams() == null) {
                showToast("无日志文件可上传");
            } else {
                // Tag 0 is the request id passed back to the callbacks, which ignore it because
                // this screen sends only this request.
                HttpRequestUtils.getInstance(this).uploadHttpLog(0,HttpLogUtil.getInstance(this).getParams(),this);
                // The loader is shown only when a request is actually sent, and onHttpFinish hides
                // it again.
                loadingView.display();
            }

		} else {
			showToast(R.string.no_network);
		}

	}

	@Override
	protected void setListener() {
		backIb.setOnClickListener(this);
		uploadHttpLogTv.setOnClickListener(this);

		findViewById(R.id.version_tv).setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				uploadHttpLogTv.setVisibility(View.VISIBLE);
				// Returning false leaves the long press unconsumed, so other long-press handling
				// on the view can still run.
				return false;
			}
		});
	}

	@Override
	public void onHttpStart(int httpTag) {

	}

	@Override
	public void onHttpSucceed(int httpTag, JSONObject response) {
		// The whole JSON reply is parsed into CommonResponse only to show its message as a toast.
		Type Type = new TypeToken<CommonResponse>() {
		}.getType();
		CommonResponse mCommonResponse = new Gson().fromJson(response.toString(), Type);
		showToast(mCommonResponse.getMessage());
	}

	@Override
	public void onHttpFailed(int httpTag, String response) {
		Logger.d(TAG, "onHttpFailed response=页面出错啦~再下拉刷新试试" + response);
		showToast(response);
	}

	@Override
	public void onSessionSucceed(int httpTag) {
		// After a session callback the upload restarts from the beginning, repeating the network
		// and log checks.
		uploadHttpLog();
	}

	@Override
	public void onHttpFinish(int httpTag) {
		// Hides the loader shown in uploadHttpLog whenever the request reports that it has
		// finished.
		loadingView.hide();
	}
}
