package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * \brief 传感器设备信息
 */
public final class SDKCommonDef$ServerSensorInfo implements Serializable, Cloneable
{
    public String sensor_id; ///< 设备编号
    public String sensor_name; ///< 设备名字
    public String sensor_production_id; ///< 生产厂商编号
    public int sensor_type; ///< 设备类型
    public boolean sensor_status; ///< 设备状态
    /**
     * Null until assigned; clone() shares this list and its ServerChildDevInfo entries with the
     * original.
     */
    public ArrayList<SDKCommonDef$ServerChildDevInfo>  ChildDevList; ///< 上报的子设备信息

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
