package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$IPCmotionSwitch implements Serializable, Cloneable {
	/**
	 * 内部id
	 */
	public String ipc_id;
	/**
	 * 是否活跃状态
	 */
	public boolean isactive;	
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 异常描述 appred为0的时候有效
	 */
	public String ErrDesc;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; no field holds a list or array, so the clone shares no container.
		return super.clone();
	}
	 

}
