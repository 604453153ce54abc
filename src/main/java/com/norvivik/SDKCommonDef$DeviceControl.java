package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$DeviceControl implements Serializable, Cloneable {
	public int req_seq;
	/**
	 * Defaults to ErrorCode.defaultValue rather than null.
	 */
	public SDKCommonDef$ErrorCode err_resp = SDKCommonDef$ErrorCode.defaultValue;
	public String err_desc;
	public String sensor_id;
	public String ipc_uuid;
	public int device_type;
	public int act_type;
	public int act_value;
	public int production_id;
	public boolean is_ipc;
	/**
	 * Copies every field; all are primitives, Strings or an enum, so nothing mutable is shared.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
