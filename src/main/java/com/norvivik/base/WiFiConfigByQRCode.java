/*
 * Placeholder adapter for QR-code pairing: start and stop do nothing and report success, and
 * setCallback just defers to the base class.
 */
package com.norvivik.base;

class WiFiConfigByQRCode extends IWiFiConfig {
	public WiFiConfigByQRCode() {
	}

	@Override
	public boolean start(String ssid, String password, String ipc_code) {
		return true;
	}

	@Override
	public boolean stop() {
		return true;
	}
	
	@Override
	public void setCallback(final WiFiOneKeyConfig.Callback callback) {
		super.setCallback(callback);
	}
}
