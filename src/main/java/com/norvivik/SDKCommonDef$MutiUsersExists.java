package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 批量查询手机号是否已注册返回信息
 * 
 */
public final class SDKCommonDef$MutiUsersExists implements Serializable, Cloneable {
	/**
	 * 存在的列表
	 */
	public ArrayList<String> exists;
	/**
	 * 不存在的列表
	 */
	public ArrayList<String> notexists;
	/**
	 * 用户列表
	 */
	public ArrayList<String> users;
	/**
	 * 接口调用结果
	 */
	public SDKCommonDef$ErrorCode res = SDKCommonDef$ErrorCode.defaultValue;

	/**
	 * 异常描述
	 */
	public String ErrDesc;
	/**
	 * AppType 的值
	 */
	public int app_type;

	/**
	 * 应用标识
	 */
	public String app_factory;

	/*
	 * (非 Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Shallow copy; the exists, notexists and users lists are shared with the original, so
		// changes through either object show in both.
		return super.clone();
	}

}
