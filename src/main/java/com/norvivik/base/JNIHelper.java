/*
 * Exposes one native call that registers a class under a name.
 */
package com.norvivik.base;

public class JNIHelper {
	public static native void addClassMap(String name, Class cls);
	
	static {
		System.loadLibrary("JNIHelper");
	}
}
