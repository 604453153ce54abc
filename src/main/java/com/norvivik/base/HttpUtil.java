/*
 * Declares static native HTTP GET, POST and JSON POST calls plus a request stop, all backed by
 * native libraries loaded when the class initialises.
 */
package com.norvivik.base;

import java.util.Map;

public class HttpUtil {
	public static native byte[] get(String url, int jniRequest, String clientVersion);
	public static native byte[] post(String url, byte[] data, int jniRequest, String clientVersion);
	public static native byte[] postRequestWithJSON(String url, Map params, int jniRequest, String jsonDataToPost, Map header);
	public static native void stopRequest(String str);
	
	static {
		System.loadLibrary("JNIHelper");
		System.loadLibrary("HttpUtil");
	}
}
