package com.mibedor.bigcalculate.customview.timessquare;

public interface DayViewAdapter {

    /**
     * Builds the content views inside the given cell view.
     */
    void makeCellView(CalendarCellView parent);
}
