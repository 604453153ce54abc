/*
 * Converts objects to and from bytes through a native codec library.
 */
package com.norvivik.base;

public class ProtoUtil {
	static {
		System.loadLibrary("JNIHelper");
		System.loadLibrary("NorvivikProto");
	}
	
	public static native Object decode(byte[] bytes);
	public static native byte[] encode(Object object);
}
