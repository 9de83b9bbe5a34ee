/*
 * Drives a two-part table: this adapter fills the scrolling content rows, and the inner
 * CategoryAdapter fills the fixed left column, both from one row list. Subclasses supply create
 * and bind methods for each part, and CategoryAdapter only delegates to them. setDataList turns
 * each row into a bean built from its category, so both lists share length and order. Category
 * cells are sized from TableActivity.getFirstItemWidth when the context is that activity.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.TableActivity;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * Description：表格数据适配器基类
 */
public abstract class BaseTableAdapter extends BaseRecyclerViewAdapter {
    /**
     * Built with the no-argument constructor, so it has no context or listeners of its own; its
     * holders come from the outer onCreateCategoryViewHolder.
     */
    protected CategoryAdapter mCategoryAdapter = new CategoryAdapter();
    protected int itemTvCount;

    public BaseTableAdapter(Context mContext, OnItemClickListener mOnItemClickListener, int itemTvCount) {
        super(mContext, mOnItemClickListener);
        this.itemTvCount = itemTvCount;
    }

    //左侧类别适配器
    public class CategoryAdapter extends BaseRecyclerViewAdapter {

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
            BaseTableAdapter.this.onBindCategoryViewHolder(arg0, arg1);
            // The holder must be a BaseRecyclerViewAdapter.ViewHolder or the cast throws; the
            // width is applied after the subclass binds, so it overrides any width set there.
            RelativeLayout contentRl = (RelativeLayout) ((ViewHolder) arg0).getView(R.id.content_rl);
            BaseTableAdapter.this.setCategoryWidth(contentRl);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
            return BaseTableAdapter.this.onCreateCategoryViewHolder(arg0, arg1);
        }

    }


    public CategoryAdapter getCategoryAdapter() {
        return mCategoryAdapter;
    }

    /**
     * Two rows with categories A and B yield two new beans built from A and B for the left column.
     * For null, the category adapter keeps its previous rows while the content count drops to 0.
     */
    public void setDataList(ArrayList<BaseBean> dataList) {
        ArrayList<BaseBean> categoryList = new ArrayList<>();
        if (dataList != null) {
            for (BaseBean bean : dataList) {
                categoryList.add(
                        new BaseBean(bean.getCategory())
                );
            }
            mCategoryAdapter.setDataList(categoryList);
        }
        super.setDataList(dataList);
    }

    //绑定类别视图数据
    abstract void onBindCategoryViewHolder(RecyclerView.ViewHolder arg0, int arg1);

    //绑定内容视图数据
    abstract void onBindContentViewHolder(RecyclerView.ViewHolder arg0, int arg1);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder arg0, int arg1) {
        onBindContentViewHolder(arg0, arg1);
    }

    /**
     * 表头点击事件
     *
     * @param clickView 被点击的表头view
     */
    public void OnTableTitleClick(ViewGroup clickView) {

    }

    protected void setViewBg(View mView, BaseBean mBean) {

    }

    protected void setViewBg(View mView, BaseBean mBean, int normalColor) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
        return BaseTableAdapter.this.onCreateContentViewHolder(arg0, arg1);
    }

    //创建类别数据
    abstract RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup arg0, int arg1);

    //创建内容数据
    abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup arg0, int arg1);

    /**
     * 设置表格左边类别的宽度
     *
     * @param contentRl 类别view对象
     */
    protected void setCategoryWidth(RelativeLayout contentRl) {
        if (contentRl != null) {
            TableActivity tableActivity = null;
            // Outside TableActivity the table_width dimension is used instead of the computed
            // first-column width.
            if (mContext instanceof TableActivity) {
                tableActivity = (TableActivity) mContext;
            }
            int tableWidth = (int) mContext.getResources().getDimension(R.dimen.table_width);
            if (tableActivity != null) {
                tableWidth = tableActivity.getFirstItemWidth();
            }
            int lineSize = (int) mContext.getResources().getDimension(R.dimen.table_item_line);
            //设置item宽度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentRl.getLayoutParams();
            if (params == null) {
                params = new LinearLayout.LayoutParams(tableWidth + lineSize,
                        (int) mContext.getResources().getDimension(R.dimen.table_height));
            } else {
                // The width is the first-column width plus one divider, matching the corner cell
                // that TableActivity.initViews sizes, so the rows line up under the header.
                params.width = tableWidth + lineSize;
            }
            contentRl.setLayoutParams(params);
        }
    }

    /**
     * 设置表头文字
     */
    public void setTableTitleView(TextView mTextView, int position) {

    }

    /**
     * 设置类别的背景色
     *
     * @param contentRl 类别view对象
     */
    protected void setCategoryBgColor(RelativeLayout contentRl) {

    }

    /**
     * 设置分类数据行的背景色
     *
     * @param contentRl 行view对象
     */
    protected void setContentBgColor(RelativeLayout contentRl) {

    }
}
