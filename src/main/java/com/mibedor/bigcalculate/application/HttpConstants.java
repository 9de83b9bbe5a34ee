/*
 * Holds the fixed strings and numbers the app's network code shares: the server address pieces,
 * the endpoint paths under one project prefix, the request parameter keys, the user-facing error
 * texts, and several groups of integer codes. Every endpoint path is built from SERVER_PROJECT, so
 * changing that prefix moves all of them at once except SINGLE_ANALYZE. The integer groups reuse
 * small values (1 appears as HTTP_RESULT_SUCCESS, MY_HTTP_RESULT_CODE_SUCCEED_FAIL, NO_DATA_TAG
 * and HTTP_TYPE_TOKEN_STATUS), so a code must only be compared against constants of its own group.
 * The account codes TOKEN_EXPIRED to ACCOUNT_INFO_EXCEPTION (10 to 12) sit above the 1 to 6 range
 * of the page-state tags.
 */
package com.mibedor.bigcalculate.application;

/**
 * 该类放置服务器地址常量
 */
public class HttpConstants {
    //服务器地址
    public static final String BASE_URL_HEAD = "https://";
    public static final String BASE_URL = "server.example";
    /**
     * The endpoint paths below have no leading slash, so this trailing "/" is the only separator
     * between host and path; dropping it would give "server.examplemobile/bc/...".
     */
    public static final String BASE_URL_END = "/";

    //服务器项目名
    public static final String SERVER_PROJECT = "mobile/bc/";
    //登录接口
    public static final String LOGIN_URL = SERVER_PROJECT + "Login.do";
    //上传客户端错误
    public static final String UPLOAD_HTTP_LOG = SERVER_PROJECT + "uploadHttpLog.do";
    //获取token接口
    public static final String GET_TOKEN_URL = SERVER_PROJECT + "GetToken.do";
    //获取管理信息
    public static final String MANAGE_INFO_URL = SERVER_PROJECT + "getManageInfo.do";
    //获取消息中心
    public static final String MESSAGE_CENTER_URL = SERVER_PROJECT + "getMessageCenter.do";
    //获取商品分析品牌季节url
    public static final String GOODS_ANALYSIS_BRAND_SEASON_URL = SERVER_PROJECT + "getCategoryAnalysisBrandSeasons.do";
    //获取新单品分析数据url
    public static final String NEW_SINGLE_ANALYSIS_URL = SERVER_PROJECT + "getGoodsAnalysis.do";
    //获取账户品牌
    public static final String ACOUNT_BRANDS = SERVER_PROJECT + "getAcountBrands.do";
    //获取商品分析数据url
    public static final String CATEGORY_ANALYSIS_URL = SERVER_PROJECT + "getCategoryAnalysisData.do";
    //获取单品分析数据url
    public static final String SINGLE_ANALYSIS_URL = SERVER_PROJECT + "getProductAnalysisList.do";
    //获取销售汇总报告
    public static final String SALE_SUMMARY_URL = SERVER_PROJECT + "getSaleTotal.do";
    //获取销售趋势报告
    public static final String SALE_TREND_URL = SERVER_PROJECT + "getSaleTrend.do";
    //获取销售目标分解报告
    public static final String SALE_GOAL_RESOLVE_URL = SERVER_PROJECT + "getGoalDecomposition.do";
    //获得销售分析首页统计
    public static final String SALE_ANALYSIS_URL = SERVER_PROJECT + "HomeStatistics.do";
    //获取今日销售情况
    public static final String SALE_ANALYSIS_TODAY_URL = SERVER_PROJECT + "getToadySaleStatus.do";
    //获取销售对比报表
    public static final String SALE_CONTRAST_URL = SERVER_PROJECT + "getSaleTotalWeekMonth.do";
    //获取店员销售列表
    public static final String SHOP_ASSISTANT_URL = SERVER_PROJECT + "getStaffAnalysis.do";
    //获取门店销售排行
    public static final String STORE_SALE_RANK_URL = SERVER_PROJECT + "getShopSaleRanking.do";
    //获取门店销售增长排行
    public static final String STORE_ADVANCE_RANK_URL = SERVER_PROJECT + "getShopAdvanceRanking.do";
    //获取店铺搜索
    public static final String STORE_SEEK_URL = SERVER_PROJECT + "getOperateCityStores.do";
    //获取商品分析详情
    public static final String GOODS_DATA_URL = SERVER_PROJECT + "getGoodsAnalysisDetail.do";
    //获取尺码分布
    public static final String GOODS_INCH_DISTRIBUTE_URL = SERVER_PROJECT + "getGoodsSizeStock.do";
    //获取商品搜索
    public static final String GOODS_SEEK_URL = SERVER_PROJECT + "getSearchGoods.do";
    //门店运营策略
    public static final String STORE_RANK_OPERATIONS_URL = SERVER_PROJECT + "getRankingStores.do";
    //特殊日指标数据
    public static final String SPECIAL_DAY_DATA = SERVER_PROJECT + "getSpecialDayData.do";
    //特殊日详情数据
    public static final String SPECIAL_DAY_DETAIL_DATA = SERVER_PROJECT + "getSpecialDayDataDetail.do";
    //修改密码
    public static final String CHANGE_PASSWORD = SERVER_PROJECT + "modifyPassword.do";
    /**
     * 请求类型标记
     */
    public static final int HTTP_TYPE_TOKEN_STATUS = 1;//设置此标请求token状态的标记
    /**
     * Request-type flags: 0 for an ordinary call, and 1 (the line above) for a call that checks
     * token status; the two values must stay distinct for the flag to tell them apart.
     */
    public static final int HTTP_TYPE_NORMAL = 0;//正常请求类型

    /**
     * {@value}
     */
    public static final int HTTP_RESULT_SUCCESS = 1;
    /**
     * {@value}
     */
    public static final int HTTP_RESULT_FAILE = -1;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_SUCCEED_FAIL = 1;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_TIME_OUT = 2;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_CONNECT_EXCEPTION = 3;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_UNKNOWN_HOST_EXCEPTION = 4;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_NETWORK_ERROR = 5;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_SOCKET_EXCEPTION = 6;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_FAIL_JSON_NOT_NULL = 7;
    /**
     * {@value}
     */
    public static final int MY_HTTP_RESULT_CODE_FAIL_ELSE = 8;
    /**
     * {@value}
     */
    public static final String HTTP_RESULT_CODE = "httpResultCode";
    /**
     * {@value}
     */
    public static final String MY_HTTP_RESULT_CODE = "myHttpResultCode";
    /**
     * {@value}
     */
    public static final String DEFAULT_HTTP_CANCEL_TAG = "";
    /**
     * {@value}
     */
    public static final int DEFAULT_HTTP_TAG = 0;

    /* 请求成功，但是data内为null
     */
    public static final int NO_DATA_TAG = 1;

    /* 无网络链接
     */
    public static final int NO_NETWORK_TAG = 2;

    /* 请求成功，但是无权限
     */
    public static final int NO_CORRELATION_TAG = 3;

    /* 出现异常,可能为服务器500错误，或上下文错误
     */
    public static final int ON_ERROR_TAG = 4;

    /* 请求超时
     */
    public static final int ON_TIMEOUT_TAG = 5;

    /* 昨日无数据
     */
    public static final int YESTERDAY_NO_DATA_TAG = 6;

    /**
     * From here on are request parameter keys sent to the server; the values are case-sensitive
     * and must match the server's names exactly, which is why the constant names and values don't
     * always agree.
     */
    public static final String TOKEN = "Token";
    public static final String BRAND_TYPE = "BrandType";
    public static final String BUSINESS_CITY_NO = "BusinessCityNo";
    public static final String CATEGORYCODE = "CategoryCode";
    public static final String DATE = "Date";
    public static final String THIS_PERIOD_START = "ThisPeriodStart";
    public static final String THIS_PERIOD_END = "ThisPeriodEnd";
    public static final String SAME_PERIOD_START = "SamePeriodStart";
    public static final String SAME_PERIOD_END = "SamePeriodEnd";
    public static final String STORE_TYPE = "StoreType";
    public static final String HOLIDAY = "Holiday";
    /**
     * The key is spelled "Frome" as written and pairs with "To" on the next line; the spelling is
     * part of the value sent, so it must not be corrected on this side alone.
     */
    public static final String FROME = "Frome";
    public static final String TO = "To";
    public static final String GOODS_BRAND = "GoodsBrand";
    public static final String YEARS = "Years";
    public static final String CLOTHINGTYPE = "ClothingType";
    /**
     * The only key here written in lower case ("category"), unlike "CategoryCode" above; the two
     * are different keys.
     */
    public static final String CATEGORY = "category";
    public static final String CITY_SIZE_NOS = "CitySizeNos";
    public static final String GOODSNO = "GoodsNo";
    /**
     * The constant is named for goods search, but the key sent is the generic "Content".
     */
    public static final String GOODS_SEEK_CONTENT = "Content";
    //品牌，季节
    public static final String BRAND_CODE = "BrandCode";
    /**
     * BrandCode and BrandSeason are the keys for the brand and season parameters of the
     * goods-analysis queries.
     */
    public static final String BRAND_SEASON = "BrandSeason";
    //账号，密码
    public static final String ACCOUNT = "Account";
    /**
     * Account and Password are the login keys; the password value goes out under this plain key
     * name.
     */
    public static final String PASSWORD = "Password";
    /**
     * The value sent under the DeviceType key below, not a key itself.
     */
    public static final String DEFAULT_DEVICE_TYPE = "Android";
    /**
     * Message texts shown to the user for the failure states: general page error, timeout, no data
     * for yesterday, no staff sales yesterday, unstable network, and no data yet.
     */
    public static final String FAIL_MSG = "页面出错啦~再下拉刷新试试";
    public static final String TIMEOUT_MSG = "请求超时啦~再下拉刷新试试";
    public static final String NO_YESTADAY_DATA = "昨日无数据";
    public static final String NO_SHOP_DATA = "昨日店员均无销售";
    public static final String NO_NETWORK = "网络不稳定，请检查网络或刷新";
    public static final String NO_DATA = "暂时没有数据";

    //库存参数
    public static final String SORT = "Sort";
    /**
     * Key for the organisation code parameter used with Sort in the stock queries.
     */
    public static final String LONG_ORG_CODE = "LongOrgCode";
    //商品报告
    public static final String STYLE = "Style";
    /**
     * Key whose value is DEFAULT_DEVICE_TYPE ("Android").
     */
    public static final String DEVICE_TYPE = "DeviceType";
    /**
     * The constant is named INCH_SIZE, but the key sent is "Size".
     */
    public static final String INCH_SIZE = "Size";
    public static final String STORE_NAME = "StoreName";
    public static final String TYPE = "Type";
    public static final String SEX = "Sex";

    //token过期
    public static final int TOKEN_EXPIRED = 10;
    //登录失败
    public static final int LOGIN_EXCEPTION = 11;
    //账户信息不完整
    public static final int ACCOUNT_INFO_EXCEPTION = 12;
    /**
     * Key for the new-goods type parameter.
     */
    public static final String NEW_TYPE = "NewType";
    /**
     * Name used for the authorization entry of a request.
     */
    public static final String AUTHORIZATION = "Authorization";
    /**
     * Same path as SINGLE_ANALYSIS_URL, but written as a literal rather than built from
     * SERVER_PROJECT, so it will not follow a change to that prefix.
     */
    public static final String SINGLE_ANALYZE = "mobile/bc/getProductAnalysisList.do";
    /**
     * Key for the user id parameter.
     */
    public static final String UID = "UID";
}
