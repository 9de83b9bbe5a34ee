/*
 * Shows a single-choice list filled from the filtrate_time_2 string array and stores the last
 * chosen position; nothing else in this class reads that position.
 */
package com.mibedor.bigcalculate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.SingleSelectionView;

import java.util.Arrays;

public class StoreOrderFragment extends BaseFragment implements SingleSelectionView.OnSingleSelectionListener {

    private SingleSelectionView mSelectionView;
    private int lastPosition;
    private View mainView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_store_order, container, false);
        initViews();
        init();
        setListener();
        return mainView;
    }

    @Override
    protected void click(View view) {

    }

    @Override
    protected void initViews() {
        mSelectionView = (SingleSelectionView) mainView.findViewById(R.id.store_order_select_view);
    }

    @Override
    protected void init() {
        mSelectionView.setSelection(Arrays.asList(getResources().getStringArray(R.array.filtrate_time_2)));
    }

    @Override
    protected void setListener() {
        mSelectionView.setOnSingleSelectionListener(this);
    }

    @Override
    public void onSingleSelection(int position) {
        // lastPosition starts at 0, so picking position 0 first leaves it unchanged.
        if (lastPosition != position) {
            lastPosition = position;
        }
    }
}
