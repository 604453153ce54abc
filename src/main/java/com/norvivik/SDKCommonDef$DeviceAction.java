package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$DeviceAction implements Serializable, Cloneable {
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	public String ErrDesc;
	//通讯错误设备列表
	public ArrayList<SDKCommonDef$DeviceEntity> failed_device;
	public ArrayList<SDKCommonDef$DeviceEntity> device;
	/**
	 * Shallow copy: both lists are the same objects in the clone and the original, so editing one
	 * changes the other.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
