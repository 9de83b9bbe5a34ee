/*
 * Enumerates four range positions, NONE, FIRST, MIDDLE and LAST, with no fields or behaviour.
 */
package com.mibedor.bigcalculate.customview.timessquare;

public enum RangeState {
    NONE, FIRST, MIDDLE, LAST,
}
