/*
 * Lets the user pick a sex filter and a time filter from fixed label lists, then hands the chosen
 * indices back to the caller. Tapping a row or its text opens a list dialog. The tapped position
 * is stored in mFilterSex or mFilterTime, and its label is shown in that row. The filter button
 * puts both indices into a result intent with RESULT_OK and closes the screen. Both indices start
 * at 0, which matches the first labels set in initViews, so an untouched screen returns 0 and 0.
 */
package com.mibedor.bigcalculate.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

public class FilterConditionActivity extends BaseActivity {
    /**
     * Time labels. The "mFilterTime" result is a position in this array, so reordering it changes
     * what callers receive.
     */
    private static final String[] TIMES = {"本周", "上周", "本月", "月同期"};
    /**
     * Sex labels. Position 0 is the default, and "mFilterSex" returns a position in this array.
     */
    private static final String[] SEXES = {"所有", "男", "女"};
    private RelativeLayout rlFilterSex;
    private RelativeLayout rlFilterTime;
    private TextView tvFilterSex;
    private TextView tvFilterTime;
    private Button btnFilter;
    private String intentTag;
    /**
     * Both indices are updated together with the row labels in showSelectDialog, so the text shown
     * and the value returned stay in step.
     */
    private int mFilterTime = 0;
    private int mFilterSex = 0;
    private static final String TAG = FilterConditionActivity.class.getSimpleName();
    private TextView tvTitle;
    private ImageView ivBack;
    protected SystemBarTintManager mTintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar tint is configured before setContentView inflates the layout.
        mTintManager = new SystemBarTintManager(this);
        // enable status bar tint
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
        setContentView(R.layout.activity_filter_condition);
        // The tag the caller sent under "requestTAG". It is null when the caller sent none.
        intentTag = getIntent().getStringExtra("requestTAG");
        // Views must be looked up before setListener runs, because it dereferences every view
        // field.
        initHeadView();
        initViews();
        setListener();
        init();
    }

    @Override
    protected void initHeadView() {
        tvTitle = (TextView) findViewById(R.id.title_tv);
        tvTitle.setText(R.string.filter);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        tvFilterSex = (TextView) findViewById(R.id.tv_filter_sex);
        tvFilterTime = (TextView) findViewById(R.id.tv_filter_time);
        tvFilterSex.setText(SEXES[0]);
        tvFilterTime.setText(TIMES[0]);
        rlFilterSex = (RelativeLayout) findViewById(R.id.rl_filter_sex);
        rlFilterTime = (RelativeLayout) findViewById(R.id.rl_filter_time);
        btnFilter = (Button) findViewById(R.id.btn_filter);
    }

    @Override
    protected void setListener() {
        // The activity is registered as the listener for all six views. click tells them apart by
        // view id.
        ivBack.setOnClickListener(this);
        tvFilterSex.setOnClickListener(this);
        tvFilterTime.setOnClickListener(this);
        rlFilterSex.setOnClickListener(this);
        rlFilterTime.setOnClickListener(this);
        btnFilter.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void click(View view) {
        if (view.getId() == R.id.back_ib) {
            this.finish();
        } else if (view.getId() == R.id.rl_filter_sex || view.getId() == R.id.tv_filter_sex) {
            // The category number tells showSelectDialog which label and index to update: 1 is sex
            // and 2 is time.
            showSelectDialog(SEXES, 1);
        } else if (view.getId() == R.id.rl_filter_time || view.getId() == R.id.tv_filter_time) {
            showSelectDialog(TIMES, 2);
        } else if (view.getId() == R.id.btn_filter) {
            // Choosing the third sex entry and the second time entry returns mFilterSex 2 and
            // mFilterTime 1.
            Intent intent = new Intent();
            showToast("you select are" + mFilterSex + "," + mFilterTime);
            Logger.d(TAG, "mFilterSex: " + mFilterSex + ",  mFilterTime: " + mFilterTime);
            intent.putExtra("mFilterSex", mFilterSex);
            intent.putExtra("mFilterTime", mFilterTime);
            if (intentTag == "ClothSubStyle") {
                setResult(RESULT_OK,intent);
            }else{
                setResult(RESULT_OK, intent);
            }

            finish();
        }
    }

    /**
     * The tapped position `which` serves both as the index into data for the label and as the
     * stored filter value. A category other than 1 or 2 changes nothing, and closing the dialog
     * without a tap keeps the earlier choice.
     */
    private void showSelectDialog(final String[] data, final int selectCategory) {
        new AlertDialog.Builder(this).setItems(data, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (selectCategory == 1) {
                    tvFilterSex.setText(data[which]);
                    mFilterSex = which;
                } else if (selectCategory == 2) {
                    tvFilterTime.setText(data[which]);
                    mFilterTime = which;
                }
            }
        }).show();
    }
}
