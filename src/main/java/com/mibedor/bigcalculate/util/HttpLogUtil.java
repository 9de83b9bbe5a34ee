/*
 * Appends HTTP request logs to one text file in the app's file cache directory and prepares that
 * file for upload. writeLog creates the file if needed, then appends one line: a header from
 * getCommonInfo, then the URL and the message. getParams packs the account and the file as request
 * parameters, and deleteLogFile removes the file. The singleton keeps only the application
 * context, which it uses to read preferences.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.FileHelper;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HttpLogUtil {
	public static String TAG = HttpLogUtil.class.getSimpleName();
	private Context mContext;
	private SimpleDateFormat formatter;
	private static HttpLogUtil mHttpLogUtil;
	private static final String FILE_NAME = "httpLog.txt";
	/**
	 * Computed once when the class loads, from whatever directory FileCacheUtil reports at that
	 * moment.
	 */
	private static final String FILE_PATH = FileCacheUtil.getFileCacheDir()
			.concat(File.separator).concat(FILE_NAME);
	
	private HttpLogUtil(Context context) {
		mContext = context.getApplicationContext();
		// Colons separate the date parts as well as the time parts.
		formatter = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
	}

	public static HttpLogUtil getInstance(Context context) {
		if (mHttpLogUtil == null) {
			mHttpLogUtil = new HttpLogUtil(context);
		}
		return mHttpLogUtil;
	}

	private void createFile() {
		FileHelper.createFile(FILE_PATH);
	}

	public void writeLog(String url, String message) {
		createFile();
		StringBuffer buffer = getCommonInfo();
		buffer.append(url).append("  ").append(message).append("\r\n");
		FileHelper.writeFile(FILE_PATH, buffer.toString(), true);
	}

	private StringBuffer getCommonInfo() {
		Date curDate = new Date(System.currentTimeMillis() );
		String date = formatter.format(curDate);
		StringBuffer buffer = new StringBuffer(date);
		String account = PreferenceUtils.getPrefString(mContext, "account","");
		// Each empty field is skipped together with its two-space separator, so a header with no
		// saved account goes straight from the time to the brand.
		if (!TextUtils.isEmpty(account)) {
			buffer.append("  ").append(account);
		}
		String mobileBrand = Build.BRAND;
		if (!TextUtils.isEmpty(mobileBrand)) {
			buffer.append("  ").append(mobileBrand);
		}
		String mobileType = Build.MODEL;
		if (!TextUtils.isEmpty(mobileType)) {
			buffer.append("  ").append(mobileType);
		}
		String mobileVersion = android.os.Build.VERSION.RELEASE;
		if (!TextUtils.isEmpty(mobileVersion)) {
			buffer.append("  ").append("Android ").append(mobileVersion);
		}
		buffer.append("  ");
		return buffer;
	}

	public MyRequestParams getParams() {
		File file = new File(FILE_PATH);
		MyRequestParams params = null;
		// Returns null when no log has been written yet, so callers must check the result before
		// uploading.
		if (file != null && file.exists()) {
			params = new MyRequestParams();
			String account = PreferenceUtils.getPrefString(mContext, "account","");
			params.putParam("Account", account);
			params.putParam("File", file);
		}
		return params;
	}

	public void deleteLogFile() {
		FileHelper.deleteDirectory(FILE_PATH);
	}
}
