package com.norvivik.base;

/**
 * Checks a Wi-Fi password against the rules of the access point's security: open networks take
 * any password, WEP keys are 5 or 13 characters (or 10 or 26 hex digits), WPA passphrases are 8
 * to 63 characters (or 64 hex digits).
 */
public class WiFiPasswordValidity {
	public enum AuthMode {
		NONE, WEP, WPA
	}

	private final AuthMode mode;

	public WiFiPasswordValidity(AuthMode mode) {
		this.mode = mode;
	}

	public boolean check(String password) {
		if (mode == AuthMode.NONE) {
			return true;
		}
		if (password == null) {
			return false;
		}
		int len = password.length();
		boolean hex = password.matches("[0-9a-fA-F]+");
		if (mode == AuthMode.WEP) {
			return len == 5 || len == 13 || (hex && (len == 10 || len == 26));
		}
		return (len >= 8 && len <= 63) || (hex && len == 64);
	}
}
