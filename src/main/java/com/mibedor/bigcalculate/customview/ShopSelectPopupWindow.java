/*
 * A popup listing the given strings in a ListView half the screen wide. Tapping a row passes its
 * position and row view to the registered OnSelectItemClick, if any, and then dismisses the popup.
 * show opens it below an anchor view.
 */
package com.mibedor.bigcalculate.customview;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mibedor.bigcalculate.R;

import java.util.List;

/**
 * 店员选择弹窗，点击一项后回调并关闭
 */
public class ShopSelectPopupWindow extends PopupWindow {

    /**
     * Optional listener. While it is null, a tap only closes the popup.
     */
    private OnSelectItemClick mOnSelectItemClick;

    public ShopSelectPopupWindow(Activity activity, List<String> names) {
        super(activity);
        View contentView = activity.getLayoutInflater().inflate(R.layout.layout_store_select, null);
        ListView lv = (ListView) contentView.findViewById(R.id.listview);
        // Each string fills tv_store in an item_store_select row. The reported position is the
        // index into names.
        lv.setAdapter(new ArrayAdapter<>(activity, R.layout.item_store_select, R.id.tv_store, names));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectItemClick != null) {
                    mOnSelectItemClick.onItemClick(position, view);
                }
                // Dismiss runs whether or not a listener is set, so every tap closes the popup.
                dismiss();
            }
        });
        setContentView(contentView);
        // Half the display width in pixels, for example 540 on a screen 1080 pixels wide.
        setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击弹窗外部或返回键可关闭
        setFocusable(true);
        // A fully transparent background, so the popup draws nothing around the inflated layout.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }

    public interface OnSelectItemClick {
        void onItemClick(int position, View clickView);
    }

    public void setOnSelectItemClick(OnSelectItemClick onSelectItemClick) {
        mOnSelectItemClick = onSelectItemClick;
    }
}
