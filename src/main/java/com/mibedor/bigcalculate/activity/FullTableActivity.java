/*
 * Shows a caller-supplied table full screen in landscape. The intent carries a type number, the
 * column titles and the Parcelable rows. init reads these, and getAdapter picks the adapter class
 * and the TableView layout options for that type before the adapter is attached. The close text
 * finishes the activity.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseTableDataAdapter;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisVerticalAdapter;
import com.mibedor.bigcalculate.adapter.SaleGoalResolveAdapter;
import com.mibedor.bigcalculate.adapter.SaleSummaryAdapter;
import com.mibedor.bigcalculate.adapter.SaleTrendAdapter;
import com.mibedor.bigcalculate.adapter.ShopAssistantTableAdapter;
import com.mibedor.bigcalculate.adapter.SpecialDayVerticalAdapter;
import com.mibedor.bigcalculate.adapter.StoreTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import java.util.ArrayList;

/**
 * 类说明:销售概览弹出全屏展示表格
 */

public class FullTableActivity extends Activity{

    private TableView tableView;
    private int dataType;
    private BaseTableDataAdapter tableAdapter;
    private TextView tvClose;
    /**
     * These empty lists are replaced in init by the intent extras, which are null when the caller
     * sent none.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<BaseBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, so initStatusBar runs first.
        initStatusBar();
        setContentView(R.layout.activity_full_table);
        // initViews must come before init, because getAdapter configures the tableView it looks
        // up.
        initViews();
        init();
    }

    private void init() {
        // A missing "type" gives -1, which falls to the default case and leaves tableAdapter null.
        dataType = getIntent().getIntExtra("type", -1);

        titleList = getIntent().getStringArrayListExtra("titleList");
        dataList = getIntent().getParcelableArrayListExtra("contentList");
        getAdapter(dataType);
        tableView.setAdapter(tableAdapter);

    }

    private void initViews() {
        tableView = (TableView) findViewById(R.id.full_table);
        // Fixed table setup: cell clicks off, the title row does not scroll, cell size 110 by 45,
        // and the first column wraps to two lines.
        tableView.setOnClickEnabled(false);
        tableView.setTitleRowIsSlide(false);
        tableView.setTableSize(110, 45);
        tableView.setTableFirstColumnLines(true, 2);
        tvClose = (TextView) findViewById(R.id.tv_close_tableview);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * 根据数据类型，得到对应的adapter
     * @param type
     */
    private void getAdapter(int type) {
        // Types 0 to 2 split the width evenly across titleList.size() columns. Types 3 to 6 share
        // one vertical category adapter, and type 7 also receives the table view. Types 8 and 9
        // use weighted widths and type 11 uses the special-day adapter. Type 10 and any other
        // value set no adapter.
        switch (type) {
            case 0:
                tableView.setIsDivideWindow(true, titleList.size(), 45);
                tableAdapter = new SaleSummaryAdapter(this, titleList, dataList, type);
                break;

            case 1:
                tableView.setIsDivideWindow(true, titleList.size(), 45);
                tableAdapter = new SaleTrendAdapter(this, titleList, dataList, type);
                break;

            case 2:
                tableView.setIsDivideWindow(true, titleList.size(), 45);
                tableAdapter = new SaleGoalResolveAdapter(this, titleList, dataList, type);
                break;

            case 3:
            case 4:
            case 5:
            case 6:
                tableAdapter = new CategoryAnalysisVerticalAdapter(this, titleList, dataList, type);
                break;


            case 7:
                tableAdapter = new ShopAssistantTableAdapter(this, titleList, dataList, type, tableView);
                break;

            case 8:
                // The weights add up to 10, so the first column takes 3/10 of the width and the
                // second takes 1/10. Type 9 adds up to 11, so the first column gets 3/11.
                tableView.setProrateDistributionWidth(new int[]{3, 1, 2, 2, 2}, 45);
                tableAdapter = new StoreTableAdapter(this, titleList, dataList, type);
                break;

            case 9:
                tableView.setProrateDistributionWidth(new int[]{3, 2, 2, 2, 2}, 45);
                tableAdapter = new StoreTableAdapter(this, titleList, dataList, type);
                break;

            case 11:
                tableAdapter = new SpecialDayVerticalAdapter(this, titleList, dataList, type);
                break;

            default:
                break;
        }
    }

    private void initStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The orientation is fixed to landscape here, before the layout is inflated.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        // enable status bar tint 激活状态栏
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

}
