package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/// 用户注册数据结构
public final class SDKCommonDef$MutiUsersRegitser implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode  res = SDKCommonDef$ErrorCode.defaultValue; //结果
	public String ErrDesc; //描述
	public String  app_factory; //平台厂商
	public int  app_type; //平台类型
	/**
	 * Null until assigned; clone() shares this list with the copy instead of duplicating it.
	 */
	public ArrayList<SDKCommonDef$UserRegister> users; //用户列表


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
