package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 支持的设备信息
 */
public final class SDKCommonDef$SupportedDevices implements Serializable, Cloneable
{
	/**
	 * The only field; clone() copies the reference, not the list.
	 */
	public ArrayList<SDKCommonDef$DeviceDescription>  device_descriptions; ///< 设备描述列表

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
