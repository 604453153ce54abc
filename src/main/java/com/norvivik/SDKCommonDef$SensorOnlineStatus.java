package com.norvivik;

import java.io.Serializable;

/// 平台获取单个网关查询IPC设备是否在线
public final class SDKCommonDef$SensorOnlineStatus implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; //结果
	public String ErrDesc; //描述
	public String sensor_uuid; //设备UUID
	/**
	 * Primitive boolean, so an unfilled status reads as false (offline) rather than unknown.
	 */
	public boolean isOnline; //在线
	
	public String sensor_name; //名字
	
	

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
