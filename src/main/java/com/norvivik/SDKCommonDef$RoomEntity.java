package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 房间数据结构
 */
public final class SDKCommonDef$RoomEntity implements Serializable, Cloneable
{
    public String address_id; ///< 网关 Id
    public String roomid; ///< 房间 Id
    /**
     * Null until assigned; the shallow clone() shares this list with the original.
     */
    public ArrayList<SDKCommonDef$DeviceEntity>  alldevice; ///< 设备列表
    public int roomtype; ///< 房间类型
    public String picurl; ///< 房间图片地址
    public String roomname; ///< 房间名字

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
