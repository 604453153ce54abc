/*
 * A callback that reports the outcome of sending an advertisement as an int code.
 */
package com.garleno.blelib.interf;

public interface IAdsendCallback {

    /**
     * The one code named here is success, with the value 3.
     */
    int success = 3;

    void onSendErrorCode(int code);
}
