/*
 * Three string constants, implicitly public static final: an app ID and two space IDs.
 */
package com.garleno.zzwlib.ad;

public interface BZConstants {
    //网盟APPID
    String APPID = "YOUR_BZ_APP_ID";

    //网盟广告-开机广告
    String SPACE_ID_SPLASH = "YOUR_BZ_SPLASH_SPACE_ID";

    //网盟广告-列表页1：1: 1
    String SPACE_ID_NATIVE_TYPE_1 = "YOUR_BZ_NATIVE_SPACE_ID";
}
