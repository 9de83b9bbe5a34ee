package com.mibedor.bigcalculate.customview.timessquare;

import com.squareup.timessquare.CalendarCellView;

/**
 * Decorates any {@link CalendarCellView}.  For example, you might want to add a custom textview,
 * button, or drawable to a specific cell.
 */
public interface CalendarCellDecorator {
    /**
     * Called once per cell to add views or drawables based on its descriptor.
     */
    void decorate(CalendarCellView cellView, MonthCellDescriptor cellDescriptor);
}
