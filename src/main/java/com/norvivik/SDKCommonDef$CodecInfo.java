package com.norvivik;

import java.io.Serializable;

/**
 * Plain data holder; clone() below gives a field-by-field copy.
 */
public final class SDKCommonDef$CodecInfo implements Serializable, Cloneable {
	public String plname;
	public int pltype;
	public int plfreq;
	public int pacsize;
	public int channels;
	public int bitrate;
	public int precision;
	/**
	 * Shallow copy through Object.clone; all fields are primitives or an immutable String, so the
	 * copy shares nothing mutable.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
		}
}
