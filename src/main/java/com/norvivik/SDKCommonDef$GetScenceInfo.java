package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * res starts at ErrorCode.defaultValue rather than null.
 */
public final class SDKCommonDef$GetScenceInfo implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 模式uuid
	 */
	public String scence_id;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String ErrDesc;
	/**
	 * 使用到此模式的设备列表
	 */
	public ArrayList<SDKCommonDef$DeviceEntity> scence_device;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the clone shares the same scence_device list with the original.
		return super.clone();
	}

}
