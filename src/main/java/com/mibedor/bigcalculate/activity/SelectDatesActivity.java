/*
 * Lets the user edit two date ranges on one calendar, the current period and the comparison
 * period. All four dates are kept as yyyy.MM.dd strings in dates. showPeriod rebuilds the calendar
 * for the period being edited, and onDateSelected writes the picked range into that period's pair
 * of slots. showDates then refreshes both button labels. Confirm returns the four strings with
 * RESULT_OK under extra keys that differ from the ones read in.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.timessquare.HBAppCalendarCellDecorator;
import com.mibedor.bigcalculate.util.SystemBarTintManager;
import com.squareup.timessquare.CalendarCellDecorator;
import com.squareup.timessquare.CalendarPickerView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

/**
 * 特殊日期：在日历上分别选择本期和同期的日期范围，确定后返回给SpecialDateActivity，返回键不带数据
 */
public class SelectDatesActivity extends BaseActivity implements CalendarPickerView.OnDateSelectedListener {

    /**
     * Used both to parse the incoming strings and to write picked dates back, so the strings
     * returned follow the same pattern.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    /** 本期开始、本期结束、同期开始、同期结束 */
    private String[] dates;
    /** 正在选择的时段：0 本期，1 同期 */
    private int period;
    private ImageView ivBack;
    private Button btnThisPeriod, btnSamePeriod, btnConfirm;
    private CalendarPickerView calendarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tints the status bar with the header colour before the layout is set.
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
        setContentView(R.layout.activity_select_dates);
        // Order matters: the views must be found before init uses calendarView and the buttons,
        // and the listeners are attached last.
        initHeadView();
        initViews();
        init();
        setListener();
    }

    @Override
    protected void initHeadView() {
        ((TextView) findViewById(R.id.title_tv)).setText("选择日期");
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initViews() {
        btnThisPeriod = (Button) findViewById(R.id.btn_this_period);
        btnSamePeriod = (Button) findViewById(R.id.btn_same_period);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // Each of the four extras must be present in yyyy.MM.dd form, because showDates and parse
        // use them directly.
        dates = new String[]{intent.getStringExtra("thisPeriodStart"), intent.getStringExtra("thisPeriodEnd"),
                intent.getStringExtra("samePeriodStart"), intent.getStringExtra("samePeriodEnd")};
        calendarView.setDecorators(Collections.<CalendarCellDecorator>singletonList(new HBAppCalendarCellDecorator()));
        // Opens on the current period.
        showPeriod(0);
    }

    @Override
    protected void setListener() {
        ivBack.setOnClickListener(this);
        btnThisPeriod.setOnClickListener(this);
        btnSamePeriod.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        calendarView.setOnDateSelectedListener(this);
    }

    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
            case R.id.btn_this_period:
                showPeriod(0);
                break;
            case R.id.btn_same_period:
                showPeriod(1);
                break;
            case R.id.btn_confirm:
                Intent data = new Intent();
                // The caller must read the result under these key names, not the ones init reads.
                data.putExtra("startThisDate", dates[0]);
                data.putExtra("endThisDate", dates[1]);
                data.putExtra("startSameDate", dates[2]);
                data.putExtra("endSameDate", dates[3]);
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 日历显示所选时段的范围。可选范围从两年前（或更早的已选日期）到今天
     */
    private void showPeriod(int period) {
        // Saved so that onDateSelected knows which pair of slots to write.
        this.period = period;
        int selectColor = ContextCompat.getColor(this, R.color.fragment_tab_select);
        btnThisPeriod.setTextColor(period == 0 ? selectColor : Color.BLACK);
        btnSamePeriod.setTextColor(period == 1 ? selectColor : Color.BLACK);
        showDates();
        Calendar min = Calendar.getInstance();
        // The lower bound starts two years back and moves earlier to any stored date that lies
        // before it, so every date in dates falls inside the calendar's range.
        min.add(Calendar.YEAR, -2);
        for (String date : dates) {
            if (parse(date).before(min.getTime())) {
                min.setTime(parse(date));
            }
        }
        Calendar max = Calendar.getInstance();
        // The upper bound is one day past now, so today is inside the range given to the picker.
        max.add(Calendar.DAY_OF_MONTH, 1);
        // 开始和结束同一天时只选一天；TreeSet保证先选开始日期
        calendarView.init(min.getTime(), max.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(new TreeSet<>(Arrays.asList(parse(dates[2 * period]), parse(dates[2 * period + 1]))));
    }

    private void showDates() {
        // substring(2) drops the first two digits of the year, so the labels show yy.MM.dd.
        btnThisPeriod.setText(getString(R.string.this_period, dates[0].substring(2), dates[1].substring(2)));
        btnSamePeriod.setText(getString(R.string.same_period, dates[2].substring(2), dates[3].substring(2)));
    }

    private Date parse(String date) {
        // A new ParsePosition on each call; with this overload, a string that does not match gives
        // null instead of an exception.
        return format.parse(date, new ParsePosition(0));
    }

    /**
     * 只点了一天时，该时段的开始和结束都是这一天
     */
    @Override
    public void onDateSelected(Date date) {
        // In range mode the picker returns every day from start to end in order, so the first and
        // last entries are the two ends.
        List<Date> selected = calendarView.getSelectedDates();
        // Period 0 writes slots 0 and 1 (current period); period 1 writes slots 2 and 3
        // (comparison period).
        dates[2 * period] = format.format(selected.get(0));
        dates[2 * period + 1] = format.format(selected.get(selected.size() - 1));
        showDates();
    }

    @Override
    public void onDateUnselected(Date date) {
    }
}
