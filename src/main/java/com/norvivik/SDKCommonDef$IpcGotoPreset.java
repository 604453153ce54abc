package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$IpcGotoPreset implements Serializable, Cloneable {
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
	 * 预制位id
	 */
	public int preset_number;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; all fields are primitives, Strings or an enum constant.
		return super.clone();
	}
}
