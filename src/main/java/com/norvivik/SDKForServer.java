/*
 * Wraps the native SDK for server-side use through a single shared instance: the private
 * constructor switches the native layer into server mode and picks a default factory. Most public
 * methods forward their arguments to one SDK_Native call, adding factory credentials read from
 * SDKConfig. Account, merge, migrate and lookup calls pass the factory auth ID and server client
 * ID, while home and device calls pass the factory user client ID instead. These values are
 * fetched at call time rather than stored here, apart from the cached third-party password, which
 * setManufacture clears when it switches factories. The infrared repeater helpers each build one
 * DeviceControl and send it through serverSingleDeviceControl.
 */
package com.norvivik;

import com.norvivik.SDKCommonDef.AppGetDeviceStatus;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.CommonResponse;
import com.norvivik.SDKCommonDef.DeviceControl;
import com.norvivik.SDKCommonDef.DeviceDescription;
import com.norvivik.SDKCommonDef.EStreamType;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetChildDevInfoResponse;
import com.norvivik.SDKCommonDef.GetIpcInformationResponse;
import com.norvivik.SDKCommonDef.GetRoomDevice;
import com.norvivik.SDKCommonDef.GetScenceDeviceResponse;
import com.norvivik.SDKCommonDef.GetUserDeviceResponse;
import com.norvivik.SDKCommonDef.GetUserIDResponse;
import com.norvivik.SDKCommonDef.GetUserScenceRoomResponse;
import com.norvivik.SDKCommonDef.HomeBindIpc;
import com.norvivik.SDKCommonDef.HomeBindSensors;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.OpenScenceResponse;
import com.norvivik.SDKCommonDef.RegisterResponse;
import com.norvivik.SDKCommonDef.ReqWatchIpc;
import com.norvivik.SDKCommonDef.VersionInfo;
import com.norvivik.SDKCommonDef.refreshIpcIsOnline;
import com.norvivik.SDKConfig.Factory;
import com.norvivik.base.CommonUtils.MD5Util;

public class SDKForServer {

	/**
	 * Runs only on the first getInstance call, so server mode and the BJDZ default factory are set
	 * once; a later setManufacture call replaces that factory.
	 */
	private SDKForServer() {
		SDK_Native.setForServer(true);
		SDKConfig.setFactory(Factory.BJDZ);
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SDKForServer getInstance() {
		if (null == _instance) {
			_instance = new SDKForServer();
		}
		return _instance;
	}

 	public void setDebug(boolean enable) {
		SDK_Native.setDebug(enable);
	}
	
	public void setLogFilePath(String path) {
		SDK_Native.setLogFilePath(path);
	}
	
	public void setServiceInfo(String server, int port, int securityType) {
		SDK_Native.setServiceInfo(server, port, securityType);
	}

	public SDKVersionInfo getVersionInfo() {
		return SDKVersionInfo.getVersionInfo();
	}
	
	/**
	 * Sends the server credentials and the factory ID around the caller's old and new values;
	 * recover is forwarded unchanged.
	 */
	public CommonResponse serverAccount_Migrate(String oldValue, String newValue, boolean recover) {
		return SDK_Native.serverAccount_Migrate(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				oldValue, 
				newValue,
				SDKConfig.getFactoryID(),
				recover);
	}
	
	/**
	 * Home-scoped calls like this one pass the factory user client ID in place of the auth ID and
	 * server client ID pair.
	 */
	public HomeBindIpc serverBindIpc(String homeID, IpcInfomation infomation) {
		return SDK_Native.serverBindIpc(homeID, SDKConfig.getFactoryUserClientID(), infomation);
	}
	
	public HomeBindSensors serverBindSensor(String homeID, String ipc_uuid, AppSensorInfo sensorInfo) {
		return SDK_Native.serverBindSensor(homeID, SDKConfig.getFactoryUserClientID(), ipc_uuid, sensorInfo);
	}
	
	/**
	 * Sends an empty version string, so it behaves exactly like the two-argument overload called
	 * with "".
	 */
	public VersionInfo checkUpgradeInfo(String productid) {
		return SDK_Native.checkUpgradeInfo(productid, "");
	}
	
	public VersionInfo checkUpgradeInfo(String productid, String version) {
		return SDK_Native.checkUpgradeInfo(productid, version);
	}
	
	public DeviceDescription getDeviceDescription(int type) {
		return SDK_Native.getDeviceDescription(type);
	}
	
	public AppSensorInfo[] serverGetAllIpcAndSensorBasicInfo(String homeID) {
		return SDK_Native.serverGetAllIpcAndSensorBasicInfo(homeID, SDKConfig.getFactoryUserClientID());
	}
	
	public AppGetDeviceStatus serverGetSingleDeviceStatus(String homeID, String deviceId) {
		return SDK_Native.serverGetSingleDeviceStatus(homeID, SDKConfig.getFactoryUserClientID(), deviceId);
	}
	
	public refreshIpcIsOnline serverRefreshIpcIsOnline(String homeID, String ipcUuid) {
		return SDK_Native.reqRefreshIpcIsOnline(homeID, SDKConfig.getFactoryUserClientID(), ipcUuid);
	}
	
	public GetRoomDevice serverGetRoomDevice(String homeID, String roomIndex) {
		return SDK_Native.serverGetRoomDevice(homeID, SDKConfig.getFactoryUserClientID(), roomIndex);
	}
	
	/**
	 * Sends the whole array in one native call; serverSingleDeviceControl is the one-control form
	 * that the infrared helpers use.
	 */
	public ErrorCode serverDeviceControl(String homeID, DeviceControl[] controls) {
		return SDK_Native.serverDeviceControl(homeID, SDKConfig.getFactoryUserClientID(), controls);
	}
	
	public ErrorCode serverSingleDeviceControl(String homeID, DeviceControl control) {
		return SDK_Native.serverSingleDeviceControl(homeID, SDKConfig.getFactoryUserClientID(), control);
	}
	
	/**
	 * Packs two values into act_value, with category in the low 8 bits and subCategory shifted
	 * above it; for example, category 3 and subCategory 2 give (2 << 8) | 3 = 515. category must
	 * stay within 0..255 to keep the two fields apart.
	 */
	public ErrorCode serverControlInfraredRepeater(String homeID, String ipcUuid, String sensorId, int category, int subCategory) {
		int act_value = 0;
		// sub category in the high byte, category in the low byte
		act_value = (subCategory << 8) | category;
		DeviceControl control = new DeviceControl();
		control.is_ipc = false;
		control.ipc_uuid = ipcUuid;
		control.sensor_id = sensorId;
		// The learning and delete helpers below build the same control and differ only in act_type
		// (2, 3 and 5) and in whether a category is packed.
		control.act_type = 4;
		control.act_value = act_value;
		return serverSingleDeviceControl(homeID, control);
	}
	
	public ErrorCode serverControlInfraredRepeaterStartLearning(String homeID, String ipcUuid, String sensorId, int category, int subCategory) {
		int act_value = 0;
		// Same packing as serverControlInfraredRepeater; for example, category 1 and subCategory 0
		// give act_value 1.
		act_value = (subCategory << 8) | category;
		DeviceControl control = new DeviceControl();
		control.is_ipc = false;
		control.ipc_uuid = ipcUuid;
		control.sensor_id = sensorId;
		control.act_type = 2;
		control.act_value = act_value;
		return serverSingleDeviceControl(homeID, control);
	}
	
	
	/**
	 * Takes no category, so act_value is sent as 0.
	 */
	public ErrorCode serverControlInfraredRepeaterStopLearning(String homeID, String ipcUuid, String sensorId) {
		DeviceControl control = new DeviceControl();
		control.is_ipc = false;
		control.ipc_uuid = ipcUuid;
		control.sensor_id = sensorId;
		control.act_type = 3;
		control.act_value = 0;
		return serverSingleDeviceControl(homeID, control);
	}
	
	public ErrorCode serverControlInfraredRepeaterDelete(String homeID, String ipcUuid, String sensorId, int category, int subCategory) {
		int act_value = 0;
		// Same packing again, so the category and subCategory given here have to match the values
		// used when learning for the same code to be addressed.
		act_value = (subCategory << 8) | category;
		DeviceControl control = new DeviceControl();
		control.is_ipc = false;
		control.ipc_uuid = ipcUuid;
		control.sensor_id = sensorId;
		control.act_type = 5;
		control.act_value = act_value;
		return serverSingleDeviceControl(homeID, control);
	}
	
	// password for third party accounts: MD5 of the factory ID, computed once per factory
	private String thirdPartyPassword() {
		// The cache is static; setManufacture sets it back to null, so the next call hashes the
		// factory ID of whichever factory is selected at that point.
		if (null == _thirdPartyPassword) {
			_thirdPartyPassword = MD5Util.toMD5(SDKConfig.getFactoryID());
		}
		return _thirdPartyPassword;
	}
	
	/**
	 * Uses the derived factory password, so every account registered through this overload under
	 * one factory gets the same password; the next overload takes an explicit password.
	 */
	public RegisterResponse serverRegister(String account, int type) {
		String password = thirdPartyPassword();
		return SDK_Native.serverRegister(
			SDKConfig.getFactoryAuthID(), 
			SDKConfig.getFactoryServerClientID(), 
			account, 
			password, 
			type,
			SDKConfig.getFactoryID());
	}
	
	public RegisterResponse serverRegister(String account, String password, int type) {
		return SDK_Native.serverRegister(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				account, 
				password, 
				type,
				SDKConfig.getFactoryID());
	}
	
	/**
	 * Uses server credentials and the factory ID rather than the user client ID, even though it
	 * takes a homeID; the IPC uuid list goes last.
	 */
	public CommonResponse serverMerge(String homeID, String[] ipcuuids) {
		return SDK_Native.serverMerge(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				homeID,
				SDKConfig.getFactoryID(),
				ipcuuids);
	}
	
	public CommonResponse serverHome_Migrate(String homeURL, String userID,  String phoneNum, boolean recover) {
		return SDK_Native.serverHome_Migrate(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				homeURL, 
				userID,
				phoneNum,
				SDKConfig.getFactoryID(),
				recover);
	}
	
	/**
	 * Unlike register, merge and the two migrate calls, this passes no factory ID, only the server
	 * credentials and the caller's four values.
	 */
	public CommonResponse serverUpdate(String userId, String deviceId, String oldVersion, String newVersion) {
		return SDK_Native.serverUpdate(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				userId, 
				deviceId,
				oldVersion,
				newVersion);
	}
	
	/**
	 * This lookup and the ones after it, down to serverOpenScence, each pass the server
	 * credentials plus one or two caller keys and return the native response object unchanged.
	 */
	public GetUserIDResponse serverGetUserID(String phoneNum) {
		return SDK_Native.serverGetUserID(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				phoneNum);
	}
	
	public GetUserDeviceResponse serverGetUserDevice(String userID) {
		return SDK_Native.serverGetUserDevice(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				userID);
	}
	
	public GetIpcInformationResponse serverGetIpcInformation(String ipcuuid) {
		return SDK_Native.serverGetIpcInformation(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				ipcuuid);
	}
	
	public GetChildDevInfoResponse serverGetChildDevInfo(String ipcuuid_controllerId) {
		return SDK_Native.serverGetChildDevInfo(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				ipcuuid_controllerId);
	}
	
	public GetUserScenceRoomResponse serverGetUserScenceRoom(String userID) {
		return SDK_Native.serverGetUserScenceRoom(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				userID);
	}
	
	public GetScenceDeviceResponse serverGetScenceDevice(String deviceId) {
		return SDK_Native.serverGetScenceDevice(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				deviceId);
	}
	
	public OpenScenceResponse serverOpenScence(String userID, String scenceID) {
		return SDK_Native.serverOpenScence(
				SDKConfig.getFactoryAuthID(), 
				SDKConfig.getFactoryServerClientID(), 
				userID, 
				scenceID);
	}
	
	/**
	 * Only the numeric value of streamType reaches the native layer; the user client ID is added
	 * as in the home-scoped calls.
	 */
	public ReqWatchIpc serverReqStartWatchIpc(String ipcUuid, EStreamType streamType, String sessionid) {
		return SDK_Native.reqWatchIpc(ipcUuid, SDKConfig.getFactoryUserClientID(), streamType.value(), sessionid);
	}
	
	public ErrorCode serverReqStopWatchIpc(String ipcUuid, String sessionid, EStreamType streamType, String pwd, boolean canDelete) {
		return SDK_Native.reqStopWatchIpc(ipcUuid, SDKConfig.getFactoryUserClientID(), sessionid, pwd, canDelete);
	}

	public ErrorCode serverUnbindIpc(String homeID, String ipcuuid, boolean force, boolean erase) {
		return SDK_Native.serverUnbindIpc(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, force, erase);
	}
	
	public ErrorCode serverUnbindSensor(String homeID, String ipcuuid, String sensor_id) {
		return SDK_Native.serverUnbindSensor(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, sensor_id);
	}
	
	public ErrorCode serverSetIPCAlarmSound(String homeID, String ipcuuid, boolean active) {
		return SDK_Native.setIPCAlarmSound(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, active);
	}
	
	public ErrorCode serverRemoveScenceDeviceEventLinkage(String homeID, String id) {
		return SDK_Native.removeScenceDeviceEventLinkage(homeID, SDKConfig.getFactoryUserClientID(), id);
	}
	
	public ErrorCode serverSetIPCAntiFlicker(String homeID, String ipcuuid, boolean active) {
		return SDK_Native.setIPCAntiFlicker(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, active);
	}
	
	/**
	 * Takes an array of IPC uuids, so one call sets the armed state of several cameras in the same
	 * home.
	 */
	public ErrorCode serverSetIPCArmed(String homeID, String ipcuuid[], boolean armed) {
		return SDK_Native.setIPCArmed(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, armed);
	}
	
	public ErrorCode serverSetIPCArmedDelayTime(String homeID, String ipcuuid, int armedDelayTime) {
		return SDK_Native.setIPCArmedDelayTime(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, armedDelayTime);
	}
	
	public ErrorCode serverSetIPCMotionDetect(String homeID, String ipcuuid, boolean active) {
		return SDK_Native.setIPCMotionDetect(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, active);
	}
	
	/**
	 * The time zone string and dst value are passed to the native call as given, with no checking
	 * or conversion here.
	 */
	public ErrorCode serverSetIPCTimeZone(String homeID, String ipcuuid, String timeZone, int dst) {
		return SDK_Native.setIPCTimeZone(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, timeZone, dst);
	}
	
	public ErrorCode serverSetIPCVideoEnable(String homeID, String ipcuuid, boolean open) {
		return SDK_Native.setIPCVideoEnable(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, open);
	}
	
	/**
	 * The firmware url goes straight to the native update request; this method neither fetches nor
	 * checks it.
	 */
	public ErrorCode serverUpgradeIpcFirmware(String homeID, String ipcuuid, String url) {
		return SDK_Native.reqUpdateIpcPackage(homeID, SDKConfig.getFactoryUserClientID(), ipcuuid, url);
	}
	
	/**
	 * Picks the first Factory, in Factory.values() order, whose configured factory ID equals s;
	 * when none matches, the factory becomes Factory.Undefined.
	 */
	public void setManufacture(String s) {
		System.out.println("set manufacture for " + s);
		// Cleared before the lookup, so the password is derived again for whichever factory ends
		// up selected, Undefined included.
		_thirdPartyPassword = null;
		for (Factory f : Factory.values())
			if (SDKConfig.getFactoryIDByFactory(f).equals(s)) {
				SDKConfig.setFactory(f);
				return;
			}
		
		SDKConfig.setFactory(Factory.Undefined);
	}
	
	/**
	 * Both fields are static, so the instance and the cached password are shared across the whole
	 * process.
	 */
	private static SDKForServer _instance;
	private static String _thirdPartyPassword;
}
