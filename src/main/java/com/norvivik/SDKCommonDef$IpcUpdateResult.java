package com.norvivik;

import java.io.Serializable;

/**
 * IPC升级结果
 */

public final class SDKCommonDef$IpcUpdateResult implements Serializable, Cloneable {
	/**
	 * ipc的uuid
	 */
	public String ipc_uuid;
	/**
	 * 设备名字
	 */
	public String ipc_name;
	/**
	 * 升级结果
	 */
	public SDKCommonDef$EUpdateResult up_result = SDKCommonDef$EUpdateResult.defaultValue;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; up_result starts at EUpdateResult.defaultValue, not null.
		return super.clone();
	}
}
