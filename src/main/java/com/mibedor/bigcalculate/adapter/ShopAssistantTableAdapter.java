/*
 * Shop assistant ranking table on BaseTableDataAdapter, drawn into a TableView, with click-to-sort
 * on the average-num and average-price titles at title indexes 5 and 6. The constructor snapshots
 * contentData into oldDataList so the unsorted order can be restored. A title click reaches
 * onClick, which moves a per-column counter through descending, ascending and original states. It
 * then sorts contentData after its first row, or restores it, and asks the TableView to redraw;
 * setTextViewStyle then swaps the title icons. Summary rows, found by their category label, get a
 * highlighted background in the left column and in every right-hand cell.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.ShopAssistantResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 导购排行表格的Adapter
 */

public class ShopAssistantTableAdapter extends BaseTableDataAdapter implements View.OnClickListener {
    private static final String TAG = ShopAssistantTableAdapter.class.getSimpleName();
    /**
     * Default ranking text color, read from table_text_color in the constructor.
     */
    private final int color;
    /**
     * Sort counters: count1 for title 5 (average num) and count2 for title 6 (average price). Each
     * runs 0, 1, 2 and then wraps back to 0.
     */
    private int count1, count2;
    /**
     * Snapshot of the first row order. It holds the same bean objects as contentData, so restoring
     * brings back the order but not changes made to the beans themselves.
     */
    private ArrayList<BaseBean> oldDataList;

    private TextView tvAverageNum;
    private TextView tvAveragePrice;
    /**
     * Redrawn after every sort or restore, because this adapter changes contentData in place.
     */
    private TableView tableView;
    public ShopAssistantTableAdapter(Context context, ArrayList<String> titles, ArrayList<BaseBean> contentData,int tableType,TableView tableView) {
        super(context, titles, contentData, tableType);
        this.tableView=tableView;
        oldDataList=new ArrayList<>();
        oldDataList.addAll(contentData);
        color=ContextCompat.getColor(context,R.color.table_text_color);
    }

    @Override
    public void setTitleView(TextView[] titleView) {
        super.setTitleView(titleView);
        // Title cells 5 and 6 carry their own index as a tag, which onClick reads back to tell
        // which column was clicked. titleView must have at least seven entries.
        tvAverageNum = titleView[5];
        tvAverageNum.setTag(5);
        // arrow is the inherited neutral icon. The padding is 5dp converted to pixels.
        tvAverageNum.setCompoundDrawables(null, null, arrow, null);
        tvAverageNum.setCompoundDrawablePadding(DensityUtil.dipToPixels(context,5));
        tvAverageNum.setOnClickListener(this);
        tvAveragePrice = titleView[6];
        tvAveragePrice.setTag(6);
        tvAveragePrice.setCompoundDrawables(null, null, arrow, null);
        tvAveragePrice.setCompoundDrawablePadding(DensityUtil.dipToPixels(context,5));
        tvAveragePrice.setOnClickListener(this);
    }

    @Override
    public void setTableContentLeft(BaseBean data, int row, TextView textView) {
        // Summary rows get the light yellow drawable and all others the white one. getCategory()
        // must be non-null because equals is called on it.
        if(data.getCategory().equals("合计")||data.getCategory().equals("总计")){
            textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
        }else{
            textView.setBackgroundResource(R.drawable.table_bg_white);
        }
        textView.setText(data.getCategory());
    }

    @Override
    public void setTableContentRight(BaseBean data, int row, TextView[] textViews) {
        ShopAssistantResponse.ReportData mData = (ShopAssistantResponse.ReportData) data;
        String ranking = mData.getRanking();
        // Same ranking rule as in the full table. "4" shows as "+4" in the positive color, "-1"
        // stays as it is in the negative color, "0" uses the default color, and text that cannot
        // be parsed shows as "-".
        try {
            int numRanking = Integer.parseInt(ranking);
            if (numRanking > 0) {
                textViews[0].setTextColor(0xffff0000);
                textViews[0].setText("+" + ranking);
            } else if (numRanking < 0) {
                textViews[0].setTextColor(Color.parseColor("#05ae8e"));
                textViews[0].setText(ranking);
            } else {
                textViews[0].setTextColor(color);
                textViews[0].setText(ranking);
            }
        } catch (Exception e) {
            textViews[0].setTextColor(color);
            textViews[0].setText("-");
            Logger.e(TAG, "The ClassCastException of String to int.(ShopAssistantResponse.ReportData.Ranking)");
        }
        textViews[1].setText(StringUtil.getNumFormatForString(mData.getSale()));
        textViews[2].setText(StringUtil.getNumFormatForString(mData.getSalesVolume()));
        textViews[3].setText(mData.getAverageCount());
        textViews[4].setText(mData.getAverageNum());
        textViews[5].setText(StringUtil.getNumFormatForString(mData.getAveragePrice()));
        textViews[6].setText(StringUtil.getPercentageForOneDecimal(mData.getDiscount()));
        // Right-hand cells follow the same summary-row highlight as the left column, so the whole
        // row is marked.
        if(mData.getCategory().equals("合计")||data.getCategory().equals("总计")){
            for(TextView view:textViews){
                view.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            }
        }else{
            for(TextView view:textViews){
                view.setBackgroundResource(R.drawable.table_bg_white);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is the column index set in setTitleView. Clicking one column resets the other's
        // counter, so only one sort is active.
        int position = (int) v.getTag();
        if (position == 5) {
            count2 = 0;
            count1++;
            if (count1 > 2) {
                count1 = 0;
            }
            if (count1 == 1) {
                sortTheList(contentData, 1, true);
            } else if (count1 == 2) {
                sortTheList(contentData, 1, false);
            }
        }
        if (position == 6) {
            count1 = 0;
            count2++;
            if (count2 > 2) {
                count2 = 0;
            }
            if (count2 == 1) {
                sortTheList(contentData, 2, true);
            } else if (count2 == 2) {
                sortTheList(contentData, 2, false);
            }
        }
        // Both counters are zero when the clicked column has wrapped from ascending back to
        // original. contentData is then refilled from oldDataList.
        if (count1 == 0 && count2 == 0) {
            contentData.clear();
            contentData.addAll(oldDataList);
            tableView.notifyDataSetChanged();
        }
        setTextViewStyle(count1, count2);
    }

    /**
     * Sorts contentData after its first row: option 1 by average num, option 2 by average price,
     * largest first when isDown is true. Values are parsed with Double.valueOf, so each must be
     * numeric text.
     */
    private void sortTheList(List<BaseBean> oldList, final int option, final boolean isDown) {
        // the first row is kept in place, only the rows after it are sorted
        if (oldList.size() > 1) {
            // These loops only log categories, first for the whole list and then for the sublist.
            // They leave the data unchanged.
            Iterator iterator = oldList.iterator();
            while (iterator.hasNext()) {
                BaseBean bean = (BaseBean) iterator.next();
                Logger.d("SubList()", "before:" + bean.getCategory());
            }
            // subList(1, size) is a live view, so sorting it reorders contentData itself while row
            // 0 stays fixed. Example: [first, 2.5, 4, 1] sorted descending becomes [first, 4, 2.5,
            // 1].
            List<BaseBean> list = oldList.subList(1, oldList.size());
            iterator = list.iterator();
            while (iterator.hasNext()) {
                BaseBean bean = (BaseBean) iterator.next();
                Logger.d("SubList()", "after:" + bean.getCategory());
            }
            Collections.sort(list, new Comparator<BaseBean>() {
                @Override
                public int compare(BaseBean lhs, BaseBean rhs) {
                    ShopAssistantResponse.ReportData mLhs = (ShopAssistantResponse.ReportData) lhs;
                    ShopAssistantResponse.ReportData mRhs = (ShopAssistantResponse.ReportData) rhs;
                    int result = -1;
                    switch (option) {
                        case 1:
                            if (isDown) {
                                result = Double.valueOf(mRhs.getAverageNum()).compareTo(Double.valueOf(mLhs.getAverageNum()));
                            } else {
                                result = Double.valueOf(mLhs.getAverageNum()).compareTo(Double.valueOf(mRhs.getAverageNum()));

                            }
                            break;
                        case 2:
                            if (isDown) {
                                result = Double.valueOf(mRhs.getAveragePrice()).compareTo(Double.valueOf(mLhs.getAveragePrice()));
                            } else {
                                result = Double.valueOf(mLhs.getAveragePrice()).compareTo(Double.valueOf(mRhs.getAveragePrice()));
                            }
                            break;
                    }
                    return result;
                }
            });
            // The TableView redraws from the reordered contentData.
            tableView.notifyDataSetChanged();
        }
    }

    private void setTextViewStyle(int numSortState, int priceSortState) {
        // getLeftDrawable maps each state to an icon. Both titles are updated, so the icon of the
        // column that was reset changes too. setTitleView must have set both title fields before
        // any click.
        tvAverageNum.setCompoundDrawables(null, null, getLeftDrawable(numSortState), null);
        tvAveragePrice.setCompoundDrawables(null, null, getLeftDrawable(priceSortState), null);

    }

}
