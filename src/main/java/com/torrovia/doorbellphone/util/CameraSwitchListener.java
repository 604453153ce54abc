/*
 * Declares two no-argument callbacks, onFront and onBack, that return nothing.
 */
package com.torrovia.doorbellphone.util;

public interface CameraSwitchListener {

    void onFront();

    void onBack();
}
