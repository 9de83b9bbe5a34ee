/*
 * Shows a drop-down popup listing stores by name, highlighting the one whose long org code matches
 * the saved preference. The constructor builds the list and sizes the window. show refreshes the
 * highlighted index from preferences, anchors the popup and dims the host activity; dismissing
 * restores full opacity. A handler installed by setOnSelectItemClick saves the picked store's
 * name, brand code and long org code to preferences. It calls back only when the pick differs from
 * the highlighted row.
 */
package com.mibedor.bigcalculate.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.SettingStoreBean;

import java.util.ArrayList;

/**
 * 门店选择框
 */
public class StoreSelectDialog extends PopupWindow {


    /**
     * Index of the highlighted row, shared by show, the adapter and both click handlers. It starts
     * at 0 and keeps its previous value when no saved code matches.
     */
    private int lastPosition;

    ListView lv;
    private Activity activity;
    private ArrayList<SettingStoreBean> stores;
    int width;
    //自定义监听器
    private OnSelectItemClick mOnSelectItemClick;

    public StoreSelectDialog(Activity activity, ArrayList<SettingStoreBean> stores) {
        super(activity);
        this.activity = activity;
        this.stores = stores;
        init();
    }

    private void init() {
        int maxHeight;//ListView的最大高度
        if (stores.size() > 10) {
            //超过10个item时限制ListView的高度
            maxHeight = dip2px(418);
        } else {
            maxHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Integer math: on a 1080px-wide screen, 1080*34/35 gives 1049px.
        width = activity.getResources().getDisplayMetrics().widthPixels * 34 / 35;
        View contentView = ((LayoutInflater) activity.getSystemService(Context.
                LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_store_select, null);
        lv = (ListView) contentView.findViewById(R.id.listview);
        this.setContentView(contentView);
        this.setWidth(width);
        this.setHeight(maxHeight);

        lv.setAdapter(new MyAdapter());
        // Default handler until setOnSelectItemClick replaces it: it only moves the highlight
        // index and closes, without saving anything or calling back.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                lastPosition = position;
                dismiss();
            }
        });
        //弹窗关闭时恢复背景透明度
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        //设置可以点击,点击其余非点击区域可以关闭弹窗
        this.setFocusable(true);
        // A non-null background lets outside touches dismiss the popup; the fully transparent
        // color keeps that background invisible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        this.update();
    }

    public void show(View view) {

        //记入上次点击的栏目
        String longOrgCode = PreferenceUtils.getPrefString(activity, "currentLongOrgCode", "");
        // If several stores share the saved code, the last one wins; an empty or unmatched code
        // leaves lastPosition unchanged.
        for (int i = 0; i < stores.size(); i++) {
            if (longOrgCode.equals(stores.get(i).getLongOrgCode())) {
                lastPosition = i;
            }
        }


        // The offset shifts the popup left by its width minus 35dp, so its right edge lands 35dp
        // right of the anchor's left edge. With width 1049px at density 3, that is -(1049-105) =
        // -944px.
        this.showAsDropDown(view, -(width - dip2px(35)), 0);
        // Dims the activity window behind the popup; the dismiss listener set in init resets it to
        // 1.
        setBackgroundAlpha(0.3f);
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }

    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return stores.size();
        }

        @Override
        public Object getItem(int position) {
            return stores.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_store_select, null);
                holder.tv = (TextView) convertView.findViewById(R.id.tv_store);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv.setText(stores.get(position).getStoreName());

            // Both branches set a background, so a recycled row never keeps an earlier highlight.
            if (lastPosition == position) {
                holder.tv.setBackgroundColor(ContextCompat.getColor(activity, R.color.store_select_color));
            } else {
                holder.tv.setBackgroundResource(R.drawable.setting_item_selector);

            }

            return convertView;
        }

        class ViewHolder {
            TextView tv;
        }
    }

    /**
     * 回调接口,和回调方法
     */
    public interface OnSelectItemClick {
        /**
         * id is the clicked row's position in the stores list.
         */
        void onItemClick(int id, View v);
    }

    //创建监听器
    public void setOnSelectItemClick(OnSelectItemClick onSelectItemClick) {
        mOnSelectItemClick = onSelectItemClick;

        // Replaces the handler from init. With a listener set, re-picking the highlighted row just
        // closes the popup. lastPosition is not updated here, so the new highlight appears when
        // show next reads the saved code.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnSelectItemClick != null) {
                    if (lastPosition != position) {
                        //选中某一个栏目后,记录下代号
                        PreferenceUtils.setPrefString(activity, "currentStoreName", stores.get(position).getStoreName());
                        PreferenceUtils.setPrefString(activity, "currentBrandCode", stores.get(position).getBrandCode());
                        PreferenceUtils.setPrefString(activity, "currentLongOrgCode", stores.get(position).getLongOrgCode());
                        mOnSelectItemClick.onItemClick(position, view);//回调
                    }
                    dismiss();
                }
            }
        });
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 418dp at density 2.75 is
     * 1149.5, giving 1150px.
     */
    private int dip2px(float dpValue) {
        final float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
