/*
 * Starts a native device search and turns each reported string into at most one WiFiOneKeyConfig
 * result per search. A case-insensitive match of the expected ID gives Succeed, and "SoundConfirm"
 * and "IPCConnectWiFiFailed" give their own results. After any result, _confirmed blocks further
 * reports until a successful IPCSearchStart or IPCSearchSoundConfirmReset clears it.
 */
package com.norvivik.base;

import android.util.Log;

class IPCSearch {
	private WiFiOneKeyConfig.Callback _callback;
	
	private String _ipcID;
	
	private volatile boolean _start = false;
	private volatile boolean _confirmed = false;
	
	static {
		System.loadLibrary("JNIHelper");
		System.loadLibrary("LANCommunication");
		System.loadLibrary("IPCSearch");
	}
	
	private native int StartJNI(
			int timeout, 
			int retry, 
			boolean sound, 
			boolean realTime,
			int sampleRate);
	
	private native int StopJNI();
	
	private native void SoundConfirmResetJNI(boolean cancel);
	
	public IPCSearch() {
	}
	
	public void IPCSearchSoundConfirmReset(boolean cancel) {
		SoundConfirmResetJNI(cancel);
		_confirmed = false;
		
		Log.e("IPCSearch", "IPCSearchSoundConfirmReset " + cancel);
	}
	
	public int IPCSearchStart(int timeout, int nRetry, String ipcID, boolean soundOnce, boolean isReal) {
		this._ipcID = ipcID;
		int nRet = 0;
		nRet = StartJNI(timeout, nRetry, isReal, soundOnce, 16000);
		// The flags change only when the native start returns 0, so a failed start leaves the
		// previous state alone.
		if (0 == nRet) {
			_start = true;
			_confirmed = false;
		}
		
		return nRet;
	}
	
	public int IPCSearchStop() {
		// The guard makes repeated stops harmless, and 0 is returned either way.
		if (_start) {
			_start = false;
			StopJNI();
		}
		
		return 0;
	}
	
	private void onIPCFound(String macOrError) {
		// The lock keeps two concurrent reports from both delivering a result.
		synchronized (this) {
			Log.e("IPCSearch onResult", macOrError);
			// With no callback set, reports are dropped without confirming; unrecognised strings
			// also leave _confirmed unchanged.
			if (null == _callback || _confirmed) {
				return;
			}
			
			if (macOrError.toLowerCase().equals(_ipcID.toLowerCase())) {
				_callback.onResult(WiFiOneKeyConfig.ConfigResult.Succeed);
				
				_confirmed = true;
				
			} else if (macOrError.equals("SoundConfirm")) {
				_callback.onResult(WiFiOneKeyConfig.ConfigResult.SoundConfirm);
				
				_confirmed = true;
				
			} else if (macOrError.equals("IPCConnectWiFiFailed")) {
				_callback.onResult(WiFiOneKeyConfig.ConfigResult.IPCConnectWiFiFailed);
				
				_confirmed = true;
			}
		}
	}
	
	public void setCallback(WiFiOneKeyConfig.Callback callback) {
		_callback = callback;
	}
}
