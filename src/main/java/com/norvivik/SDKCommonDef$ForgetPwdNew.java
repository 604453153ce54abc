package com.norvivik;

import java.io.Serializable;

/** 使用短信中的验证码找回密码 */
public final class SDKCommonDef$ForgetPwdNew implements Serializable, Cloneable
{
	/*-
	触发短信登录验证服务
	CGI：avalidate.cgi?zone={地区国家代码}&mobile={手机号}&code={验证码}&newpwd={新密码}&appkey={appkey}
	功能：使用短信中的验证码找回密码
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public SDKCommonDef$MobErr smserr;		/*短信应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String zone;			/*国家地区代码*/
	public String mobile;		/*手机号码*/
	public String code;			/*短信验证码*/
	public String newpwd;		/*新密码*/
	public String	app_factory;/*app_factory 应用发型公司*/
	public String	appkey;		/*appkey 每个应用都有自己的内置码*/
	public int	app_type;		/*应用平台 分为未知 android 和 ios 平台*/

	/*初始化成员*/
	public SDKCommonDef$ForgetPwdNew()
	{
		// Both codes start at their defaultValue instead of null; res starts as ERR_UNKNOWN.
		smserr = SDKCommonDef$MobErr.defaultValue;
		res = SDKCommonDef$ErrorCode.defaultValue;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		// Shallow copy. Every field here is a String, an enum or an int, none of which the copy
		// can change in the original.
		return super.clone();
	}
}
