/*
 * Supplies the fixed main-screen menu to a RecyclerView. The constructor fills the base class's
 * dataList with seven MainMenuBean entries, each holding an icon, a label string and an id.
 * onBindViewHolder then shows the icon and label and uses the id to decide whether the row's
 * divider line is visible.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.MainMenuBean;

/**
 * 主界面菜单列表Adapter
 */
public class MenuAdapter extends BaseRecyclerViewAdapter {
    public static final String TAG = MenuAdapter.class.getSimpleName();

    private Resources res;

    public MenuAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        super(mContext, mOnItemClickListener);
        res = mContext.getResources();
        addDataToList();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return getViewHolder(R.layout.layout_menu_item,R.id.menu_item_ll);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MainMenuBean mMainMenu = (MainMenuBean) dataList.get(i);
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        mViewHolder.setImageView(R.id.main_menu_item_iv, mMainMenu.getPicRes());
        mViewHolder.setTextView(R.id.main_menu_item_tv, mMainMenu.getName());
        long id = mMainMenu.getId();
        View lineView = mViewHolder.getView(R.id.line_view);
        // Ids below 6 show the divider; in the current list only the last entry, id 7, hides it.
        // Both branches set visibility because holders are recycled.
        if (id < 6) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears first so a second call does not duplicate entries. Ids are not in list order: the
     * fifth entry has id 5, the sixth has id 4, and 6 is not used.
     */
    private void addDataToList() {
        if (!dataList.isEmpty()) {
            dataList.clear();
        }
        dataList.add(new MainMenuBean(R.drawable.sales_genera_icon, res.getString(R.string.sales_summary), 0L));
        dataList.add(new MainMenuBean(R.drawable.product_analysis_icon, res.getString(R.string.category_analysis), 1L));
        dataList.add(new MainMenuBean(R.drawable.single_product_analysis_icon, res.getString(R.string.single_product_analysis), 2L));
        dataList.add(new MainMenuBean(R.drawable.staff_analysis_icon, res.getString(R.string.staff_analysis), 3L));
        dataList.add(new MainMenuBean(R.drawable.holiday_icon, res.getString(R.string.special_dates), 5L));
        dataList.add(new MainMenuBean(R.drawable.ranking_icon, res.getString(R.string.ranking), 4L));
        dataList.add(new MainMenuBean(R.drawable.menu_member, res.getString(R.string.member_analysis), 7L));
    }
}
