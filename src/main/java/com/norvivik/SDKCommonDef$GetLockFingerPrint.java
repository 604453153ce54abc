package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 门锁获取指纹列表相关联动配置信息 */
public final class SDKCommonDef$GetLockFingerPrint implements Serializable, Cloneable
{
	/*-
	CGI:gethomefpscence.cgi?
		userid={用户账号}
		&sensor_mac={MAC}
	获取门锁指纹相关联动配置信息 
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String sensor_mac;	/*传感器MAC*/
	/*应答参数*/
	public ArrayList<SDKCommonDef$FingerPrintScence> FPScences;/*门锁相关联动配置信息列表*/

	/*初始化成员*/
	public SDKCommonDef$GetLockFingerPrint()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	/**
	 * Shallow copy: FPScences and its FingerPrintScence entries are shared. Clone them one by one
	 * for a deep copy.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
