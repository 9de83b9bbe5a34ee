/*
 * Pager adapter for platform fragments that keeps each page's fragment in the FragmentManager
 * between visits. ViewPager calls instantiateItem and destroyItem, which only queue an attach, add
 * or detach on one shared transaction. It then calls setPrimaryItem to move the visible hint, and
 * finally finishUpdate, which commits the queued work at once.
 */
package com.mibedor.bigcalculate.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * android.app.Fragment 的 FragmentPagerAdapter：页面按 "容器id:位置" 的tag复用，
 * 离开时只detach，当前页setUserVisibleHint(true)
 */
public abstract class BaseAppFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public BaseAppFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The transaction is started on first need and reused for every change until finishUpdate
        // commits it.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Container id 5 and position 2 give "android:switcher:5:2"; this tag is how a page
        // detached earlier is found again.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            // getItem runs only when no fragment with this tag exists, so it has to return a new
            // fragment.
            fragment = getItem(position);
            mCurTransaction.add(container.getId(), fragment, tag);
        }
        if (fragment != mCurrentPrimaryItem) {
            // New or reattached pages start hidden; setPrimaryItem turns the hint on for the page
            // in front.
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment and its state in the manager but removes its view, so
        // instantiateItem can attach it again by tag.
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committed synchronously; allowing state loss keeps a commit made after
            // onSaveInstanceState from throwing.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's root view, so the match is by identity.
        return ((Fragment) object).getView() == view;
    }
}
