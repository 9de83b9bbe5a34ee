/*
 * Fills one row of a shop-detail table from a ShopDetails.ShopItem. The left cell shows the item
 * name. The right cells show category, sales volume, sales amount and discount as formatted text.
 * Both halves take their background from the item's check flag: white when checked and light gray
 * otherwise, so the left cell and the right cells of a row match.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.ShopDetails;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

/**
 * Title:店铺数据明细表格
 */
public class ShopDetailsTableAdapter extends BaseTableDataAdapter {

    public ShopDetailsTableAdapter(Context context, ArrayList<String> mTableHeaderList, ArrayList<BaseBean> mTableDataList) {
        super(context, mTableHeaderList, mTableDataList, -1);
    }

    @Override
    public void setTableContentLeft(BaseBean item, int col, TextView text) {
        // The cast requires every table data entry to be a ShopItem; any other BaseBean throws
        // ClassCastException.
        ShopDetails.ShopItem shopItem = (ShopDetails.ShopItem) item;
        text.setText(shopItem.getName());
        if (shopItem.isCheck()) {
            text.setBackgroundResource(R.drawable.table_bg_white);
        } else {
            text.setBackgroundResource(R.drawable.table_view_bg_light_gray);
        }
    }

    @Override
    public void setTableContentRight(BaseBean item, int col, TextView[] text) {
        ShopDetails.ShopItem shopItem = (ShopDetails.ShopItem) item;
        // The text array needs at least four views, and indexes 0 to 3 hold category, volume,
        // amount and discount in that order, so the header list must follow the same order.
        text[0].setText(shopItem.getCategory());

        //销售数量
        text[1].setText(StringUtil.getNumFormatForString(shopItem.getSalesVolume()));

        //销售金额
        text[2].setText(StringUtil.getNumFormatForString(shopItem.getSale()));

        //折扣
        text[3].setText(StringUtil.getPercentageForOneDecimal(shopItem.getDiscount()));
        if (shopItem.isCheck()) {
            // Every view in the array gets the background, including any past index 3.
            for (TextView textView : text) {
                textView.setBackgroundResource(R.drawable.table_bg_white);
            }
        } else {
            for (TextView textView : text) {
                textView.setBackgroundResource(R.drawable.table_view_bg_light_gray);
            }
        }
    }
}
