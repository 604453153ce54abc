package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * res starts at defaultValue; device stays null until a list is assigned.
 */
public final class SDKCommonDef$HomeDeviceStatus implements Serializable, Cloneable {
	/**
	 *  接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 *  异常描述 appred为0的时候有效
	 */
	public String ErrDesc;
	/**
	 * id 房间ID或者是手机ID
	 */
	public String home_id;
	/**
	 * 获取房间下面或手机下面的所有设备列表
	 */
	public ArrayList<SDKCommonDef$DeviceEntity> device;

	/**
	 * SDKCommonDef$HomeDeviceStatus 的克隆方法
	 * 
	 * @return SDKCommonDef$HomeDeviceStatus 的克隆对象
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the device list is shared with the original.
		return super.clone();
	}
	 
}
