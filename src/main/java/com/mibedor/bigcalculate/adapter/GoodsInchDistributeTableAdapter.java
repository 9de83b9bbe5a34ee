/*
 * Drives a stock distribution table whose rows are GoodsInchResponse.StoreGoodsInchInfo records,
 * each with a total stock and one stock value per size column. setTitleView makes the title
 * columns from index 2 up clickable, showing a down arrow on the column whose title equals the
 * size passed in and a neutral arrow on the rest. onClick reports the chosen title through
 * OnInchTitleClickListener, or an empty string when the selected column is clicked again. Rows get
 * a light yellow background for two fixed category labels and white otherwise.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.GoodsInchResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

/**
 * 库存分布表adapter
 */

public class GoodsInchDistributeTableAdapter extends BaseTableDataAdapter implements View.OnClickListener {

    private static final String TAG = GoodsInchDistributeTableAdapter.class.getSimpleName();
    private static final int COLUMN_TOTAL_STOCK = 1;

    /**
     * Static, so it is shared by every instance and outlives the adapter that set it; only onClick
     * writes it, so the repeat-click check compares against the column last clicked through any
     * instance.
     */
    private static int inchSelectIndex = 0;
    /**
     * Snapshot copy of contentData; later changes to the caller's list do not alter it.
     */
    private ArrayList<BaseBean> oldDataList;
    private ArrayList<String> tableTitles;
    private boolean isInchSelected;

    private ArrayList<TextView> textViews;
    private Drawable arrowDefault;
    private Drawable arrowDown;
    private OnInchTitleClickListener inchTitleClickListener;
    private String selectInchSize = "";
    private TableView tableView;


    public GoodsInchDistributeTableAdapter(Context context,
                                           ArrayList<String> titles,
                                           ArrayList<BaseBean> contentData,
                                           int tableType,
                                           TableView tableView,
                                           String selectInchSize) {
        super(context, titles, contentData, tableType);
        this.tableView = tableView;
        oldDataList = new ArrayList<>();
        oldDataList.addAll(contentData);

        tableTitles = new ArrayList<>();

        // Refers to the same list as the base class's titles field, so onClick bounds-checks
        // against the titles the base holds.
        tableTitles = this.titles;
        this.selectInchSize = selectInchSize;
        textViews = new ArrayList<>();
        arrowDefault = ContextCompat.getDrawable(context, R.drawable.paixu_nor);
        arrowDown = ContextCompat.getDrawable(context, R.drawable.paixu_down);

        // setCompoundDrawables draws a drawable only within its bounds, so both arrows get their
        // minimum size as bounds here; without this they would not appear.
        arrowDefault.setBounds(0, 0, arrowDefault.getMinimumWidth(), arrowDefault.getMinimumHeight());
        arrowDown.setBounds(0, 0, arrowDown.getMinimumWidth(), arrowDown.getMinimumHeight());
    }

    public void setInchTitleClickListener(OnInchTitleClickListener inchTitleClickListener) {
        this.inchTitleClickListener = inchTitleClickListener;
    }


    @Override
    public void setTitleView(TextView[] textViews) {
        super.setTitleView(textViews);

        // Columns 0 and 1 are skipped, and each later title is tagged with its column index for
        // onClick. With titles [store, total, 36, 37] and selectInchSize 37, column 3 gets the
        // down arrow and column 2 the default one.
        for (int i = 2; i < textViews.length; i++) {
            TextView view = textViews[i];
            view.setTag(i);
            // Content comparison: it is true when selectInchSize has the same text as the title.
            if (TextUtils.equals(selectInchSize, titles.get(i))) {
                view.setCompoundDrawables(null, null, arrowDown, null);
                // Set only when a title matches; otherwise the field keeps its previous value.
                isInchSelected = true;
            } else {
                view.setCompoundDrawables(null, null, arrowDefault, null);
            }
            view.setCompoundDrawablePadding(DensityUtil.dipToPixels(context, 5));
            view.setOnClickListener(this);
            this.textViews.add(view);
        }

    }

    @Override
    public void setTableContentLeft(BaseBean data, int row, TextView view) {

        if ("本店".equals(data.getCategory()) || "同城".equals(data.getCategory())) {
            view.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
        } else {
            view.setBackgroundResource(R.drawable.table_bg_white);
        }
        // A null category leaves whatever text the reused view already had.
        if (data.getCategory() != null) {
            view.setText(StringUtil.substring(data.getCategory()));
        }

    }


    @Override
    public void setTableContentRight(BaseBean data, int row, TextView[] textViews) {

        // The cast requires every row to be a StoreGoodsInchInfo. textViews[0] takes the total
        // stock, and stock i goes to textViews[i + 1], so three stocks fill cells 1 to 3; the
        // stock list can be at most one shorter than textViews.
        GoodsInchResponse.StoreGoodsInchInfo info = (GoodsInchResponse.StoreGoodsInchInfo) data;
        textViews[0].setText(info.getTotalStock());
        for (int i = 0; i < info.getStocks().size(); i++) {
            textViews[i + 1].setText(info.getStocks().get(i));
        }

        if ("本店".equals(info.getCategory()) || "同城".equals(info.getCategory())) {
            for (TextView tx : textViews) {
                tx.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            }
        } else {
            for (TextView tx : textViews) {
                tx.setBackgroundResource(R.drawable.table_bg_white);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // The tag is the column index set in setTitleView, and only those title views get this
        // listener.
        int columnIndex = (Integer) v.getTag();


        // Accepts indexes 2 to size-1, the same columns setTitleView makes clickable.
        if (1 < columnIndex && columnIndex < tableTitles.size()) {

            // The listener is called without a null check, so it must be set before any title
            // click; the type argument is always 2.
            if (isInchSelected && columnIndex == inchSelectIndex) {
                //表示尺码点击过两次，取消此尺码的选中态
                inchTitleClickListener.onInchTitleClick("", 2);
                isInchSelected = false;
            } else {

                // Any other column sends its title and becomes the selected column.
                inchTitleClickListener.onInchTitleClick(tableTitles.get(columnIndex), 2);
                inchSelectIndex = columnIndex;
                isInchSelected = true;
            }

        }

    }


    /**
     * Receives the chosen title text, or an empty string to clear, plus a type code.
     */
    public interface OnInchTitleClickListener {
        void onInchTitleClick(String str, int type);
    }
}
