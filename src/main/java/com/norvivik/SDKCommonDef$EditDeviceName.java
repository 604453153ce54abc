package com.norvivik;

import java.io.Serializable;

/** 设备改名消息 */
public final class SDKCommonDef$EditDeviceName implements Serializable, Cloneable
{
	/*-
	CGI: gwedit.cgi?username={用户帐号}&devid={设备编号}&devtype={设备类型}&devmac={设备MAC}&devname={设备名称}
	功能: 将设备名称修改为最新的
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String device_id;	/*14位设备编号*/
	public String device_name;	/*设备名称*/

	/*初始化成员*/
	public SDKCommonDef$EditDeviceName()
	{
		// Begins as ERR_UNKNOWN, not null, so a message the server never answered is not mistaken
		// for ERR_OK.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
