/*
 * Shows a table whose header titles, row beans, data type and cell width arrive as Intent extras.
 * onCreate runs init, initViews, setData and setListener in that order. init reads the extras,
 * sizes the columns and builds the TablePresenter. initViews sizes the corner cell from
 * firstItemWidth and registers the header and body horizontal scroll views with each other.
 * setData puts the first title in the corner cell and hands the rest to the header row and to the
 * presenter's adapter. Adapters read the computed widths back through getFirstItemWidth and
 * getTableTvWidth, which hold 0 until init has run.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.BaseTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.MyLinearLayoutManager;
import com.mibedor.bigcalculate.customview.MyRecylerView;
import com.mibedor.bigcalculate.customview.SyncHorizontalScrollView;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.presenter.TablePresenter;
import com.mibedor.bigcalculate.util.SystemBarTintManager;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;

import java.util.ArrayList;

/**
 * Description：显示表格
 */
public class TableActivity extends Activity implements BaseRecyclerViewAdapter.OnItemClickListener,
        TablePresenter.TableView, View.OnClickListener {
    public static final String TAG = TableActivity.class.getSimpleName();
    protected Resources res;
    private RecyclerView categoryRv;
    private TextView title1Tv;
    private RelativeLayout title1Rl;
    private TableItemView titleItemView;
    private MyRecylerView contentRv;
    private BaseTableAdapter mTableAdapter;
    private TextView tvClose;

    /**
     * Per-cell width as settled by computeItemWidth; 0 before init runs.
     */
    public int getTableTvWidth() {
        return tableTvWidth;
    }

    /**
     * initViews registers each of these as the other's sync view, so the header and the body are
     * linked both ways.
     */
    private SyncHorizontalScrollView titleHorsv;
    private SyncHorizontalScrollView contentHorsv;

    /**
     * init replaces this with the "titleList" extra, and setData then removes its first entry, so
     * afterwards it holds only the titles of the scrolling columns.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private ArrayList<BaseBean> dataList = new ArrayList<>();

    private int x1;
    private int x2;
    private int y1;
    private int y2;

    private int dataType;                           //数据类型
    private int firstItemWidth;                    //第一列宽
    /**
     * Starts as the "tvWidth" extra, or the table_width dimension if that extra is absent, and may
     * be recomputed by computeItemWidth.
     */
    private int tableTvWidth;  //每个单元格的宽度
    private int lineSize;                       //分割线大小

    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Logger.d(TAG + "====>onCreate");
        res = getResources();
        //初始化状态栏，颜色设置
        initStatusBar();
        setContentView(R.layout.activity_table);
        // init must come before initViews and setData: initViews sizes the corner cell from
        // firstItemWidth, and setData needs mTablePresenter.
        init();
        initViews();
        setData();
        setListener();
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        // 激活状态栏
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    //初始化数据内容
    protected void init() {
        Logger.d(TAG + "====>init");
        //获取数据类型
        dataType = getIntent().getIntExtra("type", -1);
        // Falls back to the table_width dimension when the caller passes no width.
        tableTvWidth = getIntent().getIntExtra("tvWidth", (int) res.getDimension(R.dimen.table_width));
        firstItemWidth = tableTvWidth;
        // Both lists are expected in the Intent, since computeItemWidth calls size() on titleList
        // straight away.
        titleList = getIntent().getStringArrayListExtra("titleList");
        dataList = getIntent().getParcelableArrayListExtra("contentList");
        //计算宽度
        computeItemWidth();
        //装配Presenter，主要是为了设置对应的适配器
        mTablePresenter = new TablePresenter(this, dataType, this);
    }


    /**
     * Fits the columns to the window, with column counting every title, including the corner one
     * still at index 0. For types 8 and 9 the window minus one divider per column is shared out,
     * and the first column gets about 1.2 shares. For example, window 1080, lineSize 2 and 4
     * columns give 1072 usable and a share of 268, so the first column is 321 and the others are
     * (1072-321)/3 = 250. The leftover 751 % 3 = 1 goes to the first column, making 322 + 3*250 =
     * 1072. These types need at least two columns, because column - 1 is a divisor.
     */
    public void computeItemWidth() {
        lineSize = (int) res.getDimension(R.dimen.table_item_line);  //分割线的粗细
        int column = titleList.size();              //列数
        int windowWidth = DensityUtil.getInstance(this).getWindowWidth();
        int itemWidth = tableTvWidth + lineSize;
        //当屏幕宽度和表格单元格的宽度冲突的时候，需要重新平均单元格宽度，进行处理
        if (dataType == 8 || dataType == 9) {
            itemWidth = windowWidth - lineSize * column;
            tableTvWidth = itemWidth / (column);
            firstItemWidth = (int) (tableTvWidth * 1.2);
            itemWidth = itemWidth - firstItemWidth;
            tableTvWidth = itemWidth / (column - 1);
            //firstItemWidth在每个item的基础上额外加点数
            firstItemWidth = itemWidth % (column - 1) + firstItemWidth;
        } else if (itemWidth * column < windowWidth) {   //如果每单元格的宽度加上分割线小于屏幕宽度
            itemWidth = windowWidth - lineSize * column; //可用宽度100%
            tableTvWidth = itemWidth / column;    //每个单元格的宽度
            //firstItemWidth在每个item的基础上额外加点数
            firstItemWidth = itemWidth % column + tableTvWidth;
        }
    }

    //初始化布局
    protected void initViews() {
        title1Tv = (TextView) findViewById(R.id.content_tv);
        title1Rl = (RelativeLayout) findViewById(R.id.content_rl);
        title1Rl.setBackgroundColor(ContextCompat.getColor(this, R.color.table_title));
        //设置item宽度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) title1Rl.getLayoutParams();
        // The corner cell spans firstItemWidth plus one divider, the same width setCategoryWidth
        // gives each left-column cell, so the header lines up with the category column; the cast
        // assumes the parent is a LinearLayout.
        if (params == null) {
            params = new LinearLayout.LayoutParams(firstItemWidth + lineSize,
                    (int) res.getDimension(R.dimen.table_height));
        } else {
            params.width = firstItemWidth + lineSize;
        }
        title1Rl.setLayoutParams(params);
        titleItemView = new TableItemView(this);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        // The title row view is created in code and becomes the header scroll view's child.
        titleHorsv.addView(titleItemView);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        titleHorsv.setSyncView(contentHorsv);
        contentHorsv.setSyncView(titleHorsv);
        categoryRv = (RecyclerView) findViewById(R.id.category_rv);
        contentRv = (MyRecylerView) findViewById(R.id.content_rv);

        contentRv.setLayoutManager(new MyLinearLayoutManager(this));
        categoryRv.setLayoutManager(new MyLinearLayoutManager(this));
        tvClose = (TextView) findViewById(R.id.tv_close_tableview);
    }

    //装配数据
    protected void setData() {
        Logger.d(TAG + "====>setData");
        // remove(0) changes titleList itself: the first title labels the corner cell and the
        // remaining count is the number of scrolling columns, so a second call of setData would
        // drop another title.
        title1Tv.setText(titleList.remove(0));
        mTableAdapter = mTablePresenter.createAdapter(titleList.size());
        // BaseTableAdapter.setDataList also builds the category rows from these same beans, so the
        // left column and the body get the same row count and order.
        mTableAdapter.setDataList(dataList);
        titleItemView.bindData(titleList);
        titleItemView.setMyBackground(ContextCompat.getColor(this, R.color.table_title));//设置表头背景色
        contentRv.setAdapter(mTableAdapter);
        categoryRv.setAdapter(mTableAdapter.getCategoryAdapter());
    }

    public int getFirstItemWidth() {
        return firstItemWidth;
    }

    protected void setListener() {
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TableActivity.this.finish();
            }
        });
        // Header clicks arrive at onClick below, which forwards the clicked header view to the
        // adapter.
        titleItemView.setContentViewsListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes every view that reports here is a ViewGroup; any other view throws
        // ClassCastException.
        ViewGroup viewGroup = (ViewGroup) v;
        mTableAdapter.OnTableTitleClick(viewGroup);
    }

    public TablePresenter getTablePresenter() {
        return mTablePresenter;
    }

    private TablePresenter mTablePresenter;

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void newData(ArrayList<BaseBean> dataList) {

    }

    @Override
    public void onItemClick(int position, View clickView) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with fragmenPause in onPause for the statistics utility.
        UmengStatisticsUtil.fragmentResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        UmengStatisticsUtil.fragmenPause();
    }

}
