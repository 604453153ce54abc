package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取场景下的设备列表返回 */
public final class SDKCommonDef$GetScenceDeviceResponse implements Serializable, Cloneable
{
	/**
	 * ThirdErrorCode, not ErrorCode: these replies use their own code set, starting at its
	 * defaultValue.
	 */
	public SDKCommonDef$ThirdErrorCode error;	/*错误码*/
	public String errdesc;	/*错误描述*/

	public ArrayList<SDKCommonDef$ServerScenceDeviceInfo> ScenceDeviceList;	/*场景设备列表*/

	/*初始化成员*/
	public SDKCommonDef$GetScenceDeviceResponse()
	{
		error = SDKCommonDef$ThirdErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
