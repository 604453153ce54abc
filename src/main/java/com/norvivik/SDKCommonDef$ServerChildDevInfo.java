package com.norvivik;

import java.io.Serializable;

/**
 * \brief 服务子设备描述信息
 */
public final class SDKCommonDef$ServerChildDevInfo implements Serializable, Cloneable
{
    public String child_dev_id; ///< 子设备编号
    public String child_dev_room_id; ///< 子设备所属的房间编号
    public String child_dev_name; ///< 子设备名字
    public int child_dev_type; ///< 子设备类型
    public int child_dev_value; ///< 子设备值
    public int child_dev_sequence; ///< 子设备序列号(通道延伸)

	/**
	 * Every field is a String or an int, so the copy shares no mutable state.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
