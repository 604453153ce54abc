/*
 * Lazily created single adapter over the Realtek simple-config library. Construction sets the
 * library's static timing fields, initializes it, installs a result handler and binds it to the
 * context; start loads name, password, code and BSSID and begins sending, and the handler reports
 * success or timeout and stops sending.
 */
package com.norvivik.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvivik.base.WiFiOneKeyConfig.ConfigResult;
import com.realtek.simpleconfiglib.SCLibrary;

class WiFiConfigByRealtek extends IWiFiConfig {

	SCLibrary SCLib = null;
	/**
	 * Only what values 0 and -1 are acted on; each forwards a result if a callback is set and then
	 * stops the library.
	 */
	@SuppressLint("HandlerLeak")
	class RealtekSimpleConfigHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 0:// SUCCESS
				if (_callback != null)
					_callback.onResult(ConfigResult.Succeed);
				SCLib.rtk_sc_stop();
				break;
			case -1:// TIMEOUT
				if (_callback != null)
					_callback.onResult(ConfigResult.Timeout);
				SCLib.rtk_sc_stop();
				break;
			case 1:
				break;
			case -2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so the first getInstance call must run
	 * on a thread that has one.
	 */
	private WiFiConfigByRealtek(Context context) {
		// These fields are static, so they affect every SCLibrary user; 180000 ms is three
		// minutes.
		SCLibrary.TotalConfigTimeMs = 180000;// milliseconds
		SCLibrary.OldModeConfigTimeMs = 0;// milliseconds
		SCLibrary.ProfileSendRounds = 1;
		SCLibrary.ProfileSendTimeIntervalMs = 1000;
		SCLibrary.PacketSendTimeIntervalMs = 0;// milliseconds
		SCLibrary.EachPacketSendCounts = 1;

		SCLib = new SCLibrary();
		SCLib.rtk_sc_init();

		SCLib.TreadMsgHandler = new RealtekSimpleConfigHandler();

		SCLib.WifiInit(context);
	}
	
	private static WiFiConfigByRealtek _instance = null;
	public static WiFiConfigByRealtek getInstance(Context context) {
		if(_instance == null) {
			_instance = new WiFiConfigByRealtek(context);
		}
		return _instance;
	}

	@Override
	protected void finalize() throws Throwable {
		SCLib.rtk_sc_exit();
		SCLib = null;
		super.finalize();
	}

	@Override
	public boolean start(String ssid, String password, String ipc_code) {
		SCLib.rtk_sc_set_packet_type(true);
		SCLib.rtk_sc_reset();
		SCLib.rtk_sc_set_pin(ipc_code);
		// A hidden network's name is passed explicitly, a visible one gets an empty name, and the
		// BSSID is set in both cases.
		if (WiFiUtil.isSSIDHidden(ssid)) {
			SCLib.rtk_sc_set_ssid(ssid);
			System.out.println("ssid " + ssid + " is hidden");
		} else {
			SCLib.rtk_sc_set_ssid("");
			System.out.println("ssid " + ssid + " is not hidden");
		}
		SCLib.rtk_sc_set_password(password);
		SCLib.rtk_sc_set_bssid(WiFiUtil.getMAC(ssid));
		SCLib.rtk_sc_start("", "");
		return true;
	}

	@Override
	public boolean stop() {
		SCLib.rtk_sc_stop();
		return true;
	}
}
