package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

public final class SDKCommonDef$DeviceDescription implements Serializable, Cloneable {
	public int type;
	public String desc;
	public ArrayList<SDKCommonDef$SubControlSet> control_set;
	/**
	 * Shallow copy: control_set is the same list in the clone.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
