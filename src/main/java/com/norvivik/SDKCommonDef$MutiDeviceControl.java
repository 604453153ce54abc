package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$MutiDeviceControl implements Serializable, Cloneable {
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
	 * 请求序列号
	 */
	public int req_seq;
	/**
	 * 设备控制数据列表
	 */
	public ArrayList<SDKCommonDef$DeviceControl> control_data;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; control_data and its DeviceControl entries are shared.
		return super.clone();
	}

	
}
