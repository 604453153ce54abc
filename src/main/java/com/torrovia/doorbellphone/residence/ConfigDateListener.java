/*
 * Callback that saveCommunityConfig fires with "1" or "0" face and password-open flags.
 */
package com.torrovia.doorbellphone.residence;

public interface ConfigDateListener {
    void onConfigDateGetFinish(String faceRecognition, String tempPasswordOpen);
}
