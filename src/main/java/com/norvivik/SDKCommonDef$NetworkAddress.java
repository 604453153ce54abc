package com.norvivik;

import java.io.Serializable;

/// 网络地址数据结构
public final class SDKCommonDef$NetworkAddress implements Serializable, Cloneable
{
	public String ip; //网络地址
	public int port; //端口号
	

	/**
	 * Field-by-field copy; the fields are an int and an immutable String.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
