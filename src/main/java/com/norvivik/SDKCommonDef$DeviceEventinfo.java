package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$DeviceEventinfo implements Serializable, Cloneable {
	public String eventid;	
	public String event_time;
	/**
	 * Both enum fields start at E_NULL_DEVICE and E_ALARM_ALL and are never null unless
	 * reassigned.
	 */
	public SDKCommonDef$ESensorType  SensorType = SDKCommonDef$ESensorType.defaultValue;
	public SDKCommonDef$EAlarmType EventType = SDKCommonDef$EAlarmType.defaultValue;	
	public String ipc_id;
	public String ipc_name;
	public String sensor_id;
	public String sensor_name;
	public String fingerprint_name;
	public boolean isdeal;
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
