package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/// 查询设备事件列表
public final class SDKCommonDef$ReDeviceEventlist_02 implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; //错误码
	public String ErrDesc; //操作结果描述
	/**
	 * address_id and sensor_id are the only fields absent from ReDeviceEventlist; the rest match
	 * it.
	 */
	public String address_id; //网关ID
	public String  sensor_id;
	public int offset; //偏移量
	public int limit; //条目上限
	public ArrayList<SDKCommonDef$DeviceEventinfo>  DeviceEvents; //设备事件列表信息


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
