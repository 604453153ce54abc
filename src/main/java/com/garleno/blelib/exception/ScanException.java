/*
 * A checked exception raised around scanning, carrying only a message, so its error number stays
 * 0.
 */
package com.garleno.blelib.exception;

public class ScanException extends BaseException {

    public ScanException(String errMessage) {
        super(errMessage);
    }
}
