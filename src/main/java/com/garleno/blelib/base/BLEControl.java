package com.garleno.blelib.base;

public class BLEControl {
    /**
     * Set by ZZWBLEManager.init from BLEBuildConfig.developMode.
     */
    public static boolean BLEDevelopMode = false;
}
