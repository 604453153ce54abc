package com.garleno.zzwlib.ad;

/**
 * 广点通常量类
 */
public interface GDTAdConstants {

    /** 广点通 AppID */
    String gdtAdAppId = "YOUR_GDT_APP_ID";

}
