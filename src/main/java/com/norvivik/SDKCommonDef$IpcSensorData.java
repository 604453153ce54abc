package com.norvivik;

import java.io.Serializable;

/**
 * value_type and sensor_type are raw ints, not enums, so no range is checked here.
 */
public final class SDKCommonDef$IpcSensorData implements Serializable, Cloneable {
	/**
	 * 内部id
	 */
	public String ipc_id;
	/**
	 * ipc名字
	 */
	public String ipc_name;
	/**
	 * 传感器类型
	 */
	public int sensor_type;
	/**
	 * 传感器值
	 */
	public int sensor_value;
	/**
	 * 传感器值1
	 */
	public int sensor_value1;
	/**
	 * 传感器名字
	 */
	public String sensor_name;
	/**
	 * 传感器值类型
	 */
	public int value_type;
	/**
	 * 日期
	 */
	public String datatime;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy.
		return super.clone();
	}

}
