package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$DeviceEntity implements Serializable, Cloneable {
	public String device_id;
	public int device_type;
public String device_name;
	public int device_status;
	public String sensor_mac;
	public int device_status_type;
	public String ipc_id;
	public String ipc_production_id;
	public String countdown_start_time;
	public int countdown_duration;
	public boolean isipc;public ArrayList<SDKCommonDef$SensorChildEntity> Device_child;
	/**
	 * Shallow copy: Device_child is the same list in both objects. Copy the list before editing it
	 * through a clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
