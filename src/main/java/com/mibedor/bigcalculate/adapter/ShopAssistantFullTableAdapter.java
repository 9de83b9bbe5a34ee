/*
 * Draws the full-parameter shop assistant ranking table on BaseTableAdapter, with a category
 * column and a TableItemView content row for each ReportData entry, and lets the user sort by the
 * titles at positions 4 and 5. Each click on one of those titles moves its counter through a
 * three-step cycle: descending, ascending, then original order. Clicking one column resets the
 * other's counter, so only one sort is active at a time. Sorting reorders dataList in place after
 * its first row, and returning to state 0 copies oldDataList back. Both the content and category
 * adapters are then refreshed, and setTextViewStyle updates the arrow icons on the remembered
 * title views.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.httpresponse.ShopAssistantResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 导购排行全参表格的Adapter
 */

public class ShopAssistantFullTableAdapter extends BaseTableAdapter {
    private final static String TAG = ShopAssistantFullTableAdapter.class.getSimpleName();

    private final int color = 0xff000000;
    /**
     * Sort cycle counters: count1 is for title position 4 (average num) and count2 for position 5
     * (average price). Each holds 0 for unsorted, 1 for descending or 2 for ascending.
     */
    private int count1, count2;
     /**
      * Icons for the unsorted, ascending and descending states. The constructor gives them bounds
      * because setCompoundDrawables draws nothing without bounds.
      */
     private Drawable arrow;
    private Drawable arrowUp;
    private Drawable arrowDown;
    /**
     * These title views are captured on the first click of their column. Until then they are null,
     * and setTextViewStyle skips them.
     */
    private TextView tvAverageNum;
    private TextView tvAveragePrice;

    private int colorWhite = 0xFFFFFFFF;
    private int colorYellow;

    public ShopAssistantFullTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount) {
        super(mContext, mOnItemClickListener, itemTvCount);
        arrow = ContextCompat.getDrawable(mContext, R.drawable.paixu_nor);
        arrowUp = ContextCompat.getDrawable(mContext, R.drawable.paixu_up);
        arrowDown = ContextCompat.getDrawable(mContext, R.drawable.paixu_down);
        arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
        arrowUp.setBounds(0, 0, arrowUp.getMinimumWidth(), arrowUp.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int position) {
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        ShopAssistantResponse.ReportData bean= (ShopAssistantResponse.ReportData)dataList.get(position);
        View view=mViewHolder.getView(R.id.content_rl);
        if(bean.getCategory().equals("合计")||bean.getCategory().equals("总计")){
            view.setBackgroundColor(colorYellow);
        }else{
            view.setBackgroundColor(colorWhite);
        }
        mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        TableItemView mTableItemView=new TableItemView(mContext,itemTvCount);
        return new BaseRecyclerViewAdapter.ViewHolder(mTableItemView);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        ShopAssistantResponse.ReportData bean = (ShopAssistantResponse.ReportData) dataList.get(position);
        // Cell 0 shows the ranking change and is styled by hand rather than through setTextView,
        // because it needs both a color and a sign.
        TextView view = (TextView) mViewHolder.getView(0);
        String ranking = bean.getRanking();
        try {
            // The ranking arrives as a string. "3" shows as "+3" in the positive color, "-2" keeps
            // its own minus sign in the negative color, and "0" uses the default color field. A
            // parse failure on null or on text such as "abc" lands in the catch and shows "-".
            // Every branch sets the text color, so no color is left over from an earlier bind.
            int nRanking = Integer.parseInt(ranking);
            if (nRanking > 0) {
                view.setTextColor(0xffff0000);
                view.setText("+" + ranking);
            } else if (nRanking < 0) {
                view.setTextColor(Color.parseColor("#05ae8e"));
                view.setText(ranking + "");
            } else {
                view.setText(ranking);
                view.setTextColor(color);
            }
        } catch (Exception e) {
            Logger.e(TAG, "The ClassCastException of String to int.(ShopAssistantResponse.ReportData.Ranking)");
            view.setTextColor(color);
            view.setText("-");
        }
        // Same summary-row highlight as the category column, so both halves of the row match.
        TableItemView mView= (TableItemView) mViewHolder.itemView;
        if(bean.getCategory().equals("合计")||bean.getCategory().equals("总计")){
            mView.setMyBackground(colorYellow);
        }else{
            mView.setMyBackground(colorWhite);
        }
        mViewHolder.setTextView(1, StringUtil.getNumFormatForString(bean.getSale()));
        mViewHolder.setTextView(2,StringUtil.getNumFormatForString(bean.getSalesVolume()));
        // Average count and average num are shown without number formatting. Average num is also
        // the key for sort option 1, so it must parse as a double.
        mViewHolder.setTextView(3,bean.getAverageCount());
        mViewHolder.setTextView(4, bean.getAverageNum());
        mViewHolder.setTextView(5,StringUtil.getNumFormatForString(bean.getAveragePrice()));
        mViewHolder.setTextView(6, StringUtil.getPercentageForOneDecimal(bean.getDiscount()));
    }

    @Override
    public  void OnTableTitleClick(ViewGroup clickView) {
        // Each title is expected to be a ViewGroup whose second child is the TextView, and that
        // TextView's id is taken as the column position. Only ids 4 and 5 react.
        TextView textView = (TextView) clickView.getChildAt(1);
        int position = textView.getId();
        if (position == 4 || position == 5) {
            if (position == 4) {
                tvAverageNum = textView;
                count2 = 0;
                // Cycle example: clicks on column 4 take count1 from 0 to 1 (sort descending),
                // then to 2 (ascending), then 3 wraps to 0 (restore the original order).
                count1++;
                if (count1 > 2) {
                    count1 = 0;
                }
                if (count1 == 1) {
                    sortTheList(dataList, 1, true);
                } else if (count1 == 2) {
                    sortTheList(dataList, 1, false);
                }
            }
            if (position == 5) {
                tvAveragePrice = textView;
                count1 = 0;
                count2++;
                if (count2 > 2) {
                    count2 = 0;
                }
                if (count2 == 1) {
                    sortTheList(dataList, 2, true);
                } else if (count2 == 2) {
                    sortTheList(dataList, 2, false);
                }
            }
            // Both counters are zero when the clicked column has just wrapped back to unsorted.
            // The original order is then restored from oldDataList, and both adapters are
            // refreshed.
            if (count1 == 0 && count2 == 0) {
                dataList.clear();
                dataList.addAll(oldDataList);
                notifyDataSetChanged();
                getCategoryAdapter().notifyDataSetChanged();
            }
            // Arrows are updated for both remembered titles, so the other column's icon goes back
            // to neutral when its counter was reset.
            setTextViewStyle(count1, count2);
        }
    }

    /**
     * Sorts dataList in place: option 1 by average num, option 2 by average price, with largest
     * first when isDown is true. Each value is parsed with Double.valueOf, so non-numeric text
     * throws NumberFormatException.
     */
    private void sortTheList(List<BaseBean> oldList, final int option, final boolean isDown) {
        // the first row is kept in place, only the rows after it are sorted
        if (oldList.size() > 1) {
            // subList is a live view, so Collections.sort reorders the backing list directly.
            // Example: values [first, 3, 7, 5] sorted descending become [first, 7, 5, 3].
            List<BaseBean> list = oldList.subList(1, oldList.size());
            Collections.sort(list, new Comparator<BaseBean>() {
                @Override
                public int compare(BaseBean lhs, BaseBean rhs) {
                    ShopAssistantResponse.ReportData mLhs = (ShopAssistantResponse.ReportData) lhs;
                    ShopAssistantResponse.ReportData mRhs = (ShopAssistantResponse.ReportData) rhs;
                    if (option == 1) {
                        if (isDown) {
                            // The arguments are swapped to get descending order.
                            return Double.valueOf(mRhs.getAverageNum()).compareTo(Double.valueOf(mLhs.getAverageNum()));
                        } else {
                            return Double.valueOf(mLhs.getAverageNum()).compareTo(Double.valueOf(mRhs.getAverageNum()));
                        }
                    } else if (option == 2) {
                        if (isDown) {
                            return Double.valueOf(mRhs.getAveragePrice()).compareTo(Double.valueOf(mLhs.getAveragePrice()));
                        } else {
                            return Double.valueOf(mLhs.getAveragePrice()).compareTo(Double.valueOf(mRhs.getAveragePrice()));
                        }
                    }
                    return -1;
                }
            });
            int nu = list.size();
            // Both adapters are notified, so the category column follows the reordered content
            // rows.
            notifyDataSetChanged();
            getCategoryAdapter().notifyDataSetChanged();
        }
    }
    /**
     * Maps a state to an icon: 0 gives the neutral arrow, 1 the down arrow, and 2 the up arrow.
     */
    private void setTextViewStyle(int numSortState, int priceSortState) {
        if (tvAverageNum != null) {
            if (numSortState == 0) {
                tvAverageNum.setCompoundDrawables(null, null, arrow, null);
            } else if (numSortState == 1) {
                tvAverageNum.setCompoundDrawables(null, null, arrowDown, null);
            } else {
                tvAverageNum.setCompoundDrawables(null, null, arrowUp, null);
            }
        }
        if (tvAveragePrice != null) {
            if (priceSortState == 0) {
                tvAveragePrice.setCompoundDrawables(null, null, arrow, null);
            } else if (priceSortState == 1) {
                tvAveragePrice.setCompoundDrawables(null, null, arrowDown, null);
            } else {
                tvAveragePrice.setCompoundDrawables(null, null, arrowUp, null);
            }
        }
    }
    @Override
    public void setTableTitleView(TextView mTextView, int position) {
        super.setTableTitleView(mTextView, position);
        // Sortable titles load and bound the neutral arrow, center their text, and leave a
        // 20-pixel gap before the icon.
        if(position==4||position==5){
            Drawable arrow = ContextCompat.getDrawable(mContext, R.drawable.paixu_nor);
            arrow.setBounds(0, 0, arrow.getMinimumWidth(), arrow.getMinimumHeight());
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setCompoundDrawables(null, null, arrow, null);
            mTextView.setCompoundDrawablePadding(20);
        }
    }
}
