package com.norvivik;

import java.io.Serializable;

/**
 * Before being filled, Strings are null, ints are 0 and is_ipc is false.
 */
public final class SDKCommonDef$IpcScenceInfomation implements Serializable, Cloneable {
	/**
	 * 模式名称
	 */
	public String scence_name;
	/**
	 * 设备生产id
	 */
	public int ipc_production_id;
	/**
	 * 设备名称
	 */
	public String device_name;
	/**
	 * 模式uuid
	 */
	public String scence_uuid;
	/**
	 * 事件类型
	 */
	public int act_type;
	/**
	 * 事件值
	 */
	public int act_value;
	/**
	 * 传感器id
	 */
	public String sensor_id;
	/**
	 * 是否ipc
	 */
	public boolean is_ipc;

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
