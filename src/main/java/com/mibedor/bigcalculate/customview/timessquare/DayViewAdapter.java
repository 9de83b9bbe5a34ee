/*
 * Single-method contract that receives a calendar cell view to build content into.
 */
package com.mibedor.bigcalculate.customview.timessquare;

import com.squareup.timessquare.CalendarCellView;

public interface DayViewAdapter {

    void makeCellView(CalendarCellView parent);
}
