/*
 * A mutable pair of a community ID and a device name, both set by the constructor and replaceable
 * later through setters; no field is checked, so either may hold null.
 */
package com.garleno.distributedpush.core;

/**
 * 本地结构信息
 */
public class Info {
    /**
     * 社区ID
     */
    private String communityId;
    /**
     * 设备名称
     */
    private String deviceName;

    public Info(String communityId, String deviceName) {
        this.communityId = communityId;
        this.deviceName = deviceName;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
