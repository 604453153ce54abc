package com.norvivik;

import java.io.Serializable;

/**
 * \brief 预置点信息
 */
public final class SDKCommonDef$PresetInfo implements Serializable, Cloneable
{
	public int preset_number; ///< 预置点编号
	public String preset_name;	///< 预置点别名

	/**
	 * Shallow copy; the fields are an int and an immutable String.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
