/*
 * Holds the native SDK's version and build time, read once in the constructor; getVersionInfo
 * builds one instance lazily and reuses it.
 */
package com.norvivik;

import java.io.Serializable;

public final class SDKVersionInfo implements Serializable{
	public static SDKVersionInfo getVersionInfo() {
		if (null == _versionInfo) {
			_versionInfo = new SDKVersionInfo();
		}
		
		return _versionInfo;
	}

	public SDKVersionInfo() {	
		version = SDK_Native.getVersion();
		buildDateTime = SDK_Native.getBuildDataTime();
	}

	static SDKVersionInfo _versionInfo;


	public final String version;
	public final String buildDateTime;
}
