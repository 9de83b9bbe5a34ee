/*
 * A dropdown filter panel: a white vertical list of option strings, tagged with a filter index
 * (selectNum), a title and an optional preselected value. The constructors that take a title store
 * the data and call init, which inflates the list and wires its row clicks. Row clicks from the
 * ListView and from the recycler-adapter callback are both forwarded to one OnMultiSelectItemClick
 * listener, with selectNum attached. MultiSelectView reads the title and value to label its
 * button.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.MultiSelectItemViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectItemView extends LinearLayout implements
    BaseRecyclerViewAdapter.OnItemClickListener {

  private Context context;
  /**
   * Marks the "all" entry; when it is preselected, the title is shown in place of a value.
   */
  private final String filtrateAll = "所有";
  private List<String> mDatas;
  /**
   * Identifies this panel among its siblings and is passed back with every click.
   */
  private int selectNum;
  public String mTitle, mValues;

  private OnMultiSelectItemClick mOnMultiSelectItemClick;

  public MultiSelectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
  }

  public MultiSelectItemView(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
    this.context = context;
  }

  public MultiSelectItemView(Context context) {
    this(context, null);
    this.context = context;
  }

  /**
   * Leaves mValues null, so getmValues returns "" and the owning button falls back to the title.
   */
  public MultiSelectItemView(String title, Context context, List<String> datas,
      int selectNum) {
    this(context);
    setTitle(title);
    this.context = context;
    this.selectNum = selectNum;
    mDatas = datas;
    init();
  }

  public MultiSelectItemView(String title, Context context, List<String> datas,
      int selectNum, int values) {
    this(context);
    setTitle(title);
    // Index 0 holding "所有" stores the title as the value, so the button reads like the unfiltered
    // title; otherwise the entry at that index is used. A negative index sets nothing.
    if (values == 0) {
      if (datas.get(values).equals(filtrateAll)) {
        setmValues(title);
      } else {
        setmValues(datas.get(values));
      }
    }
    if (values > 0) {
      setmValues(datas.get(values));
    }

    this.context = context;
    this.selectNum = selectNum;
    mDatas = datas;
    init();
  }

  /**
   * Needs context and mDatas set first; the constructors assign both just before calling it.
   */
  private void init() {
    setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
    View view = LayoutInflater.from(getContext())
        .inflate(R.layout.view_multi_select_item, this, true);
    setOrientation(LinearLayout.VERTICAL);
    // The inflated layout is attached to this view, so the lookup finds the list inside this
    // panel.
    ListView mListView = (ListView) view.findViewById(R.id.view_multi_select_lv);
    MultiSelectItemViewAdapter adapter = new MultiSelectItemViewAdapter(context,
        mDatas);
    mListView.setAdapter(adapter);
    mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position,
          long id) {
        // Clicks before a listener is set are dropped.
        if (mOnMultiSelectItemClick != null) {
          mOnMultiSelectItemClick.onItemClick(selectNum, position, view);
        }
      }
    });
  }


  public String getTitle() {
    return mTitle == null ? "" : mTitle;
  }

  public void setTitle(String mTitle) {
    this.mTitle = mTitle;
  }

  public String getmValues() {
    return mValues == null ? "" : mValues;
  }

  public void setmValues(String mValues) {
    this.mValues = mValues;
  }

  public List<String> getmDatas() {
    return mDatas == null ? new ArrayList<String>() : mDatas;
  }

  public void setmDatas(List<String> mDatas) {
    this.mDatas = mDatas;
  }


  /**
   * Width is taken from the spec size whatever its mode, and height is the sum of the children's
   * measured heights, with padding ignored. Two children of 200 and 300 px give a height of 500.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int cCount = getChildCount();
    int desireWidth = MeasureSpec.getSize(widthMeasureSpec);
    int desireHeight = 0;
    for (int i = 0; i < cCount; i++) {
      View childView = getChildAt(i);
      measureChild(childView, widthMeasureSpec, heightMeasureSpec);

      int h = childView.getMeasuredHeight();
      desireHeight += h;
    }
    setMeasuredDimension(desireWidth, desireHeight);
  }

  @Override
  public void onItemClick(int position, View clickView) {
    if (mOnMultiSelectItemClick != null) {
      mOnMultiSelectItemClick.onItemClick(selectNum, position, clickView);
    }
  }

  public void setOnMultiSelectItemClick(
      OnMultiSelectItemClick mOnMultiSelectItemClick) {
    this.mOnMultiSelectItemClick = mOnMultiSelectItemClick;
  }

  public interface OnMultiSelectItemClick {

    void onItemClick(int selectNum, int position, View clickView);
  }
}
