package com.norvivik;

import java.io.Serializable;

/**
 * err_resp starts at defaultValue, not null; lan_ip and wan_ip stay null until set.
 */
public final class SDKCommonDef$IpcHeartBeat implements Serializable, Cloneable {
	/**
	 * error码
	 */
	public SDKCommonDef$ErrorCode err_resp = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String err_desc;
	/**
	 * 设备的生产id
	 */
	public int production_id;
	/**
	 * 设备生产厂家
	 */
	public String ipc_factory;
	/**
	 * ipc的局域网ip
	 */
	public String lan_ip;
	
	/**
	 * ipc的本地外网ip
	 */
	public String wan_ip;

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
