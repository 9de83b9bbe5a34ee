/*
 * Shows one first-order event that arrives as a Parcelable under FIRST_ORDER. The screen holds the
 * store name, a quantity, sales and discount line, the staff, the order time as HH:mm, a total
 * line and a list of order lines. init reads the message and fills the views through setData. When
 * the activity is reused, onNewIntent swaps in the new message and calls setData again.
 * setRvHeight sizes the list to its items, up to four and a half rows. Tapping the backdrop or the
 * dismiss text closes the screen, and onDestroy marks the message read through OrderDBManager.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.FirstOrderAdapter;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 首单事件 详情
 *
 */
public class FirstOrderActivity extends BaseActivity implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Intent extra key for the FirstOrderMessage. Both init and onNewIntent read it.
     */
    public static final String FIRST_ORDER = "firstOrder";

    private RecyclerView order_rv;
    private TextView dismiss_tv;
    private TextView store_name_tv, sale_info_tv, sale_staff_tv, time_tv, total_tv;
    private FirstOrderAdapter mFirstOrderAdapter;
    /**
     * Formats only hours and minutes on a 24-hour clock, so the date is not shown.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");

    private int itemHeight; // item高度
    /**
     * With 4.5, the list shows at most four full rows and half of a fifth before it scrolls.
     */
    public static float MAX_RV_ITEM_COUNT = 4.5f; // 首页显示的最大item数量
    public int maxRvHeight; // FirstOrderRecyclerView的最大高度
    /**
     * Set only in the reuse branch of setRvHeight, so it stays 0 after the first sizing.
     */
    private int lastItemCount;
    /**
     * Created by the first setRvHeight call that finds items. Later calls reuse the same object,
     * which keeps its BELOW rule.
     */
    private RelativeLayout.LayoutParams rvParams; // order_rv的参数

    private FirstOrderMessage mFirstOrderMessage;

    @Override
    protected void onNewIntent(Intent intent) {
        // A null intent keeps the current message, but setData still refreshes the views.
        if (intent != null) {
            mFirstOrderMessage = intent.getParcelableExtra(FIRST_ORDER);
        }
        setData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_order_detail);
        // A fully transparent window background lets whatever lies behind parent_ll show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        initHeadView();
        initViews();
        // init must come after initViews, because setData writes into the looked-up views and the
        // adapter is attached to order_rv.
        init();
        setListener();
    }


    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initViews() {
        store_name_tv = (TextView) findViewById(R.id.store_name_tv);
        sale_info_tv = (TextView) findViewById(R.id.sale_info_tv);
        sale_staff_tv = (TextView) findViewById(R.id.sale_staff_tv);
        time_tv = (TextView) findViewById(R.id.time_tv);
        total_tv = (TextView) findViewById(R.id.total_tv);
        order_rv = (RecyclerView) findViewById(R.id.order_rv);
        dismiss_tv = (TextView) findViewById(R.id.dismiss_tv);
        order_rv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void setListener() {
        dismiss_tv.setOnClickListener(this);
        findViewById(R.id.parent_ll).setOnClickListener(this);
    }

    @Override
    protected void init() {
        // If itemHeight comes to 100 px, maxRvHeight is 100 * 4.5 = 450 px.
        itemHeight = (int) res.getDimension(R.dimen.first_order_rv_item_height);
        maxRvHeight = (int) (itemHeight * MAX_RV_ITEM_COUNT);
        mFirstOrderMessage = getIntent().getParcelableExtra(FIRST_ORDER);
        mFirstOrderAdapter = new FirstOrderAdapter(this, this);
        order_rv.setAdapter(mFirstOrderAdapter);
        setData();

    }


    /**
     * 获取头部 销售  销售数量  折扣信息  若为返回信息置空
     *
     * @param firstOrderMessage
     * @return
     */
    public static String getSaleInfo(FirstOrderMessage firstOrderMessage, Context context) {
        // Builds "quantity-label:qty sales-label:sales元 discount-label:discount" from string
        // resources. A null message or detail gives an empty string. The method is static and
        // takes a Context, so it needs no instance.
        String sales;
        String discount;
        String saleInfo;
        if (firstOrderMessage == null || firstOrderMessage.getDetail() == null) {
            saleInfo = "";
        } else {
            // Sales and discount are formatted by StringUtil helpers before they are concatenated.
            sales = StringUtil.getNumFormatForString(firstOrderMessage.getDetail().getSales());
            discount = StringUtil.getPercentageForOneDecimal(firstOrderMessage.getDetail().getDiscount());
            saleInfo = context.getResources().getString(R.string.sale_quantity)
                    .concat(":")
                    .concat(firstOrderMessage.getDetail()
                            .getSaleQuantity()).concat(" ")
                    .concat(context.getResources()
                            .getString(R.string.sales)).concat(":")
                    .concat(sales).concat("元").concat(" ")
                    .concat(context.getResources()
                            .getString(R.string.discount)).concat(":")
                    .concat(discount);
        }
        return saleInfo;
    }

    void setData() {
        // Unlike getSaleInfo, setData requires mFirstOrderMessage and its detail to be non-null.
        store_name_tv.setText(mFirstOrderMessage.getDetail().getStoreName());
        String sales = StringUtil.getNumFormatForString(mFirstOrderMessage.getDetail().getSales());
        sale_info_tv.setText(getSaleInfo(mFirstOrderMessage, this));
        sale_staff_tv.setText(getResources().getString(R.string.staff).concat(":").concat(mFirstOrderMessage.getDetail().getSaleStaff()));
        total_tv.setText("共".concat(mFirstOrderMessage.getDetail().getSaleQuantity()).concat("件商品").concat("  ")
                .concat("合计¥").concat(sales).concat("元"));
        Calendar cal = Calendar.getInstance();
        // getOrderTime is treated as epoch milliseconds.
        cal.setTimeInMillis(mFirstOrderMessage.getOrderTime());
        String time = formatter.format(cal.getTime());
        time_tv.setText(time);
        // The list is handed over and notified before setRvHeight, because setRvHeight reads the
        // adapter's getItemCount.
        mFirstOrderAdapter.setFirstOrderMessageList(mFirstOrderMessage.getDetail().getDataList());
        mFirstOrderAdapter.notifyDataSetChanged();
        setRvHeight();
    }

    /**
     *   设置RV 最大高度
     */
    private void setRvHeight() {
        int itemCount = mFirstOrderAdapter.getItemCount();
        // An empty list is hidden entirely instead of keeping a zero-height block.
        if (itemCount <= 0) {
            order_rv.setVisibility(View.GONE);
        } else {
            if (order_rv.getVisibility() != View.VISIBLE) {
                order_rv.setVisibility(View.VISIBLE);
            }
            if (rvParams == null) { // 如果是第一次调用 new LayoutParams

                // With itemHeight 100 and maxRvHeight 450, 3 items give 300, and 7 items give 700,
                // which is capped to 450.
                int height = itemCount * itemHeight;
                if (height > maxRvHeight) {
                    height = maxRvHeight;
                }
                rvParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        height);
                // Params built in code replace the ones from the layout, so the BELOW rule is
                // added again to keep the list under head_bg_tv.
                rvParams.addRule(RelativeLayout.BELOW, R.id.head_bg_tv);

            } else {
                // An unchanged item count skips the resize and setLayoutParams.
                if (lastItemCount == itemCount) {
                    return;
                }

                int height = itemCount * itemHeight;
                if (height > maxRvHeight) {
                    height = maxRvHeight;
                }
                // The existing params object is mutated in place, so its BELOW rule survives.
                rvParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                rvParams.height = height;
                lastItemCount = itemCount;
            }
            order_rv.setLayoutParams(rvParams);
        }
    }

    @Override
    protected void click(View view) {
        // A tap on the backdrop or on the dismiss text closes the detail in the same way.
        switch (view.getId()) {
            case R.id.parent_ll:
                finish();
                break;
            case R.id.dismiss_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, View clickView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message is marked read on destroy, so just opening and closing the detail counts as
        // read. It uses whichever message was shown last.
        OrderDBManager.getInstance(this).makeFirstOrderRead(mFirstOrderMessage);
    }
}
