package com.norvivik;

import java.io.Serializable;

/** 获取ipc信息返回 */
public final class SDKCommonDef$GetIpcInformationResponse implements Serializable, Cloneable
{
	public SDKCommonDef$ThirdErrorCode error;	/*错误码*/
	public String errdesc;	/*错误描述*/
	public SDKCommonDef$IpcInfomation info;	/*ipc携带信息信息*/

	/*初始化成员*/
	public SDKCommonDef$GetIpcInformationResponse()
	{
		// Starts at ThirdErrorCode's defaultValue, not null.
		error = SDKCommonDef$ThirdErrorCode.defaultValue;
	}

	/**
	 * Shallow copy: info is the same IpcInfomation object in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
