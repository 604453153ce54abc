package com.norvivik;

import java.io.Serializable;

/** 编辑房间 */
public final class SDKCommonDef$EditRoom implements Serializable, Cloneable
{
	/*-
	CGI：edittsroom.cgi?clientid={guid}&userid={userid}&roomid={roomid}&type={房间类型}&customname={自定义房间名称}&createtimer={创建时间}
	功能：修改指定房间编号的房间类型与该类型中所在逻辑编号，自定义名称等信息
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public SDKCommonDef$RoomEntity myroom;	/*房间信息*/

	/*初始化成员*/
	public SDKCommonDef$EditRoom()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	/**
	 * Object.clone copies shallowly, so the clone and the original share the same myroom object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
