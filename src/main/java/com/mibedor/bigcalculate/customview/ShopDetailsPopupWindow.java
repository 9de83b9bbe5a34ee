/*
 * A centred, full-window popup that shows a table of per-shop item rows and dims the activity
 * while open. The constructor sorts a copy of the shops by their first item's name using Chinese
 * collation, then flattens every shop's items into one list. Each item is flagged from its shop's
 * index so rows alternate by shop. init sizes the card to 6/7 of the screen width and at most 3/4
 * of its height, configures the TableView and wires close and dismiss. show centres the popup and
 * dims the window to 0.3 alpha, and dismissing it restores full alpha.
 */
package com.mibedor.bigcalculate.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.ShopDetailsTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.ShopDetails;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 店铺详情下，点击表格行详情
 */

public class ShopDetailsPopupWindow extends PopupWindow {

    private Context context;
    private Activity activity;
    private ShopDetailsTableAdapter tableAdapter;
    private TableView tableView;
    private View contentView;
    private int maxHeight, maxWidth;
    /**
     * In dp; dip2px converts it when the card height is capped, while setDividwWidth receives it
     * unconverted.
     */
    private int tableItemHeight = 35;  //每一行表格的高度


    public ShopDetailsPopupWindow(Activity mActivity, ArrayList<ShopDetails> datas) {
        super(mActivity);
        this.activity = mActivity;
        this.context = mActivity;
        // Sorting a copy leaves the caller's list order unchanged.
        ArrayList<ShopDetails> clerkDetailses = new ArrayList<>();
        clerkDetailses.addAll(datas);
        Collections.sort(clerkDetailses, new SortNameComparator());

        ArrayList<String> leftData = new ArrayList<>();
        leftData.add("姓名");
        leftData.add("大类");
        leftData.add("销量");
        leftData.add("销额");
        leftData.add("折扣");

        ArrayList<BaseBean> tempArray = new ArrayList<>();
        for (int i = 0; i < clerkDetailses.size(); i++) {
            ArrayList<ShopDetails.ShopItem> itemDatas = clerkDetailses.get(i).getShopItems();
            for (ShopDetails.ShopItem clerkItem : itemDatas) {
                // Every item of one shop gets the same flag, so stripes change per shop rather
                // than per row.
                clerkItem.setCheck(i % 2 == 0); //用于表格隔行变色
                tempArray.add(clerkItem);
            }
        }

        this.tableAdapter = new ShopDetailsTableAdapter(activity, leftData, tempArray);
        init();
    }

    private void init() {
        maxWidth = context.getResources().getDisplayMetrics().widthPixels * 6 / 7;
        maxHeight = context.getResources().getDisplayMetrics().heightPixels * 3 / 4;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_shop_popup, null);
        tableView = (TableView) contentView.findViewById(R.id.tableview);

        LinearLayout tablayout = (LinearLayout) contentView.findViewById(R.id.tv_layout);
        LinearLayout.LayoutParams tablayoutParams = (LinearLayout.LayoutParams) tablayout.getLayoutParams();
        tablayoutParams.width = maxWidth;
        tablayout.setLayoutParams(tablayoutParams);

        contentView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Must run after tableAdapter is built, because the height check reads its row count.
        setWindowHeight(contentView.findViewById(R.id.cardview));
        setContentView(contentView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        tableView.setOnClickEnabled(false);
        tableView.setTitleRowIsSlide(false);
        tableView.setHorizontalIsSlide(false);
        tableView.setDividwWidth(maxWidth, 5, tableItemHeight);
        tableView.setAdapter(tableAdapter);
        // The popup stays unfocusable; the close button and dismiss() are its shown ways to close.
        setFocusable(false);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        update();
    }

    // 规定表格高度
    private void setWindowHeight(View view) {
        // Counts the content rows plus one header row. Example: at density 2 a row is 70 px, and
        // 20 rows need 21*70 = 1470 px. On a 1920 px screen the cap is 1440 px, so the card is
        // fixed at 1440 px tall; with 10 rows it wraps at 770 px.
        if (maxHeight < (tableAdapter.getContentRows() + 1) * dip2px(tableItemHeight)) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = maxWidth;
            linearParams.height = maxHeight;
            view.setLayoutParams(linearParams);
        } else {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            linearParams.width = maxWidth;
            linearParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(linearParams);
        }
    }

    public void show(View view) {
        showAtLocation(view, Gravity.CENTER, 0, 0);
        setBackgroundAlpha(0.3f);

    }

    // 根据分辨率 dip转px
    private int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void setBackgroundAlpha(float bgAlpha) {
        // Changes the whole activity window's alpha, so the screen behind the popup is dimmed
        // until dismiss sets it back to 1.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Orders shops by the name of their first item with a Chinese-locale collator. Each shop needs
     * at least one item, and a null shop compares equal to anything.
     */
    private class SortNameComparator implements Comparator<ShopDetails> {
        @Override
        public int compare(ShopDetails lhs, ShopDetails rhs) {

            int compare = 0;
            if (lhs != null && rhs != null) {
                //选择中文排序
                Collator instance = Collator.getInstance(Locale.CHINA);
                compare = instance.compare(lhs.getShopItems().get(0).getName(), rhs.getShopItems().get(0).getName());
            }
            return compare;
        }
    }
}
