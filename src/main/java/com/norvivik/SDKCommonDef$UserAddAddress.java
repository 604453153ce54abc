package com.norvivik;

import java.io.Serializable;

/**
 * \brief 添加网关结构
 */
public final class SDKCommonDef$UserAddAddress implements Serializable, Cloneable
{
	public SDKCommonDef$ErrorCode  res = SDKCommonDef$ErrorCode.defaultValue; ///< 返回结果
	public String ErrDesc; ///< 描述
	public String address_addr; ///< 地址信息
	public String address_id; ///< 网关ID
	public String address_mobile; ///< 手机号码
	public int address_type; ///< address type
	public String name; ///< 名称
	/**
	 * A clone() copy references this same AddressInfo object, so changes through either side show
	 * in both.
	 */
	public SDKCommonDef$AddressInfo address; ///< 网关信息

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
