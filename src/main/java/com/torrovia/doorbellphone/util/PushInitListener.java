/*
 * Callback reporting either the saved door count or a failed door fetch.
 */
package com.torrovia.doorbellphone.util;

public interface PushInitListener {

    void onInitPushFinish(int doorNum);

    void onGetDoorHaveFail();

}
