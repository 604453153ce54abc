/*
 * Adapter that plays the pairing data as sound: start looks up the MAC for the network and hands
 * it with name, password and serial to SoundConfig, ignoring its result code.
 */
package com.norvivik.base;

import android.util.Log;

class WiFiConfigBySound extends IWiFiConfig {
	private SoundConfig sound_config = new SoundConfig();
	private static final boolean _with_mac = true;

	@Override
	public boolean start(String ssid, String password, String ipc_serialnumber) {
		String mac = WiFiUtil.getMAC(ssid);
		Log.e("WiFiConfigBySound", "MAC: " + mac);
		sound_config.start(ssid, password, ipc_serialnumber, mac);
		return true;
	}

	@Override
	public boolean stop() {
		sound_config.stop();
		return true;
	}
}
