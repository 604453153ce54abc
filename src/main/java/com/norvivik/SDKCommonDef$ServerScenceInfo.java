package com.norvivik;

import java.io.Serializable;

/**
 * \brief 情景模式信息
 */
public final class SDKCommonDef$ServerScenceInfo implements Serializable, Cloneable
{
    public String scence_id; ///< 场景 Id
    public String scence_name;///< 场景名字
    public String address_id; ///< 网关地址

	/**
	 * String fields only, so the shallow copy is independent.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
