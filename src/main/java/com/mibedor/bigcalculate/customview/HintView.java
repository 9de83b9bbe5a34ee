/*
 * Shows an empty-state hint made of an image and a message, and starts hidden. show picks the
 * image from a numeric tag and makes the view visible; hint stops any refresh spinner and hides it
 * again. Because the class is a SwipeRefreshLayout, pulling down on the hint fires the listener
 * passed to setRefreshListener, which lets callers retry.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;

public class HintView extends SwipeRefreshLayout {

    private TextView tvHint;
    private ImageView imageView;

    public HintView(Context context) {
        super(context);
        init(context);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.layout_hint_view, this);
        tvHint = (TextView) findViewById(R.id.hint_tv);
        imageView = (ImageView) findViewById(R.id.hint_iv);
        setVisibility(View.GONE);
    }

    public void show(int tag, String hint) {
        tvHint.setText(hint);
        // Tags 1, 2, 4, 5 and 6 choose an image, with 5 reusing the no-network image; any other
        // tag, such as 3, keeps whatever image was shown before.
        switch (tag) {
            case 1:
                //暂无数据
                 imageView.setImageResource(R.drawable.hint_no_data);
                break;
            case 2:
                //无网络连接
                 imageView.setImageResource(R.drawable.hint_no_network);
                break;
            case 4:
                //加载失败
                 imageView.setImageResource(R.drawable.hint_error);
                break;
            case 5:
                 imageView.setImageResource(R.drawable.hint_no_network);
                break;
            case 6:
                 imageView.setImageResource(R.drawable.hint_no_sala);
                break;
            default:
                break;
        }
        setVisibility(View.VISIBLE);
    }

    public void hint() {
        // Clearing the refreshing state before hiding keeps the spinner from still running the
        // next time the hint is shown.
        setRefreshing(false);
        setVisibility(View.GONE);
    }

    public void setRefreshListener(OnRefreshListener listener) {
        setOnRefreshListener(listener);
    }

    /**
     * The result is rounded to the nearest whole number: 42 px at a scaled density of 3 gives 14 +
     * 0.5 = 14.5, which truncates to 14.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
