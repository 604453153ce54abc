package com.norvivik;

import java.io.Serializable;

/**
 * ptz控制结果包
 */
public final class SDKCommonDef$IpcControlPTZ implements Serializable, Cloneable {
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
	 * 移动位置，包括x,y
	 */
	public SDKCommonDef$MoveToPosition move_to_position;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; move_to_position is the same MoveToPosition instance in both, so changing
		// x or y affects both.
		return super.clone();
	}
}
