/*
 * Read-only push settings copied from a PushBuildConfigBuilder by its build call; deviceInfo is
 * the builder's own object, so it is shared rather than copied.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.config;

/**
 * 推送配置
 */
public class PushBuildConfig {
    public final boolean debugMode;
    public final boolean initPresence;
    public final boolean initZZWPush;
    public final boolean initJPush;
    public final DeviceInfo deviceInfo;

    PushBuildConfig(PushBuildConfigBuilder builder) {
        this.debugMode = builder.debugMode;
        this.initPresence = builder.initPresence;
        this.initZZWPush = builder.initZZWPush;
        this.initJPush = builder.initJPush;
        this.deviceInfo = builder.deviceInfo;
    }
}
