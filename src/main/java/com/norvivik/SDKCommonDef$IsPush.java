package com.norvivik;

import java.io.Serializable;

/**
 * 推送开关信息
 */
public final class SDKCommonDef$IsPush implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 是否接收推送信息 true 为接收  false 为不接受
	 */
	public boolean ispush;
	/**
	 * 异常描述 
	 */
	public String ErrDesc;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; an unset ispush reads as false, meaning not receiving.
		return super.clone();
	}
	 
}
