package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取子账户列表 */
public final class SDKCommonDef$GetAllSubUser implements Serializable, Cloneable
{
	/*-
	CGI：usegetall.cgi?clientid={guid}&userid={userid}
	功能：获取所有子账户列表
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public ArrayList<SDKCommonDef$AccountEntity> subaccounts;	/*子账户列表*/

	/*初始化成员*/
	public SDKCommonDef$GetAllSubUser()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	/**
	 * Shallow copy: the clone shares the same subaccounts list and AccountEntity objects.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
