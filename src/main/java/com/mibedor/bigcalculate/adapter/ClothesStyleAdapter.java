/*
 * Fills an AdapterView table with category analysis reports, one row per CategoryAnalysisReport,
 * and reuses inflated row views through a cached holder. The caller supplies the list through
 * setCategoryAnalysisReports. getCount, getItem and getView all read that one list, so it has to
 * be set before the adapter is attached. Row 0 is drawn in the plain tab text colour at normal
 * weight, and every later row in the blue table colour with fake bold.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;

import java.util.ArrayList;

/**
 * 品类分析-品类表格adapter
 */

public class ClothesStyleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;

    /**
     * The setter keeps the caller's list itself rather than a copy and does not call
     * notifyDataSetChanged, so refreshing the view is left to the caller.
     */
    private ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports;

    public ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> getCategoryAnalysisReports() {
        return categoryAnalysisReports;
    }

    public void setCategoryAnalysisReports(ArrayList<CategoryAnalysisResponse.CategoryAnalysisReport> categoryAnalysisReports) {
        this.categoryAnalysisReports = categoryAnalysisReports;
    }

    public ClothesStyleAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categoryAnalysisReports.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while no list is set; otherwise an out-of-range position throws
        // IndexOutOfBoundsException from ArrayList.get.
        return categoryAnalysisReports == null ? null : (CategoryAnalysisResponse.CategoryAnalysisReport) categoryAnalysisReports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Log.e("tag", "position=" + position);
        ClothesStyleViewHolder holder;
        // First use of a row slot: inflate the layout once, look up the seven text views and cache
        // them in the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_clothes_style_report, null);
            holder = new ClothesStyleViewHolder();
            holder.tvCategory = (TextView) convertView.findViewById(R.id.tv_category);
            holder.tvSaleCount = (TextView) convertView.findViewById(R.id.tv_Sale);
            holder.tvStockCount = (TextView) convertView.findViewById(R.id.tv_stock);
            holder.tvSalePercent = (TextView) convertView.findViewById(R.id.tv_sale_percent);
            holder.tvStockPercent = (TextView) convertView.findViewById(R.id.tv_stock_percent);
            holder.tvPinRatio = (TextView) convertView.findViewById(R.id.tv_pin_ratio);
            holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
            convertView.setTag(holder);
        } else {
            holder = (ClothesStyleViewHolder) convertView.getTag();
        }

        // Both branches set colour and weight explicitly because a recycled view may come from
        // another position; the view that showed row 3 in bold blue, reused for row 0, must be set
        // back to normal weight and the plain colour.
        if (position > 0) {
            holder.tvCategory.setTextColor(context.getResources().getColor(R.color.table_blue_text));
            holder.tvCategory.getPaint().setFakeBoldText(true);
        } else {
            holder.tvCategory.setTextColor(context.getResources().getColor(R.color.tab_text_nor));
            holder.tvCategory.getPaint().setFakeBoldText(false);
        }
        // Each cell shows the matching report getter's value as returned, with no formatting added
        // here.
        holder.tvCategory.setText(categoryAnalysisReports.get(position).getCategory());
        holder.tvSaleCount.setText(categoryAnalysisReports.get(position).getReportSale());
        holder.tvStockCount.setText(categoryAnalysisReports.get(position).getReportStock());
        holder.tvSalePercent.setText(categoryAnalysisReports.get(position).getReportSalePercent());
        holder.tvStockPercent.setText(categoryAnalysisReports.get(position).getReportStockPercent());
        holder.tvPinRatio.setText(categoryAnalysisReports.get(position).getReportPinRatio());
        holder.tvDiscount.setText(categoryAnalysisReports.get(position).getReportDiscount());
        return convertView;
    }

    /**
     * Holds the seven cells of one row and is stored as that row view's tag.
     */
    static class ClothesStyleViewHolder {
        private TextView tvCategory;
        private TextView tvSaleCount;
        private TextView tvStockCount;
        private TextView tvSalePercent;
        private TextView tvStockPercent;
        private TextView tvPinRatio;
        private TextView tvDiscount;
    }
}
