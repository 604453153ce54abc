package com.garleno.zzwlib.ad;

/**
 * 穿山甲广告常量类
 */
public interface TTAdConstants {

    /**
     * 穿山甲 AppID
     */
    String ttAdAppId = "YOUR_TT_APP_ID";

    /**
     * 开屏广告代码位ID
     */
    String appOpenAD = "YOUR_TT_SPLASH_SLOT_ID";
}
