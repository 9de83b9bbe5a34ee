/*
 * Drives a RecyclerView that shows one header row followed by one card per GoodsRank entry. The
 * type passed in chooses the header hint text and which figures fill the card's four text slots;
 * values 1 to 4 are handled. Each card's image comes from a backed-up local file under the current
 * brand code when that file exists, otherwise from the item's icon URL. Each load's success or
 * failure is written into the shared loadMap, keyed by data index. Adapter positions are one ahead
 * of data indexes because of the header.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.SingleAnalysisResponse;
import com.mibedor.bigcalculate.util.ImageloaderUtil;
import com.mibedor.bigcalculate.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * Title:单品分析页面RecyclerView的适配器
 */
public class SingleFragmentItemAdapter extends BaseRecyclerViewAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_NORMAL = 1;
    private static final String TAG = SingleFragmentItemAdapter.class.getSimpleName();
    private Resources res;

    /**
     * Holds the list passed to the constructor; getItemCount sizes the adapter from this reference
     * while binding reads dataList, so both must describe the same items.
     */
    private ArrayList<SingleAnalysisResponse.GoodsRank> goodsArrayList;

    private LayoutInflater mLayoutInflater;

    /**
     * Selects the header hint and the card's figure layout; only 1, 2, 3 and 4 are handled, and
     * any other value leaves header and slots unset.
     */
    private int type;

    /**
     * Shared with the caller; maps data index to whether that row's image last finished loading
     * (true) or failed (false).
     */
    private Map<Integer, Boolean> loadMap;

    /**
     * Number of leading header rows used by getItemViewType and getItemCount; onBindViewHolder
     * subtracts a fixed 1, which matches only while this stays 1.
     */
    private int mHeaderCount = 1;

    /**
     * Read from preferences on every call, with an empty default, so a brand switch takes effect
     * on the next bind.
     */
    private String getCurrBrandCode() {
        return PreferenceUtils.getPrefString(mContext, "currentBrandCode", "");
    }

    public SingleFragmentItemAdapter(Context context, ArrayList<SingleAnalysisResponse.GoodsRank> dataList, int type,
                                     Map<Integer, Boolean> loadMap, OnItemClickListener mOnItemClickListener, OnLogoViewClickListener mOnLogoViewClickListener) {
        super(context, dataList, mOnItemClickListener, mOnLogoViewClickListener);
        this.type = type;
        this.loadMap = loadMap;
        goodsArrayList = dataList;
        mLayoutInflater = LayoutInflater.from(context);
        res = context.getResources();
    }

    /**
     * 通过判断item的类型，从而绑定不同的view
     */
    @Override
    public int getItemViewType(int position) {
        // With one header, position 0 is TYPE_HEADER and positions 1 onward are TYPE_NORMAL; a
        // count of 0 would make every position normal.
        if (mHeaderCount != 0 && position < mHeaderCount) {
            //HEADER
            return TYPE_HEADER;
        } else {
            //NORMAL VIEW
            return TYPE_NORMAL;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderViewHolder(mLayoutInflater.inflate(R.layout.layout_single_recylerview_header_view, parent, false));
        }
        // Data cards are built by the base class helper from adapter_single_item, passing the item
        // container id and the image id.
        return getViewHolder(R.layout.adapter_single_item, R.id.item_ll, R.id.item_ll, R.id.item_iv);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            //此处绑定HeaderView数据
            switch (type) {
                case 1:
                    headerViewHolder.textView.setText(res.getString(R.string.single_best_goods_hint));
                    break;
                case 2:
                    headerViewHolder.textView.setText(res.getString(R.string.single_stock_goods_hint));
                    break;
                case 3:
                    headerViewHolder.textView.setText(res.getString(R.string.single_unsalable_goods_hint));
                    break;
                case 4:
                    headerViewHolder.textView.setText(res.getString(R.string.single_monocode_goods_hint));
                    break;
            }
            // The early return keeps the header row from reaching the data lookup below, which
            // would read index -1.
            return;
        }
        //此处绑定数据
        SingleAnalysisResponse.GoodsRank bean = (SingleAnalysisResponse.GoodsRank) dataList.get(position - 1);
        final ViewHolder mViewHolder = (ViewHolder) holder;

        // A fresh listener is made per bind and captures this position, so only complete and
        // failed events update loadMap under position - 1; started and cancelled leave it
        // unchanged.
        ImageLoadingListener animateFirstListener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadMap.put(position - 1, false);
            }
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                loadMap.put(position - 1, true);
            }
            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        };
        //设置集合数据
        ImageView iv = (ImageView)mViewHolder.getView(R.id.item_iv);
        // A local backup image wins over the network URL; the path is prefixed with a file scheme
        // so the image loader reads it from disk.
        if (isExistSDCard(bean.getGoodsNo())){
            ImageloaderUtil.getInstance(mContext).displayImage("file:///" + FileCacheUtil.getGoodsImageBackupPath(getCurrBrandCode(), bean.getGoodsNo()),iv,animateFirstListener);
            Logger.d(TAG, "pic path:  file:// " + FileCacheUtil.getGoodsImageBackupPath(getCurrBrandCode(), bean.getGoodsNo()));
        }else{
            ImageloaderUtil.getInstance(mContext).displayImage(bean.getIconUrl(),iv,animateFirstListener);
        }
        mViewHolder.setTextView(R.id.item_name, bean.getGoodsBrand() + "  " + bean.getGoodsNo());
        mViewHolder.setTextView(R.id.item_tota_sale, res.getString(R.string.single_goods_tota_sale) + StringUtil.getPercentageForOneDecimal(bean.getTotalSale()));

        mViewHolder.setTextView(R.id.item_rank, bean.getRanking());

        // Slot ids name layout positions, not contents. For example, with type 2, item_sale_volume
        // shows shop stock and item_city_stock shows city sale. The four checks are independent,
        // so a type outside 1 to 4 leaves a recycled card's old text.
        if (type == 1) {
            mViewHolder.setTextView(R.id.item_sale_volume, res.getString(R.string.single_goods_sales_1) + StringUtil.getNumFormatForString(bean.getSalesVolume()));
            mViewHolder.setTextView(R.id.item_discount, res.getString(R.string.single_goods_discount_1) + StringUtil.getPercentageForOneDecimal(bean.getDiscount()));
            mViewHolder.setTextView(R.id.item_shop_stock, res.getString(R.string.single_goods_shop_stock) + StringUtil.getNumFormatForString(bean.getShopStock()));
            mViewHolder.setTextView(R.id.item_city_stock, res.getString(R.string.single_goods_city_stock) + StringUtil.getNumFormatForString(bean.getCityStock()));
        }
        if (type == 2) {
            mViewHolder.setTextView(R.id.item_sale_volume, res.getString(R.string.single_goods_shop_stock) + StringUtil.getNumFormatForString(bean.getShopStock()));
            mViewHolder.setTextView(R.id.item_discount, res.getString(R.string.single_goods_sales_1) + StringUtil.getNumFormatForString(bean.getSalesVolume()));
            mViewHolder.setTextView(R.id.item_shop_stock, res.getString(R.string.single_goods_city_stock) + StringUtil.getNumFormatForString(bean.getCityStock()));
            mViewHolder.setTextView(R.id.item_city_stock, res.getString(R.string.single_goods_city_sale) + StringUtil.getNumFormatForString(bean.getCitySale()));
        }
        if (type == 3) {
            // Unsold days are appended as returned, without number formatting.
            mViewHolder.setTextView(R.id.item_sale_volume, res.getString(R.string.single_goods_unsale_days) + bean.getUnsalDays());
            mViewHolder.setTextView(R.id.item_discount, res.getString(R.string.single_goods_discount_3) + StringUtil.getPercentageForOneDecimal(bean.getNowDiscount()));
            mViewHolder.setTextView(R.id.item_shop_stock, res.getString(R.string.single_goods_shop_stock) + StringUtil.getNumFormatForString(bean.getShopStock()));
            mViewHolder.setTextView(R.id.item_city_stock, res.getString(R.string.single_goods_city_stock) + StringUtil.getNumFormatForString(bean.getCityStock()));
        }
        if (type == 4) {
            // The whole remaining-size label is passed through setSingleSizeColor with the red
            // color resource.
            mViewHolder.setTextView(R.id.item_sale_volume, StringUtil.setSingleSizeColor(ContextCompat.getColor(mContext, R.color.red), res.getString(R.string.single_goods_surplus_size) + bean.getSurplusSize()));
            mViewHolder.setTextView(R.id.item_discount, res.getString(R.string.single_goods_sales_1) + StringUtil.getNumFormatForString(bean.getSalesVolume()));
            mViewHolder.setTextView(R.id.item_shop_stock, res.getString(R.string.single_goods_shop_stock) + StringUtil.getNumFormatForString(bean.getShopStock()));
            mViewHolder.setTextView(R.id.item_city_stock, res.getString(R.string.single_goods_discount_1) + StringUtil.getPercentageForOneDecimal(bean.getDiscount()));


        }
    }

    /**
     * 判断是否存在本地图片
     */
    private boolean isExistSDCard(String goodsNo) {
        // Runs for every bound card, so each bind queries the file system for the backup path
        // built from brand code and goods number.
        File file = new File(FileCacheUtil.getGoodsImageBackupPath(getCurrBrandCode(), goodsNo));
        Logger.d(TAG,"local pic path: " + FileCacheUtil.getGoodsImageBackupPath(getCurrBrandCode(), goodsNo));
        Logger.d(TAG,"isExistSDCard ==" + file.exists());
        return file.exists();
    }


    @Override
    public int getItemCount() {
        // One header plus one entry per goods item, so an empty list still shows the header row.
        return mHeaderCount + goodsArrayList.size();
    }

    /**
     * Holds only the hint TextView, looked up once when the header view is created.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        HeaderViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.header_view_tv);
        }
    }
}
