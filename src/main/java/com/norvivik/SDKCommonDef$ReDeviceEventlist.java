package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 查询设备事件列表
 */
public final class SDKCommonDef$ReDeviceEventlist implements Serializable, Cloneable
{
    public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
    public String ErrDesc; ///< 操作结果描述
    public int offset; ///< 偏移量
	public int limit; ///< 条目上限
	/**
	 * Null until assigned; clone() leaves the original and the copy pointing at the same list.
	 */
	public ArrayList<SDKCommonDef$DeviceEventinfo>  DeviceEvents; ///< 设备事件列表信息


	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
