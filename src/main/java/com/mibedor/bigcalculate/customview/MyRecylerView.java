/*
 * A RecyclerView that swaps the parent's height constraint in onMeasure so it measures tall enough
 * to lay out every row.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 展开全部行的RecyclerView，放在外层ScrollView里随其一起滚动
 */
public class MyRecylerView extends RecyclerView {

    public MyRecylerView(Context context) {
        super(context);
    }

    public MyRecylerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a huge bound lets the content decide the height. Shifting right by 2 keeps
        // the size inside the 30 bits a MeasureSpec can hold.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
