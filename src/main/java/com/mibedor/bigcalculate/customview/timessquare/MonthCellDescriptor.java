package com.mibedor.bigcalculate.customview.timessquare;

/**
 * The cell descriptor that this package's decorators take. The library's
 * com.squareup.timessquare.MonthCellDescriptor is package-private, so it cannot be named here.
 */
public class MonthCellDescriptor {
}
