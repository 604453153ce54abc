package com.norvivik.mediatek.elian;

import standin.CameraCloud;

/**
 * Stand-in for MediaTek's Elian SmartConnection library (libelianjni: it broadcasts the Wi-Fi SSID
 * and password in raw Wi-Fi frames that a camera in configuration mode listens to). Here the
 * camera that listens is the one of the camera cloud stand-in: StartSmartConnection hands it the
 * credentials, and with the right password it joins the network and comes online.
 */
public class ElianNative {
	private boolean running;

	public static boolean LoadLib() {
		return true;
	}

	public int InitSmartConnection(String target, int sendV1, int sendV4) {
		return 0;
	}

	public int StartSmartConnection(String ssid, String password, String custom) {
		running = true;
		CameraCloud.hearWifiBroadcast(ssid, password, custom);
		return 0;
	}

	public int StopSmartConnection() {
		running = false;
		return 0;
	}
}
