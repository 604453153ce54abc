package com.norvivik;

import java.io.Serializable;

/**
 * production_id is a String here, while other messages in this package hold it as an int.
 */
public final class SDKCommonDef$IpcOnlineStatus implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String ErrDesc;

	/**
	 * 设备的生产id
	 */
	public String production_id;

	/**
	 * IPC的唯一id
	 */
	public String ipc_uuid;
	/**
	 * 在线状态
	 */
	public boolean isOnline;
	/**
	 * IPC的名字
	 */
	public String ipc_name;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy.
		return super.clone();
	}

}
