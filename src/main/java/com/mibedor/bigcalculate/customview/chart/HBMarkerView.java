/*
 * Marker bubble for MPAndroidChart that shows a highlighted entry's y value in a text view and
 * positions itself by a page mode given at construction. whichPage is 0 when the two-argument
 * constructor is used. It picks the flag passed to StringUtil.floatToString in refreshContent,
 * whether the surrounding layout is shown, and the offsets that getXOffset and getYOffset return.
 * Pages 2 and 3 centre the bubble vertically on the point and shift it sideways by a dimension
 * resource. Other pages centre it horizontally above the point.
 */
package com.mibedor.bigcalculate.customview.chart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.StringUtil;

public class HBMarkerView extends MarkerView{

    private TextView tvContent;
    private Context mContext;
    /**
     * Page mode. Only 0, 2, 3 and 4 are tested; any other value takes the default branches.
     */
    private int whichPage;

    /**
     * Container of tvContent; setting it to GONE hides the whole bubble.
     */
    private LinearLayout layout;

    public HBMarkerView(Context context, int layoutResource,int whichPage){
        super(context,layoutResource);
        mContext=context;
        layout = (LinearLayout) findViewById(R.id.tvLinearLayout);
        tvContent=(TextView) findViewById(R.id.tvContent);
        this.whichPage = whichPage;
    }

    public HBMarkerView(Context context, int layoutResource){
        super(context,layoutResource);
        mContext=context;
        layout = (LinearLayout) findViewById(R.id.tvLinearLayout);
        tvContent=(TextView) findViewById(R.id.tvContent);
        this.whichPage = 0;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float yValues = e.getY();
        if(e instanceof BarEntry){
            // Pages other than 0 and 3 format with the true flag. A nonzero value must set the
            // layout back to VISIBLE, because the same marker instance is refreshed for each
            // highlight and a previous zero may have collapsed it.
            if (whichPage != 0 && whichPage != 3) {
                // hide the marker for zero values
                if (yValues == 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                    tvContent.setText(StringUtil.floatToString(yValues, true));
                }
            } else {
                if(yValues==0f){
                    layout.setVisibility(View.VISIBLE);
                    tvContent.setText(StringUtil.floatToString(yValues, false));
                }else{
                    layout.setVisibility(View.VISIBLE);
                    tvContent.setText(StringUtil.floatToString(yValues, false));
                }
            }
        }else{
            // Non-bar entries leave the layout's visibility as it is; only page 4 uses the false
            // flag here.
            if(whichPage!=4){
                tvContent.setText(StringUtil.floatToString(yValues, true));
            }else{
                tvContent.setText(StringUtil.floatToString(yValues, false));
            }
        }

    }

    @Override
    public int getXOffset(float xpos) {
        // Example for pages 2 and 3: a width of 200 px and a 20 px dimension give -100 + 30 = -70.
        // That moves the bubble less far left than the plain centring of -100 used by other pages.
        if (whichPage == 2 || whichPage == 3) {
            int x = (int) (-getWidth() / 2 - mContext.getResources().getDimension(R.dimen.horizontal_chart_Xoffset));
            Logger.d("HBMarkerView", x+"");
            return (int) (-getWidth() / 2 + 1.5 * mContext.getResources().getDimension(R.dimen.horizontal_chart_Xoffset));
        } else {
            return -(getWidth() / 2);
        }

    }

    @Override
    public int getYOffset(float ypos) {
        // Pages 2 and 3 centre the bubble vertically on the point. Others lift it by its full
        // height plus 10 px, so a height of 60 gives -70 and the bubble sits just above the point.
        if (whichPage == 2 || whichPage == 3) {
            return -getHeight() / 2 ;
        } else {
            return -getHeight() - 10;
        }

    }

}
