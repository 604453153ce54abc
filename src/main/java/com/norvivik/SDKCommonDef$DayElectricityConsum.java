package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$DayElectricityConsum implements Serializable, Cloneable {
	public String date;
	public int value;
	/**
	 * Field copy; both fields are primitive or an immutable String.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
