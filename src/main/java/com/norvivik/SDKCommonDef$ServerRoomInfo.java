package com.norvivik;

import java.io.Serializable;

/**
 * \brief 房间信息
 */
public final class SDKCommonDef$ServerRoomInfo implements Serializable, Cloneable
{
    public String room_id; ///< 房间 Id
    public String room_name; ///< 房间 名字
    public String address_id; ///< 网关 Id

	/**
	 * Three String fields, so the shallow copy is fully independent.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
