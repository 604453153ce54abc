package com.norvivik;

import java.io.Serializable;

/**
 * alarm_type starts at EAlarmType.defaultValue; every other field stays null or 0 until filled.
 */
public final class SDKCommonDef$HardwareWarnInfo implements Serializable, Cloneable {
	/**
	 * 报警类型
	 */
	public SDKCommonDef$EAlarmType alarm_type = SDKCommonDef$EAlarmType.defaultValue;
	/**
	 * 报警信息
	 */
	public String warn_msg;
	/**
	 * 报警设备名称
	 */
	public String ipc_name;
	/**
	 * 报警设备ID
	 */
	public String ipc_id;
	/**
	 * 报警传感器名称
	 */
	public String sensor_name;
	/**
	 * 报警传感器ID
	 */
	public String sensor_id;
	/**
	 * 报警传感器类型
	 */
	public int sensor_type;
	/**
	 * 报警所在房间名称
	 */
	public String address_name;
	/**
	 * 报警所在房间ID
	 */
	public String address_id;
	/**
	 * 报警记录ID
	 */
	public String record_id;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy of all fields.
		return super.clone();
	}

}
