package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取当前用户的/家的所有房间列表 */
public final class SDKCommonDef$GetAllRoom_01 implements Serializable, Cloneable
{
	/*-
	CGI：getalltsrooms_01.cgi?clientid={guid}&userid={userid}&address_id={地址id}
	*/

	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
	/**
	 * Request key that narrows the room list to one address; GetAllRoom has no such field.
	 */
	public String address_id;	/*地址id*/ 
	
	public ArrayList<SDKCommonDef$RoomEntity> allrooms;	/*房间列表，新增时为空表示没有此类房间*/

	/*初始化成员*/
	public SDKCommonDef$GetAllRoom_01()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
