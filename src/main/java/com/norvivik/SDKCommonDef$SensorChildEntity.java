package com.norvivik;

import java.io.Serializable;

/// 设备添加是子设备数据结构
public final class SDKCommonDef$SensorChildEntity implements Serializable, Cloneable
{
	public String Scence_id;
	public String sensor_mac;
	/**
	 * The only field with a non-null default; the other fields start at null or 0.
	 */
	public SDKCommonDef$ESensorType  sensor_type = SDKCommonDef$ESensorType.defaultValue;
    public int device_type;
    public String device_name;
    public int device_num;
    public String device_id;
	public int device_value;
	public String roomid;
	public int is_equipment_display;

	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
};
