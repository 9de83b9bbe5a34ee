/*
 * Package-private logging entry points; both methods ignore their arguments and log nothing.
 */
package com.mibedor.bigcalculate.customview.timessquare;

final class Logr {

    public static void d(String message) {
    }

    @SuppressWarnings("unused")
    public static void d(String message, Object... objects) {
    }

}
