/*
 * Builds a scrollable table from a BaseTableDataAdapter. It has a header row of TextViews and a
 * body made of two ListViews: the left one shows the first column and the right one shows the
 * remaining columns inside a horizontal scroll view. The sizing setters store one of three things:
 * a shared LayoutParams, per-column dp widths, or a first/other pair of pixel widths. The header
 * and both row builders read these, so the setters must run before setAdapter. setAdapter clears
 * the view, builds the header and then the body, and links their scroll views;
 * notifyDataSetChanged only refreshes the two list adapters.
 */
package com.mibedor.bigcalculate.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.BaseTableDataAdapter;

/**
 * 表格控件
 */
public class TableView extends LinearLayout implements View.OnClickListener{
    /**
     * Supplies the row count, items, header cells and cell contents, and receives click and
     * double-click callbacks; every builder below dereferences it, so nothing works before
     * setAdapter.
     */
    private BaseTableDataAdapter tableAdapter;
    private LayoutInflater mInflater;
    /**
     * Shared cell size, reassigned by setters and by cell builders; a cell built when neither
     * widths nor specialWidth is set takes whatever value this holds at that moment.
     */
    private LinearLayout.LayoutParams params;
    //数据
    private int widthPixels,count,height;
    private ContentAdapterLeft adapterLeft;
    private ContentAdapterRight adapterRight;
    //状态
    private boolean isDivide,isRowMuch;
    /**
     * Default cell size in dp, converted to pixels once in init.
     */
    private final int INITWIDTH = 100;
    private final int INITHEIGHT = 32;
    private int firstColumnLines;
    /**
     * Per-column widths in dp, indexed by column number and converted with dip2px each time a cell
     * is sized.
     */
    private int[] widths;
    /**
     * Held in pixels, unlike widths; index 0 sizes the first column and index 1 sizes every other
     * column.
     */
    private int[] specialWidth;//第一列和其他列的宽度，总宽度不足屏幕宽度时会直接均分格子

    //控件
    private ListView listviewRight;
    /**
     * scrollViewTitle is created in initTitle and must exist before initContent either links it to
     * scrollViewContent or locks it.
     */
    private SyncHorizontalScrollView scrollViewTitle,scrollViewContent;
    private Context context;

    //处理双击
    private long mLastTime;
    /**
     * The previous and latest header click times, compared in onClick to detect a double click.
     */
    private long mCurTime;

    //表格的滑动与点击设置
    private boolean titleRowSlide = true;
    private boolean horizontalSlide = true;
    private boolean clickEnable = true;

    public ListView getListviewRight() {
        return listviewRight;
    }

    public void setListviewRight(ListView listviewRight) {
        this.listviewRight = listviewRight;
    }

    public TableView(Context context) {
        super(context);
        init(context);
    }
    public TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        this.setOrientation(VERTICAL);
        mInflater = LayoutInflater.from(context);
        // The screen width is read once here, so all later equal-division math uses the width at
        // construction time.
        widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        params = new LayoutParams(dip2px(INITWIDTH),dip2px(INITHEIGHT));//设置默认的表格大小
    }

    /**
     * 设置表头是否滑动，默认滑动，false的话不会滑动
     * @param isSlide
     */
    public void setTitleRowIsSlide(boolean isSlide){
        titleRowSlide = isSlide;
    }

    /**
     * 设置表格是否可以水平滑动，默认滑动，false的话不会滑动
     * @param isSlide
     */
    public void setHorizontalIsSlide(boolean isSlide){
        horizontalSlide = isSlide;
    }

    /**
     * 设置表格的第一列的行，默认不限行
     * @param isTrue 是否限行
     * @param lines 行数
     */
    public void setTableFirstColumnLines(boolean isTrue,int lines){
        isRowMuch = isTrue;
        firstColumnLines = lines;
    }

    /**
     * 设置是否均分列宽填满整个屏幕，默认是不均分
     * @param isDivide 如果为true就会均分
     * @param count 因为是均分表格，所以需要表格的列数
     * @param height 表格的高度，单位是dp
     */
    public void setIsDivideWindow(boolean isDivide,int count,int height){
        this.isDivide = isDivide;
        this.count = count;
        if(this.isDivide){
            // Each column gets an equal integer share of the screen, e.g. 1080 px over 4 columns
            // gives 270 px with the remainder dropped; when isDivide is false, params is left as
            // it was.
            params = new LayoutParams(widthPixels/count,dip2px(height));
        }
    }

    /**
     * 按给定的总宽度均分列宽
     * @param width
     * @param count
     * @param height 表格的高度，单位是dp
     */
    public void setDividwWidth(int width,int count,int height){
        this.count = count;
        // Only height goes through dip2px, so width here is taken as pixels.
        params = new LayoutParams(width/count,dip2px(height));
    }

    /**
     * 按照prorate的比例分配屏幕宽度，比如，prorate是｛2,5,3,1｝，表格的第1格宽度是总宽度的2份，二格是总宽度的5份，
     * 三格是三份，四格是一份，所以，表格数量也可以直接从数组的长度看出
     * @param prorate 表示每个格子占全屏的多少份数
     * @param height 表格的高度，单位是dp
     */
    public void setProrateDistributionWidth(int[] prorate,int height){
        widths = new int[prorate.length];
        // height is kept in pixels while widths stays in dp.
        this.height = dip2px(height);
        int countNum = 0;
        for(int i : prorate){
            countNum += i;
        }
        for(int i=0;i<prorate.length;i++){
            // Example: prorate {2,5,3,1} sums to 11, so on a 1080 px screen at density 3 the first
            // share is 196.36 px, which px2dip turns into 65 dp; dip2px later gives back 195 px.
            widths[i] = px2dip((widthPixels * ((float)prorate[i]/countNum)));
        }
    }
    /**
     * 表格的点击
     * @param enabled 是否可以点击
     */
    public void setOnClickEnabled(boolean enabled){
        clickEnable = enabled;
    }

    /**
     * 设置表格的大小
     * @param width 宽度，单位是dp
     * @param height 高度，单位是dp
     */
    public void setTableSize(int width,int height){
        params = new LayoutParams(dip2px(width),dip2px(height));
    }

    /**
     * 设置第一列和其他列的大小
     * @param firstWidth 第一列宽度（固定宽度）
     * @param otherWidth 其他列宽度（固定宽度）
     * @param height 表格的高度，单位是dp
     */
    public void setTableSize(int firstWidth,int otherWidth,int height){
        specialWidth = new int[2];
        specialWidth[0] = dip2px(firstWidth);
        specialWidth[1] = dip2px(otherWidth);
        this.height = dip2px(height);
    }


    /**
     * 设置每列的列宽，注意总宽度小于屏幕宽度时会自动均分屏幕宽度
     * @param widths 每列的宽度，单位是dp
     * @param height 表格的高度，单位是dp
     */
    public void setColumnWidth(int[] widths,int height){
        int sum = 0;
        for(int i : widths){
            sum += i;
        }
        // The dp widths are summed and compared with the screen width converted by
        // DensityUtil.pixelsToDip; a smaller sum switches to equal division over widths.length
        // columns and the given widths are not stored.
        float v = DensityUtil.pixelsToDip(context, context.getResources().getDisplayMetrics().widthPixels);
        if(sum < v){
            setIsDivideWindow(true,widths.length,height);
        }else{
            this.widths = widths;
            this.height = dip2px(height);
        }
    }

    /**
     * 获取水平滑动的ScrollView，如果是滑动布局，则是滑动的这个ScrollView
     */
    public SyncHorizontalScrollView getHorizontalScrollView(){
        // Null until setAdapter has run initContent.
        if(scrollViewContent != null){
            return scrollViewContent;
        }
        return null;
    }

    /**
     * 设置数据适配器并重建表格
     */
    public void setAdapter(BaseTableDataAdapter adapter){
        tableAdapter = adapter;
        // initTitle must run first because it creates scrollViewTitle, which initContent needs.
        this.removeAllViews();
        initTitle();
        initContent(false);
    }

    /**
     * 更新表格数据
     */
    public void notifyDataSetChanged(){
        // Works only after setAdapter has created the list adapters; the layout is not rebuilt, so
        // the column count and widths stay as first built.
        initContent(true);
    }

    private void initContent(boolean isUpdate){
        if(!isUpdate){
            View parent;
            if(titleRowSlide){
                // titleRowSlide only decides which body layout is inflated; both layouts must
                // contain the two lists and the scroll view looked up below.
                parent = mInflater.inflate(R.layout.table_content_scroll, this, false);
            }else {
                parent = mInflater.inflate(R.layout.table_content, this, false);
            }
            ListView listviewLeft = (ListView) parent.findViewById(R.id.table_list_left);
            listviewRight = (ListView) parent.findViewById(R.id.table_list_right);

            this.setListviewRight(listviewRight);
            scrollViewContent = (SyncHorizontalScrollView) parent.findViewById(R.id.table_list_scroll);
            if(!horizontalSlide){
                // Returning true consumes every touch, so neither the body nor the header can be
                // dragged sideways.
                scrollViewContent.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
                scrollViewTitle.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        return true;
                    }
                });
            }else {
                // Each scroll view gets the other as its sync view, so that header and body move
                // together.
                scrollViewContent.setSyncView(scrollViewTitle);
                scrollViewTitle.setSyncView(scrollViewContent);
            }


            LayoutParams listParams;
            // The first column width is chosen in this order: equal division, per-column dp
            // widths, the first specialWidth entry, then the shared params width.
            if(isDivide){
                listParams = new LayoutParams(widthPixels/count,LayoutParams.MATCH_PARENT);
            }else if(widths != null){
                listParams = new LayoutParams(dip2px(widths[0]),LayoutParams.MATCH_PARENT);
            }else if(specialWidth != null){
                listParams = new LayoutParams(specialWidth[0],LayoutParams.MATCH_PARENT);
            } else {
                listParams = new LayoutParams(params.width,LayoutParams.MATCH_PARENT);
            }
            listviewLeft.setLayoutParams(listParams);
            listviewLeft.setOverScrollMode(OVER_SCROLL_NEVER);
            listviewRight.setOverScrollMode(OVER_SCROLL_NEVER);
            adapterLeft = new ContentAdapterLeft();
            adapterRight = new ContentAdapterRight();
            listviewLeft.setAdapter(adapterLeft);
            listviewRight.setAdapter(adapterRight);

            this.addView(parent);
        }else {
            // The adapters already exist from the first build, so only their data is refreshed.
            adapterLeft.notifyDataSetChanged();
            adapterRight.notifyDataSetChanged();
        }
    }

    public void initTitle(){
        //表头上的线
        View view = new View(context);
        view.setBackgroundColor(ContextCompat.getColor(context,R.color.line));
        // A full-width top border 0.3 dp high; at density 3 that is 0.9 + 0.5, which truncates to
        // 1 px.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dip2px(0.3f)));
        this.addView(view);

        View viewTitle = mInflater.inflate(R.layout.item_listview, this, false);
        TextView textView = (TextView) viewTitle.findViewById(R.id.textview);
        // The fixed header cell follows the same width rules as the body's first column; with
        // neither widths nor specialWidth set, it keeps the current params.
        if(widths != null){
            params = new LayoutParams(dip2px(widths[0]),height);
        }
        if(specialWidth != null){
            int contentColumn = tableAdapter.getContentColumn();
            // If the fixed widths cannot fill the screen, the table falls back to equal division
            // and isDivide becomes true, which initContent checks first. height is in pixels, so
            // it is turned back into dp because setIsDivideWindow converts it again. Example: 100
            // px plus 80 px times 3 is 340 px, under 1080, so each cell becomes 270 px.
            if(specialWidth[0] + (specialWidth[1]) * (contentColumn - 1) < widthPixels){
                setIsDivideWindow(true,contentColumn,px2dip(height));
            }else {
                params = new LayoutParams(specialWidth[0],height);
            }
        }
        textView.setLayoutParams(params);
        textView.setBackgroundResource(R.drawable.table_view_bg_blue);
        if(clickEnable){
            textView.setOnClickListener(this);
        }
        scrollViewTitle = (SyncHorizontalScrollView) viewTitle.findViewById(R.id.horizontal_scrollview);
        LinearLayout layout = (LinearLayout) viewTitle.findViewById(R.id.linearlayout);
        // Slot 0 is the fixed first header cell; slots 1 onward are the scrollable cells added to
        // the inner layout.
        TextView[] viewTitles = new TextView[tableAdapter.getContentColumn()];
        viewTitles[0] = textView;
        for(int i=1;i<tableAdapter.getContentColumn();i++){
            TextView tv = new DrawableCenterTextView(context);
            tv.setCompoundDrawablePadding(5);
            tv.setSingleLine();
            if(widths != null){
                params = new LayoutParams(dip2px(widths[i]),height);
            }
            if(specialWidth != null){
                int contentColumn = tableAdapter.getContentColumn();
                if(specialWidth[0] + (specialWidth[1]) * (contentColumn - 1) < widthPixels){
                    setIsDivideWindow(true,contentColumn,px2dip(height));
                }else {
                    params = new LayoutParams(specialWidth[1],height);
                }
            }
            tv.setLayoutParams(params);
            tv.setBackgroundResource(R.drawable.table_view_bg_blue);
            tv.setGravity(Gravity.CENTER);
            if(clickEnable){
                tv.setOnClickListener(this);
            }
            textView.setSingleLine();
            tv.setPadding(dip2px(2),dip2px(2),dip2px(2),dip2px(2));
            layout.addView(tv);
            viewTitles[i] = tv;
        }
        // The data adapter receives every header cell so it can set their text.
        tableAdapter.setTitleView(viewTitles);
        this.addView(viewTitle);
    }




    private class ViewHolderLeft{
        public TextView textView;
        RowClickListener rowClickListener;
    }

    private int dip2px(float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for positive values, e.g. 32 dp
        // at density 1.5 gives 48.5, stored as 48.
        return (int)(dpValue * scale + 0.5f);
    }
    private int px2dip(float px){
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding, e.g. 196.36 px at density 3 gives 65.
        return (int) (px / scale + 0.5f);
    }



    @Override
    public void onClick(View view) {
        mLastTime = mCurTime;
        mCurTime = System.currentTimeMillis();
        // Two header clicks less than 300 ms apart report a double click with row -1, which is
        // never a content row index; all header cells share these timestamps.
        if (mCurTime - mLastTime < 300) {
            tableAdapter.OnDoubleClickContentItem(-1);
        }
    }

    /**
     * Counts taps on one row view and reports them after a 300 ms window; setData rebinds it each
     * time the view is recycled, so the report uses the row currently shown.
     */
    private class RowClickListener implements OnClickListener{

        private BaseTableDataAdapter conentAdapter;
        private int row;
        private ClickHandler mClickHandler = new ClickHandler();
        private ClickCountThread mClickCountThread = new ClickCountThread();


        public void setData(BaseTableDataAdapter conentAdapter,int row){
            this.conentAdapter = conentAdapter;
            this.row = row;
        }


        @Override
        public void onClick(View view) {
            if(conentAdapter != null){
                // Only the first tap of a burst schedules the counter; later taps within the
                // window just raise the count.
                if(mClickCountThread.touchCount == 0){
                    TableView.this.postDelayed(mClickCountThread, 300);
                }
                mClickCountThread.touchCount++;
            }
        }

        class ClickHandler extends Handler {
            @Override
            public void handleMessage(Message msg) {
                // A count of 1 is a single click and 2 is a double click; three or more taps in
                // the window report nothing.
                if(msg.arg1 == 1){
                    tableAdapter.OnClickContentItem(row);
                }
                if(msg.arg1 == 2){
                    tableAdapter.OnDoubleClickContentItem(row);
                }
            }
        }

        class ClickCountThread implements Runnable {

            int touchCount = 0;

            @Override
            public void run() {
                Message msg = new Message();
                // The count is copied into the message before it is reset, so the next tap starts
                // a fresh window.
                msg.arg1 = touchCount;
                mClickHandler.sendMessage(msg);
                touchCount = 0;
            }
        }

    }

    private class ViewHolderRight{
        public LinearLayout layoutContent;
        RowClickListener rowClickListener;
        TextView[] views;
    }

    /**
     * Supplies the right ListView rows, one TextView for each column from 1 to
     * getContentColumn()-1.
     */
    public class ContentAdapterRight extends BaseAdapter {

        @Override
        public int getCount() {
            return tableAdapter.getContentRows();
        }

        @Override
        public Object getItem(int i) {
            return tableAdapter.getItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolderRight viewHolder;
            // Cells are built only when a row view is first inflated; recycled views reuse them,
            // so the column count is read once per view.
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.table_item_right,viewGroup,false);
                viewHolder = new ViewHolderRight();
                viewHolder.layoutContent = (LinearLayout) convertView.findViewById(R.id.table_content_right);
                viewHolder.rowClickListener = new RowClickListener();

                // views[i-1] holds column i, because column 0 lives in the left list.
                viewHolder.views = new TextView[tableAdapter.getContentColumn()-1];
                viewHolder.layoutContent.removeAllViews();
                for(int i=1;i<tableAdapter.getContentColumn();i++){
                    TextView textView = new TextView(context);
                    textView.setSingleLine();
                    if(widths != null){
                        params = new LayoutParams(dip2px(widths[i]),height);
                    }
                    if(specialWidth != null){
                        int contentColumn = tableAdapter.getContentColumn();
                        if(specialWidth[0] + (specialWidth[1]) * (contentColumn - 1) < widthPixels){
                            setIsDivideWindow(true,contentColumn,px2dip(height));
                        }else {
                            params = new LayoutParams(specialWidth[1],height);
                        }
                    }
                    textView.setLayoutParams(params);
                    textView.setBackgroundResource(R.drawable.table_bg_white);
                    textView.setGravity(Gravity.CENTER);
                    textView.setPadding(dip2px(2),dip2px(2),dip2px(2),dip2px(2));
                    viewHolder.layoutContent.addView(textView);
                    viewHolder.views[i-1] = textView;
                }
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolderRight) convertView.getTag();
            }
            // Rebinding the row index on every call keeps clicks pointing at the current position
            // of a recycled view.
            viewHolder.rowClickListener.setData(tableAdapter,position);
            if(clickEnable){
                viewHolder.layoutContent.setOnClickListener(viewHolder.rowClickListener);
            }
            // The data adapter fills the cells itself from the item, the position and the cell
            // array.
            tableAdapter.setTableContentRight(tableAdapter.getItem(position),position,viewHolder.views);
            return convertView;
        }
    }

    /**
     * Supplies the left ListView rows, one first-column TextView each, kept in step with the right
     * list by using the same row count.
     */
    public class ContentAdapterLeft extends BaseAdapter {

        @Override
        public int getCount() {
            return tableAdapter.getContentRows();
        }

        @Override
        public Object getItem(int i) {
            return tableAdapter.getItem(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View convertView, ViewGroup viewGroup) {
            ViewHolderLeft viewHolder;
            if(convertView == null){
                convertView = mInflater.inflate(R.layout.table_item_left,viewGroup,false);
                viewHolder = new ViewHolderLeft();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.table_content_left);
                if(widths != null){
                    params = new LayoutParams(dip2px(widths[0]),height);
                }
                if(specialWidth != null){
                    int contentColumn = tableAdapter.getContentColumn();
                    if(specialWidth[0] + (specialWidth[1]) * (contentColumn - 1) < widthPixels){
                        setIsDivideWindow(true,contentColumn,px2dip(height));
                    }else {
                        params = new LayoutParams(specialWidth[0],height);
                    }
                }
                viewHolder.textView.setLayoutParams(params);

                //行数
                if(isRowMuch){
                    // Applies only to views inflated after setTableFirstColumnLines enabled it;
                    // views already built keep their old line limit.
                    viewHolder.textView.setMaxLines(firstColumnLines);
                }
                viewHolder.rowClickListener = new RowClickListener();
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolderLeft) convertView.getTag();
            }
            viewHolder.rowClickListener.setData(tableAdapter,i);
            if(clickEnable){
                viewHolder.textView.setOnClickListener(viewHolder.rowClickListener);
            }
            // Content is set on every bind, recycled or new, so stale text from an earlier row is
            // replaced.
            tableAdapter.setTableContentLeft(tableAdapter.getItem(i),i,viewHolder.textView);
            return convertView;
        }
    }

}
