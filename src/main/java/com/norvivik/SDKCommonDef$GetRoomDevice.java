package com.norvivik;

import java.io.Serializable;

/** 获取指定房间下的ipc/传感器设备列表 */
public final class SDKCommonDef$GetRoomDevice implements Serializable, Cloneable
{
	/*-
	CGI：getroomdevice.cgi?clientid={guid}&userid={userid}&roomid={roomid}
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/*请求参数*/
	public String roomid;		/*房间号*/

	/*应答参数*/
	public SDKCommonDef$RoomEntity roominfo;	/*房间信息，以及该房间内所有的IPC设备/传感器设备信息*/

	/*初始化成员*/
	public SDKCommonDef$GetRoomDevice()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	/**
	 * Shallow copy: the clone points at the same roominfo, so changes to its devices show in both.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
