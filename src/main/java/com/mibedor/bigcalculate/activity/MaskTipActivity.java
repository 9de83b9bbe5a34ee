/*
 * Shows a tip overlay with a tinted status bar, fills its root layout with an overlay color padded
 * below the status bar, and closes without animation when the iv_i_know view is tapped.
 */
package com.mibedor.bigcalculate.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

public class MaskTipActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_mask_tip);
        // This must run after setContentView, because its findViewById lookups need the inflated
        // layout.
        initViews();
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {

    }

    @Override
    protected void initViews() {
        RelativeLayout mRlRootView = (RelativeLayout) findViewById(R.id.tips_rootview);
        mRlRootView.setBackgroundColor(ContextCompat.getColor(this,R.color.sale_summary_overlay_color));
        // The top padding equals the status bar height, so the tip content starts below the tinted
        // bar while the background color still covers the whole root.
        mRlRootView.setPadding(0, CommonUtils.getStatusBarHeight(this),0,0);
        findViewById(R.id.iv_i_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Passing 0 for both animations right after finish removes the exit transition, so
                // the overlay vanishes at once.
                overridePendingTransition(0,0);
            }
        });
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void init() {

    }

    @Override
    protected void click(View view) {

    }
}
