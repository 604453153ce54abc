package com.norvivik;

import java.io.Serializable;

/**
 * Uses ThirdErrorCode rather than ErrorCode; error starts at its defaultValue, not null.
 */
public final class SDKCommonDef$GetUserIDResponse implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ThirdErrorCode error = SDKCommonDef$ThirdErrorCode.defaultValue;
	/**
	 * 异常描述 
	 */
	public String  errdesc;
	/**
	 * 用户的ID
	 */
	public String  userid;
	
	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow field copy.
		return super.clone();
	}

}
