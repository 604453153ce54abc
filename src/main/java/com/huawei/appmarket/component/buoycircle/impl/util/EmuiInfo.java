package com.huawei.appmarket.component.buoycircle.impl.util;

/**
 * EMUI版本信息
 */
public class EmuiInfo {

    /**
     * emui版本API Level值，未读取到时为0
     */

    public static final int emuiApiLevel = SystemPropertyUtils.getSystemPropertiesInt("ro.build.hw_emui_api_level", 0);
}
