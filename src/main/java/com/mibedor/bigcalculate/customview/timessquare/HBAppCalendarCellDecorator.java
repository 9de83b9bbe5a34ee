package com.mibedor.bigcalculate.customview.timessquare;

/**
 * Leaves every cell unchanged; decorate does nothing.
 */
public class HBAppCalendarCellDecorator implements CalendarCellDecorator{
    @Override
    public void decorate(CalendarCellView cellView, MonthCellDescriptor cellDescriptor) {
    }
}
