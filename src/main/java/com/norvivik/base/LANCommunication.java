/*
 * Singleton facade over a native LAN device module, where each public method forwards to a native
 * call and long ids are turned into hex strings first. Events arrive through Callback as raw
 * bytes. setCallback1 registers an adapter that decodes those bytes with ProtoUtil into objects
 * for Callback1. The Object overload of sendMsgToIpc likewise encodes the request and decodes the
 * reply.
 */
package com.norvivik.base;

import java.io.Serializable;
import java.util.List;

public class LANCommunication {
	/**
	 * Data record returned by the native list and lookup calls.
	 */
	public static final class IPCInfo implements Serializable {
		public String ipcId;
		public String ipcUuid;		// IPC的uuid
		public String mac;
		public String ip;
		public int port;
		
		public long id;
		
		public String mainStreamUrl;
		public String subStreamUrl;
		
	    public String firmwareVersion;
	    public String currentDate;
	    
	    public String netMask;
	    public String gateWay;
	    public String dns;
	    
	    public String serverIp;
	}
	
	public static interface Callback {
		public void onIpcConnect(String ipcUuid);
		public void onIpcDisconnect(String ipcUuid);
		public void onHandleData(String ipcUuid, byte[] data);
	}
	
	public static interface Callback1 {
		public void onIpcConnect(String ipcUuid);
		public void onIpcDisconnect(String ipcUuid);
		public void onHandleData(String ipcUuid, Object object);
	}
	
	/**
	 * The adapter reads this field on every event, so a null value makes events drop silently.
	 */
	Callback1 _callback1 = null;
	
	private static LANCommunication _lanCommunication;
	
	static {
		System.loadLibrary("JNIHelper");
		System.loadLibrary("LANCommunication");
	}
	
	/**
	 * Created lazily on the first call with no locking; later calls return the same instance.
	 */
	public static LANCommunication getInstance() {
		if (null == _lanCommunication) {
			_lanCommunication = new LANCommunication();
		}
		
		return _lanCommunication;
	}
	
	private native List<IPCInfo> getIpcListJNI();
	
	private native int getIpcCountJNI();
	
	private native IPCInfo getIpcInfoJNI(String ipcUuid);
	
	private native byte[] sendMsgToIpcJNI(String ipcUuid, byte[] data);
	
	private native void setCallbackJNI(Callback callback);
	
	public native void setActivelySearchJNI(boolean activelySearch);
	
	private native void addFocusIpcJNI(String ipcUuid);
	
	private native void delFocusIpcJNI(String ipcUuid);
	
	private native void enableBroadcastJNI(boolean isClient);
	
	private native void clearIpcListJNI();
	
	private native void closeLANCommunicationJNI();
	
	public void closeLANCommunication() {
		closeLANCommunicationJNI();
	}
	
	public void clearIpcList() {
		clearIpcListJNI();
	}
	public List<IPCInfo> getIpcList() {
		return getIpcListJNI();
	}
	
	public int getIpcCount() {
		return getIpcCountJNI();
	}
	
	public IPCInfo getIpcInfo(long id) {
		// Long.toHexString gives lowercase hex with no leading zeros and treats negatives as
		// unsigned: 255 becomes "ff" and -1 becomes "ffffffffffffffff".
		return getIpcInfoJNI(Long.toHexString(id));
	}
	
	public IPCInfo getIpcInfo(String ipcId) {
		return getIpcInfoJNI(ipcId);
	}
	
	public byte[] sendMsgToIpc(long id, byte[] data) {
		return sendMsgToIpcJNI(Long.toHexString(id), data);
	}
	
	public byte[] sendMsgToIpc(String id, byte[] data) {
		return sendMsgToIpcJNI(id, data);
	}
	
	public Object sendMsgToIpc(String ipcUuid, Object object) {
		// Encodes the object with ProtoUtil, sends it through the String overload, and decodes the
		// reply bytes.
		return ProtoUtil.decode(sendMsgToIpc(ipcUuid, ProtoUtil.encode(object)));
	}
	
	public void setCallback(Callback callback) {
		// Uses the same setCallbackJNI as setCallback1; this callback receives raw bytes that have
		// not been decoded.
		setCallbackJNI(callback);
	}
	
	public void setActivelySearch(boolean activelySearch) {
		setActivelySearchJNI(activelySearch);
	}
	
	public void addFocusIpc(long id) {
		addFocusIpcJNI(Long.toHexString(id));
	}
	
	public void addFocusIpc(String ipcId) {
		addFocusIpcJNI(ipcId);
	}
	
	public void delFocusIpc(long id) {
		delFocusIpcJNI(Long.toHexString(id));
	}
	
	public void delFocusIpc(String ipcId) {
		delFocusIpcJNI(ipcId);
	}
	
	public void enableBroadcast(boolean isClient) {
		enableBroadcastJNI(isClient);
	}
	
	public void setCallback1(final Callback1 callback1) {
		_callback1 = callback1; 
		
		// Each call registers a new adapter, whose onHandleData decodes the raw bytes with
		// ProtoUtil before passing the object on.
		setCallbackJNI(new Callback() {
			@Override
			public void onIpcConnect(String ipcUuid) {
				if (null != _callback1) {
					_callback1.onIpcConnect(ipcUuid);
				}
			}

			@Override
			public void onIpcDisconnect(String ipcUuid) {
				if (null != _callback1) {
					_callback1.onIpcDisconnect(ipcUuid);
				}
			}

			@Override
			public void onHandleData(String ipcUuid, byte[] data) {
				if (null != _callback1) {
					_callback1.onHandleData(ipcUuid, ProtoUtil.decode(data));
				}
			}
		});
	}
}
