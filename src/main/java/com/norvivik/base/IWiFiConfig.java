/*
 * Abstract base for Wi-Fi setup methods: subclasses implement start and stop and report through
 * the package-visible _callback.
 */
package com.norvivik.base;

abstract class IWiFiConfig {
	public IWiFiConfig() {
	}
	
	WiFiOneKeyConfig.Callback _callback = null;
	
	abstract public boolean start(String ssid, String password, String bssid);
	abstract public boolean stop();
	
	public void setCallback(WiFiOneKeyConfig.Callback callback){
		_callback = callback;
	}
}
