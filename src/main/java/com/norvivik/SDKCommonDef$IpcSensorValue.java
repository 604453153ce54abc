package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$IpcSensorValue implements Serializable, Cloneable {
	/**
	 * 传感器所属设备id
	 */
	public String ipc_id;
	/**
	 * 设备名字
	 */
	public String ipc_name;
	/**
	 * 传感器型号
	 */
	public int sensor_type;
	/**
	 * 传感器id
	 */
	public String sensor_id;
	/**
	 * 传感器名称
	 */
	public String sensor_name;
	/**
	 * 时间戳
	 */
	public String timestamp;
	/**
	 * 属性值
	 */
	public ArrayList<SDKCommonDef$PropertyValue> values;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the values list is shared with the original.
		return super.clone();
	}
	 
}
