package com.norvivik;

import java.io.Serializable;

/**
 * 获取短信验证码
 */
public final class SDKCommonDef$GetSmsAuthCode implements Serializable, Cloneable {
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;
	/**
	 * 手机号码区号（非必须字段，不带号码）
	 */
	public String area_code;
	/**
	 * 手机号码
	 */
	public String mobile;
	/**
	 * 短信错误信息
	 */
	public String sms_error;
	/**
	 * 应用标识，每个应用唯一的标识符
	 */
	public String app_factory;
	/**
	 * 应用类型（非必须字段）
	 */
	public int app_type;
	/**
	 * 国内外标志（非必须字段，false=国内，true=国外）
	 */
	public boolean is_world;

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
		// Shallow copy; fields are Strings, primitives and an enum constant, so reassigning a
		// field on the clone leaves the original unchanged.
		return super.clone();
	}
}
