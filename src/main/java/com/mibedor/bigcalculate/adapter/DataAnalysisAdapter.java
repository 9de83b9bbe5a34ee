/*
 * Shows sale trend reports in a RecyclerView, one content row per SaleTrendReport. getItemViewType
 * returns only the content type, so onCreateViewHolder always inflates the content layout into a
 * SaleSummaryHolder. onBindViewHolder then copies the report at that position into the holder's
 * five text views. The list starts empty and is replaced wholesale by setSaleReportDatas.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;

import java.util.ArrayList;

public class DataAnalysisAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = DataAnalysisAdapter.class.getSimpleName();
    private static final int ITEM_TYPE_HEAD = 1;
    private static final int ITEM_TYPE_CONTENT = 0;
    private View mView;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Starts as an empty list so getItemCount reports 0 before data arrives; a null passed to the
     * setter also counts as 0.
     */
    private ArrayList<SaleTrendResponse.SaleTrendReport> saleReportDatas;
    public DataAnalysisAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        saleReportDatas = new ArrayList<>();

    }

    /**
     * Swaps the reference without notifying the RecyclerView, so the caller must trigger the
     * refresh.
     */
    public void setSaleReportDatas(ArrayList<SaleTrendResponse.SaleTrendReport> saleReportDatas) {
        this.saleReportDatas = saleReportDatas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflated with attachToRoot false so the RecyclerView adds the view to parent itself.
        if (viewType == ITEM_TYPE_CONTENT) {
            mView = mInflater.inflate(R.layout.sale_analysis_content_item, parent, false);
            holder = new SaleSummaryHolder(mView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SaleSummaryHolder) {
            Log.d(TAG, " saleReportDatas.size() === " + saleReportDatas.size());
            ((SaleSummaryHolder) holder).position = position;
            ((SaleSummaryHolder) holder).tvDiscount.setText(saleReportDatas.get(position).getDiscount() + "%");
            ((SaleSummaryHolder) holder).tvSaleNum.setText(saleReportDatas.get(position).getSaleVolume());
            ((SaleSummaryHolder) holder).tvSaleAccount.setText(saleReportDatas.get(position).getSaleAccount());
            ((SaleSummaryHolder) holder).tvSaleAchieveRate.setText(saleReportDatas.get(position).getAchieveRate() + "%");
            ((SaleSummaryHolder) holder).tvDate.setText(saleReportDatas.get(position).getCategory());

        }
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_CONTENT;
    }


    class SaleSummaryHolder extends RecyclerView.ViewHolder {

        private TextView tvDate;
        private TextView tvDiscount;
        private TextView tvSaleNum;
        private TextView tvSaleAccount;
        private TextView tvSaleAchieveRate;
        /**
         * Overwritten on every bind, so it follows the row the holder currently shows.
         */
        public int position;

        public SaleSummaryHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tv_item_date);
            tvDiscount = (TextView) itemView.findViewById(R.id.tv_item_discount);
            tvSaleNum = (TextView) itemView.findViewById(R.id.tv_item_sale_num);
            tvSaleAccount = (TextView) itemView.findViewById(R.id.tv_item_sale_account);
            tvSaleAchieveRate = (TextView) itemView.findViewById(R.id.tv_item_achieve_rate);
            // Row clicks are only logged; no click is passed out of the adapter.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "onClick()");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return saleReportDatas == null ? 0 : saleReportDatas.size();
    }
}
