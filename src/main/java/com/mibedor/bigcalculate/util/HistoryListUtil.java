/*
 * Saves and restores a goods search history list as JSON in a SharedPreferences file per store.
 * The file is named from the saved currentLongOrgCode plus the caller's name, so store code S01
 * and name goods give S01_goods.
 */
package com.mibedor.bigcalculate.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.httpresponse.GoodsSeekResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行分析搜索历史记录
 */
public class HistoryListUtil {
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	public HistoryListUtil(Context mContext,String name) {
		String store = PreferenceUtils.getPrefString(mContext, "currentLongOrgCode", "");
		preferences = mContext.getSharedPreferences(store+"_"+name, 0);
		editor = preferences.edit();
	}
	
	public void setGoodsDataList(String tag, List<GoodsSeekResponse.GoodsSeek> datalist) {
		if(null == datalist)
			return;
		
		Gson gson = new Gson();
		String strJson = gson.toJson(datalist);
		// Clearing first wipes every key in this file, so only the latest tag survives; a null
		// list returns earlier and leaves the stored history untouched.
		editor.clear();
		editor.putString(tag, strJson);
		editor.commit();
	}

	public List<GoodsSeekResponse.GoodsSeek> getGoodsDataList(String tag) {
		List<GoodsSeekResponse.GoodsSeek> datalist = new ArrayList<GoodsSeekResponse.GoodsSeek>();
		String strJson = preferences.getString(tag, null);
		// A missing tag yields a new empty list rather than null.
		if(null == strJson) {
			return datalist;
		}
		Gson gson = new Gson();
		datalist = gson.fromJson(strJson, new TypeToken<List<GoodsSeekResponse.GoodsSeek>>() {}.getType());
		return datalist;
	}
	
}
