/*
 * Shows a ranked list of goods for one analysis type and lets the user filter it by brand, goods,
 * category and sex. A first visible display, a pull-to-refresh or a changed filter each call
 * getSingleAnalysisData. That method builds request parameters from preferences and the filter
 * fields, then either asks HttpRequestUtils for data or, when offline, reads its cache. Results
 * come back through the MyJsonListenerCache callbacks into setData, which refills the shared goods
 * list and redraws the adapter, or shows a hint view instead. Tapping a row's logo either starts a
 * camera/album pick or opens an image viewer. The returned picture is cropped and copied to a
 * backup path, which the goods data screen then prefers.
 */
package com.mibedor.bigcalculate.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.GoodsDataActivity;
import com.mibedor.bigcalculate.activity.GoodsImageAvtivity;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.SingleFragmentItemAdapter;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.MultiSelectItemView;
import com.mibedor.bigcalculate.customview.MultiSelectView;
import com.mibedor.bigcalculate.httpresponse.AcountBrandsResponse;
import com.mibedor.bigcalculate.httpresponse.SingleAnalysisResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述：个别分析fragment
 *
 */
public class SingleAnalysisSaleFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, BaseRecyclerViewAdapter.OnLogoViewClickListener, SwipeRefreshLayout.OnRefreshListener, MyJsonListenerCache, MultiSelectView.OnSelectItemClick {

    private static final String TAG = "SingleAnalysisSaleFragment";
    private RecyclerView mRecyclerView;//实现滚动的view
    private View mainView;
    /**
     * Analysis type read from the arguments in onCreate; sent as the Type parameter and passed to
     * the adapter and to the goods data screen.
     */
    private int type;
    private ArrayList<SingleAnalysisResponse.GoodsRank> goodsArrayList;//items数据
    private SwipeRefreshLayout refreshLayout;//下拉刷新view
    private SingleFragmentItemAdapter adapter;//item视图adapter
    /**
     * Keyed by list index (0-based), not adapter position; every entry is reset to false on each
     * successful load, and onLogoViewClick reads it to choose between picking a new image and
     * viewing the current one.
     */
    private Map<Integer, Boolean> mLoadImageMap;
    private MultiSelectView selectView;
    /**
     * Both onHttpFinish and onCache set this to false just before checking it, so both paths hide
     * the loading view.
     */
    private boolean isRefresh;
    private LoadingView loadingView;

    /**
     * 0 selects the leading "所有" entry and is sent as an empty BrandType; any other value indexes
     * brandNames.
     */
    private int brandType;//品牌部下标
    private ArrayList<String> brandNames;//品牌部名字

    private int storeType;//门店下标
    /**
     * Holds the mapped code, not the selector position: positions 0, 1, 2 map to 0, 2, 1.
     */
    private int newType;//货物下标
    /**
     * Selector position plus one, so the default 1 matches the first category entry.
     */
    private int clothingType = 1;//类别
    /**
     * Index into SEXS; it must stay within 0..3 or building the request throws
     * ArrayIndexOutOfBoundsException.
     */
    private int gender;//性别下标
    /**
     * Sex parameter strings sent for gender indices 0 to 3.
     */
    private final String[] SEXS = new String[]{"0", "1", "2", "3"};

    /**
     * Kept in a field because the camera or album result arrives later in onActivityResult, which
     * builds its file paths from this value and brandCode.
     */
    private String selectGoodsNo;//打开图库的商品号
    /**
     * Reloaded from preferences on each getSingleAnalysisData call; also names the captured and
     * backup image files.
     */
    private String brandCode;
    private ActionSheetDialog actionSheetDialog;
    private HintView hintView;
    private Uri imageUri;
    private boolean isCreateView = false;//标识是否创建过View
    private boolean isLoadData = false;//标识是否加载过数据

    /**
     * Create instances through this factory: onCreate reads "type" from the arguments, so an
     * instance made without them fails there.
     */
    public static SingleAnalysisSaleFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SingleAnalysisSaleFragment fragment = new SingleAnalysisSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A value set before onCreate is replaced there by the argument value.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initViews must run before init and setListener, because both use the views it looks up.
        mainView = inflater.inflate(R.layout.fragment_single_best_slae, container, false);
        initViews();
        isCreateView = true;
        init();
        setListener();
        return mainView;
    }

    @Override
    public void setListener() {
        // The hint view also gets this fragment as its refresh listener, next to pull-to-refresh
        // and the filter selector.
        refreshLayout.setOnRefreshListener(this);
        selectView.setOnSelectItemClick(this);
        hintView.setRefreshListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // adapter is null until init has run; after that, rows are rebound on every resume, for
        // example when coming back from the goods data or image screens.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void click(View view) {

    }

    @Override
    public void initViews() {
        selectView = (MultiSelectView) mainView.findViewById(R.id.single_fragment_msv);
        mRecyclerView = (RecyclerView) mainView.findViewById(R.id.single_best_sale_rv);
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.single_refresh);
        loadingView = (LoadingView) mainView.findViewById(R.id.single_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) mainView.findViewById(R.id.single_fail_view);
        // Vertical linear list; the adapter is attached later in init.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //视图显示且创建过View才去加载数据
        if (isVisibleToUser && isCreateView) {
            lazyLoad();
        }
    }

    /**
     * 加载数据
     */
    private void lazyLoad() {
        // isLoadData is set before the request and never cleared here, so lazyLoad loads at most
        // once per fragment instance.
        if (!isLoadData) {
            isLoadData = true;
            getSingleAnalysisData(true);
        }
    }

    @Override
    public void init() {
        //数据
        String[] stringArr = getResources().getStringArray(R.array.single_filtrate_fresh);
        List<String> freshData = Arrays.asList(stringArr);
        stringArr = getResources().getStringArray(R.array.single_filtrate_type);
        List<String> typeData = Arrays.asList(stringArr);
        stringArr = getResources().getStringArray(R.array.single_filtrate_sex);
        List<String> sexData = Arrays.asList(stringArr);
        brandNames = new ArrayList<>();
        //默认加入"所有"
        brandNames.add("所有");
        MyRequestParams params = new MyRequestParams();
        String account = PreferenceUtils.getPrefString(context, "account", "");
        params.putParam("Account", account);
        // Brand entries come only from a cached account-brand response and no request is sent
        // here, so without that cache the brand selector holds only the "所有" entry.
        String cacheKey = HttpRequestUtils.getInstance(context).getAccountBrandCacheKey(params);
        JSONObject response = HttpRequestUtils.getInstance(context).getCache(cacheKey);
        if (response != null) {
            AcountBrandsResponse brandResponse = new Gson().fromJson(response.toString(), AcountBrandsResponse.class);
            // Only a result of 1 counts as success; brand codes are appended after "所有" in
            // response order.
            if (1 == brandResponse.getResult()) {
                ArrayList<AcountBrandsResponse.AcountBrands> brandses = brandResponse.getBrands();
                if (brandses != null && brandses.size() > 0) {
                    for (AcountBrandsResponse.AcountBrands brand : brandses) {
                        brandNames.add(brand.getBrandCode());
                    }
                }
            }
        }
        // The numbers 0, 2, 3 and 4 passed here match the selectNum cases in onItemClick that
        // update brand, goods, category and sex.
        MultiSelectItemView brandType = new MultiSelectItemView("品牌部", context, brandNames, 0);
        MultiSelectItemView newType = new MultiSelectItemView("货物", context, freshData, 2, 0);
        MultiSelectItemView viewType = new MultiSelectItemView("类别", context, typeData, 3, 0);
        MultiSelectItemView viewSex = new MultiSelectItemView("性别", context, sexData, 4, 0);
        List<MultiSelectItemView> list = new ArrayList<>();
        list.add(brandType);
        list.add(newType);
        list.add(viewType);
        list.add(viewSex);
        selectView.initViews(list);
        goodsArrayList = new ArrayList<>();
        mLoadImageMap = new HashMap<>();
        //初始化adapter
        adapter = new SingleFragmentItemAdapter(context, goodsArrayList, type, mLoadImageMap, this, this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 方法描述：onActivityCreated生命周期
     *
     * @param savedInstanceState
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //onActivityCreated方法的执行时间大于setUserVisibleHint方法执行时间
        if (getUserVisibleHint()) {
            getSingleAnalysisData(true);
        }
    }

    /**
     * 方法描述：个别分析数据接口
     * 使用场景：每次网络请求数据都必须调用这个方法
     *
     * @param isCanGetCache
     * @see SingleAnalysisSaleFragment
     */
    private void getSingleAnalysisData(boolean isCanGetCache) {
        MyRequestParams params = new MyRequestParams();
        brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        String account = PreferenceUtils.getPrefString(context, "account", "");

        // Both codes are preconditions: without them the page-error hint (tag 4) is shown and
        // pull-to-refresh is re-enabled so the user can retry.
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            return;
        }

        params.putParam("Account", account);
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        // The offline cache lookup below builds its key from these same params, so every parameter
        // has to be put before that point.
        params.putParam("Type", String.valueOf(type));
        params.putParam("ClothingType", String.valueOf(clothingType));
        params.putParam("Sex", SEXS[gender]);
        // Example: brandType 2 sends brandNames.get(2), the second cached brand code.
        if (brandType == 0) {
            params.putParam("BrandType", "");
        } else {
            params.putParam("BrandType", brandNames.get(brandType));
        }
        params.putParam("NewType", newType);
        params.putParam("StoreType", storeType);
        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(this.context);
        // Online, HttpRequestUtils reports back through this fragment's onHttpStart, onCache,
        // onHttpSucceed or onHttpFailed and onHttpFinish with tag 0; isCanGetCache is passed
        // through unchanged.
        if (NetUtil.isNetworkAvailable(context)) {
            requestUtils.getSingleAnalyze(0, params, this, isCanGetCache, true);
        } else {
            hintView.hint();
            // A pull refresh passes false, so offline it shows the network message instead of
            // falling back to the cache.
            if (!isCanGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                // Offline with cache allowed: a cached response for the same params is shown as if
                // it were fresh, otherwise the network message (tag 2) appears.
                JSONObject cache = requestUtils.getCache(requestUtils.getSingleAnalyzeCacheKey(params));
                if (cache != null) {
                    setData(cache);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * 方法描述：网络请求返回数据,拿到数据给视图设置一遍数据源
     *
     * @param response
     * @see SingleAnalysisSaleFragment
     */
    public void setData(JSONObject response) {
        // Handles fresh responses, onCache responses and the offline cache alike; only result 1
        // fills the list, and any other result logs the message and shows hint tag 1.
        SingleAnalysisResponse mSingleAnalysisResponse = new Gson().fromJson(response.toString(), SingleAnalysisResponse.class);
        int result = mSingleAnalysisResponse.getResult();
        if (1 == result) {
            postGetSingleAnalysisSuccess(mSingleAnalysisResponse);
        } else {
            Logger.d(TAG, "onHttpSucceed singleAnalysisResponse.getMessage=" + mSingleAnalysisResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    private void postGetSingleAnalysisSuccess(SingleAnalysisResponse mSingleAnalysisResponse) {
        hintView.hint();
        // The list is cleared and refilled in place rather than reassigned, so the reference
        // passed to the adapter's constructor keeps pointing at the current data.
        goodsArrayList.clear();
        mLoadImageMap.clear();
        goodsArrayList.addAll(mSingleAnalysisResponse.getGoodsList());
        //初始化图片加载状态Map
        for (int i = 0; i < goodsArrayList.size(); i++) {
            mLoadImageMap.put(i, false);
        }
        adapter.notifyDataSetChanged();
        // Makes the list visible again after showFailMsg hid it, and scrolls to the top for the
        // new data.
        refreshLayout.setVisibility(View.VISIBLE);
        mRecyclerView.scrollToPosition(0);
    }

    /**
     * 方法描述：已经开启下拉刷新就可以拉动就会调运这个方法
     * 与   refreshLayout.setOnRefreshListener 一起使用
     *
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onRefresh() {
        getSingleAnalysisData(false);
    }

    /**
     * Hides the list and hands the tag and message to hintView; this class uses 1 for no data, 2
     * for network, 4 for page errors and 5 for other request failures.
     */
    public void showFailMsg(int tag, String msg) {
        refreshLayout.setVisibility(View.GONE);
        hintView.show(tag, msg);

    }

    /**
     * 方法描述：网络请求开始前调用此方法
     *
     * @param httpTag
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onHttpStart(int httpTag) {
        // Pull-to-refresh stays disabled while a request runs and is re-enabled in onHttpFinish or
        // onCache.
        loadingView.display();
        refreshLayout.setEnabled(false);
        refreshLayout.setRefreshing(false);
        hintView.hint();
    }

    /**
     * 方法描述：调用网络请求返回成功调用此方法
     *
     * @param httpTag
     * @param response
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A successful call with no body is treated as a page error (tag 4).
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed singleAnalysisResponse==null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    /**
     * 网络请求失败调用此方法
     *
     * @param httpTag
     * @param e
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed singleAnalysisResponse=" + "页面出错啦~再下拉刷新试试" + e);
        // The exact page-error text from the request layer maps to tag 4; any other message gets
        // tag 5 and is shown as it is.
        if (e.equals("页面出错啦~再下拉刷新试试")) {
            showFailMsg(4, e);
        } else {
            showFailMsg(5, e);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {
    }

    /**
     * 方法描述：网络请求结束后调运这个方法
     *
     * @param httpTag
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onHttpFinish(int httpTag) {
        // Restores pull-to-refresh and removes the loading view once the request ends, whatever
        // its outcome.
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * 方法描述：进入商品数据页
     * 使用场景：onItemClick(int position, View clickView)对外监听 item点击事件
     *
     * @param position
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onItemClick(int position, View clickView) {
        //启动商品数据页
        Intent intent = new Intent(getActivity(), GoodsDataActivity.class);
        // Adapter positions are one ahead of list indices, so position 1 opens goodsArrayList[0].
        SingleAnalysisResponse.GoodsRank goodsRank = goodsArrayList.get(position - 1);
        intent.putExtra("goodsNo", goodsRank.getGoodsNo());
        // A locally backed-up image for this goods number wins over the server icon URL and is
        // passed as a file URI.
        if (CommonUtils.isExistSDCard(goodsRank.getGoodsNo(), context)) {
            intent.putExtra("goodsUrl", "file:///" + FileCacheUtil.getGoodsImageBackupPath(
                    PreferenceUtils.getPrefString(context, "currentBrandCode", ""),
                    goodsRank.getGoodsNo()));
        } else {
            intent.putExtra("goodsUrl", goodsRank.getIconUrl());
        }

        intent.putExtra("goodsBrand", goodsRank.getGoodsBrand());
        intent.putExtra("type", type);
        intent.putExtra("clothingType", clothingType);
        intent.putExtra("sex", SEXS[gender]);
        startActivity(intent);
    }

    /**
     * 方法描述：选择不同的筛选项，更新ui
     * 使用场景：在 selectView.setOnSelectItemClick(this) 被调用 实现OnSelectItemClick接口
     *
     * @param selectNum
     * @param position
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onItemClick(int selectNum, int position, View clickView) {
        // Each selector changes only its own copy of the five filters; a request is sent only when
        // a copy differs from the current value, so picking the same option again does nothing.
        int newBrandType = this.brandType;
        int newStoreType = this.storeType;
        int newGoodsType = this.newType;
        int newClothingType = this.clothingType;
        int newGender = this.gender;
        switch (selectNum) {
            case 0:
                newBrandType = position;
                break;
            case 1:
                newStoreType = position;
                break;
            case 2:
                // Goods positions map 0→0, 1→2, 2→1; any other position keeps the current value.
                if (position == 0) {
                    newGoodsType = 0;
                } else if (position == 1) {
                    newGoodsType = 2;
                } else if (position == 2) {
                    newGoodsType = 1;
                }
                break;
            case 3:
                // Example: position 2 sends ClothingType 3.
                newClothingType = position + 1;
                break;
            case 4:
                newGender = position;
                break;
            default:
                break;
        }
        // Example: with newType 0, choosing goods position 1 gives newGoodsType 2, so all fields
        // are stored and a cache-allowed request follows.
        if (this.brandType != newBrandType || this.storeType != newStoreType || this.newType != newGoodsType || this.clothingType != newClothingType || this.gender != newGender) {
            this.brandType = newBrandType;
            this.storeType = newStoreType;
            this.newType = newGoodsType;
            this.clothingType = newClothingType;
            this.gender = newGender;
            getSingleAnalysisData(true);
        }
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Does the same cleanup as onHttpFinish before showing the cached data through setData.
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        setData(response);
    }

    /**
     * 方法描述：选择相机或图库
     * 使用场景：实现OnLogoViewClickListener接口
     *
     * @param position
     * @see SingleAnalysisSaleFragment
     */
    @Override
    public void onLogoViewClick(int position, View clickView) {

        // position - 1 turns the adapter position into a list index; a false entry offers camera
        // or album, a true entry opens the image viewer.
        if (!mLoadImageMap.get(position - 1)) {
            Logger.d(TAG, "click goods No: " + goodsArrayList.get(position - 1).getGoodsNo());
            selectGoodsNo = goodsArrayList.get(position - 1).getGoodsNo();
            String[] stringItems = {getResources().getString(R.string.camera), getResources().getString(R.string.select_from_mobile_album)};
            actionSheetDialog = new ActionSheetDialog(context, stringItems, null);
            actionSheetDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        case 0:
                            // Makes sure the cache subfolder exists before the camera writes its
                            // output.
                            File f = new File(FileCacheUtil.getPicCacheDir(), "大算");
                            if (!f.exists()) {
                                f.mkdir();
                            }
                            Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes to the file for brandCode and selectGoodsNo;
                            // request code 1 later reads the same pair through generatePicPath.
                            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(CommonUtils.generatePicFile(brandCode, selectGoodsNo)));
                            startActivityForResult(intentFromCapture, 1);
                            actionSheetDialog.dismiss();
                            break;
                        case 1:
                            // Below API 19 (KitKat) the album opens with ACTION_GET_CONTENT as
                            // request 0; from 19 on it uses ACTION_OPEN_DOCUMENT as request 3.
                            if (Build.VERSION.SDK_INT < 19) {
                                Intent intent = new Intent();
                                intent.setType("image/*");
                                intent.setAction(Intent.ACTION_GET_CONTENT);
                                startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
                            } else {
                                Intent i = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                                i.addCategory(Intent.CATEGORY_OPENABLE);
                                i.setType("image/*");
                                startActivityForResult(i, 3);
                            }
                            actionSheetDialog.dismiss();
                            break;
                        default:
                            break;
                    }
                }
            });
            actionSheetDialog.isTitleShow(false).show();// 显示拍照选择框
        } else {
            // Request 4 opens the viewer with a shared-element transition from the tapped logo;
            // its return only redraws the list.
            Intent intent = new Intent(context, GoodsImageAvtivity.class);
            intent.putExtra("goodsUrl", goodsArrayList.get(position - 1).getPicUrl());
            intent.putExtra("goodsNo", goodsArrayList.get(position - 1).getGoodsNo());
            startActivityForResult(intent, 4, ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), clickView, getResources().getString(R.string.image_animation)).toBundle());
        }
    }

    /**
     * 获取图片返回
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        getActivity();
        // Activity.RESULT_CANCELED is 0, so a cancelled camera, album or viewer is ignored.
        if (resultCode != 0) {
            switch (requestCode) {
                // Album pick on older APIs: the image is cropped to 85 by 85 and copied to the
                // backup path that onItemClick checks.
                case 0:
                    // 缩放
                    CommonUtils.startPhotoZoom(CommonUtils.getPath(context, data.getData()), this, 85, 85);
                    CommonUtils.copyFile(CommonUtils.getPath(context, data.getData()), FileCacheUtil.getGoodsImageBackupPath(brandCode, selectGoodsNo));
                    break;

                // Camera capture: reads the file the camera was told to write, then crops and
                // backs it up in the same way.
                case 1:
                    // 缩放
                    CommonUtils.startPhotoZoom(CommonUtils.generatePicPath(brandCode, selectGoodsNo), this, 85, 85);
                    CommonUtils.copyFile(CommonUtils.generatePicPath(brandCode, selectGoodsNo), FileCacheUtil.getGoodsImageBackupPath(brandCode, selectGoodsNo));
                    break;

                // The result image is bound for the selected goods number when data is present;
                // the list is redrawn either way.
                case 2:
                    if (data != null) {
                        CommonUtils.bindImageToView(context, data, brandCode, selectGoodsNo);
                    }
                    adapter.notifyDataSetChanged();
                    break;

                // Document pick on API 19 and up: resolves the URI to a path, then crops and
                // copies it like request 0.
                case 3:
                    Uri originalUri = data.getData();        //获得图片的uri
                    Logger.d(TAG, "originalUri:" + CommonUtils.getPath(context, originalUri));
                    CommonUtils.startPhotoZoom(CommonUtils.getPath(context, originalUri), this, 85, 85);
                    CommonUtils.copyFile(CommonUtils.getPath(context, data.getData()), FileCacheUtil.getGoodsImageBackupPath(brandCode, selectGoodsNo));
                    break;
                // Returning from the image viewer only refreshes the rows.
                case 4:
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Cancels any pending analysis request for this endpoint so its callbacks don't reach a
        // destroyed fragment.
        HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getProductAnalysisList.do");

        // The dialog is dismissed whenever the fragment is destroyed while it is showing.
        if (actionSheetDialog != null && actionSheetDialog.isShowing()) {
            actionSheetDialog.dismiss();
        }
        super.onDestroy();

    }
}
