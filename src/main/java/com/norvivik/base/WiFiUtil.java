package com.norvivik.base;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * Every method depends on the static wifiMgr set by init(). Until then, each returns its default:
 * AuthModeOpen, "", false or null.
 */
class WiFiUtil {
	private static final byte AuthModeOpen = 0;
	private static final byte AuthModeShared = 1;
	private static final byte AuthModeAutoSwitch = 2;
	private static final byte AuthModeWPA = 3;
	private static final byte AuthModeWPAPSK = 4;
	private static final byte AuthModeWPANone = 5;
	private static final byte AuthModeWPA2 = 6;
	private static final byte AuthModeWPA2PSK = 7;
	private static final byte AuthModeWPA1WPA2 = 8;
	private static final byte AuthModeWPA1PSKWPA2PSK = 9;
	
	static private WifiManager wifiMgr = null;
	static private Context context = null;
	
	// only the first scan result with a matching SSID is considered
	static byte GetAuthMode(String ssid) {
		byte authMode = AuthModeOpen;
		if (wifiMgr == null) {
			return authMode;
		}
    	List<ScanResult> results = wifiMgr.getScanResults();
    	for(ScanResult result : results){
    		if(result.SSID.equals(ssid)){
    			boolean wpa = result.capabilities.contains("WPA-PSK");
    			boolean wpa2 = result.capabilities.contains("WPA2-PSK");
    			boolean wpaPersonal = result.capabilities.contains("WPA-EAP");
    			boolean wpa2Personal = result.capabilities.contains("WPA2-EAP");
	            
	            // WEP is checked first and reported as AuthModeOpen, so a WEP network never maps
	            // to a WPA mode.
	            if (result.capabilities.contains("WEP")) {
	            	return AuthModeOpen;
	            }else if(wpa && wpa2){
	            	return AuthModeWPA1PSKWPA2PSK;
	            }else if(wpa2){
	            	return AuthModeWPA2PSK;
	            }else if(wpa){
	            	return AuthModeWPAPSK;
	            }else if(wpaPersonal && wpa2Personal){
	            	return AuthModeWPA1WPA2;
	            }else if(wpa2Personal){
	            	return AuthModeWPA2;
	            }else if(wpaPersonal){
	            	return AuthModeWPA;
	            }
	            return authMode;
    		}
    	}
		return authMode;
	}
	
	static String getCurrentSSID() {
		if (wifiMgr == null || !wifiMgr.isWifiEnabled()) {
			return "";
		}
		
		WifiInfo info = wifiMgr.getConnectionInfo();
		String ssid = info.getSSID();
		if (ssid == null) {
			return "";
		}
		
		System.out.println("ssid: " + ssid + 
				", bytes: " + ssid.getBytes().length + 
				", bssid: " + info.getBSSID() 
				);
		
		// WifiManager returns a UTF-8 SSID wrapped in double quotes; strip them so it compares
		// equal to plain names.
		return getNoQuote(ssid);
	}	
		
	
	// 得到wifi的mac地址
    static String getMAC(String ssid) {
    	String mac = null;
    	if (wifiMgr == null || !wifiMgr.isWifiEnabled()) {
    		System.out.println("getMAC: " + ssid + " -> ");
    		return "";
    	}
    	String curSSID = getCurrentSSID();
    	// For the connected network the BSSID comes from the connection info; for any other
    	// network it comes from scan results.
    	if (curSSID.equals(ssid)) {
        	WifiInfo info = wifiMgr.getConnectionInfo();

        	if( info.getHiddenSSID()) System.out.println(ssid + "is hidden");
        	if(info != null)
        		mac = info.getBSSID();
        	else
        		mac = "";
        	
        	List<ScanResult> results = wifiMgr.getScanResults();
        	if (results != null) {
        		for(ScanResult result : results){
        			// The reflective wifiSsid read is only logged; if it fails, mac is unaffected.
        			try {
						Object obj = result.getClass().getField("wifiSsid").get(result);
						String hex = (String) obj.getClass().getMethod("getHexString").invoke(obj);
						byte[] bytes = (byte[]) obj.getClass().getMethod("getOctets").invoke(obj);
						
						String utf8 = new String(bytes);
						System.out.println(result.SSID + ", " + hex + ", " + utf8 + ", " + utf8.getBytes().length
								+ ", octets bytes " + bytes.length + ", ssid bytes length: "
								+ result.SSID.getBytes().length);
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
        	}
    	} else {
        	List<ScanResult> results = wifiMgr.getScanResults();
        	if (results != null) {
        		for(ScanResult result : results){
        			String cur = result.SSID;
        			// When several access points share the SSID, the last matching scan result
        			// wins.
        			if (getNoQuote(cur).equals(ssid)) {
        				mac = result.BSSID;
        	        	System.out.println("hidden ssid: " + getCurrentSSID() + ", mac: " + mac);
        			}
        		}
        	}
    	}
    	
    	System.out.println("getMAC: " + ssid + " -> " + (mac==null? "":mac));
    	return mac == null? "" : mac;
    }

	//remove quotation marks
	static String getNoQuote(String s) {
		if (s == null) {
			return "";
		}
		// Exactly one pair is removed, and only when both ends are quotes. For example, "\"home\""
		// becomes "home".
		if (s.startsWith("\"") && s.endsWith("\"")) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}
    
	/**
	 * Returns null when init() has not run.
	 */
	static List<ScanResult> getScanResult() {
		List<ScanResult> results = null;
		if (wifiMgr != null) {
			results = wifiMgr.getScanResults();
		}
		return results;
	}
    
    static boolean isSSIDHidden(String ssid) {
    	boolean hidden = false;
    	if (wifiMgr == null || !wifiMgr.isWifiEnabled()) {
    		return hidden;
    	}
    	
    	WifiInfo info = wifiMgr.getConnectionInfo();
    	String curSSID = info.getSSID();
    	
    	if (curSSID == null) {
    		return hidden;
    	}
    	
    	// Both names are unquoted so quoted and bare forms match. Hidden state is only known for
    	// the connected network.
    	if (getNoQuote(curSSID).equals(getNoQuote(ssid))) {
    		System.out.println("asdf 0");
    		hidden = info.getHiddenSSID();
    	}

    	return hidden;
    }


	static void init(Context c) {
		// Only the first context is kept; later calls do nothing.
		if (context == null) {
			WiFiUtil.context = c;
			wifiMgr = (WifiManager)WiFiUtil.context.getSystemService(Context.WIFI_SERVICE);
		}
	}
	
	
}
