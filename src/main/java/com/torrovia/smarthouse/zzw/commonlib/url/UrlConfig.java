/*
 * Returns the relative paths (host/) for call and capture-room requests. The call host can be
 * pointed elsewhere with the system property smarthouse.call.
 */
package com.torrovia.smarthouse.zzw.commonlib.url;

import com.torrovia.smarthouse.zzw.commonlib.ice.IceUtils;

public class UrlConfig {

    private static final boolean isInNet = IceUtils.getInstance().isIN_NET();

    public static String getRquestCallUrl() {
        return System.getProperty("smarthouse.call", "call.example/");
    }

    public static String getRquestCaptureUrl() {
        return "captureroom.example/";
    }


}
