package com.norvivik;

import java.io.Serializable;

/**
 * sensor_type here uses 0 for ipc and 1 for sensor, so an unset field reads as ipc.
 */
public final class SDKCommonDef$IpcSensorLog implements Serializable, Cloneable {
	/**
	 * 日志ID
	 */
	public String isl_id;
	/**
	 * 动作主体id
	 */
	public String ipc_or_sensor_id;
	/**
	 * 日志对应的手机号
	 */
	public String user_mobile;
	/**
	 * 0 ipc 1传感器
	 */
	public int sensor_type;
	/**
	 * 离线 在线状态
	 */
	public int operating_mode;
	/**
	 * 操作时间
	 */
	public String operating_time;
	/**
	 * 动作主体名称
	 */
	public String ipc_or_sensor_name;
	/**
	 * 动作主体所在房间号
	 */
	public String address_id;
	/**
	 * 设备生产MAC ID
	 */
	public String production_mac_id;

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
