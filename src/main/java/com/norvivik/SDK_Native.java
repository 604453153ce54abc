/*
 * Declares the Java entry points into four native libraries and prepares them for use. The static
 * initializer runs once, when SDK_Native is first initialized. It loads JNIHelper, HttpUtil,
 * NorvivikProto and NorvivikSDK in that order, then passes 21 classes to JNIHelper.addClassMap,
 * each keyed by its slash-separated name. Every other member is a public static native method, so
 * each call goes straight into native code. Strings, arrays and SDKCommonDef objects cross as JNI
 * references. Results come back as SDKCommonDef objects, an array, strings, ints or nothing. The
 * class declares no fields, so no Java-side state links one call to the next.
 */
package com.norvivik;

import com.norvivik.base.JNIHelper;

import java.util.ArrayList;

/**
 * Package-private, so only code in com.norvivik can reach these bindings. Each native method below
 * is bound to a function in the libraries loaded in the static block. Its name, parameter types
 * and return type must match what that library provides. A mismatch is not caught by the compiler;
 * it is reported as UnsatisfiedLinkError.
 */
@SuppressWarnings("unused")
class SDK_Native {

	static {
		// System.loadLibrary maps each name to the platform file name, such as libJNIHelper.so on
		// Linux or Android, and searches the library path. A missing or unloadable file throws
		// UnsatisfiedLinkError out of this initializer. The class is then left erroneous, and
		// every later use of SDK_Native throws NoClassDefFoundError, so none of the native methods
		// below can be reached after a failed load.
		System.loadLibrary("JNIHelper");
		System.loadLibrary("HttpUtil");
		System.loadLibrary("NorvivikProto");
		// The four loads run strictly one after another. If any of these libraries defines
		// JNI_OnLoad, that function runs inside its own loadLibrary call. That is before the loop
		// below has registered a single class in the JNIHelper map.
		System.loadLibrary("NorvivikSDK");

		// Register the classes the native layer looks up by their JNI name
		Class[] classs = { Object.class, Class.class, String.class, Integer.class, ArrayList.class,
				SDKCommonDef.ErrorCode.class, SDKCommonDef.EAlarmType.class, SDKCommonDef.EUpdateType.class,
				SDKCommonDef.EStreamType.class, SDKCommonDef.AJBPushMessage.class,
				SDKCommonDef.AJBPushMessageObject.class, SDKCommonDef.IpcOnlineStatus.class,
				SDKCommonDef.SensorOnlineStatus.class, SDKCommonDef.IpcWarnInfo.class, SDKCommonDef.IpcHeartBeat.class,
				SDKCommonDef.AppServerNoticeMsg.class, SDKCommonDef.IpcRtpTimeout.class,
				SDKCommonDef.HardwareWarnInfo.class, SDKCommonDef.IpcUpdateResult.class,
				SDKCommonDef.ChangeWatchIpc.class, SDKCommonDef.AppSensorInfo.class };
		// Class initialization completes before any static method of SDK_Native is allowed to run.
		// So all 21 entries are registered before any native method declared below can be invoked
		// from outside.
		for (int i = 0; i < classs.length; ++i) {
			Class cls = classs[i];
			// JNI names classes with slashes instead of dots, and a nested class keeps its '$'
			// separator. SDKCommonDef.ErrorCode has getName() "com.norvivik.SDKCommonDef.ErrorCode"
			// and is registered as "com/norvivik/SDKCommonDef.ErrorCode". String becomes
			// "java/lang/String". Moving or renaming a registered class therefore changes the key
			// the native side has to look up.
			String name = cls.getName().replace('.', '/');
			// Class.getName() joins a nested class to its outer class with '$'. After the replace,
			// ErrorCode is keyed as com/norvivik/SDKCommonDef$ErrorCode, the same form JNI
			// FindClass accepts. Top-level entries map plainly, for example ArrayList becomes
			// java/util/ArrayList and Integer becomes java/lang/Integer.
			JNIHelper.addClassMap(name, cls);
		}
	}

	/**
	 * A static native receives the jclass of SDK_Native, not an instance, as its second JNI
	 * argument. Under the standard naming this binds to
	 * Java_com_norvivik_SDK_1Native_GetAlarmInfo. Symbol lookup is case-sensitive, so the capital
	 * G must also appear in the native name.
	 */
	public native static SDKCommonDef.getAlarmInfo GetAlarmInfo(String addressId);

	/**
	 * Also capitalised, so it binds to ..._RefreshIpc. That is a separate function from
	 * reqRefreshIpcIsOnline declared further down.
	 */
	public native static SDKCommonDef.ErrorCode RefreshIpc(String ipcId);

	/**
	 * In a RegisterNatives table the signature is
	 * (Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/norvivik/SDKCommonDef$SensorChildEntity;)Lcom/norvivik/SDKCommonDef$AddHomeAppliance;.
	 * Each nested SDKCommonDef type carries '$'. Changing any parameter or the return type changes
	 * this string.
	 */
	public native static SDKCommonDef.AddHomeAppliance addHomeAppliance(String addressId, String roomId,
			String deviceId, SDKCommonDef.SensorChildEntity sensorChild);

	public native static SDKCommonDef.ErrorCode addLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint);

	public native static SDKCommonDef.ErrorCode addRoom(String roomName, String roomImage, int roomType);

	public native static SDKCommonDef.ErrorCode addRoomByAddress(String addressId, String roomName, String roomImage,
			int roomType);

	public native static SDKCommonDef.AddScence addScence(SDKCommonDef.ScenceEntity scence);

	public native static SDKCommonDef.AddScence_01 addScenceByAddress(String addressId,
			SDKCommonDef.ScenceEntity scence);

	/**
	 * A String[] arrives on the native side as a jobjectArray, and a null array is a different
	 * reference from an empty one. No Java code here checks either case, or any other argument,
	 * before the call.
	 */
	public native static SDKCommonDef.ErrorCode addUser(String[] accounts, String addressId, String name,
			String smsUrl, String smsTimeout, int type);

	public native static SDKCommonDef.AddressBindIpcs addressBindIpcs(String addressId, String deviceId,
			String newName, String oldName);

	public native static SDKCommonDef.ErrorCode addressInviteMultiUser(String addressId, String[] mobiles, int type,
			String smsAuthCode);

	public native static SDKCommonDef.ErrorCode addressInvitedUser(String addressId, String mobile,
			String smsAuthCode);

	public native static SDKCommonDef.ErrorCode addressInvitedUserNew(String addressId, String mobile, int type,
			String smsAuthCode);

	public native static SDKCommonDef.ErrorCode addressNoInvitedUser(String addressId, String mobile);

	public native static SDKCommonDef.ErrorCode addressNoInvitedUserNew(String addressId, String mobile, int type,
			String smsAuthCode);

	public native static SDKCommonDef.AddressOpPoint addressOpPoint(String addressId, String json);

	/**
	 * The two booleans are positional. Swapping removeSensors and resetIpc at a call site still
	 * compiles and silently changes which flag is which.
	 */
	public native static SDKCommonDef.ErrorCode addressRemoveIpcs(String addressId, String[] ipcIds,
			boolean removeSensors, boolean resetIpc);

	public native static SDKCommonDef.AddressSetAgainst addressSetAgainst(String addressId, boolean against);

	/**
	 * An array of SDKCommonDef objects is passed as a single jobjectArray reference. The elements
	 * are not copied on the Java side before the call.
	 */
	public native static SDKCommonDef.AllIpcUpdate allIpcUpdate(SDKCommonDef.IpcInfomation[] ipcs);

	public native static SDKCommonDef.AppAddPreset appAddPreset(String ipcId, String presetName);

	public native static SDKCommonDef.ErrorCode appAddSensorTimeTask(String sensorId,
			SDKCommonDef.SensorTimeTask task);

	public native static SDKCommonDef.ErrorCode appControlPTZ(String ipcId, int direction, int speed);

	public native static SDKCommonDef.ErrorCode appDelPreset(String ipcId, int presetIndex);

	public native static SDKCommonDef.ErrorCode appDelSensorTimeTask(String sensorId,
			SDKCommonDef.SensorTimeTask task);

	public native static SDKCommonDef.ErrorCode appEditPresetInfo(String ipcId, int presetIndex, String presetName);

	public native static SDKCommonDef.ErrorCode appEditSensorTimeTask(String sensorId,
			SDKCommonDef.SensorTimeTask task);

	public native static SDKCommonDef.AppGetAdvertisementInfo appGetAdvertisementInfo();

	public native static SDKCommonDef.AppGetClotheslineStatus appGetClotheslineStatus(String addressId,
			String subdevId);

	public native static SDKCommonDef.AppGetDailyElectricityConsum appGetDailyElectricityConsum(String subdevId);

	public native static SDKCommonDef.AppGetDeviceStatus appGetDeviceStatus(String addressId, String deviceId);

	public native static SDKCommonDef.AppGetIpcSensorLog appGetIpcSensorLog(String deviceId, int pageIndex,
			int pageSize);

	public native static SDKCommonDef.AppGetMonthlyElectricityConsum appGetMonthlyElectricityConsum(String subdevId);

	public native static SDKCommonDef.AppGetPresetInfo appGetPresetInfo(String ipcId);

	public native static SDKCommonDef.AppGetSensorTimeTask appGetSensorTimeTask(String sensorId);

	public native static SDKCommonDef.AppGetWeeklyElectricityConsum appGetWeeklyElectricityConsum(String subdevId);

	public native static SDKCommonDef.ErrorCode appGotoPreset(String ipcId, int presetIndex);

	public native static SDKCommonDef.ErrorCode appIPCRestoreSettings(String deviceId);

	public native static SDKCommonDef.ErrorCode appModifyPreset(String ipcId, int presetIndex, String presetName);

	public native static SDKCommonDef.ErrorCode appMutiDeviceControl(SDKCommonDef.DeviceControl[] controls);

	public native static SDKCommonDef.ErrorCode appMutiLinkageScenceAlarm(String addressId,
			SDKCommonDef.LinkageScenceAlarm[] alarms);

	public native static SDKCommonDef.AppSendSms appSendSMS(String mobile, String content, String smsUrl, int type,
			String smsTimeout);

	public native static SDKCommonDef.ErrorCode appSetIpcRecording(String ipcId,
			SDKCommonDef.SetRecord_policy[] policies, boolean enable);

	public native static SDKCommonDef.AppSetPlugbaseSwitchCountdown appSetPlugbaseSwitchCountdown(String addressId,
			String subdevId, int countdown);

	public native static SDKCommonDef.ErrorCode appStopPTZ(String ipcId);

	public native static SDKCommonDef.AppWiFiAPScannig appWiFiAPScannig(String ipcId);

	public native static SDKCommonDef.ErrorCode appmotionSwitchLevel(String ipcId, int level);

	public native static SDKCommonDef.ErrorCode changeMobile(int type, String oldMobile, String newMobile,
			String password, String code, String smsUrl, String smsTimeout, String smsAuthCode);

	public native static SDKCommonDef.CheckAllIpcUpdate checkAllIpcUpdate();

	public native static SDKCommonDef.CheckIpcUpdate checkIpcUpdate(String ipcId);

	public native static SDKCommonDef.VersionInfo checkUpgradeInfo(String userId, String clientId);

	public native static SDKCommonDef.ErrorCode connectService();

	public native static SDKCommonDef.ErrorCode controlApplianceKeyButton(String addressId, String roomId,
			String deviceId, String keyCode, int action);

	public native static SDKCommonDef.ErrorCode delAddressOpPoint(String addressId);

	public native static SDKCommonDef.ErrorCode delAlarm(String[] alarmIds);

	public native static SDKCommonDef.ErrorCode delAlarmByAddrID(String addressId);

	public native static SDKCommonDef.ErrorCode delAlreadyStudyApplianceScence(String addressId, String deviceId,
			SDKCommonDef.ApplianceScenceKeySceneInfo[] scenes);

	public native static SDKCommonDef.ErrorCode delHomeAppliance(String addressId, String roomId, String deviceId,
			String applianceId);

	public native static SDKCommonDef.ErrorCode delLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint);

	public native static SDKCommonDef.ErrorCode delRoom(String[] roomIds);

	public native static SDKCommonDef.ErrorCode delScence(String[] scenceIds);

	public native static SDKCommonDef.ErrorCode delSubUser(String userId);

	public native static SDKCommonDef.DeviceAction deviceAction(SDKCommonDef.DeviceEntity[] devices);

	public native static SDKCommonDef.appDownloadIpcFile downloadIpcFile(String ipcId, String fileName,
			String savePath);

	public native static SDKCommonDef.ErrorCode editAddressInfo(SDKCommonDef.AddressInfo addressInfo, String smsUrl,
			String smsTimeout);

	public native static SDKCommonDef.ErrorCode editAlreadyStudyApplianceScence(String addressId, String deviceId,
			SDKCommonDef.ApplianceScenceKeySceneInfo[] scenes);

	public native static SDKCommonDef.ErrorCode editDeviceName(String deviceId, String name);

	public native static SDKCommonDef.ErrorCode editHomeAppliance(String addressId, String roomId, String deviceId,
			String applianceId, String applianceType, String deviceName);

	public native static SDKCommonDef.ErrorCode editHomeUserInfo(String newpass, String oldpass, String name);

	public native static SDKCommonDef.ErrorCode editLockFingerPrint(SDKCommonDef.FingerPrintScence fingerPrint);

	public native static SDKCommonDef.ErrorCode editScence(SDKCommonDef.ScenceEntity scence,
			SDKCommonDef.ScenceDeviceEntity[] devices);

	public native static SDKCommonDef.ErrorCode editScenceBaseInfo(String scenceId, String name);

	public native static SDKCommonDef.ErrorCode editSensorChildDeviceName(String deviceId, String name);

	public native static SDKCommonDef.ErrorCode editSubUser(String addressId, String mobile, String name,
			boolean status, String smsUrl, String[] ipcIds, int type);

	public native static SDKCommonDef.ErrorCode editroom(String roomId, String roomName, String roomImage,
			int roomType);

	public native static SDKCommonDef.ErrorCode forgetPwd(String mobile, String code, String password,
			String msisdn, String imei, int lang, String tag);

	public native static SDKCommonDef.ForgetPwdNew forgetPwdNew(String mobile, String code, String password,
			int type, String smsAuthCode);

	public native static SDKCommonDef.ErrorCode formatIpcTF(String ipcId);

	public native static SDKCommonDef.AddressVisitors getAddressVisitors();

	/**
	 * getAlarmEventList is overloaded, so the short symbol
	 * Java_com_norvivik_SDK_1Native_getAlarmEventList cannot tell the two apart. The JVM tries the
	 * short name first, so a library exporting only that name would bind both overloads to one
	 * function. Bound by name, each needs the long form with its mangled parameters. This one is
	 * ..._getAlarmEventList__II.
	 */
	public native static SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageIndex, int pageSize);

	/**
	 * The long name for this overload is
	 * ..._getAlarmEventList__IIILjava_lang_String_2Ljava_lang_String_2, where '/' becomes '_' and
	 * ';' becomes _2. Return types play no part in it. A further overload with new parameters
	 * needs one more native function under its own long name.
	 */
	public native static SDKCommonDef.ReAlarmEventList getAlarmEventList(int pageIndex, int pageSize,
			int alarmType, String startTime, String endTime);

	/**
	 * Overloaded as well. Bound by name, this one needs
	 * ..._getAlarmEventListByAddress__Ljava_lang_String_2II.
	 */
	public native static SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId,
			int pageIndex, int pageSize);

	/**
	 * The long name for this one is
	 * ..._getAlarmEventListByAddress__Ljava_lang_String_2IIILjava_lang_String_2Ljava_lang_String_2.
	 * Only the three trailing parameters distinguish it from the overload above.
	 */
	public native static SDKCommonDef.ReAlarmEventList_02 getAlarmEventListByAddress(String addressId,
			int pageIndex, int pageSize, int alarmType, String startTime, String endTime);

	public native static SDKCommonDef.GetAllRoom getAllRoom();

	public native static SDKCommonDef.GetAllRoom_01 getAllRoomByAddress(String addressId);

	public native static SDKCommonDef.GetAllScence getAllScence();

	public native static SDKCommonDef.GetAllScence_01 getAllScenceByAddress(String addressId);

	public native static SDKCommonDef.GetAllSubUser getAllSubUser();

	public native static SDKCommonDef.GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton(
			String addressId, String deviceId);

	/**
	 * A native function may return a NULL jstring, which reaches Java as null. Nothing on the Java
	 * side replaces it with a default, and the same holds for the other String-returning methods.
	 */
	public native static String getBuildDataTime();

	public native static String getClientId();

	public native static SDKCommonDef.DeviceDescription getDeviceDescription(int deviceType);

	public native static SDKCommonDef.ReDeviceEventlist getDeviceEventList(int pageIndex, int pageSize);

	public native static SDKCommonDef.ReDeviceEventlist_02 getDeviceEventListByAddress(String addressId,
			int pageIndex, int pageSize, String deviceId);

	public native static SDKCommonDef.GetHomeAllSensor getHomeAllSensor(String addressId);

	public native static SDKCommonDef.GetHomeAppliance getHomeAppliance(String addressId, String roomId,
			String deviceId);

	public native static SDKCommonDef.GetHomeSensorLastValue getHomeSensorLastValue(String addressId,
			int eventType);

	public native static SDKCommonDef.GetIPCRestoreSettings getIPCRestoreSettings(String deviceId);

	public native static SDKCommonDef.GetIpcAirQuality getIpcAirQuality(String addressId, String roomId,
			String deviceId, String reserved);

	/**
	 * Overloaded. Bound by name, this one needs
	 * ..._getIpcFileInfo__Ljava_lang_String_2Ljava_lang_String_2, and the paged variant below
	 * needs the same suffix followed by II.
	 */
	public native static SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String date);

	public native static SDKCommonDef.appGetIpcFileInfo getIpcFileInfo(String ipcId, String date, int pageIndex,
			int pageSize);

	/**
	 * The months array crosses as one jobjectArray. An empty array and a null array reach native
	 * code as different values.
	 */
	public native static SDKCommonDef.appGetIpcFileMonthInfo getIpcFileMonthInfo(String ipcId, String[] months);

	public native static SDKCommonDef.GetIpcImg getIpcImg(String[] ipcIds);

	public native static SDKCommonDef.GetIpcInfo getIpcInfoBySerialNumber(String serialNumber);

	public native static SDKCommonDef.GetIpcSensorValue getIpcSensorValue(String messageType, String addressId,
			String deviceId, String data, /* SensorEventType */int eventType);

	public native static SDKCommonDef.GetIpcWifiInfo getIpcWifiInfo(String ipcId);

	public native static SDKCommonDef.GetLinkageScenceAlarm getLinkageScenceAlarm(String addressId);

	public native static SDKCommonDef.GetLockFingerPrint getLockFingerPrint(String deviceId);

	/**
	 * Takes no arguments, so whatever it returns comes entirely from the native side. The same is
	 * true of getNginxServerPort, whose jint arrives as an unchanged 32-bit int.
	 */
	public native static String getNginxServerIP();

	public native static int getNginxServerPort();

	public native static SDKCommonDef.GetRoomDevice getRoomDevice(String roomId);

	public native static SDKCommonDef.GetScenceInfo getScenceInfo(String scenceId);

	public native static SDKCommonDef.ReServiceEventlist getServiceEventList(int pageIndex, int pageSize);

	public native static SDKCommonDef.GetSmsAuthCode getSmsAuthCode(String mobile, int type, String urlhost,
			String timeout);

	public native static String getUserId();

	public native static String getVersion();

	public native static SDKCommonDef.ErrorCode heartBeat();

	public native static SDKCommonDef.ErrorCode homeBindIpc(String addressId, SDKCommonDef.IpcInfomation ipc);

	public native static SDKCommonDef.ErrorCode homeBindSensors(String addressId, String ipcId,
			SDKCommonDef.AppSensorInfo sensor);

	public native static SDKCommonDef.HomeDeviceStatus homeDeviceStatus(String addressId);

	public native static SDKCommonDef.ErrorCode homeReSetSensors(String addressId, String ipcId,
			SDKCommonDef.AppSensorInfo sensor);

	public native static SDKCommonDef.HomeSetAgainst homeSetAgainst(String addressId, boolean alarmState, int level);

	/**
	 * LangType crosses as an object reference, not an int, so null compiles here. The two int
	 * codes and the two booleans-adjacent strings are positional, and the compiler checks no range
	 * on either int.
	 */
	public native static SDKCommonDef.HomeUserLogin homeUserLogin(String mobile, String password,
			SDKCommonDef.LangType lang, String name, /* DeviceType */int type, String userToken, String clientId,
			/* TerminalType */int os, boolean autoLogin);

	public native static SDKCommonDef.ErrorCode ipcAutoLevelUp(String ipcId, boolean enable);

	public native static SDKCommonDef.ErrorCode ipcBindSensors(String ipcId, String sensorId, int sensorType,
			String sensorName);

	public native static SDKCommonDef.ErrorCode ipcRemoveSensors(String ipcId, String sensorId);

	public native static SDKCommonDef.ErrorCode isPush(boolean push);

	public native static SDKCommonDef.MobileExists mobileExists(String mobile, int type, String smsAuthCode);

	public native static SDKCommonDef.ErrorCode moveDevice2Room(String roomId, String[] deviceIds);

	public native static SDKCommonDef.ErrorCode multiAddTimeScence(String addressId, SDKCommonDef.ScenceTask task);

	public native static SDKCommonDef.ErrorCode multiDelTimeScence(String addressId, SDKCommonDef.ScenceTask task);

	public native static SDKCommonDef.ErrorCode multiEditTimeScence(String addressId, SDKCommonDef.ScenceTask task);

	public native static SDKCommonDef.ErrorCode mutiDelSubUser(String[] userIds);

	public native static SDKCommonDef.MutiUsersExists mutiUsersExists(String[] mobiles, int type,
			String smsAuthCode);

	/**
	 * Each UserRegister element is a separate object inside one jobjectArray. strAuthCode and type
	 * travel once for the whole batch, not once per element.
	 */
	public native static SDKCommonDef.MutiUsersRegitser mutiUsersRegister(SDKCommonDef.UserRegister[] userRegisters,
			int type, /* SMSAuthCode */String strAuthCode);

	public native static SDKCommonDef.ErrorCode openScence(String scenceId);

	public native static SDKCommonDef.QueryRecord queryRecord(int pageIndex, int pageSize);

	public native static SDKCommonDef.ErrorCode refusedInvite(String addressId, String mobile);

	public native static SDKCommonDef.ErrorCode removeDevice(String deviceId);

	public native static SDKCommonDef.ErrorCode removeScenceDeviceEventLinkage(String scenceId, String deviceId,
			String eventId);

	public native static SDKCommonDef.refreshIpcIsOnline reqRefreshIpcIsOnline(String addressId, String ipcId,
			String messageType);

	public native static SDKCommonDef.ReqStartTalkIpc reqStartTalkIpc(String ipcId);

	public native static SDKCommonDef.ErrorCode reqStopDownloadFile(String ipcId, String fileName, String sessionId);

	/**
	 * sessionId is an int here, while reqStopDownloadFile and reqStopWatchIpc take their sessionId
	 * as a String. A caller must supply the value in whichever form each method declares.
	 */
	public native static SDKCommonDef.ErrorCode reqStopTalkIpc(String ipcId, int sessionId);

	public native static SDKCommonDef.ErrorCode reqStopWatchIpc(String addressId, String ipcId, String sessionId,
			String streamType, boolean keepAlive);

	public native static SDKCommonDef.ErrorCode reqUpdateIpcPackage(String ipcId, String url, String version,
			String checksum);

	/**
	 * streamType is an int here but a String in reqStopWatchIpc. A caller that passes the same
	 * stream to both calls has to hold it in both forms.
	 */
	public native static SDKCommonDef.ReqWatchIpc reqWatchIpc(String ipcId, String protocol, int streamType,
			String clientId);

	public native static SDKCommonDef.ErrorCode resetBadgeInfo(int badge);

	public native static SDKCommonDef.ErrorCode resetChildAccountPass(String accountId, String message);

	public native static SDKCommonDef.RoomDeviceStatus roomDeviceStatus(String roomId);

	/**
	 * Under the standard JNI naming, an underscore in a Java name is escaped as "_1" in the native
	 * symbol, and that applies to the class name SDK_Native too. This method becomes
	 * Java_com_norvivik_SDK_1Native_serverAccount_1Migrate.
	 */
	public native static SDKCommonDef.CommonResponse serverAccount_Migrate(String srcUserId, String srcUserMobile,
			String dstUserId, String dstUserMobile, String sign, boolean removeSrc);

	/**
	 * The server-prefixed methods take serverToken as their first parameter, and most take userId
	 * second. A call that swaps those two strings still compiles.
	 */
	public native static SDKCommonDef.HomeBindIpc serverBindIpc(String serverToken, String userId,
			SDKCommonDef.IpcInfomation ipc);

	public native static SDKCommonDef.HomeBindSensors serverBindSensor(String serverToken, String userId,
			String ipcId, SDKCommonDef.AppSensorInfo sensor);

	public native static SDKCommonDef.ErrorCode serverDeviceControl(String serverToken, String userId,
			SDKCommonDef.DeviceControl[] controls);

	/**
	 * Returns a bare array rather than a wrapper object. A NULL jobjectArray from native code
	 * arrives as null, which is different from an empty array.
	 */
	public native static SDKCommonDef.AppSensorInfo[] serverGetAllIpcAndSensorBasicInfo(String serverToken,
			String userId);

	public native static SDKCommonDef.GetChildDevInfoResponse serverGetChildDevInfo(String serverToken,
			String userId, String deviceId);

	public native static SDKCommonDef.GetIpcInformationResponse serverGetIpcInformation(String serverToken,
			String userId, String ipcId);

	public native static SDKCommonDef.GetRoomDevice serverGetRoomDevice(String serverToken, String userId,
			String roomId);

	public native static SDKCommonDef.GetScenceDeviceResponse serverGetScenceDevice(String serverToken,
			String userId, String scenceId);

	public native static SDKCommonDef.AppGetDeviceStatus serverGetSingleDeviceStatus(String serverToken,
			String userId, String deviceId);

	public native static SDKCommonDef.GetUserDeviceResponse serverGetUserDevice(String serverToken, String userId,
			String addressId);

	public native static SDKCommonDef.GetUserIDResponse serverGetUserID(String serverToken, String mobile,
			String password);

	public native static SDKCommonDef.GetUserScenceRoomResponse serverGetUserScenceRoom(String serverToken,
			String userId, String addressId);

	/**
	 * The underscore is escaped the same way as in serverAccount_Migrate, giving
	 * Java_com_norvivik_SDK_1Native_serverHome_1Migrate under the standard JNI naming.
	 */
	public native static SDKCommonDef.CommonResponse serverHome_Migrate(String serverToken, String srcHomeId,
			String dstHomeId, String srcUserId, String dstUserId, String mobile, boolean removeSrc);

	/**
	 * The addressIds array is passed through unchecked. Its length and contents are not validated
	 * before the call.
	 */
	public native static SDKCommonDef.CommonResponse serverMerge(String serverToken, String srcUserId,
			String dstUserId, String mobile, String[] addressIds);

	public native static SDKCommonDef.OpenScenceResponse serverOpenScence(String serverToken, String userId,
			String addressId, String scenceId);

	public native static SDKCommonDef.RegisterResponse serverRegister(String serverToken, String mobile,
			String password, String name, int type, String smsAuthCode);

	public native static SDKCommonDef.ErrorCode serverSingleDeviceControl(String serverToken, String userId,
			SDKCommonDef.DeviceControl control);

	public native static SDKCommonDef.ErrorCode serverUnbindIpc(String serverToken, String userId, String ipcId,
			boolean removeSensors, boolean resetIpc);

	public native static SDKCommonDef.ErrorCode serverUnbindSensor(String serverToken, String userId, String ipcId,
			String sensorId);

	public native static SDKCommonDef.CommonResponse serverUpdate(String serverToken, String userId, String mobile,
			String name, String password, String smsAuthCode);

	public native static void setDebug(boolean isDebug);

	public native static void setForServer(boolean forServer);

	/**
	 * Both timeouts cross unchanged as jint. No unit and no lower bound is enforced on the Java
	 * side, so zero or negative values reach native code as given.
	 */
	public native static void setGlobalTimeout(int ConnectTO, int ReadTO);

	public native static SDKCommonDef.ErrorCode setIPCAlarmSound(String addressId, String ipcId,
			String messageType, boolean enable);

	public native static SDKCommonDef.ErrorCode setIPCAntiFlicker(String addressId, String ipcId,
			String messageType, boolean enable);

	public native static SDKCommonDef.ErrorCode setIPCArmed(String addressId, String ipcId, String[] sensorIds,
			boolean armed);

	public native static SDKCommonDef.ErrorCode setIPCArmedDelayTime(String addressId, String ipcId,
			String messageType, int delayTime);

	public native static SDKCommonDef.ErrorCode setIPCMotionDetect(String addressId, String ipcId,
			String messageType, boolean enable);

	public native static SDKCommonDef.ErrorCode setIPCTimeZone(String addressId, String ipcId, String messageType,
			String timeZone, int intervalTime);

	public native static SDKCommonDef.ErrorCode setIPCVideoEnable(String addressId, String ipcId,
			String messageType, boolean enable);

	public native static SDKCommonDef.ErrorCode setIpcImageReverse(String ipcId, int reverse);

	public native static SDKCommonDef.ErrorCode setIpcOsd(String ipcId, String osd);

	public native static void setLogFilePath(String dir);

	public native static void setNoLoginMode(boolean enable, String addressId, String userId);

	/**
	 * Declared as Object, so any reference, including null, compiles. No interface is enforced on
	 * the argument by this declaration.
	 */
	public native static void setOfflineDelegate(Object delegate);

	public native static SDKCommonDef.ErrorCode setOpAVSwitch(String addressId, boolean switchOn);

	public native static void setServiceInfo(String serverIp, int serverPort, int timeout);

	public native static SDKCommonDef.ErrorCode setTimeScence(String scenceId, boolean enable, String taskId);

	public native static SDKCommonDef.ErrorCode setUserAlarmSoundFile(String bellsounds);

	public native static void setVersion2(boolean enable);

	/**
	 * Like setOfflineDelegate, it accepts any Object. The compiler cannot check that the listener
	 * has whatever shape the native side expects.
	 */
	public native static void startListenNew(Object listener);

	public native static SDKCommonDef.ErrorCode startStudyApplianceButton(String addressId, String roomId,
			String deviceId, String keyCode, int timeout);

	/**
	 * Takes no argument, so it cannot name which listener to stop.
	 */
	public native static void stopListenNew();

	public native static SDKCommonDef.ErrorCode stopStudyApplianceButton(String addressId, String roomId,
			String deviceId, String keyCode, boolean save, SDKCommonDef.ApplianceScenceKeySceneInfo scene);

	public native static SDKCommonDef.ErrorCode switchLanguage(SDKCommonDef.LangType lang);

	public native static SDKCommonDef.ErrorCode updateIpcInfo(SDKCommonDef.IpcInfomation ipc);

	/**
	 * eMac crosses as a jbyteArray. Its length travels with the array, where GetArrayLength
	 * reports it, instead of as a separate parameter.
	 */
	public native static SDKCommonDef.ErrorCode updateIpcWifipwd(String ipcId, int basemac, byte[] eMac,
			String gateway, String eSsid);

	public native static SDKCommonDef.UserAddAddress userAddAddress(String address, String addressName,
			String shineiMsg);

	public native static SDKCommonDef.UserAddHome userAddHome(String address, String addressName, String shineiMsg);

	public native static SDKCommonDef.ErrorCode userChangePwd(String oldpass, String newpass);

	public native static SDKCommonDef.UserGetAddress userGetAddress();

	public native static SDKCommonDef.UserGetAddressIpcSensors userGetAddressIpcSensors(String address);

	public native static SDKCommonDef.UserGetAddressIpcs userGetAddressIpcs(String address);

	/**
	 * Ten positional parameters, four of them ints: loginType, type and os, plus the LangType
	 * reference beside them. Misordering loginType, type and os still compiles. Unlike
	 * homeUserLogin, loginType is inserted third, so call sites cannot be copied between the two
	 * unchanged.
	 */
	public native static SDKCommonDef.UserLogin userLogin(String mobile, String password, int loginType,
			SDKCommonDef.LangType lang, String name, /* DeviceType */int type, String userToken, String clientId,
			/* TerminalType */int os, boolean autoLogin);

	public native static SDKCommonDef.ErrorCode userLogout();

	/**
	 * names and addresses are two independent String arrays. Nothing here checks that their
	 * lengths match.
	 */
	public native static SDKCommonDef.ErrorCode userRegister3(String mobile, String password, String[] names,
			String[] addresses, int type, String smsAuthCode);

	public native static SDKCommonDef.UserRegisterNew userRegisterNew(String mobile, String password, int type,
			String authCode, /* SMSAuthCode */String strAuthCode);

	/**
	 * If native code raises a Java exception through JNI Throw, it becomes pending and is thrown
	 * at this call site once the native function returns. This applies to every method declared
	 * above.
	 */
	public native static SDKCommonDef.ErrorCode userRemoveAddress(String address);
}
