package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$HomeBindIpc implements Serializable, Cloneable {
	/**
	 *  roomid 
	 */
	public String roomid;
	/**
	 *  接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 *  异常描述 appred为0的时候有效
	 */
	public String ErrDesc;
	/**
	 *  绑定成功的设备信息
	 */
	public SDKCommonDef$IpcInfomation homeipc;

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the clone points at the same homeipc object.
		return super.clone();
	}
	 

}
