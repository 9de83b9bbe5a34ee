/*
 * Builds one horizontal row of table cells, each an inflated cell layout whose container gets a
 * shared width and height. bindData rebuilds the cells to match a list of strings and fills each
 * one. When the row sits in a TableActivity, that activity's presenter styles the text first.
 * Click listeners and background colors apply only to the cells present at the time, so set them
 * after the cells are built.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.TableActivity;

import java.util.ArrayList;

/**
 * 单个表格item
 */
public class TableItemView extends LinearLayout {
    public final static String TAG = TableItemView.class.getSimpleName();
    private Context mContext;
    private LinearLayout.LayoutParams tableParams;
    private TableActivity tableActivity;
    private Resources res;
    private int tableWidth;
    private int tableHeight;
    private int lineSize;
    private int childTableCount;
    private ArrayList<String> dataList = new ArrayList<>();

    public TableItemView(Context context) {
        super(context);
        init(context);

    }

    public TableItemView(Context context, int size) {
        super(context);
        init(context);
        createContentView(size);
    }

    private void init(Context context) {
        this.mContext = context;
        //获取分割线的宽度,作为最后增加的长度
        lineSize = (int) mContext.getResources().getDimension(R.dimen.table_item_line);
        if (mContext instanceof TableActivity) {
            tableActivity = (TableActivity) mContext;
        }
        res = mContext.getResources();
        // Inside a TableActivity the cell width follows the activity's text width, otherwise the
        // table_width dimension. Either way the divider width is added: 100px of text plus a 1px
        // line gives 101px cells.
        if (tableActivity != null) {
            tableWidth = tableActivity.getTableTvWidth() + lineSize;
        } else {
            tableWidth = (int) res.getDimension(R.dimen.table_width) + lineSize;
        }
        tableHeight = (int) res.getDimension(R.dimen.table_height);
        // A single params object is shared by every cell, so all cells in the row have the same
        // size.
        tableParams = new LayoutParams(tableWidth, tableHeight);
        setOrientation(HORIZONTAL);
        setId(R.id.about_tv);
    }

    /**
     * 根据表格数量创建表格item
     */
    public void createContentView(int size) {
        childTableCount = size;
        // The new cells replace any built before, so bindData finds exactly one per entry.
        removeAllViews();
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.layout_table_item, null);
            this.addView(itemView);
            RelativeLayout contentRl = (RelativeLayout) itemView.findViewById(R.id.content_rl);
            contentRl.setLayoutParams(tableParams);
            TextView tv = (TextView) itemView.findViewById(R.id.content_tv);
            // Each cell's text view gets its column index as id, which bindData uses to find it
            // again inside that same cell.
            tv.setId(i);
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(ArrayList<String> list) {
        dataList = list;
        // The cells are rebuilt to the list size, so click listeners set on earlier cells are lost
        // and must be set again afterwards.
        createContentView(list.size());

        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View mView = getChildAt(i);
            TextView tv = (TextView) mView.findViewById(i);

            //初始化表格视图
            if (tableActivity != null) {
                tableActivity.getTablePresenter().initTableView(tv, i);
            }

            tv.setText(dataList.get(i));
        }
    }

    /**
     * 获取表格数量
     */
    public int getChildTableCount() {
        return childTableCount;
    }

    public void setContentViewsListener(OnClickListener listener) {

        // Uses the count from the last createContentView call, so it reaches only the cells built
        // before it runs.
        for (int i = 0; i < getChildTableCount(); i++) {
            ((ViewGroup) TableItemView.this.getChildAt(i)).findViewById(R.id.content_rl).setOnClickListener(listener);
        }
    }

    /**
     * The argument goes straight to setBackgroundColor, so it must be a resolved color value
     * rather than a resource id.
     */
    public void setMyBackground(int colorId) {
        final int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View mView = this.getChildAt(i);
            mView.setBackgroundColor(colorId);
        }
    }




}
