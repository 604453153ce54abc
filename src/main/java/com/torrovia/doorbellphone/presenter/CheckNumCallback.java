/*
 * Callback with three outcomes: success with a build id, checkNum, or failure.
 */
package com.torrovia.doorbellphone.presenter;

public interface CheckNumCallback {
    void success(String buildId);

    void checkNum();

    void fail();
}
