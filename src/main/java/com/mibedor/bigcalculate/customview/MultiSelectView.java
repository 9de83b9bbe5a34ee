/*
 * A horizontal filter bar, built by initViews from MultiSelectItemView panels. Each panel gets a
 * toggle button in contentLayout and is wrapped in a LineLinearLayout kept in mPopupviews at the
 * same index, and the button's tag records that index. Tapping a button stores its views in
 * mLinearLayout1, mLinearLayout2 and mTextView, then opens a single shared dimming popup holding
 * that panel, or closes it if it is already open. Picking an option writes it onto the stored
 * button, closes the popup and forwards the click to OnSelectItemClick.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectView extends LinearLayout
    implements MultiSelectItemView.OnMultiSelectItemClick
{

  private List<MultiSelectItemView> views;
  /**
   * Created on the first button tap and reused afterwards; only its content view is swapped.
   */
  private BackgroundDarkPopupWindow popupWindow;
  private LinearLayout contentLayout;
  private int mDisplayWidth;
  private int mDisplayHeight;
  private Context mContext;
  private List<View> mPopupviews;

  /**
   * Read only inside initViews, so setOnClickEnabled must be called before initViews to have any
   * effect.
   */
  private boolean isClick = true;

  public MultiSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();

  }

  public MultiSelectView(Context context, AttributeSet attrs) {

    this(context, attrs, 0);
  }

  public MultiSelectView(Context context) {

    this(context, null);
  }

  private void init() {
    setOrientation(LinearLayout.HORIZONTAL);
    mDisplayWidth = getResources().getDisplayMetrics().widthPixels;
    // The popup gets the full screen width and half the screen height.
    mDisplayHeight = getResources().getDisplayMetrics().heightPixels / 2;
    mContext = getContext();
  }

  public void setOnClickEnabled(boolean isClick) {
    this.isClick = isClick;
  }

  public void initViews(List<MultiSelectItemView> views) {
    // Horizontal margins in dp for each button with 2, 3 or 4 filters; 5 dp is also used with more
    // than four.
    final int WIDTH_2 = 30;
    final int WIDTH_3 = 10;
    final int WIDTH_4 = 5;
    this.views = views;
    mPopupviews = new ArrayList<>();
    int count = views.size(); // 用以记录View的个数，方便后面的宽度计算
    // More than four filters use the layout whose file name marks it as the scrolling one; the
    // tag-to-index scheme is the same in both layouts.
    if (count > 4) {
      inflate(mContext, R.layout.view_multi_select_layout_scrool, this);
    } else {
      inflate(mContext, R.layout.view_multi_select_layout, this);
    }
    contentLayout = (LinearLayout) findViewById(R.id.view_multi_select_layout);
    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    for (int i = 0; i < count; i++) {
      MultiSelectItemView view = views.get(i);
      // Routes every panel's item clicks to this bar, which relabels the button before passing the
      // click on.
      view.setOnMultiSelectItemClick(this);

      final LineLinearLayout ll = new LineLinearLayout(mContext);
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
          LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT);
      ll.setPadding(0, dip2px(2), 0, 0);
      ll.addView(view, lp);
      mPopupviews.add(ll);
      // Inflated with this as parent but not attached, so the LayoutParams come out as this
      // layout's LinearLayout.LayoutParams and the cast below holds.
      View viewChild = inflater.inflate(R.layout.view_multi_select_toggle_button,
          this, false);
      final LinearLayout linearLayout1 = (LinearLayout) viewChild
          .findViewById(R.id.view_multi_select_ll);
      final LinearLayout linearLayout2 = (LinearLayout) viewChild
          .findViewById(R.id.view_multi_select_ll2);
      final TextView textView = (TextView) viewChild
          .findViewById(R.id.view_multi_select_tv);
      LayoutParams params = (LayoutParams) viewChild.getLayoutParams();

      if (count > 4) {
        int width = (int) mContext.getResources()
            .getDimension(R.dimen.multi_select_scroll_width);
        // margin为5dp，计算出等于dp的像素
        int margin = DensityUtil.dipToPixels(mContext, WIDTH_4);
        params.leftMargin = margin;
        params.rightMargin = margin;
        // Example: at density 2 the margin is 10 px on a 1080 px screen. If five fixed-width
        // buttons overflow the screen, each keeps the fixed width; otherwise each gets (1080 -
        // 10*2*5 - 10)/5 = 194 px.
        if ((width + 10) * count > mDisplayWidth) {
          // 固定宽度
          params.width = width;
        } else {
          // 大于4个按钮，根据屏幕大小计算宽度
          params.width = (mDisplayWidth - (margin * 2 * count)- margin)/ count;
        }
      } else {
        // 每个按钮的间隔
        switch (count) {
          case 2:
            params.leftMargin = DensityUtil.dipToPixels(mContext, WIDTH_2);
            params.rightMargin = DensityUtil.dipToPixels(mContext, WIDTH_2);
            break;
          case 3:
            params.leftMargin = DensityUtil.dipToPixels(mContext, WIDTH_3);
            params.rightMargin = DensityUtil.dipToPixels(mContext, WIDTH_3);
            break;
          case 4:
            params.leftMargin = DensityUtil.dipToPixels(mContext, WIDTH_4);
            params.rightMargin = DensityUtil.dipToPixels(mContext, WIDTH_4);
            break;
          default:
            break;
        }
      }
      viewChild.setLayoutParams(params);
      String s = view.getmValues();
      int length = s.length();

      // An empty value means nothing is preselected, so the filter title is shown.
      if (s.equals("")) {
        textView.setText(view.getTitle());
      } else {
        textView.setText(s);
      }

      // With four or more buttons, labels longer than three characters get a tighter 3 dp gap
      // before the arrow.
      if (count > 3 && length > 3) {
        textView.setCompoundDrawablePadding(dip2px(3));
      } else {
        textView.setCompoundDrawablePadding(dip2px(10));
      }

      contentLayout.addView(linearLayout1);
      // This index ties the button to views and mPopupviews; showPopWindow and onItemClick read it
      // back.
      linearLayout1.setTag(i);
      if (isClick) {
        linearLayout1.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(View v) {
            // Only the most recently tapped button is tracked; the dismiss listener and
            // onItemClick use these fields.
            mLinearLayout1 = linearLayout1;
            mLinearLayout2 = linearLayout2;
            mTextView = textView;
            ll.drawLine(mLinearLayout1);
            showPopWindow();
          }
        });
      }
      // LinearLayout添加点击事件,为了关闭PopWindow 捕捉返回事件
      ll.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onPressBack();
        }

        private void onPressBack() {
          hidePopWindow();
        }
      });

    }
  }

  private void hidePopWindow() {
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
  }

  private void showPopWindow() {
    Drawable Image = ContextCompat.getDrawable(mContext,
        R.drawable.arrow_solid_up);
    Image.setBounds(0, 0, Image.getMinimumWidth(), Image.getMinimumHeight());

    // The window is built around the first panel tapped; later taps replace its content with the
    // panel for their index.
    if (popupWindow == null) {
      popupWindow = new BackgroundDarkPopupWindow(
          mPopupviews.get((int) mLinearLayout1.getTag()), mDisplayWidth,
          mDisplayHeight);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
          // On dismiss, the last tapped button gets its down arrow and resting background back.
          if (mLinearLayout2 != null) {
            Drawable drawable = getResources().getDrawable(
                R.drawable.arrow_solid_down);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
            mTextView.setCompoundDrawables(null, null, drawable, null);
            mLinearLayout2.setBackgroundResource(R.drawable.textview_bg_radius);
            mLinearLayout1.setBackground(null);
          }
        }
      });
      // 设置popWindow弹出窗体动画效果
      popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
      popupWindow.setFocusable(true);
      popupWindow.setOutsideTouchable(true);
      popupWindow.setBackgroundDrawable(new BitmapDrawable());
    } else {
      popupWindow.setContentView(mPopupviews.get((int) mLinearLayout1.getTag()));
    }

    // A tap while the popup is showing closes it, so each button toggles.
    if (popupWindow.isShowing()) {
      hidePopWindow();
    } else {
      mTextView.setCompoundDrawables(null, null, Image, null);
      mLinearLayout1.setBackgroundResource(R.drawable.multi_select_button_bg);
      mLinearLayout2.setBackground(null);
      // The dim starts below this bar, and the popup opens 3 dp higher so it overlaps the bar's
      // bottom edge.
      popupWindow.setDarkColor(Color.parseColor("#a0000000"));
      popupWindow.resetDarkPosition();
      popupWindow.darkBelow(this);
      // Android 7.0 (API 24) 上改用 showAtLocation 按屏幕坐标定位
      if (Build.VERSION.SDK_INT != 24) {
        popupWindow.showAsDropDown(this, 0, -dip2px(3));
      } else {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // Places the popup at the bar's screen y plus its height minus 3 dp, the same spot as the
        // drop-down.
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, 0,
            (this.getHeight()) + y - dip2px(3));
      }
    }
  }


  private LinearLayout mLinearLayout1;
  private LinearLayout mLinearLayout2;
  private TextView mTextView;

  /**
   * The button's tag indexes both views and mPopupviews, which initViews filled in the same order;
   * selectNum is only passed on. Choosing "所有" puts the filter title back on the button.
   */
  @Override
  public void onItemClick(int selectNum, int position, View clickView) {
    // The popup is closed before relabelling, so the dismiss listener resets the arrow on the same
    // stored button.
    hidePopWindow();
    // Without a button tap there is no stored button, so the label is left alone but the click is
    // still forwarded.
    if (mLinearLayout1 != null) {

      int selectBtnIndex = (int) mLinearLayout1.getTag();
      LinearLayout ll = (LinearLayout) mPopupviews.get(selectBtnIndex);
      MultiSelectItemView multiSelectItemView = (MultiSelectItemView) ll.getChildAt(0);
      // position indexes the panel's own list, so the label is that panel's entry at the tapped
      // row.
      String string = multiSelectItemView.getmDatas().get(position);
      // 还原“全部”
      if (string.equals("所有")) {
        mTextView.setText(views.get(selectBtnIndex).getTitle());
      } else {
        mTextView.setText(string);
      }
    }

    if (mOnSelectItemClick != null) {
      mOnSelectItemClick.onItemClick(selectNum, position, clickView);
    }
  }

  public void setOnSelectItemClick(
      OnSelectItemClick mOnSelectItemClick) {
    this.mOnSelectItemClick = mOnSelectItemClick;
  }

  private OnSelectItemClick mOnSelectItemClick;

  public interface OnSelectItemClick {

    void onItemClick(int selectNum, int position, View clickView);
  }

  /**
   * Rounds half up: 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, which truncates to 8 px.
   */
  public int dip2px(float dpValue) {
    final float scale = mContext.getResources().getDisplayMetrics().density;
    return (int) (dpValue * scale + 0.5f);
  }

}
