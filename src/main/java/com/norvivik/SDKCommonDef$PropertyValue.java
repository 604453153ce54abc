package com.norvivik;

import java.io.Serializable;

/**
 * \brief 单个属性的描述
 */
public final class SDKCommonDef$PropertyValue implements Serializable, Cloneable
{
	public int property_type; ///< 属性参数类型，对应于控制字
	public int property_value; ///< 属性参数值

	/**
	 * Both fields are ints, so the shallow copy is fully independent.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
