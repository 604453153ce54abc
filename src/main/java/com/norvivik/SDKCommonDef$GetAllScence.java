package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取当前用户的/家的所有场景列表 */
public final class SDKCommonDef$GetAllScence implements Serializable, Cloneable
{
	/*-
	CGI：getallscences.cgi?clientid={guid}&userid={userid}
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	/**
	 * Not created by the constructor, so it is null until a reply sets it; check before iterating.
	 */
	public ArrayList<SDKCommonDef$ScenceEntity> allscence;/*场景列表，新增时为空表示没有此类场景*/
	
	/*初始化成员*/
	public SDKCommonDef$GetAllScence()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
