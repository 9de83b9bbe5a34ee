/*
 * Shows a list of strings as a row of radio-style choice buttons and reports the index of the one
 * the user picks. Each setSelection call rebuilds the content: it clears the children and inflates
 * one of two layouts depending on the item count. It then adds one RadioButton per string, with an
 * id equal to its index. Finally it registers this view as the group's change listener, which
 * forwards that id to OnSingleSelectionListener. setOnClickEnabled only affects buttons created by
 * later setSelection calls.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;

import java.util.List;

/**
 * 单选择view
 * <p>
 * 0-2 弹幕样式
 * <p>
 * 3-5 多行样式
 * <p>
 * >=6 滚动样式
 */
public class SingleSelectionView extends LinearLayout implements RadioGroup.OnCheckedChangeListener {
    /**
     * Points at the group inside whichever layout the last setSelection inflated; it stays null
     * until setSelection runs, since neither constructor inflates anything.
     */
    private RadioGroup radioGroup;
    private Context context;
    private OnSingleSelectionListener mOnSingleSelectionListener;


    private boolean isEnabled = true;


    public SingleSelectionView(Context context) {
        super(context);
        this.context = context;
    }

    public SingleSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void init() {
        inflate(context, R.layout.view_single_selection, this);
        radioGroup = (RadioGroup) findViewById(R.id.view_radio_view);
    }

    /**
     * The flag is read only while buttons are built, so call this before setSelection; buttons
     * already shown keep their enabled state.
     */
    public void setOnClickEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
    }


    /**
     * init singleSelectionView
     *
     * @param list     ArrayList<String>
     * @param selected default selected index
     */
    public void setSelection(List<String> list, int selected) {
        initSelectButton(list, selected);
    }


    public void setSelection(List<String> list) {
        initSelectButton(list, 0);
    }

    private void initSelectButton(List<String> list, int selected) {
        // PADDING_X and PADDING_Y go to setPadding unconverted, so they are pixels, while the
        // margin constants below pass through dipToPixels first.
        final int PADDING_X = 10;
        final int PADDING_Y = 4;
        final int VIEW_MARGIN_Y = 5;
        final int VIEW_MARGIN_X = 5;
        final int VIEW_WEIGHT = 1;
        int count = list.size();
        // The layout chosen below replaces the one a previous call inflated.
        removeAllViews();
        // A single params object is shared by every button, so each branch only fills in the
        // fields its style needs and all buttons end up with identical size and margins.
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        // Up to two choices: centered buttons with a fixed 80dp width and 20dp side margins.
        if (count < 3) {
            inflate(context, R.layout.view_single_selection, this);
            radioGroup = (RadioGroup) findViewById(R.id.view_radio_view);
            radioGroup.setGravity(Gravity.CENTER);
            params.leftMargin = DensityUtil.dipToPixels(context, 20);
            params.rightMargin = DensityUtil.dipToPixels(context, 20);
            params.topMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.bottomMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.width = DensityUtil.dipToPixels(context, 80);
        } else if (count < 6) {
            inflate(context, R.layout.view_single_selection, this);
            radioGroup = (RadioGroup) findViewById(R.id.view_radio_view);
            radioGroup.setGravity(Gravity.CENTER);
            params.leftMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_X);
            params.rightMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_X);
            params.topMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.bottomMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.weight = VIEW_WEIGHT;
        } else {
            inflate(context, R.layout.view_single_selection_scroll, this);
            radioGroup = (RadioGroup) findViewById(R.id.view_radio_view);
            params.leftMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_X);
            params.rightMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_X);
            params.topMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.bottomMargin = DensityUtil.dipToPixels(context, VIEW_MARGIN_Y);
            params.width = (int) context.getResources().getDimension(R.dimen.single_select_scroll_width);
        }
        for (int i = 0; i < count; i++) {
            RadioButton button = new RadioButton(context);
            button.setLayoutParams(params);
            button.setGravity(Gravity.CENTER);
            button.setText(list.get(i));
            button.setPadding(PADDING_X, PADDING_Y, PADDING_X, PADDING_Y);
            // A transparent button drawable hides the radio circle, so only the background
            // drawable and the text color are drawn.
            button.setButtonDrawable(android.R.color.transparent);
            button.setBackgroundResource(R.drawable.single_select_textview_style);
            button.setTextColor(ContextCompat.getColorStateList(context, R.color.single_select_textview_color));
            // The id equals the list index, which is what onCheckedChanged hands to the listener;
            // tapping the third string reports 2.
            button.setId(i);
            // A selected index outside 0 to count-1 leaves no button checked.
            if (i == selected) {
                button.setChecked(true);
            }
            if (!isEnabled) {
                button.setEnabled(false);
            }
            radioGroup.addView(button);
        }

        // Registered after the loop, so checking the default button does not notify the listener;
        // only later changes do.
        radioGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is the button's list index; with no listener set the change is ignored.
        if (null != mOnSingleSelectionListener) mOnSingleSelectionListener.onSingleSelection(checkedId);
    }

    //选择监听事件
    public interface OnSingleSelectionListener {
        void onSingleSelection(int selected);
    }

    public void setOnSingleSelectionListener(OnSingleSelectionListener mOnSingleSelectionListener) {
        this.mOnSingleSelectionListener = mOnSingleSelectionListener;
    }

}
