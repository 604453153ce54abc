package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$IpcControlApplianceKeyButton implements Serializable, Cloneable {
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
	public int production_id;
	/**
	 * 请求序列号
	 */
	public int req_seq;
	/**
	 * 设备编号
	 */
	public int device_num;
	/**
	 * 按键编号
	 */
	public int key_number;
	/**
	 * 唯一序列号
	 */
	public String serial_number;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; every field is a primitive, String or enum constant, and no collection is
		// shared.
		return super.clone();
	}
	 

}
