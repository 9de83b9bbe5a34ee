/*
 * A LinearLayoutManager that reports it cannot scroll vertically, so a RecyclerView using it does
 * not scroll vertically by itself.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 自身不纵向滚动的LinearLayoutManager，表格的类别列和内容列由外层ScrollView一起滚动
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
