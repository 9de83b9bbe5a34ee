/*
 * Shows the holidays screen: the base activity's setup hooks fill the shared header with the
 * holidays title, a visible back button and a visible filter action. Both header views route their
 * taps into click(), which either opens the filter conditions screen or closes this one.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.bigcalculate.R;

public class HolidayActivity extends BaseActivity {

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday);
        initHeadView();
        initViews();
        init();
        setListener();
    }

    @Override
    protected void initHeadView() {
        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setText(R.string.holidays);
        //设置筛选的功能
        TextView more = (TextView) findViewById(R.id.more_tv);
        // The header's extra text view is hidden unless a screen turns it on, so here it is shown
        // and relabelled as the filter entry.
        more.setVisibility(View.VISIBLE);
        more.setText(getResources().getString(R.string.filter));
        // The activity is the listener for both header views, and click() tells them apart by view
        // id.
        more.setOnClickListener(this);

        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void click(View v) {
        // Any other view id falls through with no action.
        if (v.getId() == R.id.more_tv) {
            startActivity(new Intent(this, FilterConditionActivity.class));
        } else if (v.getId() == R.id.back_ib) {
            finish();
        }
    }
}
