package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/// 开启情景模式结果
public final class SDKCommonDef$OpenScenceResponse implements Serializable, Cloneable
{
	/**
	 * Starts as THIRD_ERR_UNKNOWN (99999) until set, so an unfilled response does not read as
	 * THIRD_ERR_OK.
	 */
	public SDKCommonDef$ThirdErrorCode  error = SDKCommonDef$ThirdErrorCode.defaultValue; //结果
	public String errdesc; //描述
	public ArrayList<SDKCommonDef$OperationFailedInfo>  failed; //失败列表
	public ArrayList<String> succeed; //成功的场景ID


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
