package com.norvivik;

import java.io.Serializable;

/** 编辑指定家庭用户姓名 */
public final class SDKCommonDef$EditHomeUserInfo implements Serializable, Cloneable
{
	/*-
	CGI：usedit.cgi?clientid={guid}
					  &userid={userid}
					  &username={username}
					  &address={userarress}
					  &face={userpicurl}
					  
     功能：编辑指定家庭用户信息
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	/**
	 * Null after a successful reply, since the server leaves it out when the code is 0.
	 */
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String clientid;		/*手机guid ios平台为idfv*/
	public String userid;		/*11位手机号*/
	public String user_name;	/*用户姓名*/
	public String user_addr;	/*用户所在城市*/
	public String user_picurl;	/*用户头像*/

	/*初始化成员*/
	public SDKCommonDef$EditHomeUserInfo()
	{
		// Starts as ERR_UNKNOWN until a reply sets it.
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
