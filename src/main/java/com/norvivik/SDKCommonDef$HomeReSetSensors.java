package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$HomeReSetSensors implements Serializable, Cloneable {
	/**
	 *  设备id
	 */
	public String ipc_id;
	/**
	 *  房间id
	 */
	public String roomid;
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 *  异常描述 appred为0的时候有效
	 */
	public String ErrDesc;
	/**
	 *  传感器对象
	 */
	public SDKCommonDef$AppSensorInfo sensor;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; sensor refers to the same AppSensorInfo instance in both objects.
		return super.clone();
	}
	 
}
