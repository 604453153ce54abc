package com.norvivik;

import java.io.Serializable;

/**
 * \brief 情景模式下设备信息
 */
public final class SDKCommonDef$ServerScenceDeviceInfo implements Serializable, Cloneable
{
    public String device_iid;///<设备id
    public boolean device_is_ipc;///<是否是摄像头
    public String device_name;///<设备姓名
    public String device_did;///<设备did
    public int device_status;///<设备状态
    public int device_type;///<设备类型
    public int device_status_type;///<设备状态类型

	/**
	 * Only primitives and Strings, so the shallow copy shares nothing mutable with the original.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
