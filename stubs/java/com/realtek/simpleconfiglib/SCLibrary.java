package com.realtek.simpleconfiglib;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for Realtek's SimpleConfig vendor library (a jar with a native part that sends Wi-Fi
 * credentials to a camera over raw Wi-Fi frames). The app never selects the Realtek mode, so this
 * stand-in only keeps the settings it is given; sending does nothing.
 */
public class SCLibrary {
	public static int TotalConfigTimeMs;
	public static int OldModeConfigTimeMs;
	public static int ProfileSendRounds;
	public static int ProfileSendTimeIntervalMs;
	public static int PacketSendTimeIntervalMs;
	public static int EachPacketSendCounts;

	public Handler TreadMsgHandler;
	private String pin, ssid, password, bssid;
	private boolean running;

	public void rtk_sc_init() {
	}

	public void rtk_sc_exit() {
		running = false;
	}

	public void WifiInit(Context context) {
	}

	public void rtk_sc_set_packet_type(boolean isSoftAp) {
	}

	public void rtk_sc_reset() {
		pin = ssid = password = bssid = null;
	}

	public void rtk_sc_set_pin(String pin) {
		this.pin = pin;
	}

	public void rtk_sc_set_ssid(String ssid) {
		this.ssid = ssid;
	}

	public void rtk_sc_set_password(String password) {
		this.password = password;
	}

	public void rtk_sc_set_bssid(String bssid) {
		this.bssid = bssid;
	}

	public void rtk_sc_start(String a, String b) {
		running = true;
	}

	public void rtk_sc_stop() {
		running = false;
	}
}
