/*
 * ArrayAdapter that shows each string in the tv_store text view of the item_store_select row
 * layout.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mibedor.bigcalculate.R;

import java.util.List;

/**
 * 筛选条件下拉列表adapter，每行一个选项
 */
public class MultiSelectItemViewAdapter extends ArrayAdapter<String> {

    public MultiSelectItemViewAdapter(Context context, List<String> datas) {
        super(context, R.layout.item_store_select, R.id.tv_store, datas);
    }
}
