/*
 * Wraps the NoHttp library behind one app-wide instance that holds a request queue and a download
 * queue. initialize must run in the Application before any request; it installs OkHttp as the
 * network executor and turns on NoHttp debug logging. Requests built here get 20-second timeouts
 * and the app's headers. Callers then hand them to postHttp or downloadFile with an integer what
 * that tells callbacks apart, and can cancel queued work by sign.
 */
package com.mibedor.bigcalculate.util;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.yanzhenjie.nohttp.Logger;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OkHttpNetworkExecutor;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.download.DownloadListener;
import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

public class NoHttpManager {
	private static final String TAG = NoHttpManager.class.getSimpleName();
	private static final String NOHTTP_LOG_TAG = "NoHttp";
	private static final String KEY_STORE_TYPE_BKS = "bks";
	private static final String KEY_STORE_TYPE_P12 = "PKCS12";
	/**
	 * 20 * 1000 milliseconds is 20 seconds; the same value serves as both read and connect timeout
	 * for plain and download requests.
	 */
	private static final int READ_TIME_OUT = 20 * 1000;// 超时时间
	private static final int CONNECT_TIME_OUT = 20 * 1000;// 超时时间

	private static NoHttpManager mNoHttpManager = null;
	private Context mContext;

	private RequestQueue mRequestQueue;//请求队列
	private DownloadQueue mDownloadQueue;//下载队列

	/**
	 * Keeping the application context means the singleton never holds a shorter-lived Activity.
	 */
	private NoHttpManager(Context context) {
		mContext = context.getApplicationContext();
		mRequestQueue = NoHttp.newRequestQueue();
		mDownloadQueue = NoHttp.newDownloadQueue();
	}

	/**
	 * 必须在Application中调用
	 * 
	 * @param mApplication
	 */
	public static void initialize(Application mApplication) {
		//NoHttp初始化-必须调用
		NoHttp.initialize(mApplication, new NoHttp.Config()
						.setNetworkExecutor(new OkHttpNetworkExecutor()));
		Logger.setTag(NOHTTP_LOG_TAG);
		Logger.setDebug(true);// 开启, 默认关闭;
	}

	/**
	 * The second check inside the lock stops two threads from each building a manager; only the
	 * first caller's context is used.
	 */
	public static NoHttpManager getInstance(Context context) {
		if (mNoHttpManager == null) {
			synchronized (NoHttpManager.class) {
				if (mNoHttpManager == null) {
					mNoHttpManager = new NoHttpManager(context);
				}
			}
		}
		return mNoHttpManager;
	}

	/***
	 * 添加请求的超时时间
	 *
	 * @param mRequest
	 */
	private void setTimeoutJsonObjectRequest(Request<?> mRequest) {
		mRequest.setConnectTimeout(CONNECT_TIME_OUT);
		mRequest.setReadTimeout(READ_TIME_OUT);
	}

	/***
	 * 添加下载请求的超时时间
	 *
	 * @param mDownloadRequest
	 */
	private void setDownloadRequest(DownloadRequest mDownloadRequest) {
		mDownloadRequest.setConnectTimeout(CONNECT_TIME_OUT);
		mDownloadRequest.setReadTimeout(READ_TIME_OUT);
	}

	/**
	 * 创建一个JSONObject请求
	 * 
	 * @param url
	 * @return
	 */
	public Request<JSONObject> createJsonObjectRequest(String url) {
		// Every JSON request is a POST. The Authorization header is added only when a non-empty
		// token is saved, so requests made before a token exists carry just DeviceType and UID.
		Request<JSONObject> mJsonObjectRequest = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
		setTimeoutJsonObjectRequest(mJsonObjectRequest);// 设置请求超时时间
		mJsonObjectRequest.addHeader("DeviceType", "Android");
		mJsonObjectRequest.addHeader("UID", CommonUtils.getDeviceId(mContext));//添加UID
		String token = PreferenceUtils.getPrefString(mContext, "token","");
		if (!TextUtils.isEmpty(token)) {
			mJsonObjectRequest.addHeader("Authorization", token);
		}
		ignoreHttpsCertificate(mJsonObjectRequest);
		return mJsonObjectRequest;
	}

	/**
	 * 设置https证书与主机名验证
	 * 
	 * @param mJsonObjectRequest
	 */
	private void ignoreHttpsCertificate(Request<JSONObject> mJsonObjectRequest) {
		trustAllHosts();// 使用系统默认证书验证
		// 使用系统默认主机名验证
		mJsonObjectRequest.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
	}

	// 使用系统默认证书验证
	public static void trustAllHosts() {
		// Initializing with null key and trust managers makes the context use the platform
		// defaults. Setting it as HttpsURLConnection's default factory changes every
		// HttpsURLConnection opened afterwards in the process, and this runs again for each JSON
		// request built. Any exception is printed and swallowed, which leaves the previous default
		// factory in place.
		SSLContext sc = null;
		try {
			sc = SSLContext.getInstance("TLS");
			sc.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加请求
	 * 
	 * @param what
	 * @param mRequest
	 * @param mResponseListener
	 */
	public void postHttp(int what, Request mRequest, OnResponseListener mResponseListener) {
		// The what value is handed back to the listener's callbacks, so one listener can tell
		// several requests apart.
		mRequestQueue.add(what, mRequest, mResponseListener);
	}

	/**
	 * 创建一个下载请求
	 * 
	 * @param fileUrl
	 * @param fileParentPath
	 * @param filename
	 * @return
	 */
	public DownloadRequest createDownloadRequest(String fileUrl, String fileParentPath, String filename) {
		DownloadRequest mDownloadRequest = NoHttp.createDownloadRequest(fileUrl, RequestMethod.GET, fileParentPath, filename, true, false);
		setDownloadRequest(mDownloadRequest);// 设置下载超时时间
		return mDownloadRequest;
	}

	/**
	 * 发送下载请求
	 * 
	 * @param what
	 * @param downloadRequest
	 * @param downloadListener
	 */
	public void downloadFile(int what, DownloadRequest downloadRequest, DownloadListener downloadListener) {
		mDownloadQueue.add(what, downloadRequest, downloadListener);
	}

	/**
	 * 根据“标识”取消能取消的HTTP请求
     */
	public void cancelHttpRequestBySign(String sign) {
		// Only requests in this manager's request queue whose sign matches are cancelled;
		// downloads need cancelDownloadRequestBySign.
		mRequestQueue.cancelBySign(sign);
	}

	/**
	 * 根据“标识”取消能取消的下载请求
     */
	public void cancelDownloadRequestBySign(String sign) {
		mDownloadQueue.cancelBySign(sign);
	}
	
}
