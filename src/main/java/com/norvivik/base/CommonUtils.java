/*
 * Computes the MD5 digest of a string's bytes in the platform default charset and returns it as a
 * 32-character lowercase hex string, or an empty string if MD5 is unavailable.
 */
package com.norvivik.base;


import java.security.MessageDigest;

public class CommonUtils {
	public static final class MD5Util {
		public static String toMD5(String value) {
	        MessageDigest messageDigest;
	        
	        try {
	            messageDigest = MessageDigest.getInstance("MD5");
	        } 
	        catch(Exception e) { 
	            e.printStackTrace();
	            return "";
	        } 
	         
	        byte[] inputData = value.getBytes();
	        messageDigest.update(inputData);
	        byte[] md5Data = messageDigest.digest();
	        
	        StringBuffer strBuf = new StringBuffer();
	        
	        for (int i = 0; i < md5Data.length; i++) {
	        	// The mask turns a signed byte into 0–255, and the padding keeps two digits per
	        	// byte: 0x0A becomes "0a" and -1 becomes "ff".
	        	int temp = md5Data[i] & 0xFF;
	        	
	        	if (temp < 0x10)
	        	{
	        		strBuf.append("0");
	        	}
	            strBuf.append(Integer.toHexString(temp));
	        }
	        
	        return strBuf.toString();
		}
	}

}
