/*
 * Sends POST requests for the app's mobile/bc endpoints and keeps recent JSON answers in an
 * in-memory map so screens can show them again without a network call. Each endpoint method builds
 * the full URL from the stored server domain with productHttpUrl, and the cached variants first
 * ask hasCache for an entry under "endpoint path?params". Only on a miss do they call
 * executePostHttp, which wraps the listener in a JsonListener, copies the parameters into a NoHttp
 * request and posts it. The endpoint path doubles as the request's cancel sign, so
 * cancelHttpRequest with that path cancels its pending calls. httpGetToken logs in again with the
 * stored account and password and stores the returned token.
 */
package com.mibedor.bigcalculate.httputils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.httpresponse.LoginResponse;
import com.mibedor.bigcalculate.util.NoHttpManager;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Note: Http请求工具类，所有的http统一请求均在此，包含登录，重置密码，销售分析，数据分析等模块的请求。
 */

public class HttpRequestUtils {
	private static final String TAG = HttpRequestUtils.class.getSimpleName();
	/**
	 * Single shared instance, created lazily by getInstance and kept for the life of the process.
	 */
	private static HttpRequestUtils mHttpRequestUtils;
	/**
	 * Application context taken from the first caller; used for preferences and for reaching
	 * NoHttpManager.
	 */
	private Context mContext;
	/**
	 * In-memory response cache keyed by endpoint path plus "?" plus params.toString(); it lives
	 * only as long as the singleton and is filled or read through saveCache, getCache and
	 * hasCache.
	 */
	private HashMap<String, JSONObject>cacheMap=new HashMap<String, JSONObject>();
	private HttpRequestUtils(Context mContext) {
		super();
		// Keeps the application context rather than the caller's, so the long-lived singleton does
		// not hold on to an Activity.
		this.mContext = mContext.getApplicationContext();
	}
	
	/**
	 * The context passed on the first call creates the instance; every later call returns that
	 * same object and ignores its context argument.
	 */
	public static  HttpRequestUtils getInstance(Context context){
		if(mHttpRequestUtils==null){
			mHttpRequestUtils=new HttpRequestUtils(context);
		}
		return mHttpRequestUtils;
	}
	
	/**
	 * 根据调用的接口名称，拼接实际请求url
	 * @param context
	 * @param requestUrl
	 * @return
	 */
	public static String productHttpUrl(Context context,String requestUrl){
		// The domain is read on every call, so changing the "serverDomain" preference redirects
		// all later requests without recreating the singleton; with no stored value it falls back
		// to "server.example".
		String base_url=PreferenceUtils.getPrefString(context, "serverDomain", "server.example");
		
		String url = "https://" + base_url+"/"+requestUrl;   
		return url;
	}
	
	/**
	 * 获取销售目标达成率记录
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getTokenStatus(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Posts to the same HomeStatistics endpoint as getSaleAnalysis, but with its own listener
		// wrapping.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/HomeStatistics.do");
		Logger.v(TAG," getTokenStatus url ="+url+"?"+params.toString());
		// Passes 1 as the third JsonListener argument where the cached calls pass 0, and gives no
		// cache key or save flag, so this request never goes through hasCache.
		executePostHttp(httpTag, "mobile/bc/HomeStatistics.do",url, params, new JsonListener(this.mContext, listener,1));
	}
	
	/**
	 * 获取销售分析
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleAnalysis(int httpTag,MyRequestParams params,MyJsonListener listener){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/HomeStatistics.do");
		Logger.v(TAG," getSaleAnalysis url ="+url+"?"+params.toString());
		// The listener is a plain MyJsonListener, so this resolves to the executePostHttp overload
		// that builds the JsonListener itself.
		executePostHttp(httpTag, "mobile/bc/HomeStatistics.do",url, params, listener);
	}
	
	/**
	 * Cached variant: isCanGetCache decides whether a stored answer may be returned instead of a
	 * request, and isSaveCache is handed to the JsonListener together with the cache key.
	 */
	public void getSaleAnalysis(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/HomeStatistics.do");
		// The key must match getSaleAnalysisCacheKey exactly, otherwise callers that clear or read
		// the cache by that helper would miss this entry; with params printing as "shopId=5" the
		// key is "mobile/bc/HomeStatistics.do?shopId=5".
		String cacheKey="mobile/bc/HomeStatistics.do?"+params.toString();
		// When hasCache returns true it has already delivered the cached JSON through
		// listener.onCache, so no request is sent and nothing is logged.
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleAnalysis url ="+url+"?"+params.toString());
			// The endpoint path is both the cancel sign and the prefix of the cache key, so both
			// stay tied to the same string.
			executePostHttp(httpTag, "mobile/bc/HomeStatistics.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	
	/**
	 * 根据地点查询今日销售相关统计
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleAnalysisToday(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		// The path is spelled "getToadySaleStatus"; the key helper getSaleAnalysisTodayCacheKey
		// uses the same spelling and must stay in step with it.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getToadySaleStatus.do");
		String cacheKey="mobile/bc/getToadySaleStatus.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleAnalysis url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getToadySaleStatus.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	
	/**
	 * Uncached and unlogged; results from this endpoint never enter cacheMap through this method.
	 */
	public void getCategoryAnalysisBrandSeasons(int httpTag,MyRequestParams params,MyJsonListener listener){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getCategoryAnalysisBrandSeasons.do");
		executePostHttp(httpTag, "mobile/bc/getCategoryAnalysisBrandSeasons.do",url, params, listener);
	}
	
	/**
	 * 根据地点查询出销售分析的cacheKey（key 即是接口名+参数）
	 * @param params
	 * @return
	 */
	public String getSaleAnalysisCacheKey(MyRequestParams params){
		// Same key as built inside the cached getSaleAnalysis, so a caller can look up or clear
		// that entry without sending a request.
		String cacheKey="mobile/bc/HomeStatistics.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 根据地点查询出今日销售分析的cacheKey（key 即是接口名+参数）
	 * @param params
	 * @return
	 */
	public String getSaleAnalysisTodayCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getToadySaleStatus.do?"+params.toString();
		return cacheKey;
	}
	
	
	/**
	 * 根据地点查询全国/省/城市/店铺的销售统计
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleTotal(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Uncached variant; it always posts, whatever is stored under the matching key.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTotal.do");
		Logger.v(TAG," getSaleTotal url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getSaleTotal.do",url, params, listener);
	}
	/**
	 * Same check-then-post pattern as the other cached methods, keyed on the getSaleTotal path.
	 */
	public void getSaleTotal(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTotal.do");
		String cacheKey="mobile/bc/getSaleTotal.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleTotal url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getSaleTotal.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	
	/**
	 * 获取已经选中的地点的销售统计
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleContrast(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Despite the name, this targets getSaleTotalWeekMonth.do, and the log text reuses the
		// getSaleTotal label.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTotalWeekMonth.do");
		Logger.v(TAG," getSaleTotal url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getSaleTotalWeekMonth.do",url, params, listener);
	}
	/**
	 * 获取已经选中的地点的销售统计
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleContrast(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		// Cached variant keyed on getSaleTotalWeekMonth.do; getSaleContrastCacheKey builds the
		// identical key.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTotalWeekMonth.do");
		String cacheKey="mobile/bc/getSaleTotalWeekMonth.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleContrast url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getSaleTotalWeekMonth.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	/**
	 * Returns the key used by the cached getSaleContrast; the parameters must print the same way
	 * as in the request for the lookup to hit.
	 */
	public String getSaleContrastCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getSaleTotalWeekMonth.do?"+params.toString();
		return cacheKey;
	}
	
	public String getSaleTotalCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getSaleTotal.do?"+params.toString();
		return cacheKey;
	}
	
	/**
	 * 获取已经选中的地点的销售趋势
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleTrend(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Uncached variant of the sale trend request; it always posts.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTrend.do");
		Logger.v(TAG," getSaleTrend url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getSaleTrend.do",url, params, listener);
	}
	
	/**
	 * Cached variant keyed on getSaleTrend.do; the matching key comes from getSaleTrendCacheKey.
	 */
	public void getSaleTrend(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSaleTrend.do");
		String cacheKey="mobile/bc/getSaleTrend.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleTrend url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getSaleTrend.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	
	public String getSaleTrendCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getSaleTrend.do?"+params.toString();
		return cacheKey;
	}
	
	/**
	 * 根据地点查询销售目标分解
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getSaleGoalResolve(int httpTag,MyRequestParams params,MyJsonListener listener){
		// The method name and the endpoint differ: it calls getGoalDecomposition.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoalDecomposition.do");
		Logger.v(TAG," getSaleGoalResolve url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getGoalDecomposition.do",url, params, listener);
	}
	/**
	 * Cached variant; its key prefix getGoalDecomposition.do matches getSaleGoalResolveCacheKey.
	 */
	public void getSaleGoalResolve(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoalDecomposition.do");
		String cacheKey="mobile/bc/getGoalDecomposition.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getSaleGoalResolve url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getGoalDecomposition.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getSaleGoalResolveCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getGoalDecomposition.do?"+params.toString();
		return cacheKey;
	}
	
	/**
	 * 根据地点查询品类分析
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getCategoryAnalysis(int httpTag,MyRequestParams params,MyJsonListener listener){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getCategoryAnalysisData.do");
		Logger.v(TAG," getCategoryAnalysis url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getCategoryAnalysisData.do",url, params, listener);
	}
	/**
	 * Cached variant keyed on getCategoryAnalysisData.do.
	 */
	public void getCategoryAnalysis(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getCategoryAnalysisData.do");
		String cacheKey="mobile/bc/getCategoryAnalysisData.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," getCategoryAnalysis url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getCategoryAnalysisData.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	/**
	 * Despite its name, this returns the key of the cached getCategoryAnalysis request, not a
	 * separate endpoint.
	 */
	public String getSalePercentCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getCategoryAnalysisData.do?"+params.toString();
		return cacheKey;
	}
	
	/**
	 * Uncached and unlogged request to getGoodsAnalysis.do.
	 */
	public void getSingleAnalysis(int httpTag,MyRequestParams params,MyJsonListener listener){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoodsAnalysis.do");
		executePostHttp(httpTag, "mobile/bc/getGoodsAnalysis.do",url, params, listener);
	}
	/**
	 * Cached variant with no logging; getSingleAnalysisCacheKey gives its key.
	 */
	public void getSingleAnalysis(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoodsAnalysis.do");
		String cacheKey="mobile/bc/getGoodsAnalysis.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getGoodsAnalysis.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getSingleAnalysisCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getGoodsAnalysis.do?"+params.toString();
		return cacheKey;
	}

	
	/**
	 * 商品检索
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getGoodsSeek(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Search request with no cache and no log line; results always come from the server.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSearchGoods.do");
		executePostHttp(httpTag, "mobile/bc/getSearchGoods.do",url, params, listener);
	}

	/**
	 * 商品查询
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getGoodsData(int httpTag, MyRequestParams params, MyJsonListener listener) {
		// Uncached goods detail request; the cached overload below shares its endpoint and cancel
		// sign.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoodsAnalysisDetail.do");
		executePostHttp(httpTag, "mobile/bc/getGoodsAnalysisDetail.do",url, params, listener);
		
	}
	
	/**
	 * 商品查询
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getGoodsData(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		// A cache hit here is reported through the listener's onCache, not through the usual
		// success callback.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoodsAnalysisDetail.do");
		String cacheKey="mobile/bc/getGoodsAnalysisDetail.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getGoodsAnalysisDetail.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
		
	}
	public String getGoodsDataCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getGoodsAnalysisDetail.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 商品查询（其中的寸码分布）
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getGoodsInchDistributeData(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		// Only a cached variant exists for the size-stock endpoint; pass isCanGetCache false to
		// force a request.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getGoodsSizeStock.do");
		String cacheKey="mobile/bc/getGoodsSizeStock.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getGoodsSizeStock.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
		
	}
	public String getGoodsInchDistributeDataCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getGoodsSizeStock.do?"+params.toString();
		return cacheKey;
	}

	/**
	 * 店员查询
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getShopAssistantAnalysis(int httpTag, MyRequestParams params, MyJsonListener listener) {
		// Uncached staff analysis request, posted under the getStaffAnalysis.do cancel sign.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getStaffAnalysis.do");
		executePostHttp(httpTag, "mobile/bc/getStaffAnalysis.do",url, params, listener);
		
	}
	
	/**
	 * 店员查询
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getShopAssistantAnalysis(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getStaffAnalysis.do");
		String cacheKey="mobile/bc/getStaffAnalysis.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getStaffAnalysis.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
		
	}
	public String getShopAssistantAnalysisCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getStaffAnalysis.do?"+params.toString();
		return cacheKey;
	}

	/**
	 * 获取店铺本月累计销售排行榜
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getStoreSaleRank(int httpTag, MyRequestParams params, MyJsonListener listener) {
		// Uncached ranking request; the cached overload below shares the same cancel sign.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getShopSaleRanking.do");
		executePostHttp(httpTag, "mobile/bc/getShopSaleRanking.do",url, params, listener);
		
	}
	/**
	 * 获取店铺本月累计销售排行榜
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getStoreSaleRank(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getShopSaleRanking.do");
		String cacheKey="mobile/bc/getShopSaleRanking.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getShopSaleRanking.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getStoreSaleRankCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getShopSaleRanking.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 获取店铺本月累计达成率排行榜
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getStoreAdvanceRank(int httpTag, MyRequestParams params, MyJsonListener listener) {
		// Uncached request to getShopAdvanceRanking.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getShopAdvanceRanking.do");
		executePostHttp(httpTag, "mobile/bc/getShopAdvanceRanking.do",url, params, listener);
		
	}
	/**
	 * 获取店铺本月累计达成率排行榜
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getStoreAdvanceRank(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getShopAdvanceRanking.do");
		String cacheKey="mobile/bc/getShopAdvanceRanking.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getShopAdvanceRanking.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getStoreAdvanceRankCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getShopAdvanceRanking.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 获取店铺省市大区公司信息
	 * @param httpTag
	 * @param params
	 * @param listener
	 * @param isCanGetCache
	 * @param isSaveCache
	 */
	public void getStoreRankOperations(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		// Only a cached variant exists for getRankingStores.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getRankingStores.do");
		String cacheKey="mobile/bc/getRankingStores.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getRankingStores.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getStoreRankOperationsCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getRankingStores.do?"+params.toString();
		return cacheKey;
	}

	/**
	 * 获取店铺搜索信息
	 * @param httpTag
	 * @param params
	 * @param listener
	 * @param isCanGetCache
	 * @param isSaveCache
	 */
	public void getStoreSeekData(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		// Cached store search request; the method name says seek, the endpoint is
		// getOperateCityStores.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getOperateCityStores.do");
		String cacheKey="mobile/bc/getOperateCityStores.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getOperateCityStores.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getStoreSeekCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getOperateCityStores.do?"+params.toString();
		return cacheKey;
	}
	
	/**
	 * Uncached request to getManageInfo.do; it posts every time.
	 */
	public void getManageInfo(int httpTag, MyRequestParams params, MyJsonListener listener) {
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getManageInfo.do");
		executePostHttp(httpTag, "mobile/bc/getManageInfo.do",url, params, listener);
	}
	/**
	 * Cached variant of getManageInfo keyed on the same path as getManageInfoCacheKey.
	 */
	public void getManageInfo(int httpTag, MyRequestParams params, MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache) {
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getManageInfo.do");
		String cacheKey="mobile/bc/getManageInfo.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getManageInfo.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getManageInfoCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getManageInfo.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 登录
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void login(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Only the URL is logged here, unlike the data endpoints, which log the URL with the
		// parameters.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/Login.do");
		// 参数含有密码，不写入日志
		Logger.v(TAG," login url ="+url);
		executePostHttp(httpTag, "mobile/bc/Login.do",url, params, listener);
	}
	
	
	/**
	 * 重置密码
	 * 
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void changePwd(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Reuses the login log label, and like login it leaves the parameters out of the log.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/modifyPassword.do");
		Logger.v(TAG," login url ="+url);
		executePostHttp(httpTag, "mobile/bc/modifyPassword.do",url, params, listener);
	}
	
	/**
	 * The path is spelled "getAcountBrands" and getAccountBrandCacheKey repeats that spelling; a
	 * change to one must be made in both.
	 */
	public void getAcountBrands(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getAcountBrands.do");
		String cacheKey="mobile/bc/getAcountBrands.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			Logger.v(TAG," login url ="+url+"?"+params.toString());
			executePostHttp(httpTag, "mobile/bc/getAcountBrands.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	/**
	 * Method name spells Account correctly while the key keeps the endpoint's own spelling.
	 */
	public String getAccountBrandCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getAcountBrands.do?"+params.toString();
		return cacheKey;
	}
	
	
	/**
	 * 根据地点，季节商品搜索
	 * @param httpTag
	 * @param params
	 * @param listener
	 * @param isCanGetCache
	 * @param isSaveCache
	 */
	public void getSingleAnalyze(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		// Cached request to getProductAnalysisList.do; the key comes from
		// getSingleAnalyzeCacheKey.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getProductAnalysisList.do");
		String cacheKey="mobile/bc/getProductAnalysisList.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getProductAnalysisList.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getSingleAnalyzeCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getProductAnalysisList.do?"+params.toString();
		return cacheKey;
	}
	
	
	/**
	 * 获取指定日期的销售统计
	 * @param httpTag
	 * @param params
	 * @param listener
	 * @param isCanGetCache
	 * @param isSaveCache
	 */
	public void getSpecialDayData(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		// Cached request for a given day; the day presumably travels in params, so each distinct
		// parameter string gets its own cache entry.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSpecialDayData.do");
		String cacheKey="mobile/bc/getSpecialDayData.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getSpecialDayData.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getSpecialDayDataCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getSpecialDayData.do?"+params.toString();
		return cacheKey;
	}
	/**
	 * 获取指定日期的销售细节
	 * @param httpTag
	 * @param params
	 * @param listener
	 * @param isCanGetCache
	 * @param isSaveCache
	 */
	public void getSpecialDayDetailData(int httpTag,MyRequestParams params,MyJsonListenerCache listener,boolean isCanGetCache,boolean isSaveCache){
		// Cached detail request for a given day, keyed on getSpecialDayDataDetail.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getSpecialDayDataDetail.do");
		String cacheKey="mobile/bc/getSpecialDayDataDetail.do?"+params.toString();
		if (!hasCache(httpTag, listener, isCanGetCache, cacheKey)) {
			executePostHttp(httpTag, "mobile/bc/getSpecialDayDataDetail.do",url, params, new JsonListener(this.mContext, listener,0,cacheKey,isSaveCache));
		}
	}
	public String getSpecialDayDetailDataCacheKey(MyRequestParams params){
		String cacheKey="mobile/bc/getSpecialDayDataDetail.do?"+params.toString();
		return cacheKey;
	}

	/**
	 * 获取token
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getToken(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Posts whatever params the caller built; httpGetToken instead fills them from stored
		// preferences and handles the response itself.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/GetToken.do");
		Logger.v(TAG," getToken url ="+url);
		executePostHttp(httpTag, "mobile/bc/GetToken.do",url, params, listener);
	}
	
	
	/**
	 * 上传日志
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void uploadHttpLog(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Logs the full parameter string before posting it.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/uploadHttpLog.do");
		Logger.v(TAG," uploadHttpLog url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/uploadHttpLog.do",url, params, listener);
	}
	
	/**
	 * 获取消息中心
	 * @param httpTag
	 * @param params
	 * @param listener
	 */
	public void getMessageCenter(int httpTag,MyRequestParams params,MyJsonListener listener){
		// Uncached; each call posts to getMessageCenter.do.
		String url=HttpRequestUtils.productHttpUrl(mContext,"mobile/bc/getMessageCenter.do");
		Logger.v(TAG," getMessageCenter url ="+url+"?"+params.toString());
		executePostHttp(httpTag, "mobile/bc/getMessageCenter.do",url, params, listener);
	}
	
	/**
	 * Returns true only when reading is allowed and a stored entry exists; in that case it has
	 * already called listener.onCache with that entry, so the caller must skip the request.
	 */
	public boolean hasCache(int httpTag,MyJsonListenerCache listener,boolean isCanGetCache,String cacheKey){
		boolean hasCache=false;
		if (isCanGetCache) {
			JSONObject json=getCache(cacheKey);
			// A stored entry counts only if it is non-null and its text form is not empty.
			if (json!=null&&!TextUtils.isEmpty(json.toString())) {
				// Delivery happens synchronously on the caller's thread, before hasCache returns.
				listener.onCache(httpTag, json);
				hasCache=true;
			}
		}
		return hasCache;
	}
	
	/**
	 * 根据传入的cacheKey，返回key对应的Json数据
	 * @param cacheKey
	 * @return
	 */
	public  JSONObject getCache(String cacheKey){
		// Returns null when nothing has been saved under the key, which hasCache treats as a miss.
		JSONObject json=cacheMap.get(cacheKey);
		return json;
	}
	
	/**
	 * 存储json
	 * @param cacheKey
	 * @param json
	 */
	public void  saveCache(String cacheKey,JSONObject json){
		// A second save under the same key replaces the earlier JSON.
		cacheMap.put(cacheKey, json);
	}
	/**
	 * 清除指定的cacheKey对应的json
	 * @param cacheKey
	 */
	public void  clearCache(String cacheKey){
		// Removing a key that is absent leaves the map unchanged.
		if (!cacheMap.isEmpty()) {
			cacheMap.remove(cacheKey);
		}
	}
	/**
	 * 清除所有缓存
	 */
	public void  clearAllCache(){
		// Drops every cached answer, so all following cached calls go to the network until entries
		// are saved again.
		if (!cacheMap.isEmpty()) {
			cacheMap.clear();
		}
	}
	
	/**
	 * 发起http post请求数据
	 * 
	 * @param httpTag
	 *            请求类型标示
	 * @param requestCancelSign
	 *            请求取消标示(当同一个activity就一条请求此处建议直接传url并且取消方在url)
	 * @param url
	 * @param params
	 * @param listener
	 */
	public void executePostHttp(int httpTag, String requestCancelSign,
			String url, MyRequestParams params, MyJsonListener listener) {
		// Wraps the caller's listener here, so methods taking a plain MyJsonListener need not
		// build a JsonListener themselves.
		JsonListener mJsonListener = new JsonListener(this.mContext, listener);
		mJsonListener.setRequestUrl(url);
		Request<JSONObject> mRequest = NoHttpManager.getInstance(mContext)
				.createJsonObjectRequest(url);
		// Parameters are copied into the request after it is created and before it is posted;
		// posting first would send them without the parameters.
		params.putParams2Request(mRequest);
		// Every endpoint method passes its path as the sign, so cancelHttpRequest with that path
		// stops all pending requests to that endpoint.
		mRequest.setCancelSign(requestCancelSign);
		NoHttpManager.getInstance(mContext).postHttp(httpTag, mRequest,
				mJsonListener);
	}
	
	
	
	/**
	 * 发起http post请求数据
	 * 
	 * @param httpTag
	 *            请求类型标示
	 * @param requestCancelSign
	 *            请求取消标示(当同一个activity就一条请求此处建议直接传url并且取消方在url)
	 * @param url
	 * @param params
	 * @param mJsonListener
	 */
	public void executePostHttp(int httpTag, String requestCancelSign,
			String url, MyRequestParams params, JsonListener mJsonListener) {
		// Used by the cached methods and getTokenStatus, which build their own JsonListener so the
		// cache key, save flag and mode value reach it.
		mJsonListener.setRequestUrl(url);
		Request<JSONObject> mRequest = NoHttpManager.getInstance(mContext)
				.createJsonObjectRequest(url);
		params.putParams2Request(mRequest);
		mRequest.setCancelSign(requestCancelSign);
		NoHttpManager.getInstance(mContext).postHttp(httpTag, mRequest,
				mJsonListener);
	}

	/**
	 * 取消http请求
	 * 
	 * @param sign
	 */
	public void cancelHttpRequest(String sign) {
		// Cancellation is by sign, not per request, so every pending request carrying this sign is
		// affected.
		NoHttpManager.getInstance(mContext).cancelHttpRequestBySign(sign);
	}


	
	/**
	 * 重新获取session
	 * @param httpTag
	 * @param listener
	 */
	public void httpGetToken(final int httpTag, final MyJsonListener listener){
		// Builds the same GetToken.do URL as getToken but fills the parameters itself and parses
		// the answer here rather than through JsonListener.
		String url=productHttpUrl(mContext,"mobile/bc/GetToken.do");
		
		MyRequestParams params=new MyRequestParams();
		// Credentials come from the "account" and "password" preferences; if none are stored,
		// empty strings are sent.
		params.putParam("Account", PreferenceUtils.getPrefString(mContext,"account", ""));
		params.putParam("Password", PreferenceUtils.getPrefString(mContext,"password", ""));
		// 参数含有密码，不写入日志
		Logger.v(TAG,"重新获取session getToken url ="+url);
		Request<JSONObject> mRequest=NoHttpManager.getInstance(mContext).createJsonObjectRequest(url);
		params.putParams2Request(mRequest);
		// Shares the cancel sign with getToken, so cancelling "mobile/bc/GetToken.do" stops either
		// kind of token request.
		mRequest.setCancelSign("mobile/bc/GetToken.do");
		NoHttpManager.getInstance(mContext).postHttp(httpTag, mRequest, new OnResponseListener<JSONObject>() {
			
			// Clearing the stored token when the request starts means that, until a new token is
			// saved, the stored token is empty, even if this request fails.
			@Override
			public void onStart(int httpTag) {
				//重新获取session，那么本地缓存的session失效
				PreferenceUtils.setPrefString(mContext, "token", "");	
			}
			
			@Override
			public void onSucceed(int httpTag, Response<JSONObject> response) {
				if (response!=null) {
					// Gson maps the whole JSON body onto LoginResponse through a TypeToken; the
					// token is then read from its login info.
					Type mType=new TypeToken<LoginResponse>(){}.getType();
					LoginResponse loginResponse=new Gson().fromJson(response.get().toString(), mType);
						
					int result = loginResponse.getResult();
					
					
					// Only result 1 stores the new token and calls onSessionSucceed. Any other
					// result is logged and reported to the listener through onHttpFailed.
					if(1 == result) {
						// The new token replaces the cleared one before the listener is told, so a
						// request retried from onSessionSucceed reads the fresh token.
						PreferenceUtils.setPrefString(mContext, "token",loginResponse.getLoginInfo().getToken());
						Logger.v(TAG, "httpGetToken onSucceed session updated");
						listener.onSessionSucceed(httpTag);
					}else {
						Logger.v(TAG, "httpGetToken onSucceed httpTag="+httpTag+" res = 页面出错啦~再下拉刷新试试");
						listener.onHttpFailed(httpTag, "页面出错啦~再下拉刷新试试");
					}
					
				}
			}
			
			@Override
			public void onFinish(int httpTag) {
				
			}
			
			@Override
			public void onFailed(int httpTag, Response<JSONObject> response) {
				// A null listener is only logged, so a failure can be left with nobody to report
				// to.
				if (listener==null) {
					Logger.v(TAG, "onFailed listener==null ");
				}else{
					String res="页面出错啦~再下拉刷新试试";
					// The server's body text replaces the default message when one was returned,
					// otherwise the fixed retry message is passed on.
					if (response!=null&&response.get()!=null) {
						res=response.get().toString();
					}
					Logger.v(TAG, "onFailed httpTag="+httpTag+" res = "+res);
					listener.onHttpFailed(httpTag, res);
				}
			}
		});
	}
}
