/*
 * Builds the byte packet for sound pairing and maps it to tone pairs, while the native start and
 * stop methods do the actual playback. encode writes one-byte lengths, the name and key bytes, a
 * four-byte big-endian number, an optional six-byte MAC and an XOR checksum, then escapes reserved
 * bytes and wraps the result in braces. encode_frequency_array turns each byte of such a stream
 * into a low and a high frequency.
 */
package com.norvivik.base;

import java.util.ArrayList;
import java.util.List;

class SoundConfig {
	static {
		// Both libraries load once, when the class is initialized, so they are present before any
		// native start or stop call.
		System.loadLibrary("JNIHelper");
		System.loadLibrary("SoundConfig");
	}
	////////////////////////////////////////////////////////////////////////////
	private byte chksum(byte[] pdata, int _length)
	{
		// XOR of the first _length bytes, starting from 0, so an empty range gives 0.
		byte chksum = 0; 
		for(int i = 0; i < _length; i++) {
			chksum = (byte) (chksum ^ pdata[i]);
		}
		return chksum;
	}
	/**
	 * Copies the bytes and inserts 0xff after any byte equal to the next one, so 01 01 02 becomes
	 * 01 ff 01 02; dup_length must count the same pairs to size the array, and _length must be at
	 * least 1.
	 */
	private byte[] dup_encode(byte[] pdata, int _length) {
		byte[] new_data = new byte[dup_length(pdata, _length)];
		int n = 0;
		for(int i = 0; i < _length - 1; i++) {
			new_data[n++] = pdata[i];
			if(pdata[i] == pdata[i + 1]) {
				new_data[n++] = (byte)0xff;
			}
		}
		new_data[n] = pdata[_length - 1];
		return new_data;
	}
	private int dup_length(byte[] pdata, int _length) {
		int new_length = _length;
		for(int i = 0; i < _length - 1; i++) {
			if(pdata[i] == pdata[i + 1]) {
				new_length++;
			}
		}
		return new_length;
	}
	/**
	 * Turns 0x30 into 30 31, '{' into 30 32 and '}' into 30 33, so braces appear only as frame
	 * delimiters; escape_length counts the same three bytes to size the array exactly.
	 */
	private byte[] escape_encode(byte[] pdata, int _length) {
		byte[] new_data = new byte[escape_length(pdata, _length)];
		int n = 0;
		for(int i = 0; i < _length; i++) {
			if(pdata[i] == 0x30) {
				new_data[n++] = 0x30;
				new_data[n++] = 0x31;
			}else if(pdata[i] == 0x7b) {
				new_data[n++] = 0x30;
				new_data[n++] = 0x32;
			}else if(pdata[i] == 0x7d) {
				new_data[n++] = 0x30;
				new_data[n++] = 0x33;
			}else {
				new_data[n++] = pdata[i];
			}
		}
		return new_data;
	}
	private int escape_length(byte[] pdata, int _length) {
		int new_length = _length;
		for(int i = 0; i < _length; i++) {
			if(pdata[i] == 0x30) {
				new_length++;
			}else if(pdata[i] == 0x7b) {
				new_length++;
			}else if(pdata[i] == 0x7d) {
				new_length++;
			}
		}
		return new_length;
	}
	/**
	 * Null, empty or "any" give six zero bytes; otherwise each colon-separated token is parsed as
	 * hex, so "a1:b2:c3:d4:e5:f6" gives a1 b2 c3 d4 e5 f6.
	 */
	private byte[] macToBytes(String mac) {
		byte[] bmac = {0, 0, 0, 0, 0, 0};
		if(mac == null || mac.equals("")) {
			return bmac;
		}
		if(mac.equals("any")) {
			return bmac;
		}
		String[] tokens = mac.split(":");
		if(tokens != null) {
			int i = 0;
			for(String data : tokens) {
				bmac[i++] = (byte)Integer.parseInt(data, 16);
			}
		}
		return bmac;
	}

	public byte[] encode(String apname, String apkey, String ipc_number, String mac) {
		int apname_len = apname.getBytes().length;
		int apkey_len = apkey.getBytes().length;
		// 256 bytes max
		byte[] wbuf = new byte[256];
		// Each length fits in one byte, and the whole layout plus checksum must fit the 256-byte
		// buffer.
		wbuf[0] = (byte) apname_len;
		wbuf[1] = (byte) apkey_len;
		System.arraycopy(apname.getBytes(), 0, wbuf, 2, apname_len);
		System.arraycopy(apkey.getBytes(), 0, wbuf, 2 + apname_len, apkey_len);
		// Parsed as hex, so "1a2b3c4d" gives the bytes 1a 2b 3c 4d. Values up to ffffffff fill
		// the four bytes.
		int intAddr = (int) Long.parseLong(ipc_number, 16);
		wbuf[2 + apname_len + apkey_len +  0] = (byte) ((intAddr & 0xff000000) >> 24);
		wbuf[2 + apname_len + apkey_len +  1] = (byte) ((intAddr & 0x00ff0000) >> 16);
		wbuf[2 + apname_len + apkey_len +  2] = (byte) ((intAddr & 0x0000ff00) >> 8);
		wbuf[2 + apname_len + apkey_len +  3] = (byte) ((intAddr & 0x000000ff) >> 0);
		int _length = 2 + apname_len + apkey_len +  4;
		// An empty mac leaves out the six MAC bytes; a null mac throws here.
		if(!mac.equals("")) {
			System.arraycopy(macToBytes(mac), 0, wbuf, _length, 6); 
			_length += 6;
		}
		// add chksum		
		wbuf[_length] = chksum(wbuf, _length + 1);
		// The checksum call covered _length + 1 bytes, but the extra one was the still-zero slot
		// it is written into, so the stored value is the XOR of the payload alone.
		_length++;
		// escape encode
		byte[] wtmp = escape_encode(wbuf, _length);
		_length = wtmp.length;
		wbuf = new byte[_length + 2];
		System.arraycopy(wtmp, 0, wbuf, 1, _length); 
		// add '{' and '}'
		wbuf[0] = '{';
		wbuf[_length + 1] = '}';
		_length += 2;
		byte[] data = new byte[_length];
		System.arraycopy(wbuf, 0, data, 0, _length);
		return data;
	}	
	private static final double[] frequency_low = {15000.0, 15200.0, 15400.0, 15600.0, 15800.0, 16000.0, 16200.0, 16400.0,
		16600.0, 16800.0, 17000.0, 17200.0, 17400.0, 17600.0, 17800.0, 18000.0};	
	private static final double[] frequency_high = {19000.0, 19200.0, 19400.0, 19600.0, 19800.0, 20000.0, 20200.0, 20400.0,
		20600.0, 20800.0, 21000.0, 21200.0, 21400.0, 21600.0, 21800.0, 22000.0};

	/**
	 * The low nibble picks the low tone and the high nibble the high tone, in 200 Hz steps: byte
	 * 0x7b gives 17200 Hz and 20400 Hz.
	 */
	public List<double[]> encode_frequency_array( byte[] stream) {
		List<double[]> array = new ArrayList<double[]>();
		for( byte s : stream) {
			double[] t = new double[2];
			t[0] = frequency_low[s & 0x0f];
			t[1] = frequency_high[(s & 0xf0) >> 4];
			array.add(t);
		}
		return array;
	}
	public native int start(String essid, String apkey, String ipc_barcode, String mac);
	public native int stop();
}
