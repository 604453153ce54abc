package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 获取当前用户的/家的所有场景列表 */
public final class SDKCommonDef$GetAllScence_01 implements Serializable, Cloneable
{
	/*-
	CGI：getallscences_01.cgi?clientid={guid}&userid={userid}&address_id={地址uuid}
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/
	/**
	 * Address UUID, per the CGI line; only this field sets the class apart from GetAllScence.
	 */
	public String address_id;	/*地址id*/

	public ArrayList<SDKCommonDef$ScenceEntity> allscence;/*场景列表，新增时为空表示没有此类场景*/
	
	/*初始化成员*/
	public SDKCommonDef$GetAllScence_01()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
