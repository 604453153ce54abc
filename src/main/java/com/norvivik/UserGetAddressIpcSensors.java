package com.norvivik;

import java.util.ArrayList;

public final class UserGetAddressIpcSensors implements java.io.Serializable, Cloneable {
    public ErrorCode res;						///< 当前用户所属APP服务器错误码
    public String ErrDesc;							///< 错误描述

    public String ipcid;
    public ArrayList<AppSensorInfo> sensors;

    public UserGetAddressIpcSensors()
    {
        res = ErrorCode.defaultValue;
    }

    /**
     * Shallow copy: the sensors list is shared with the clone, not duplicated.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
};
