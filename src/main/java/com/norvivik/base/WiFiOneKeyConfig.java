/*
 * Front end for pairing a camera with Wi-Fi through one or more transports at once. getInstance
 * caches one instance per ordered list of transport types; StartConfig normalizes the serial, arms
 * a one-shot timeout, starts every adapter and, if the last reports success, starts an IPCSearch
 * on port 8186. Adapter, search and timer results all reach the one callback from setCallback, and
 * startVerification picks a password rule from scan capabilities.
 */
package com.norvivik.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;

import com.norvivik.base.WiFiPasswordValidity.AuthMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class WiFiOneKeyConfig {
	static public enum IPCWiFiType {
		Realtek, MTK, Sound, QRCode
	}

	static public enum ConfigResult {
		Succeed, Failed, Timeout, SoundConfirm, IPCConnectWiFiFailed
	}

	static public interface Callback {
		public void onResult(ConfigResult result);
	}

	/**
	 * Parallel arrays: wifiConfig[i] is the adapter for _type[i].
	 */
	private WiFiOneKeyConfig.IPCWiFiType _type[];
	private IWiFiConfig wifiConfig[] = null;
	private volatile boolean _configuring = false;
	private String _ipcSerialNumber = "";
	private String _ssid = "";
	private String _password = "";
	private int _timeout = 300;
	Timer _timer = null;
	private WiFiPasswordValidity _wifiPasswordValidity;

	/**
	 * Array keys hash by identity, so getInstance scans entries with Arrays.equals instead of
	 * calling get.
	 */
	private static Map<WiFiOneKeyConfig.IPCWiFiType[], WiFiOneKeyConfig> _mapInstance = new HashMap<WiFiOneKeyConfig.IPCWiFiType[], WiFiOneKeyConfig>();

	private WiFiOneKeyConfig(Context context, WiFiOneKeyConfig.IPCWiFiType... type) {
		_type = type;
		wifiConfig = new IWiFiConfig[_type.length];
		WiFiUtil.init(context);
		for (int i = 0; i < _type.length; i++) {
			switch (_type[i]) {
			case Realtek:
				// Realtek and MTK adapters are process-wide singletons shared by every instance;
				// Sound and QRCode get a fresh adapter each time.
				wifiConfig[i] = WiFiConfigByRealtek.getInstance(context);
				break;
			case MTK:
				wifiConfig[i] = WiFiConfigByMTK.getInstance(context);
				break;
			case Sound:
				wifiConfig[i] = new WiFiConfigBySound();
				break;
			case QRCode:
				wifiConfig[i] = new WiFiConfigByQRCode();
				break;
			}

			// The forwarder reads the callback field when a result arrives, so a callback set
			// after construction still receives adapter results.
			wifiConfig[i].setCallback( new Callback() {
				@Override
				public void onResult(ConfigResult result) {
					if (callback != null) {
						callback.onResult(result);
					}
				}
			});
		}
	}
	
	/**
	 * Four "key = value" lines, e.g. ssid home, password pw and code abc give "f = ajb\ns =
	 * home\np = pw\ni = abc\n".
	 */
	static public String GenQRCodeText(String ssid, String password, String ipc_code) {
		String s = new String();
		s += "f = ajb\n";
		s += "s = " + ssid + "\n";
		s += "p = " + password + "\n";
		s += "i = " + ipc_code + "\n";
		String mac = WiFiUtil.getMAC(ssid);
		return s; 
	}

	/**
	 * Order matters: {Realtek, MTK} and {MTK, Realtek} are separate instances. A clone is stored
	 * so later edits to the caller's array cannot change the key.
	 */
	public static WiFiOneKeyConfig getInstance(Context context, WiFiOneKeyConfig.IPCWiFiType... type) {
		WiFiOneKeyConfig _config = null;
		for (Map.Entry<WiFiOneKeyConfig.IPCWiFiType[], WiFiOneKeyConfig> entry : _mapInstance.entrySet()) {
			if (Arrays.equals(entry.getKey(), type)) {
				_config = entry.getValue();
				break;
			}
		}
		if (_config == null) {
			_config = new WiFiOneKeyConfig(context, type);
			_mapInstance.put(type.clone(), _config);
		}
		return _config;
	}

	public boolean StartConfig(String ipcSerialNumber, String ssid, String password, boolean isWaitingForConfirm) {
		return StartConfig(ipcSerialNumber, ssid, password, isWaitingForConfirm, 180); // 3 minutes
	}

	public boolean StartConfig(String ipcSerialNumber, String ssid, String password, boolean isWaitingForConfirm, int timeoutSeconds) {
		// A 10-character serial loses its first two characters, so "AB12345678" becomes
		// "12345678", then is lowercased before adapters and the search see it.
		if (ipcSerialNumber.length() == 10) {
			ipcSerialNumber = ipcSerialNumber.substring(2);
		}
		Log.e("WiFiOneKeyConfig", "startConfig(" + ipcSerialNumber + ", " + ssid + ", ***, " + isWaitingForConfirm + ")");
		_ipcSerialNumber = ipcSerialNumber.toLowerCase();
		_ssid = WiFiUtil.getNoQuote(ssid);
		_password = password;
		_timeout = timeoutSeconds;
		// Fires Timeout once after timeoutSeconds (180 gives 180000 ms), even if pairing
		// succeeded. Only StopConfig(true) or a new StartConfig cancels it.
		if (_timer != null) {
			_timer.cancel();
		}
		_timer = new Timer();
		_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (callback != null) {
					callback.onResult(ConfigResult.Timeout);
				}
			}
		}, _timeout * 1000);
		boolean ok = false;
		// ok ends up as the last adapter's result; earlier results are overwritten.
		for (IWiFiConfig config : wifiConfig) {
			ok = config.start(_ssid, _password, _ipcSerialNumber);
		}
		_configuring = ok;
		if (_configuring) {
			// Any earlier search is stopped before a new one replaces it.
			if (ipcSearch != null) {
				ipcSearch.IPCSearchStop();
			}
			ipcSearch = new IPCSearch();
			ipcSearch.setCallback(new Callback() {
				@Override
				public void onResult(ConfigResult result) {
					if (callback != null) {
						Log.e("WiFiOneKeyConfig", "onResult " + result);
						callback.onResult(result);
					}
				}
			});
			boolean hasSound = false;
			for (WiFiOneKeyConfig.IPCWiFiType type : _type) {
				if (type == WiFiOneKeyConfig.IPCWiFiType.Sound) {
					hasSound = true;
					break;
				}
			}
			// sound-only configuration searches with a shorter interval
			int searchTimeoutMs = 5000;
			// Sound alone gives 1000 ms, any other mix 5000 ms.
			if (hasSound && _type.length == 1) {
				searchTimeoutMs = 1000;
			}
			ipcSearch.IPCSearchStart(8186, searchTimeoutMs, _ipcSerialNumber, hasSound, isWaitingForConfirm);
		}
		return ok;
	}

	/**
	 * callback is volatile because timer, search and adapter threads read it while setCallback may
	 * change it.
	 */
	IPCSearch ipcSearch;
	volatile Callback callback;

	public boolean StopConfig() {
		return StopConfig(false);
	}

	/**
	 * With true, search and timer are stopped and dropped at once; with false both stay live, and
	 * after one second a background thread resets the search's sound confirmation, reading
	 * ipcSearch at that moment.
	 */
	public boolean StopConfig(boolean isCallbackOnStopConfig) {
		synchronized (this) {
			boolean ok = false;
			if (isCallbackOnStopConfig) {
				if (ipcSearch != null) {
					ipcSearch.IPCSearchStop();
					ipcSearch = null;
				}
				if(_timer != null) {
					_timer.cancel();
					_timer = null;
				}
			}
			else {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (ipcSearch != null) {
							ipcSearch.IPCSearchSoundConfirmReset(false);
						}
					}
				}).start();
			}
			// Adapters are stopped only after a successful start; otherwise false is returned,
			// else the last adapter's result.
			if (_configuring) {
				for (IWiFiConfig config : wifiConfig) {
					ok = config.stop();
				}
				_configuring = false;
			}
			return ok;
		}
	}

	public void startVerification(WiFiPasswordValidity.AuthMode wifiAuth) {
		_wifiPasswordValidity = new WiFiPasswordValidity(wifiAuth);
	}

	/**
	 * The validator is cleared first, so no scan list or no matching SSID leaves none and any
	 * password passes. WEP is tested before WPA, and neither gives AuthMode.NONE.
	 */
	public void startVerification(String ssid) {
		_wifiPasswordValidity = null;
		List<ScanResult> result = getScanResult();
		if (result == null) {
			return;
		}
		String capabilities = null;
		for (ScanResult item : result) {
			if (WiFiUtil.getNoQuote(item.SSID).equals(ssid)) {
				capabilities = item.capabilities;
				break;
			}
		}
		if (capabilities == null) {
			return;
		}
		if (!capabilities.contains("WEP") && !capabilities.contains("wep")) {
			if (!capabilities.contains("WPA") && !capabilities.contains("wpa")) {
				_wifiPasswordValidity = new WiFiPasswordValidity(AuthMode.NONE);
			} else {
				_wifiPasswordValidity = new WiFiPasswordValidity(AuthMode.WPA);
			}
		} else {
			_wifiPasswordValidity = new WiFiPasswordValidity(AuthMode.WEP);
		}
	}

	/**
	 * With no validator set, every password passes.
	 */
	public boolean checkPasswordValidity(String password) {
		if (_wifiPasswordValidity != null) {
			return _wifiPasswordValidity.check(password);
		}
		return true;
	}

	public String getCurrentSSID() {
		return WiFiUtil.getCurrentSSID();
	}

	public List<ScanResult> getScanResult() {
		return WiFiUtil.getScanResult();
	}
	
	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
