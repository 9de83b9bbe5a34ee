/*
 * A plain ScrollView subclass with no added behavior; it only supplies the code and XML
 * constructors.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报表页面的纵向滚动容器
 */
public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
