package com.norvivik;

import java.io.Serializable;

/**
 * isExists defaults to false, so an unfilled response reads as not existing.
 */
public final class SDKCommonDef$MobileExists implements Serializable, Cloneable {
	/**
	 * 手机号码是否存在的返回值
	 */
	public boolean isExists;

	/**
	 * 手机号
	 */
	public String mobile;
	/**
	 * AppType的值
	 */
	public int app_type;

	/**
	 * 应用标识
	 */
	public String app_factory;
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
		// Shallow copy.
		return super.clone();
	}

}
