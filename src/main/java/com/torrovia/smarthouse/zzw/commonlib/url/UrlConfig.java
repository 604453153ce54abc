/*
 * Returns fixed relative paths for call and capture-room requests; each getter hands back the same
 * string literal on every call.
 */
package com.torrovia.smarthouse.zzw.commonlib.url;

import com.torrovia.smarthouse.zzw.commonlib.ice.IceUtils;

public class UrlConfig {

    private static final boolean isInNet = IceUtils.getInstance().isIN_NET();

    public static String getRquestCallUrl() {
        return "call.example/";
    }

    public static String getRquestCaptureUrl() {
        return "captureroom.example/";
    }


}
