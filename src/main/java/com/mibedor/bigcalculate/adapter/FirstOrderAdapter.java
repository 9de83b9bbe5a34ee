/*
 * Lists the goods lines of a first-order message in a RecyclerView, binding each
 * FirstOrderMessage.Detail.Data to one row built through the base adapter's getViewHolder.
 * onBindViewHolder writes price, discount, quantity, name and brand number into the row, then
 * loads the goods picture with the shared image loader. The numeric goods category picks one of
 * four display-option sets. These differ only in the placeholder drawable shown while loading, for
 * an empty URI and on failure.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.util.ImageloaderUtil;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

public class FirstOrderAdapter extends BaseRecyclerViewAdapter {



    /**
     * Starts empty so getItemCount is 0 before the first message arrives; the setter replaces it
     * with the caller's list.
     */
    private ArrayList<FirstOrderMessage.Detail.Data> firstOrderMessageList = new ArrayList<>();

    private static final String TAG = FirstOrderAdapter.class.getSimpleName();
    /**
     * Category codes compared against the goods category field after it is parsed as an integer.
     */
    private static final int SHOES = 0;
    private static final int CLOTH = 1;
    private static final int ACCESSORIES = 2;
    private static final int OTHER = 3;

    /**
     * Common settings: cache in memory and on disk, stretch to the exact view size, decode as
     * RGB_565 (two bytes per pixel, no alpha), and reset the view before loading so a recycled row
     * does not keep the previous picture; the fade-in lasts 0 ms.
     */
    private DisplayImageOptions optionsShoes = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_shoes_pic)
            .showImageForEmptyUri(R.drawable.default_shoes_pic)
            .showImageOnFail(R.drawable.default_shoes_pic)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();
    private DisplayImageOptions optionsCloth = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_cloth_pic)
            .showImageForEmptyUri(R.drawable.default_cloth_pic)
            .showImageOnFail(R.drawable.default_cloth_pic)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();
    private DisplayImageOptions optionsAccessories = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_accessories_pic)
            .showImageForEmptyUri(R.drawable.default_accessories_pic)
            .showImageOnFail(R.drawable.default_accessories_pic)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();
    private DisplayImageOptions optionsOther = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_other_pic)
            .showImageForEmptyUri(R.drawable.default_other_pic)
            .showImageOnFail(R.drawable.default_other_pic)
            .displayer(new FadeInBitmapDisplayer(0))
            .build();

    public FirstOrderAdapter(Context context, OnItemClickListener mOnItemClickListener) {
        super(context, mOnItemClickListener);


    }

    public ArrayList<FirstOrderMessage.Detail.Data> getFirstOrderMessageList() {
        return firstOrderMessageList;
    }

    public void setFirstOrderMessageList(ArrayList<FirstOrderMessage.Detail.Data> firstOrderMessageList) {
        this.firstOrderMessageList = firstOrderMessageList;
    }

    @Override
    public int getItemCount() {
        return firstOrderMessageList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(R.layout.layout_first_order_detail_item,R.id.item_ll,parent);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        FirstOrderMessage.Detail.Data mData = firstOrderMessageList.get(position);

        // Price and quantity get a fixed prefix, so price 199 shows as ¥199 and quantity 2 as x2;
        // String.concat throws NullPointerException if the getter returns null.
        mViewHolder.setTextView(R.id.price_tv,"¥".concat(mData.getGoodsPrice()));
        String discount = StringUtil.getPercentageForOneDecimal(mData.getGoodsDiscount());
        mViewHolder.setTextView(R.id.discount_tv,discount);
        mViewHolder.setTextView(R.id.quantity_tv,"x".concat(mData.getGoodsQuantity()));
        mViewHolder.setTextView(R.id.goods_name_tv,mData.getGoodsName());
        mViewHolder.setTextView(R.id.brand_no_tv,mData.getBrandNo());
        // Fetched from the row holder by id so the image loader can load into it.
        ImageView pic_iv = (ImageView) mViewHolder.getView(R.id.pic_iv);


        // Integer.parseInt throws NumberFormatException for a non-numeric category. A number
        // outside 0 to 3 matches no case, so no load is started and the view keeps what it last
        // showed.
        int goodsCategory = Integer.parseInt(mData.getGoodsCategory());
        switch (goodsCategory) {
            case SHOES:
                ImageloaderUtil.getInstance(mContext).displayImage(mData.getGoodsPicUrl(), pic_iv, optionsShoes);
                break;
            case CLOTH:
                ImageloaderUtil.getInstance(mContext).displayImage(mData.getGoodsPicUrl(), pic_iv, optionsCloth);
                break;
            case ACCESSORIES:
                ImageloaderUtil.getInstance(mContext).displayImage(mData.getGoodsPicUrl(), pic_iv, optionsAccessories);
                break;
            case OTHER:
                ImageloaderUtil.getInstance(mContext).displayImage(mData.getGoodsPicUrl(), pic_iv, optionsOther);
                break;

        }

    }


}
