package com.norvivik.base;

public class JNIHelper {
	public static native void addClassMap(String str, Class class1);
	
	static {
		// Loaded by every wrapper class here before its own library.
		System.loadLibrary("JNIHelper");
	}
}
