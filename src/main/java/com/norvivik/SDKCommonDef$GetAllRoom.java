package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取当前用户的/家的所有房间列表 */
public final class SDKCommonDef$GetAllRoom implements Serializable, Cloneable
{
	/*-
	CGI：getalltsrooms.cgi?clientid={guid}&userid={userid}
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/**
	 * Stays null until a reply sets it; the constructor does not create a list.
	 */
	public ArrayList<SDKCommonDef$RoomEntity> allrooms;	/*房间列表，新增时为空表示没有此类房间*/

	/*初始化成员*/
	public SDKCommonDef$GetAllRoom()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
