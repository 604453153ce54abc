/*
 * Fluent builder for PushBuildConfig: each setter changes one field and returns this, and build
 * copies the current values into a new config. Defaults leave debug logging off and every push
 * kind enabled.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.config;

public class PushBuildConfigBuilder {
    boolean debugMode = false;

    boolean initPresence = true;

    boolean initZZWPush = true;//是否初始化自有推送

    private boolean reservedFlag = true;

    boolean initJPush = true;//是否初始化极光推送

    DeviceInfo deviceInfo;

    private void ensureDeviceInfo() {
        // Fills a missing device info with two empty strings so a built config never holds null;
        // that same DeviceInfo object then goes into every config built from this builder
        // afterwards.
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfo("", "");
        }
    }

    public PushBuildConfig build() {
        ensureDeviceInfo();
        return new PushBuildConfig(this);
    }

    public PushBuildConfigBuilder setDebugModle(boolean debug) {
        debugMode = debug;
        return this;
    }

    public PushBuildConfigBuilder setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
        return this;
    }

    public PushBuildConfigBuilder setInitJPush(boolean initJPush) {
        this.initJPush = initJPush;
        return this;
    }

    public PushBuildConfigBuilder setInitPresence(boolean initPresence) {
        this.initPresence = initPresence;
        return this;
    }

    public PushBuildConfigBuilder setInitZZWPush(boolean initZZWPush) {
        this.initZZWPush = initZZWPush;
        return this;
    }


}
