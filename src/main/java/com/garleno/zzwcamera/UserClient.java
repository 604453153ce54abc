/*
 * Single shared client that passes request arguments on to SDK-backed tasks. Each request method
 * packs its arguments and this client into a runTask, wraps it in a requestThread and hands it to
 * MyThreadPool. The methods return void, so results reach the caller only through the Response,
 * commonResponse or other callback passed in. The tasks call the SDK through the shared sdk field.
 * The connect task also writes status, which connectService reads to decide whether a new
 * connection attempt is needed.
 */
package com.garleno.zzwcamera;

import android.content.Context;
import android.view.SurfaceHolder;

import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.base.MediaSDK;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.VoiceResponse;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.util.MyThreadPool;
import com.garleno.zzwteccamera.model.ConnectStatus;

public class UserClient {
    /**
     * Set once in the constructor from SDK.getInstance(). It is package-private so the task
     * classes can reach it as userClient.sdk, and each task shown here makes its SDK call through
     * it.
     */
    SDK sdk;

    public static final int CAMERA_TYPE_HOME = 2;// 1店铺摄像头,2 普通家用摄像头

    /**
     * Static and mutable, defaulting to CAMERA_TYPE_HOME (2). Any code may switch it to
     * CAMERA_TYPE_SHOP (1), and the change is seen by every user of the class.
     */
    public static int appTypeValue = CAMERA_TYPE_HOME;

    public static final int CAMERA_TYPE_SHOP = 1;// 1店铺摄像头,2 普通家用摄像头

    /**
     * removIpc does not read this constant: its parameter of the same name hides it there, so the
     * caller's argument decides.
     */
    public static final boolean isDelSensor = true;

    /**
     * Declared volatile so that a thread seeing a non-null value in getInstant's unlocked first
     * check also sees the fully constructed client.
     */
    private static volatile UserClient mUserClient = null;

    /**
     * Starts as DisConnect. The UserClient$1 connect task sets it to Conncting or DisConnect, and
     * DisConnect() sets it back to DisConnect. connectService is the reader in this class.
     */
    ConnectStatus status = ConnectStatus.DisConnect;

    /**
     * The constructor is private, so getInstant is the only way to build the client, and that
     * client holds the SDK singleton.
     */
    private UserClient() {
        sdk = SDK.getInstance();
    }

    /**
     * Double-checked locking. The first null test skips the lock once the client exists. The
     * second test, under the class lock, stops two threads that both saw null from each creating a
     * client.
     */
    public static UserClient getInstant() {
        if (mUserClient == null) {
            synchronized (UserClient.class) {
                if (mUserClient == null) {
                    mUserClient = new UserClient();
                }
            }
        }
        return mUserClient;
    }

    public void initMediaComponent(Context context) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$20(this)));
    }

    /**
     * Example: on a fresh client status is DisConnect, so the connect task is queued. If the SDK
     * returns ERR_OK, the task reports success and sets Conncting, and a second call then reports
     * success at once without touching the SDK. After DisConnect(), the next call queues a connect
     * task again.
     */
    public void connectService(final Response response) {
        // mUserClient is already set whenever this runs, because the private constructor is
        // reached only through getInstant, which stores the instance. The choice therefore rests
        // on status alone.
        if (mUserClient != null && status == ConnectStatus.DisConnect) {
            MyThreadPool.getInstance().execute(new requestThread(new UserClient$1(this, response)));
        } else {
            // This callback is called directly in this method rather than through the pool, with a
            // null payload, for any status other than DisConnect.
            response.CallBackSuccess(null);
        }
    }

    public void DisConnect() {
        // This only resets the flag and makes no SDK call, so the next connectService queues a
        // fresh connect task.
        status = ConnectStatus.DisConnect;
    }

    /**
     * --------------------------入门方法 登录注册 修改 找回密码-------------------------------------
     */
    public void RegisterPublic(final String userName, final String password,
                               final int verify, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$2(this, userName, password, verify, response)));
    }

    public void LoginPublic(final String userName, final String password,
                            final String verifyCode, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$3(this, userName, password, verifyCode, response)));
    }

    public void mobileExistsPublic(final String mobile, final Response response) {
        // MobileExistsTask does the check. Unlike mobileExists(String), this form takes a Response
        // for the result.
        MyThreadPool.getInstance().execute(new requestThread(new MobileExistsTask(this, mobile, response)));
    }

    public void changePsw(final String oldPassword, final String newPassword,
                          final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserChangePwdTask(this, oldPassword, newPassword, response)));
    }

    @Deprecated
    public void mobileExists(String mobile) {

    }

    @Deprecated
    public void forgetPwdPublic(String token, String mobile,
                                String verifyCode, String newPassword, String confirmPassword) {

    }

    @Deprecated
    public void forgetPwd(String token, String mobile, String verifyCode,
                          String newPassword, String confirmPassword) {

    }

    public void forgetPwdNewPublic(String mobile, String verifyCode,
                                   String newPassword, int type, Response response) {

    }

    @Deprecated
    public void Login(String userName, String password) {

    }

    @Deprecated
    public void Register(String userName, String password) {

    }

    /**
     * ----------------------------------地址相关接口
     */
    public void userGetAddress(final Response response) {
        // On success the whole UserGetAddress is passed on so the caller can read the list.
        // getUserGetAddress makes the same SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$6(this, response)));
    }

    public void userGetAddressIpcs(final String addressId,
                                   final Response response) {
        // Lists the cameras under one address. Success hands over the full UserGetAddressIpcs,
        // failure only its res code.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$7(this, addressId, response)));
    }

    public void userAddAddress(final String addressName,
                               final String addressDetail, final String addressPicUrl,
                               final Response response) {
        // Success returns the full UserAddAddress rather than null. A null result from the SDK
        // fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new UserAddAddressTask(this, addressName, addressDetail, addressPicUrl, response)));
    }

    public void userRemoveAddress(final String addressId,
                                  final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserRemoveAddressTask(this, addressId, response)));
    }

    public void bindIpc(final String addressID, final String addressName,
                        final String ipcID, final String ipcName,
                        final Response response) {
        // UserClient$10 reports the outcome. Success carries the whole AddressBindIpcs object
        // rather than a bare code.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$10(this,
                addressID, addressName, ipcID, ipcName, response)));
    }

    public void removIpc(final String addressID, final String[] ipcIDs,
                         final boolean delPictures, final boolean isDelSensor,
                         final Response response) {
        // delPictures becomes UserClient$13's isDelData. The ipcIDs array is stored by reference
        // and handed to addressRemoveIpcs as it is when the task runs, so changes to the array
        // before then reach the SDK.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$13(this,
                addressID, ipcIDs, delPictures, isDelSensor, response)));
    }

    public void updateIpcInfo(final SDKCommonDef.IpcInfomation ipcInfomation,
                              final Response response) {
        // The IpcInfomation object is stored in UserClient$11 without a copy and passed to the SDK
        // when the task runs. Edits made to it before that point are what the SDK receives.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$11(this,
                ipcInfomation, response)));
    }

    public void editRoom(final String roomID, final String roomName,
                         final String roomPicUrl, final int roomType,
                         final Response response) {
        // roomType and the strings are passed through as they are. UserClient$12 calls the SDK's
        // editroom and hands the ErrorCode to whichever callback applies.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$12(this,
                roomID, roomName, roomPicUrl, roomType, response)));

    }

    public void getAlarmEventList(final int pageIndex, final int pageSize,
                                  final Response response) {
        // pageIndex and pageSize go to UserClient$14 as given. No range check is made on them
        // here.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$14(this, pageIndex, pageSize, response)));
    }

    public void getAlarmEventList(final int pageIndex, final int pageSize,
                                  final int type, final String ipcID, final String addressId,
                                  final Response response) {
        // Same paging as the three-argument form, plus type, ipcID and addressId, all handed to
        // UserClient$15 unchanged.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$15(this, pageIndex, pageSize, type, ipcID, addressId, response)));
    }

    public void getDeviceMsgList(final int pageIndex, final int pageSize,
                                 final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$16(this, pageIndex, pageSize, response)));
    }

    public void getServiceEventList(final int pageIndex, final int pageSize,
                                    final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$17(this, pageIndex, pageSize, response)));
    }

    public void heartBeat(final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$19(this, response)));
    }

    public void setAgainst(final String ipcID, final boolean isAgainst,
                           final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$18(this, ipcID, isAgainst, response)));
    }

    public void startListen(SDK.MessagePushCallback callback,
                            Response response) {
        // An inline task rather than a numbered UserClient class. It captures callback and reads
        // the enclosing client's sdk field to call startListenNew.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                sdk.startListenNew(callback);
            }
        }));
    }

    public void refreshIpcIsOnline(final String ipcId,
                                   final commonResponse response) {
        // Reports through a commonResponse instead of a Response, as do ipcSetAgainst, getIpcImg
        // and the video and talk methods below.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$30(this, ipcId, response)));
    }

    public void ipcSetAgainst(final String[] ipcId, final boolean isOpen,
                              final int type, final commonResponse response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$29(this, ipcId, isOpen, response)));
    }

    /**
     * The callback is handed to the SDK together with the id array. This wrapper never calls response
     * itself.
     */
    public void getIpcsImg(final String[] ipcsId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$28(this, ipcsId, response)));
    }

    public void getIpcImg(final String[] ipcId, final commonResponse response) {
        // Takes the same id-array shape as getIpcsImg, but is handled by UserClient$27 and takes a
        // commonResponse.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$27(this, ipcId, response)));
    }

    public void setIpcOsd(final String ipcId, final String osd,
                          final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$26(this, ipcId, osd, response)));
    }

    public void EditAddressInfo(final SDKCommonDef.AddressInfo
                                        addressInfo, final String newName, final String newPicUrl) {
        // Takes no callback, so the caller gets no success or failure signal for this edit.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$25(this, addressInfo, newName, newPicUrl)));
    }

    /**
     * Adds a room under the given address. Success passes the result code.
     */
    public void addRoomByAddress(final String addressId,
                                 final String roomName, final String roomPicUrl,
                                 final int roomType, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new AddRoomByAddressTask(this, addressId, roomName, roomPicUrl, roomType, response)));
    }

    public void addRoom(final String roomName, final String roomPicUrl,
                        final int roomType, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new AddRoomTask(this, roomName, roomPicUrl, roomType, response)));
    }

    public void getAllRoom(final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetAllRoomTask(this, response)));
    }

    public void getAllRoomByAddress(final String addressId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetAllRoomByAddressTask(this, addressId, response)));
    }

    public void delRoom(final String[] roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new DelRoomTask(this, roomId, response)));
    }

    public void deviceAction(final SDKCommonDef.DeviceEntity[] deviceIDs,
                             final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new DeviceActionTask(this, deviceIDs, response)));
    }

    /**
     * Success passes HomeDeviceStatus, the devices of the home.
     */
    public void homeDeviceStatus(final String ipcId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new HomeDeviceStatusTask(this, ipcId, response)));
    }

    public void getAllSensors(final String addressId, final Response response) {
        // Queues the same GetHomeAllSensorTask as getHomeAllSensor. Here the address id fills the
        // slot that takes the home id there.
        MyThreadPool.getInstance().execute(new requestThread(new GetHomeAllSensorTask(this, addressId, response)));
    }

    public void getRoomDevice(final String roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetRoomDeviceTask(this, roomId, response)));
    }

    public void getHomeAllSensor(final String homeId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetHomeAllSensorTask(this, homeId, response)));
    }

    public void ipcBindSensors(final String ipcId, final String sensorId,
                               final int appSensorType, final String mainSensorId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new IpcBindSensorsTask(this, ipcId, sensorId, appSensorType, mainSensorId, response)));
    }

    public void HomeBindSensors(final String homeId, final String ipcId,
                                final SDKCommonDef.AppSensorInfo appSensorInfo, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new HomeBindSensorsTask(this, ipcId, homeId, appSensorInfo, response)));
    }

    // 传感器解绑
    public void deleteSensor(final String sensorId, final String addressId,
                             final Response response) {
        // Unbinding goes through IpcRemoveSensorsTask, with the sensor id passed first and the
        // address id second.
        MyThreadPool.getInstance().execute(new requestThread(new IpcRemoveSensorsTask(this, sensorId, addressId, response)));
    }

    // 获取（离线消息）家庭模式下所有限定模式列表
    public void getAllScence(final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$58(this, response)));
    }

    public void getAllScenceByAddress(final String addressId,
                                      final Response response) {
        // Scenes limited to one address. Success passes the full GetAllScence_01.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$59(this, addressId, response)));
    }

    // 新增情景
    public void addScence(final SDKCommonDef.ScenceEntity se,
                          final Response response) {
        // Success passes AddScence so the caller can read what the SDK returned for the new
        // scene.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$55(this, se, response)));
    }

    public void addScenceByAddress(final String addressId,
                                   final SDKCommonDef.ScenceEntity se, final Response response) {
        // Address-scoped form of addScence: UserClient$56 receives the address id as well as the
        // scene entity.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$56(this, addressId, se, response)));
    }

    // 删除情景
    public void delScence(final String[] scenceId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$57(this, scenceId, response)));
    }

    // 情景中添加设备
    public void ScenceAddDevice(final SDKCommonDef.ScenceEntity se,
                                final SDKCommonDef.ScenceDeviceEntity[] sde, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$66(this, se, sde, response)));
    }

    public void SetTimeScence(final String scenceId, final String time,
                              final boolean isOpen, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$70(this, scenceId, isOpen, time, response)));
    }

    public void openScence(final String scenceId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$60(this, scenceId, response)));
    }

    public void editScenceBaseInfo(final String scenceId,
                                   final String scenceName, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$61(this, scenceId, scenceName, response)));
    }

    public void checkAllIpcUpdate(final Response response) {
        // Update check over all cameras. Success passes CheckAllIpcUpdate.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$62(this, response)));
    }

    public void allIpcUpdate(final SDKCommonDef.IpcInfomation[] ipcInfo,
                             final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$63(this, ipcInfo, response)));
    }

    public void getScenceInfo(final String scenceId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$64(this, scenceId, response)));
    }

    public void checkIpcUpdate(final String ipcId, final Response response) {
        // Single-camera counterpart of checkAllIpcUpdate, handled by CheckIpcUpdateTask.
        MyThreadPool.getInstance().execute(new requestThread(new CheckIpcUpdateTask(this, ipcId, response)));
    }

    public void checkUpgradeInfo(final String addressID, final Response response) {
        // Takes an address id rather than a camera id and hands it to CheckUpgradeInfoTask.
        MyThreadPool.getInstance().execute(new requestThread(new CheckUpgradeInfoTask(this, addressID, response)));
    }

    public void updateIpcPackage(final String ipcID, final String packageId,
                                 final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$53(this, ipcID, packageId, response)));
    }

    public void ipcPromptSwitch(final String ipcId, final boolean isOpen,
                                final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$54(this, ipcId, isOpen, response)));
    }

    public void getIpcAirQuality(final String addressId, final String ipcId,
                                 final String startTime, final String endTime, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetIpcAirQualityTask(this, addressId, ipcId, startTime, endTime, response)));
    }

    public void setIpcImageReverse(final String ipcId,
                                   final SDKCommonDef.EImageReverseType type, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new SetIpcImageReverseTask(this, ipcId, type, response)));
    }

    public void updateIpcWifiPsw(final String ipcId,
                                 final SDKCommonDef.IpcEncryptType ipcEncryptType,
                                 final byte[] macAdress, final String ssid, final String password,
                                 final Response response) {
        // macAdress is a byte array handed by reference, together with the SSID and password, to
        // UpdateIpcWifiPwdTask. This method neither copies nor checks any of them.
        MyThreadPool.getInstance().execute(new requestThread(new UpdateIpcWifiPwdTask(this, ipcId, ipcEncryptType, macAdress, ssid, password, response)));
    }

    public void iPCmotionSwitch(final String ipcId, final boolean isOpen,
                                final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new IpcMotionSwitchTask(this, ipcId, isOpen, response)));
    }

    public void ipcAutoLevelUp(final String ipcId, final boolean isOpen,
                               final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new IpcAutoLevelUpTask(this, ipcId, isOpen, response)));
    }

    public void appIPCSeeFlashing(final String ipcId, final boolean isOpen,
                                  final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new AppIpcSeeFlashingTask(this, ipcId, isOpen, response)));
    }

    public void getUserGetAddress(final Response response) {
        // Queues UserClient$65, a separate task class from the UserClient$6 used by
        // userGetAddress.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$65(this, response)));
    }

    public void getAddressIpcSensors(final String addressId,
                                     final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$67(this, addressId, response)));
    }

    public void appMutiLinkageScenceAlarm(final String ipcId,
                                          final SDKCommonDef.LinkageScenceAlarm[] scenceAlarm,
                                          final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$68(this, ipcId, scenceAlarm, response)));
    }

    public void getLinckageScenceAlarm(final String ipcId,
                                       final Response response) {
        // Reads the linkage entries for one camera. Success passes GetLinkageScenceAlarm.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$69(this, ipcId, response)));
    }

    public void roomDeviceStatus(final String roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$71(this, roomId, response)));
    }

    public void appWiFiAPScannig(final String ipcId, final Response response) {
        // Asks the camera for a Wi-Fi scan through the SDK's appWiFiAPScannig. Success passes
        // AppWiFiAPScannig.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$72(this, ipcId, response)));
    }

    public void appIPCRestoreSettings(final String ipcId,
                                      final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new RestoreIpcSettingsTask(this, ipcId, response)));
    }

    public void appIPCTimeZone(final String ipcID, final String tzName,
                               final int tzVal, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new SetIpcTimeZoneTask(this, ipcID, tzName, tzVal, response)));
    }

    public void appSetIpcDelayDefenceTime(final String ipcId,
                                          final int delayTime, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new SetIpcDelayDefenceTimeTask(this, ipcId, delayTime, response)));
    }


    public void startRealtimeVideo(final String ipcId,
                                   final SurfaceHolder holder, final MediaSDK.Callback callback,
                                   final MediaSDK mediaSDK, final commonResponse response) {
        // Success hands over the play handle and the platform URL; a failure passes the code as text.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$21(this, ipcId, mediaSDK, holder, callback, response)));
    }

    public void stopRealtimeVideo(final String ipcId, final int serverId,
                                  final MediaSDK mediaSDK, final String sessionId,
                                  final commonResponse response) {
        // serverId and sessionId go to UserClient$22 as given, together with the caller's MediaSDK
        // instance.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$22(this, ipcId, sessionId, mediaSDK, serverId, response)));
    }

    public void startTalk(final String ipcId, final commonResponse response,
                          final VoiceResponse voiceResponse) {
        // Takes two callbacks: response is a commonResponse and voiceResponse is a separate
        // VoiceResponse, and UserClient$23 receives both.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$23(this, ipcId, voiceResponse, response)));
    }

    public void stopTalk(final String ipcId, final int sessionID,
                         final commonResponse response) {
        // sessionID is an int here, while stopRealtimeVideo takes its sessionId as a String.
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$24(this, ipcId, sessionID, response)));
    }

    //家电学习型控制
    public void controlApplianceKeyButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final int keyType, final Response response) {
        // Sends one learned key. Success passes the result, failure only its res
        // code.
        MyThreadPool.getInstance().execute(new requestThread(new ControlApplianceKeyButtonTask(this, ipcId, homeId, sensorId, keyCode, keyType, response)));
    }

    //家电学习型开始学习
    public void startStudyApplianceButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final int keyType, final Response response) {
        // Takes the same six arguments as controlApplianceKeyButton, passed in the same order.
        // Only the task class differs.
        MyThreadPool.getInstance().execute(new requestThread(new StartStudyApplianceButtonTask(this, ipcId, homeId, sensorId, keyCode, keyType, response)));
    }

    //家电学习型停止学习
    public void stopStudyApplianceButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final boolean isStart, final SDKCommonDef.ApplianceScenceKeySceneInfo infomation, final Response response) {
        // Unlike the start call, this one also carries an isStart flag and one
        // ApplianceScenceKeySceneInfo, both passed to StopStudyApplianceButtonTask.
        MyThreadPool.getInstance().execute(new requestThread(new StopStudyApplianceButtonTask(this, ipcId, homeId, sensorId, keyCode, isStart, infomation, response)));
    }

    //家电型设置
    public void editAlreadyStudyApplianceScence(final String ipcId, final String homeId, final SDKCommonDef.ApplianceScenceKeySceneInfo[] infomation, final Response response) {
        // The ApplianceScenceKeySceneInfo array is passed by reference, with no copy or check
        // here.
        MyThreadPool.getInstance().execute(new requestThread(new EditAlreadyStudyApplianceSceneTask(this, ipcId, homeId, infomation, response)));
    }

    //家电型删除
    public void delAlreadyStudyApplianceScence(final String ipcId, final String homeId, final SDKCommonDef.ApplianceScenceKeySceneInfo[] infomation, final Response response) {
        // Takes the same ipcId, homeId and info-array arguments as
        // editAlreadyStudyApplianceScence, but hands them to the delete task.
        MyThreadPool.getInstance().execute(new requestThread(new DelAlreadyStudyApplianceSceneTask(this, ipcId, homeId, infomation, response)));
    }

    //家电型获取
    public void getAlreadyStudyApplianceButton(final String ipcId, final String homeId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetAlreadyStudyApplianceButtonTask(this, ipcId, homeId, response)));
    }

    //获取设备状态
    public void appGetDeviceStatus(final String ipcId, final String homeId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetDeviceStatusTask(this, ipcId, homeId, response)));
    }

    //普通家电型控制情景添加
    public void addHomeAppliance(final String addressId, final String ipcId, final String roomId, final SDKCommonDef.SensorChildEntity infomation, final Response response) {
        // Success passes AddHomeAppliance rather than only the code.
        MyThreadPool.getInstance().execute(new requestThread(new AddHomeApplianceTask(this, addressId, ipcId, roomId, infomation, response)));
    }

    //普通家电型修改设备
    public void editHomeAppliance(final String addressId, final String ipcId, final String sensorId, final String homeId, final String sensorName, final String sensorDevId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new EditHomeApplianceTask(this, addressId, ipcId, sensorId, homeId, sensorName, sensorDevId, response)));
    }

    //普通家电型获取详情
    public void getHomeAppliance(final String addressId, final String ipcId, final String roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new GetHomeApplianceTask(this, addressId, ipcId, roomId, response)));
    }

    //普通家电型删除
    public void delHomeAppliance(final String addressId, final String ipcId, final String roomId, final String sensorId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new DelHomeApplianceTask(this, addressId, ipcId, roomId, sensorId, response)));
    }

    //普通家电型设备名称修改
    public void editDeviceName(final String ipcId, final String groupName, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new EditDeviceNameTask(this, ipcId, groupName, response)));
    }

    //普通家电型修改子设备名称
    public void editSensorChildDeviceName(final String sensorId, final String sensorName, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new EditSensorChildDeviceNameTask(this, sensorId, sensorName, response)));
    }
}
