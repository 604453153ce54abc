package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取子设备列表返回 */
public final class SDKCommonDef$GetChildDevInfoResponse implements Serializable, Cloneable
{
	/**
	 * A separate enum from ErrorCode; its codes are not looked up through ErrorCode.fromInt.
	 */
	public SDKCommonDef$ThirdErrorCode error;	/*错误码*/
	public String errdesc;	/*错误描述*/

	public ArrayList<SDKCommonDef$ServerChildDevInfo> info;	/*子设备列表*/

	/*初始化成员*/
	public SDKCommonDef$GetChildDevInfoResponse()
	{
		error = SDKCommonDef$ThirdErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
