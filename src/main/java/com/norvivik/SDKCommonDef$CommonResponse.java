package com.norvivik;

import java.io.Serializable;

public final class SDKCommonDef$CommonResponse implements Serializable, Cloneable {
	/**
	 * Starts at the enum's defaultValue, so error is non-null until reassigned.
	 */
	public SDKCommonDef$ThirdErrorCode error = SDKCommonDef$ThirdErrorCode.defaultValue;
	public String errdesc;
	/**
	 * Shallow copy; error and errdesc are shared references, both immutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
