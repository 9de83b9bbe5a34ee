/*
 * Holds the column titles and row beans for a two-part table, where the left column shows each
 * bean's category and subclasses fill the remaining cells per row. It preloads three sort-arrow
 * drawables that subclasses select by flag. A double click hands the type, titles and rows to
 * TableActivity.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.TableActivity;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * Description: 表格数据的适配器
 * */
public abstract class BaseTableDataAdapter {

    protected Context context;

    //标题栏数据
    protected ArrayList<String> titles;

    //表格内容数据
    protected ArrayList<BaseBean> contentData;

    /**
     * Neutral sort arrow, returned by getLeftDrawable for flag 0.
     */
    protected Drawable arrow;

    protected Drawable arrowUp;

    protected Drawable arrowDown;

    protected int tableType;

    /**
     * Bounds are set from each drawable's minimum size here, once, so callers can place the
     * drawables directly; a drawable with empty bounds draws nothing.
     */
    public BaseTableDataAdapter(Context context, ArrayList<String> titles, ArrayList<BaseBean> contentData, int tableType) {
        this.context = context;
        this.titles = titles;
        this.contentData = contentData;
        this.tableType = tableType;
        arrow = ContextCompat.getDrawable(context, R.drawable.paixu_nor);
        arrowUp = ContextCompat.getDrawable(context, R.drawable.paixu_up);
        arrowDown = ContextCompat.getDrawable(context, R.drawable.paixu_down);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
    }

    /**
     * Flag 0 gives the neutral arrow, 1 the down arrow and 2 the up arrow; any other value returns
     * null.
     */
    protected Drawable getLeftDrawable(int flag) {
        Drawable drawable = null;
        switch (flag) {
            case 0:
                drawable = arrow;
                break;
            case 1:
                drawable = arrowDown;
                break;
            case 2:
                drawable = arrowUp;
                break;
        }
        return drawable;
    }

    public abstract void setTableContentRight(BaseBean data, int row, TextView[] viewsInRow);

    public int getContentRows(){
        return contentData.size();
    }

    public int getContentColumn() {
        return titles.size();
    }

    public BaseBean getItem(int row) {
        return contentData.get(row);
    }

    /**
     * The array may be shorter than titles but not longer, or titles.get throws
     * IndexOutOfBoundsException.
     */
    public void setTitleView(TextView[] title) {
        for (int i = 0; i < title.length; i++) {
            title[i].setText(titles.get(i));
        }
    }

    public void setTableContentLeft(BaseBean data, int row, TextView textview) {
        textview.setText(data.getCategory());
    }

    public void OnClickContentItem(int row) {

    }

    /**
     * 双击表格元素
     * */
    public void OnDoubleClickContentItem(int row) {
        // TableActivity gets the same list objects as extras, so BaseBean must be Parcelable.
        Intent intent = new Intent(context, TableActivity.class);
        intent.putExtra("type", tableType);
        intent.putStringArrayListExtra("titleList", titles);
        intent.putParcelableArrayListExtra("contentList", contentData);
        context.startActivity(intent);
    }
}
