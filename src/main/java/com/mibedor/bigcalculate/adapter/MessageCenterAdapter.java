/*
 * Shows one RecyclerView row per first-order message, with the order time as hours and minutes,
 * the sale text, the store name and the sales staff, and styles each row as read or unread. The
 * rows come from orderMessageList, which getItemCount, getFirstOrder and onBindViewHolder all
 * read, so an adapter position is also a list index. setOrderMessageList only swaps the list
 * reference and notifies nothing, so the caller must refresh the RecyclerView afterwards.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.FirstOrderActivity;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MessageCenterAdapter extends BaseRecyclerViewAdapter{
    private static final String TAG = MessageCenterAdapter.class.getSimpleName();

    /**
     * Backing list for every row; setOrderMessageList replaces the whole reference rather than
     * copying the caller's list.
     */
    private List<FirstOrderMessage> orderMessageList = new ArrayList();
    /**
     * Pattern "HH:mm" gives 24-hour time in the device's default time zone, so an order at 1:07 pm
     * shows as "13:07".
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");


    public MessageCenterAdapter(Context context, OnItemClickListener listener) {
        super(context, listener);
    }

    public List<FirstOrderMessage> getOrderMessageList() {
        return orderMessageList;
    }

    public void setOrderMessageList(List<FirstOrderMessage> orderMessageList) {
        // The caller's list object itself is kept, so later changes the caller makes to it show up
        // here once the view is refreshed.
        this.orderMessageList = orderMessageList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(R.layout.layout_message_center_item, R.id.item_ll, parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mViewHolder = (ViewHolder) holder;
        // Positions map straight to indices in orderMessageList.
        FirstOrderMessage mOrderMessage = getFirstOrder(position);

        ImageView pic_iv = (ImageView) mViewHolder.getView(R.id.pic_iv);
        TextView time_tv = (TextView) mViewHolder.getView(R.id.time_tv);
        // The order time is epoch milliseconds; going through Calendar turns it into a Date the
        // formatter can print.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(mOrderMessage.getOrderTime());
        String time = formatter.format(cal.getTime());
        time_tv.setText(time);
        TextView sale_info_tv = (TextView) mViewHolder.getView(R.id.sale_info_tv);
        // The sale text is built by the static helper on FirstOrderActivity, so rows match that
        // screen's wording.
        sale_info_tv.setText(FirstOrderActivity.getSaleInfo(mOrderMessage, mContext));
        TextView store_name_tv = (TextView) mViewHolder.getView(R.id.store_name_tv);
        // Store name and staff are written only when the message carries a detail object.
        if(mOrderMessage.getDetail() != null){
            store_name_tv.setText(mOrderMessage.getDetail().getStoreName());
        }
        TextView sale_staff_tv = (TextView) mViewHolder.getView(R.id.sale_staff_tv);
        if(mOrderMessage.getDetail() != null){
            // Builds "<staff label>:<saleStaff>" from the localized label resource.
            sale_staff_tv.setText(mContext.getResources().getString(R.string.staff).
                    concat(":").concat(mOrderMessage.getDetail().getSaleStaff()));
        }
        TextView day_tv = (TextView) mViewHolder.getView(R.id.day_tv);

        // A read status of 1 greys all five texts with #999999; any other value, including 0, uses
        // the resource colors. Both branches set every color and the icon, so a row always matches
        // its current state.
        if(mOrderMessage.getReadStatus() == 1){ //messageRead
            pic_iv.setImageResource(R.drawable.first_order_read_pic);
            time_tv.setTextColor(Color.parseColor("#999999"));
            sale_info_tv.setTextColor(Color.parseColor("#999999"));
            store_name_tv.setTextColor(Color.parseColor("#999999"));
            sale_staff_tv.setTextColor(Color.parseColor("#999999"));
            day_tv.setTextColor(Color.parseColor("#999999"));
        } else {
            pic_iv.setImageResource(R.drawable.first_order_unread_pic);
            time_tv.setTextColor(mContext.getResources().getColor(R.color.setting_item_left_text));
            sale_info_tv.setTextColor(mContext.getResources().getColor(R.color.setting_item_right_text));
            store_name_tv.setTextColor(mContext.getResources().getColor(R.color.setting_item_left_text));
            sale_staff_tv.setTextColor(mContext.getResources().getColor(R.color.setting_item_right_text));
            day_tv.setTextColor(mContext.getResources().getColor(R.color.setting_item_left_text));
        }
    }


    @Override
    public int getItemCount() {
        return orderMessageList.size();
    }

    /**
     * No bounds check: a position outside the list throws IndexOutOfBoundsException.
     */
    public FirstOrderMessage getFirstOrder(int position){
        return orderMessageList.get(position);
    }
}
