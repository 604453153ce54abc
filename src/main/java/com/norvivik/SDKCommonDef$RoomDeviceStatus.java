package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 获取指定房间状态
 */
public final class SDKCommonDef$RoomDeviceStatus implements Serializable, Cloneable
{
    public SDKCommonDef$ErrorCode res  = SDKCommonDef$ErrorCode.defaultValue; ///< 错误码
    public String ErrDesc; ///< 错误描述
    public String roomid; ///< 房间 Id
    /**
     * Null until assigned; clone() hands the same list to both objects.
     */
    public ArrayList<SDKCommonDef$DeviceEntity>  device; ///< 设备列表

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
