package com.norvivik;

import java.io.Serializable;

/// 注册响应 会话Id
public final class SDKCommonDef$RegisterResponse implements Serializable, Cloneable
{
	public String clientid;
	/**
	 * Remains THIRD_ERR_UNKNOWN (99999) until the response sets a real code.
	 */
	public SDKCommonDef$ThirdErrorCode  error = SDKCommonDef$ThirdErrorCode.defaultValue; //结果
	public String errdesc; //错误描述
	public String userid; //用户名


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
