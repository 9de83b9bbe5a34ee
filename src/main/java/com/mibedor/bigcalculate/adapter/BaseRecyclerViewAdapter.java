/*
 * Base RecyclerView adapter holding a list of BaseBean rows, a Context for inflation and three
 * optional listener slots. Subclasses create rows through the getViewHolder overloads, which
 * inflate a layout and wrap it in the inner ViewHolder. That holder caches child views by id and
 * registers itself as the click or long-click listener on the ids it is given. Clicks look up the
 * listener fields only when they happen, so a listener set after the rows exist still receives
 * them. Each report carries the holder's position at click time, while row count, item ids and
 * getItem all read dataList.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter {
    protected Context mContext;
    protected OnItemClickListener mOnItemClickListener;
    protected OnItemLongClickListener mOnItemLongClickListener;
    protected OnLogoViewClickListener mOnLogoViewClickListener;

    /**
     * Shared rather than copied: the list-taking constructors and setDataList store the reference
     * they are given.
     */
    protected ArrayList<BaseBean> dataList = new ArrayList<>();

    /**
     * setDataList replaces the contents of this with the rows it is given.
     */
    protected ArrayList<BaseBean> oldDataList = new ArrayList<>(); // 旧数据列表

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, View clickView);
    }

    /**
     * 长按事件接口
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int position, View clickView);
    }

    /**
     * Logo点击事件接口
     */
    public interface OnLogoViewClickListener {
        void onLogoViewClick(int position, View clickView);
    }

    /**
     * mContext stays null here, and every getViewHolder overload inflates from mContext, so rows
     * must be created through an adapter built with a context.
     */
    public BaseRecyclerViewAdapter() {
        super();
    }

    public BaseRecyclerViewAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }


    public BaseRecyclerViewAdapter(Context mContext, OnItemClickListener mOnItemClickListener) {
        super();
        this.mContext = mContext;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BaseRecyclerViewAdapter(Context mContext, ArrayList dataList, OnItemClickListener mOnItemClickListener) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public BaseRecyclerViewAdapter(Context mContext, ArrayList dataList, OnItemClickListener mOnItemClickListener, OnItemLongClickListener mOnItemLongClickListener) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public BaseRecyclerViewAdapter(Context mContext, ArrayList dataList, OnItemClickListener mOnItemClickListener, OnLogoViewClickListener onLogoViewClickListener) {
        super();
        this.mContext = mContext;
        this.dataList = dataList;
        this.mOnItemClickListener = mOnItemClickListener;
        this.mOnLogoViewClickListener = onLogoViewClickListener;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public OnItemLongClickListener getmOnItemLongClickListener() {
        return mOnItemLongClickListener;
    }

    public void setmOnItemLongClickListener(OnItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    public OnLogoViewClickListener getmOnLogoViewClickListener() {
        return mOnLogoViewClickListener;
    }

    public void setmOnLogoViewClickListener(OnLogoViewClickListener mOnLogoViewClickListener) {
        this.mOnLogoViewClickListener = mOnLogoViewClickListener;
    }

    /**
     * Inflating with a null parent drops the layout root's layout_ attributes; the overload taking
     * a ViewGroup keeps them.
     */
    public ViewHolder getViewHolder(int layoutResId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    /**
     * The click listener is attached only if the id is found in the inflated layout.
     */
    public ViewHolder getViewHolder(int layoutResId, int onClickViewId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        ViewHolder viewHolder = new ViewHolder(itemView, onClickViewId);
        return viewHolder;
    }

    public ViewHolder getViewHolder(int layoutResId, int onClickViewId, ViewGroup mViewGroup) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, mViewGroup, false);
        ViewHolder viewHolder = new ViewHolder(itemView, onClickViewId);
        return viewHolder;
    }

    /**
     * Unlike the two-argument form, both ids must exist in the layout, because the holder sets
     * listeners on them without checking for null.
     */
    public ViewHolder getViewHolder(int layoutResId, int onClickViewId, int onLongClickViewId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        ViewHolder viewHolder = new ViewHolder(itemView, onClickViewId, onLongClickViewId);
        return viewHolder;
    }

    /**
     * The logo view gets its own LogoViewClickListener, so its clicks go to the logo listener
     * while the message view's clicks go to the item click listener.
     */
    public ViewHolder getViewHolder(int layoutResId, int onClickMsgViewId, int onLongClickViewId, int onClickLogoViewId) {
        View itemView = LayoutInflater.from(mContext).inflate(layoutResId, null);
        ViewHolder viewHolder = new ViewHolder(itemView, onClickMsgViewId, onLongClickViewId, onClickLogoViewId);
        return viewHolder;
    }


    /**
     * Inner rather than static, so it reads the enclosing adapter's listener fields at event time.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, OnLogoViewClickListener {
        View itemView;
        /**
         * Cache of child views by id, filled lazily by getView.
         */
        SparseArray<View> views = new SparseArray<>();

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }

        public ViewHolder(View itemView, int onClickViewId) {
            super(itemView);
            this.itemView = itemView;
            View onListenerView = getView(onClickViewId);
            if (onListenerView != null)
                onListenerView.setOnClickListener(this);
        }

        public ViewHolder(View itemView, int onClickViewId, int onLongClickViewId) {
            super(itemView);
            this.itemView = itemView;
            View onClickView = getView(onClickViewId);
            onClickView.setOnClickListener(this);
            View onLongClickView = getView(onLongClickViewId);
            onLongClickView.setOnLongClickListener(this);
        }

        public ViewHolder(View itemView, int onClickMsgViewId, int onLongClickViewId, int onClickLogoViewId) {
            super(itemView);
            this.itemView = itemView;
            View onClickView = getView(onClickMsgViewId);
            onClickView.setOnClickListener(this);
            View onLongClickView = getView(onLongClickViewId);
            onLongClickView.setOnLongClickListener(this);
            View onClickLogoView = getView(onClickLogoViewId);
            onClickLogoView.setOnClickListener(new LogoViewClickListener(this));
        }

        /**
         * 通过一个id来获取当前的控件
         * 1.先从缓存里面获取
         * 2.如果缓存没有，调用itemView.findViewById获取，然后将该对象缓存起来
         *
         * @param viewId 当前控件的id
         * @param <T>    View或其子类型
         * @return T
         */
        public <T extends View> T getView(int viewId) {
            View mView = views.get(viewId);
            // Only successful lookups are cached, so an id missing from the layout is searched
            // again on every call and keeps returning null.
            if (mView == null) {
                mView = itemView.findViewById(viewId);
                if (mView != null)
                    views.put(viewId, mView);
            }
            // Unchecked cast: the caller's declared type must match the real view, or a
            // ClassCastException occurs at the assignment.
            return (T) mView;
        }

        public void setTextView(int tvId, CharSequence text) {
            TextView tv = getView(tvId);
            // Unlike setImageView, a missing view is ignored here.
            if (tv != null)
                tv.setText(text);
        }

        public void setImageView(int ivId, int resId) {
            ImageView iv = getView(ivId);
            iv.setImageResource(resId);
        }

        public void setImageViewUrl(int ivId, String url) {
            ImageView view = getView(ivId);
        }

        /**
         * 点击的item的监听事件
         *
         * @param v itemView
         */
        @Override
        public void onClick(View v) {
            // Read when the click happens, so a recycled holder reports the row it shows now.
            int position = getPosition();
            if (null != mOnItemClickListener) {
                //根据条目的位置让点击事件生效
                mOnItemClickListener.onItemClick(position, v);
            }
        }

        /**
         * 长按item的监听事件
         *
         * @param v itemView
         * @return 总是返回true
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getPosition();
            if (null != mOnItemLongClickListener) {
                //根据条目的位置让点击事件生效
                mOnItemLongClickListener.onItemLongClick(position, v);
            }
            // Returning true consumes the long press, so the view does not also fire its click.
            return true;
        }

        @Override
        public void onLogoViewClick(int position, View clickView) {
            if (null != mOnLogoViewClickListener) {
                //根据条目的位置让点击事件生效
                mOnLogoViewClickListener.onLogoViewClick(position, clickView);
            }

        }
    }

    /**
     * BaseRecyclerViewAdapter Logo点击事件
     */
    public class LogoViewClickListener implements android.view.View.OnClickListener {
        /**
         * Kept so the position is read from the holder at click time.
         */
        ViewHolder mViewHolder;

        public LogoViewClickListener(ViewHolder mViewHolder) {
            this.mViewHolder = mViewHolder;
        }

        public void onClick(View v) {
            int position = mViewHolder.getPosition();
            if (null != mOnLogoViewClickListener) {
                //根据条目的位置让点击事件生效
                mOnLogoViewClickListener.onLogoViewClick(position, v);
            }
        }
    }

    public ArrayList getDataList() {
        return dataList;
    }

    /**
     * A null list is accepted, and getItemCount() then reports 0 rows. The new rows also
     * replace the contents of oldDataList.
     */
    public void setDataList(ArrayList<BaseBean> dataList) {
        this.dataList = dataList;
        // oldDataList is cleared and then filled by copying elements, so it holds only this call's
        // rows and keeps them even if the passed list changes later.
        oldDataList.clear();
        if (dataList != null)
            oldDataList.addAll(dataList);
    }

    /**
     * 获取行的个数
     */
    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Needs a non-null list and an in-range position, unlike getItemCount, which treats null
        // as 0 rows.
        return dataList.get(position).getId();
    }

    public BaseBean getItem(int position) {
        return dataList.get(position);
    }

}
