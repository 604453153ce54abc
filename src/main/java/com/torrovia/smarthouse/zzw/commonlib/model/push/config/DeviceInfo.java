/*
 * Mutable pair of a community id and a device name used for push setup. A PushBuildConfig keeps
 * the very object it was built with, so setter calls made later are visible through that config.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.config;

/**
 * 推送相关的设备及社区配置
 */

public class DeviceInfo {

    private String communityId;

    private String deviceName;

    public DeviceInfo(String communityId, String deviceName) {
        this.communityId = communityId;
        this.deviceName = deviceName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getDevice_name() {
        return deviceName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDevice_name(String device_name) {
        this.deviceName = device_name;
    }
}
