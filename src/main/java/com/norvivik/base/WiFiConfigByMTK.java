/*
 * Lazily created single adapter over the Elian native library: construction loads the library
 * once, start initializes a smart connection and begins it with network name, password and device
 * code, and stop ends it; both always return true.
 */
package com.norvivik.base;

import android.content.Context;

import com.norvivik.mediatek.elian.ElianNative;

class WiFiConfigByMTK extends IWiFiConfig {
	private ElianNative elian = null;

	private static WiFiConfigByMTK _instance = null;
	private WiFiConfigByMTK() {
		ElianNative.LoadLib();
		elian = new ElianNative();
	}

	public static WiFiConfigByMTK getInstance(Context context) {
		if (_instance == null) {
			_instance = new WiFiConfigByMTK();
		}
		return _instance;
	}
	
	@Override
	public boolean start(String ssid, String password, String ipc_code) {
		elian.InitSmartConnection(null, 1, 1);
		String mac = WiFiUtil.getMAC(ssid);
		String macNoColon = "";
		for (String str : mac.split(":")) {
			macNoColon += str;
		}
		// The "" + ipc_code concatenation turns a null code into the text "null".
		elian.StartSmartConnection(ssid, password, "" + ipc_code);
		return true;
	}

	@Override
	public boolean stop() {
		elian.StopSmartConnection();
		return true;
	}
}
