/*
 * Inflates the member-analysis layout and runs the base class's initViews, init and setListener
 * hooks, which are empty here. Its behaviour is reporting fragment resume and pause to
 * UmengStatisticsUtil.
 */
package com.mibedor.bigcalculate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;

public class MemberAnalysisFragment extends BaseFragment {
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the root view's layout attributes are not applied from a
		// container.
		mainView = inflater.inflate(R.layout.fragment_member_analysis, null);
		initViews();
		init();
		setListener();
		return mainView;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void init() {

	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void click(View view) {

	}
	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		UmengStatisticsUtil.fragmentResume();
	}

	@Override
	public void onPause() {

		super.onPause();
		// Reported after super.onPause, the same order as the resume report.
		UmengStatisticsUtil.fragmenPause();
	}
}
