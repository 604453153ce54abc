/*
 * Command callback: success gives the app UID and command, failure gives only the command.
 */
package com.garleno.zzwcamera.iface;

public interface commonResponse {
    void CallBackSuccess(String appUID, String cmd);

    void CallBackFail(String cmd);
}
