/*
 * Implements both this package's descriptor-based decorator and the timessquare library's
 * date-based one; both methods are empty, so cells stay unchanged.
 */
package com.mibedor.bigcalculate.customview.timessquare;

import com.squareup.timessquare.CalendarCellView;

import java.util.Date;

public class HBAppCalendarCellDecorator implements CalendarCellDecorator, com.squareup.timessquare.CalendarCellDecorator {
    @Override
    public void decorate(CalendarCellView cellView, MonthCellDescriptor cellDescriptor) {
    }

    @Override
    public void decorate(CalendarCellView cellView, Date date) {
    }
}
