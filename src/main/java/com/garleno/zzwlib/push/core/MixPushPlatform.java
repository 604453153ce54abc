package com.garleno.zzwlib.push.core;

/**
 * A vendor platform name with the register id (token) it gave this device.
 */
public class MixPushPlatform {
    private String platformName;
    private String regId;

    public MixPushPlatform(String platformName, String regId) {
        this.platformName = platformName;
        this.regId = regId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getRegId() {
        return regId;
    }

    @Override
    public String toString() {
        return "MixPushPlatform{platformName='" + platformName + "', regId='" + regId + "'}";
    }
}
