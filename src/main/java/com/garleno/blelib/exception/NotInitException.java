/*
 * An unchecked exception for use before required setup exists.
 */
package com.garleno.blelib.exception;

public class NotInitException extends BaseRuntimeEception {
    public NotInitException(int errorNumber, String errMessage) {
        super(errorNumber, errMessage);
    }

    public NotInitException(String errMessage) {
        super(errMessage);
    }

    /**
     * An error number meant for the int constructor, for when the Bluetooth manager or adapter is
     * null.
     */
    public static final int BluetoothManagerOrAdapterNull = 1;
}
