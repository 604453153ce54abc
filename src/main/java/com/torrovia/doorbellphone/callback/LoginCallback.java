/*
 * Login outcome callbacks; onComplete is optional, and its default does nothing.
 */
package com.torrovia.doorbellphone.callback;

public interface LoginCallback {
    void loginSuccess();
    void logFail();
    void checkNum();
    default void onComplete() {
    }
}
