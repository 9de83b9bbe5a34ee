/*
 * Binds store-ranking entries to cards built from adapter_storerank_operation_item, one
 * StoreRankResponse.Stores per position. The constructor loads the two arrow icons and their
 * bounds once, and each bind turns the rank-change string into an arrow plus a magnitude, then
 * writes the name, rank and five label-prefixed figures.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.StoreRankResponse;

import java.util.ArrayList;

/**
 * 门店排名的RecyclerView适配器
 */
public class StoreRankOperationAdapter extends BaseRecyclerViewAdapter {

    /**
     * Both arrows are built once and shared by every bound row.
     */
    private Drawable arrowTop;
    private Drawable arrowDown;
    private Resources res;
    /**
     * Log tag taken from the hosting context's class name, not from this adapter.
     */
    private String TAG;

    public StoreRankOperationAdapter(Context mContext, ArrayList<StoreRankResponse.Stores> dataList, OnItemClickListener mOnItemClickListener) {
        super(mContext, dataList, mOnItemClickListener);
        this.res = mContext.getResources();
        this.TAG = mContext.getClass().getSimpleName();
        arrowTop = ContextCompat.getDrawable(mContext, R.drawable.icon_arrows_gray_up);
        arrowDown = ContextCompat.getDrawable(mContext, R.drawable.icon_arrows_gray_down);
        // setCompoundDrawables draws a drawable only within its bounds, so each arrow gets its
        // intrinsic minimum size here before use.
        arrowTop.setBounds(0, 0, arrowTop.getMinimumWidth(), arrowTop.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(R.layout.adapter_storerank_operation_item, R.id.item_store_operation_ll);
    }

    /**
     * Each of the last five fields is shown as a string resource label followed by the raw value,
     * without number formatting.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreRankResponse.Stores mStoreItem = (StoreRankResponse.Stores) dataList.get(position);
        //设置各控件的内容
        ViewHolder mViewHolder = (ViewHolder) holder;
        //门店排名变化
        TextView tvRankChange = (TextView) mViewHolder.getView(R.id.item_store_rankchange);
        String rankChange = mStoreItem.getRankChange();
        try {
            // An empty, null or non-numeric rankChange makes parseInt throw, and the catch below
            // hides the view.
            int mRankChange = Integer.parseInt(rankChange);
            // Visibility is reset on every successful parse because a recycled holder may still be
            // GONE from an earlier failed row.
            tvRankChange.setVisibility(View.VISIBLE);
            if (mRankChange > 0) {
                tvRankChange.setCompoundDrawables(arrowTop, null, null, null);
                tvRankChange.setText(String.valueOf(mRankChange));
            } else if (mRankChange < 0) {
                tvRankChange.setCompoundDrawables(arrowDown, null, null, null);
                // A drop keeps the sign in the arrow only: "-3" shows the down arrow with text
                // "3".
                tvRankChange.setText(String.valueOf(-mRankChange));
            } else {
                // Zero change clears both the arrow and the text, so the view stays visible but
                // empty.
                tvRankChange.setCompoundDrawables(null, null, null, null);
                tvRankChange.setText("");
            }
        } catch (Exception e) {
            // Any failure, not only a parse error, hides the rank-change view and logs the fixed
            // message.
            tvRankChange.setVisibility(View.GONE);
            Logger.e(TAG, "The ClassCastException of String to int.(StoreSaleRankResponse.StoreSaleRanking.RankingChange)");
        }
        //门店名称
        mViewHolder.setTextView(R.id.item_store_name, mStoreItem.getStoreName());
        //门店排名
        mViewHolder.setTextView(R.id.item_store_rank, mStoreItem.getRanking());
        //门店销售
        mViewHolder.setTextView(R.id.item_store_sale, res.getString(R.string.store_operation_sale) + mStoreItem.getSales());
        //门店销售量
        mViewHolder.setTextView(R.id.item_store_sale_volume, res.getString(R.string.store_operation_salenum) + mStoreItem.getSaleQuantity());
        //门店库存
        mViewHolder.setTextView(R.id.item_store_stock, res.getString(R.string.store_operation_stock) + mStoreItem.getStock());
        //门店折扣率
        mViewHolder.setTextView(R.id.item_store_discount, res.getString(R.string.store_operation_discount) + mStoreItem.getDiscount());
        //门店达成率
        mViewHolder.setTextView(R.id.item_store_rate, res.getString(R.string.store_operation_rate) + mStoreItem.getComplete());
    }

}
