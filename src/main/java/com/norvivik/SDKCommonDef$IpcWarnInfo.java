package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Nothing here ties warn_msg to warn_msg_muti; each is set on its own.
 */
public final class SDKCommonDef$IpcWarnInfo implements Serializable, Cloneable {
	/**
	 * 报警类型
	 */
	public SDKCommonDef$EAlarmType alarm_type = SDKCommonDef$EAlarmType.defaultValue;
	/**
	 * 报警信息
	 */
	public String warn_msg;
	/**
	 * 多条报警信息
	 */
	public ArrayList<String> warn_msg_muti;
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
	/**
	 * 子设备名称
	 */
	public String child_dev_name;
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the warn_msg_muti list is shared with the original.
		return super.clone();
	}

}
