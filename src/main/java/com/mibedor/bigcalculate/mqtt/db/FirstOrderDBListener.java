/*
 * Callback that OrderDBManager invokes after it stores a new first-order record or marks one read.
 */
package com.mibedor.bigcalculate.mqtt.db;

public interface FirstOrderDBListener {

    void onDBChange();

}
