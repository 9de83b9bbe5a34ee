/*
 * Backs the goods search drop-down list, showing name, code and brand for each GoodsSeek result in
 * a reused row view. A null list counts as empty. After the default texts are set, getView hands
 * the holder and position to an optional ItemData callback, so the caller can change the row
 * further.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.GoodsSeekResponse;

import java.util.List;

/**
 * 商品查询下拉列表adapter
 */
public class GoodsSeeAdapter extends BaseAdapter {

    private LayoutInflater mInflater;

    private List<GoodsSeekResponse.GoodsSeek> goodsSeeks;

    private ItemData mItemData;

    /**
     * Keeps the given list reference, which may be null.
     */
    public GoodsSeeAdapter(Context context, List<GoodsSeekResponse.GoodsSeek> beanList) {
        goodsSeeks = beanList;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return goodsSeeks == null ? 0 : goodsSeeks.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsSeeks == null ? null : goodsSeeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflated against parent without attaching so the row keeps its layout params; the holder
        // is cached as the tag for reuse.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_seek_result, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.item_seek_result_name);
            holder.tvCode = (TextView) convertView.findViewById(R.id.item_seek_result_id);
            holder.tvBrand = (TextView) convertView.findViewById(R.id.item_seek_result_brand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tvName.setText(goodsSeeks.get(position).getGoodsName());
        holder.tvCode.setText(goodsSeeks.get(position).getGoodsCode());
        holder.tvBrand.setText(goodsSeeks.get(position).getGoodsBrand());
        // Called after the defaults are written so its changes win; with no callback set the row
        // shows the plain texts.
        if (mItemData != null) {
            mItemData.onItemData(holder, position);
        }
        return convertView;
    }


    public interface ItemData {
        void onItemData(ViewHolder holder, int position);
    }

    public void setItemData(ItemData itemData) {
        mItemData = itemData;
    }

    /**
     * An inner (non-static) class, so a holder can only be created from an adapter instance;
     * tvName and tvCode are public for the callback, and tvBrand is package-private.
     */
    public class ViewHolder {
        public TextView tvName, tvCode;
        TextView tvBrand;
    }
}
