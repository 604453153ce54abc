/*
 * Exposes one shared entry point through which an app reaches a native service layer (SDK_Native)
 * for accounts, addresses, devices, scenes, alarms and IPC cameras. Most methods pass their
 * arguments straight through, sometimes adding the configured factory ID or the stored session
 * ids. On top of that, video play, voice talk, device control and scene opening are routed to the
 * device directly whenever LANCommunicationWrapper knows the camera's serial number, and through
 * the server otherwise. A successful login stores the user and client ids that later calls pass
 * along. userGetAddress refreshes the cached camera list that decides LAN routing, and MediaSDK
 * play handles key a map that every later playback call checks first.
 */
package com.norvivik;

import android.content.Context;

import com.norvivik.SDKCommonDef.*;
import com.norvivik.SDKConfig.Factory;
import com.norvivik.base.CommonUtils.MD5Util;
import com.norvivik.base.LANCommunication.IPCInfo;
import com.norvivik.base.MediaSDK;
import com.norvivik.base.VoiceControllerJni;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *安居宝sdk，用来与服务器进行数据交互，实现安居宝相关服务功能。<br/>
 * 使用方法：<br/>
 * import com.norvivik.SDK;<br/>
 * SDK.getInstance();<br/>
 * 
 */

public class SDK {
    /**
     * The single shared instance, created on the first getInstance call. Every caller works with
     * the same session ids, player map and cached camera list.
     */
    private static SDK _instance = null;
    /**
     * Cached MD5 of the factory ID, filled on first use by thirdPartyPassword and reused
     * afterwards. A later setManufacture does not recompute it.
     */
    private static String _thirdPartyPassword = null;

    /**
     * User id copied from the last successful userLogin or homeUserLogin. It stays an empty string
     * before any login and is passed to the native calls that take user and client ids, such as
     * watch requests and IPC settings.
     */
    private String _userId = "";

    /**
     * Client id set together with _userId on a successful login and passed alongside it.
     */
    private String _clientId = "";

    /**
     * 局域网通讯自动切换
     */
    volatile boolean _lanCommunicationAutoSwitch = false;

    /**
     * 当前用户关注的所有ipc
     */
    ArrayList<SDKCommonDef.IpcInfomation> _ipcs = new ArrayList<SDKCommonDef.IpcInfomation>();

    /**
     * 调用android-Media库播放视频流的接口
     */
    private MediaSDK _media = null;

    /**
     * The Context the current MediaSDK was built with. setMediaSdk compares by reference, so
     * passing the same Context again keeps the existing player.
     */
    private Context _context = null;

    /**
     * Maps each live MediaSDK play handle to how it was started: LAN or WAN, window, callback,
     * camera and RTSP URL. mediaStop, changeStreamType, recordStart, recordStop and snapshot
     * accept only handles found here.
     */
    private java.util.HashMap<Integer, MediaPlayerStatus> _playerSources = new java.util.HashMap<Integer, MediaPlayerStatus>();

    /**
     * Native voice channel shared by the LAN and WAN talk paths. Only one talk session is tracked
     * at a time.
     */
    private VoiceControllerJni voiceController = new VoiceControllerJni();
    /**
     * Set by each commonMediaTalk call, before its outcome is known. mediaTalkStop reads it to
     * choose between a LAN stop message and a server stop request.
     */
    private boolean useLanTalk = false;

    /**
     * Selects Factory.CQLD as the starting factory. setManufacture can replace it later.
     */
    private SDK() {
        SDKConfig.setFactory(Factory.CQLD);
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SDK getInstance() {
        if (_instance == null) {
            _instance = new SDK();
        }
        return _instance;
    }

    /**
     * A null context keeps the current player unchanged. A different Context builds a new MediaSDK
     * and clears _playerSources, so handles from the old player are no longer accepted by
     * mediaStop, recordStart and the other handle checks.
     */
    private void setMediaSdk(Context context) {
        if (context != null) {
            if (context != _context) {
                _media = new MediaSDK(context);
                _context = context;
                _playerSources.clear();
            }
        }
    }

    /**
     * Password used for every third-party account: the MD5 of the current factory ID. It is
     * computed once and then served from _thirdPartyPassword.
     */
    private String thirdPartyPassword() {
        if (_thirdPartyPassword == null) {
            _thirdPartyPassword = MD5Util.toMD5(SDKConfig.getFactoryID());
        }
        return _thirdPartyPassword;
    }

    /**
     * 获取报警详情
     *
     * @param alarmID
     *            报警ID
     */
    public getAlarmInfo GetAlarmInfo(String alarmID) {
        // Straight pass-through to the native layer, like most single-line methods in this class.
        // The result object carries the error code and the data.
        return SDK_Native.GetAlarmInfo(alarmID);
    }

    /**
     * check all IPC upgrade information.
     *
     */
    public CheckAllIpcUpdate checkAllIpcUpdate() {
        return SDK_Native.checkAllIpcUpdate();
    }

    /**
     * check IPC upgrade information.
     *
     *  ipc_id :ipc uuid
     */
    public CheckIpcUpdate checkIpcUpdate(String ipc_id) {
        return SDK_Native.checkIpcUpdate(ipc_id);
    }

    /**
     * update all IPC information.
     *
     */
    public AllIpcUpdate allIpcUpdate(IpcInfomation[] IpcInfomation) {
        return SDK_Native.allIpcUpdate(IpcInfomation);
    }

    /**
     * Binding IPC and address.
     *
     * @param addrId
     *            :address ID
     * @param ipc_verify_code
     *            :IPC verify code
     * @param serial_no
     *            :IPC serial
     * @param ipcName
     *            :IPC name
     */
    public AddressBindIpcs addressBindIpcs(String addrId, String ipc_verify_code,
                                           String serial_no, String ipcName) {
        // A 10-character serial loses its first two characters, so "AB12345678" is sent as
        // "12345678". Serials of any other length go through unchanged, and a null serial throws
        // NullPointerException on length().
        if (serial_no.length() == 10) {
            serial_no = serial_no.substring(2);
        }
        return SDK_Native.addressBindIpcs(addrId, ipc_verify_code,
                serial_no, ipcName);
    }

    /**
     * Invite other users cancelled.
     *
     * @param addrId:
     *            Address ID.
     * @param invitedUser:
     *            Invited user.
     */
    public ErrorCode addressNoInvitedUser(String addrId, String invitedUser) {
        return SDK_Native.addressNoInvitedUser(addrId, invitedUser);
    }

    /**
     * Invite other users cancelled.
     *
     * @param addrId:
     *            Address ID.
     * @param userId:
     *            Invited user.
     * @param inviteType:
     *            Step into type:0=home installation; 1= repairman; 2= other.
     */
    public ErrorCode addressNoInvitedUserNew(String addrId, String userId, int inviteType) {
        // Appends the configured factory ID to the caller's arguments. Several register, login and
        // invite calls below do the same.
        return SDK_Native.addressNoInvitedUserNew(addrId, userId, inviteType, SDKConfig.getFactoryID());
    }

    /**
     * Setting the defense.
     *
     * @param Address_id:
     *            Address ID.
     * @param IfSetUp:
     *            1 on, 0 off.
     */
    public AddressSetAgainst addressSetAgainst(String Address_id, boolean IfSetUp) {
        // The boolean is handed to the native layer as is; the Javadoc maps true to on and false
        // to off.
        return SDK_Native.addressSetAgainst(Address_id, IfSetUp);
    }

    /**
     * Action to share address.
     *
     * @param addressId:
     *            Address ID.
     * @param UserList:
     *            Invitation to user's collection
     * @param inviteType:
     *            Invitation type: 0= home installation; 1= repairman; 2= other.
     */
    public ErrorCode addressInviteMultiUser(String addressId, String[] UserList, int inviteType) {
        return SDK_Native.addressInviteMultiUser(addressId, UserList, inviteType, SDKConfig.getFactoryID());
    }

    /**
     * Remove IPC and address.
     *
     * @param addrId:
     *            Address ID.
     * @param serial_number:
     *            IPC serial.
     * @param unSaveSensor:
     *            Not keep the sensor.
     * @param all:
     *            All IPC goes.
     */
    public ErrorCode addressRemoveIpcs(String addrId, String[] serial_number,
                                       boolean unSaveSensor, boolean all) {
        return SDK_Native.addressRemoveIpcs(addrId, serial_number, unSaveSensor, all);
    }

    /**
     * Agree to step into the defense
     *
     * @param addrId:
     *            Address ID.
     * @param invitedUser:
     *            Invited user.
     */
    public ErrorCode addressInvitedUser(String addrId, String invitedUser, String pwd) {
        return SDK_Native.addressInvitedUser(addrId, invitedUser, pwd);
    }

    /**
     * Agree to step into the defense
     *
     * @param addrId:
     *            Address ID.
     * @param userId:
     *            Invited user.
     * @param inviteType:
     *            Step into type:0=home installation; 1= repairman; 2=other.
     */
    public ErrorCode addressInvitedUserNew(String addrId, String userId, int inviteType) {
        return SDK_Native.addressInvitedUserNew(addrId, userId, inviteType, SDKConfig.getFactoryID());
    }

    /**
     * @param addrId:
     *            Address ID.
     * @param inviteUser:
     *            Invite user mobile phone.
     */
    public AddressOpPoint addressOpPoint(String addrId, String inviteUser) {
        return SDK_Native.addressOpPoint(addrId, inviteUser);
    }

    /**
     * Change the staff mobile phone
     *
     * @param newMobile:
     *            The new mobile phone;
     * @param mobile:
     *            Old mobile phone
     * @param pwd:
     *            Old mobile pwd
     * @param checkCode:
     *            Check code
     * @param userPwd:
     *            User pwd
     * @param parentPwd
     */
    public ErrorCode changeMobile(int userType, String newMobile, String mobile, String pwd,
                                  String checkCode, String userPwd, String parentPwd) {
        return SDK_Native.changeMobile(userType, newMobile, mobile, pwd, checkCode, userPwd, parentPwd, SDKConfig.getFactoryID());
    }

    /**
     * Check for firmware upgrade.
     *
     * @param ipcid:
     *            IPC uuid;
     * @param mainVer
     *            IPC main program version
     */
    public VersionInfo checkUpgradeInfo(String ipcid, String mainVer) {
        return SDK_Native.checkUpgradeInfo(ipcid, mainVer);
    }

    /**
     * Check for firmware upgrade.
     *
     * @param ipcid:
     *            IPC uuid;
     */
    public VersionInfo checkUpgradeInfo(String ipcid) {
        // Same as the two-argument overload, with an empty string as the main program version.
        return SDK_Native.checkUpgradeInfo(ipcid, "");
    }

    /**
     * 首页设备状态显示
     *
     * @param Addrid:
     *            地址ID
     */
    public HomeDeviceStatus homeDeviceStatus(String Addrid) {
        return SDK_Native.homeDeviceStatus(Addrid);
    }

    public refreshIpcIsOnline refreshIpcIsOnline(String deviceId) {
        // Uses the same 10-character trimming rule as addressBindIpcs, e.g. "AB12345678" becomes
        // "12345678". The request carries the ids stored at login, which are empty strings before
        // any login.
        String serial_no = deviceId;
        if (deviceId.length() == 10) {
            serial_no = deviceId.substring(2);
        }
        return SDK_Native.reqRefreshIpcIsOnline(_userId, _clientId, serial_no);
    }

    /**
     * Increase intelligent home room
     *
     * @param address_id:
     *            地址ID
     * @param name:
     *            房间名
     * @param type:
     *            房间类型编号
     */
    public ErrorCode addRoom(String address_id, String name, int type) {
        return SDK_Native.addRoom(address_id, name, type);
    }

    /**
     * 删除智能家居房间. param ids:房间ID数组
     */
    public ErrorCode delRoom(String[] ids) {
        return SDK_Native.delRoom(ids);
    }

    /**
     * 移动设备到房间
     *
     * @param RoomId:
     *            房间ID
     * @param Devices:
     *            移动的设置数组
     */
    public ErrorCode moveDevice2Room(String RoomId, String[] Devices) {
        return SDK_Native.moveDevice2Room(RoomId, Devices);
    }

    /**
     * 得到智能家居房间信息
     */
    public GetAllRoom getAllRoom() {
        return SDK_Native.getAllRoom();
    }

    /**
     * 编辑房间信息
     *
     * @param address_id:
     *            地址ID
     * @param name:
     *            房间名
     * @param type:
     *            房间类型编号
     * @param id:
     *            房间ID
     */
    public ErrorCode editroom(String address_id, String name, String id, int type) {
        return SDK_Native.editroom(address_id, name, id, type);
    }

    /**
     * Manual alarm mode clock
     *
     * @param ScenceId:
     *            Scene ID.
     * @param IfOpen:
     *            Whether to open, 1=yes, 0=no
     * @param TaskTime:
     *            Task time.
     */
    public ErrorCode setTimeScence(String ScenceId, boolean IfOpen, String TaskTime) {
        return SDK_Native.setTimeScence(ScenceId, IfOpen, TaskTime);
    }

    /**
     * Home room increases belong to the data
     *
     * @param address_id:
     *            Address ID.
     */

    public GetAllRoom_01 getAllRoomByAddress(String address_id) {
        return SDK_Native.getAllRoomByAddress(address_id);
    }

    /**
     * Query device list in room
     *
     * @param roomId:
     *            Room ID.
     */
    public GetRoomDevice getRoomDevice(String roomId) {
        return SDK_Native.getRoomDevice(roomId);
    }

    /**
     * 客户端在线状态通知
     *
     *
     */
    public ErrorCode heartBeat() {
        return SDK_Native.heartBeat();
    }

    /**
     * Refuse invited, incoming users supplied rejected mobile phone number, defense address, defense, time,
     * effective time, owners exist way
     *
     * @param addressId:
     *            Address ID.
     * @param inviter:
     *            Refused to enter the house cloth inviter.
     */
    public ErrorCode refusedInvite(String addressId, String inviter) {
        return SDK_Native.refusedInvite(addressId, inviter);
    }

    /**
     * Remove a device.
     *
     * @param deviceId:
     *            Device ID.
     */
    public ErrorCode removeDevice(String deviceId) {
        return SDK_Native.removeDevice(deviceId);
    }

    /**
     * Query whether the mobile phone number exists
     *
     * @param mobile:
     *            Mobile phone number.
     * @param IntputType
     *            Input type.
     */
    public MobileExists mobileExists(String mobile, int IntputType) {
        return SDK_Native.mobileExists(mobile, IntputType, SDKConfig.getFactoryID());
    }

    /**
     * Reset sub account password
     *
     * @param UserId:
     *            Users ID.
     * @param Password:
     *            As many as possible not repeat letters.
     */
    public ErrorCode resetChildAccountPass(String UserId, String Password) {
        return SDK_Native.resetChildAccountPass(UserId, Password);
    }

    /**
     * Query scene information.
     *
     * @param ScenceId:
     *            Scene ID.
     */
    public GetScenceInfo getScenceInfo(String ScenceId) {
        return SDK_Native.getScenceInfo(ScenceId);
    }

    /**
     * Inquiry of ownership of single scene, inquire about all.
     *
     * @param addressId:
     *            Address ID.
     */
    public GetAllScence_01 getAllScenceByAddress(String addressId) {
        return SDK_Native.getAllScenceByAddress(addressId);
    }

    /**
     * Batch update time scene tag
     *
     * @param sceneId:
     *            change scene id;
     * @param task:
     *            time scene task;
     */
    public ErrorCode multiEditTimeScence(String sceneId, ScenceTask task) {
        return SDK_Native.multiEditTimeScence(sceneId, task);
    }

    /**
     * Batch delete time scene tag
     *
     * @param sceneId:
     *            delete scene id;
     * @param task:
     *            time scene task;
     */
    public ErrorCode multiDelTimeScence(String sceneId, ScenceTask task) {
        return SDK_Native.multiDelTimeScence(sceneId, task);
    }

    /**
     * Batch Add timed scene tag
     *
     * @param sceneId:
     *            add scene id;
     * @param task:
     *            time scene task;
     */
    public ErrorCode multiAddTimeScence(String sceneId, ScenceTask task) {
        return SDK_Native.multiAddTimeScence(sceneId, task);
    }

    /**
     * Get all sensor devices under the home
     *
     * @param deviceId:
     *            device id;
     */
    public GetHomeAllSensor getHomeAllSensor(String deviceId) {
        return SDK_Native.getHomeAllSensor(deviceId);
    }

    /**
     * Get home equipment for a period of time data
     *
     * @param deviceId:
     *            device id;
     * @param sensorType:
     *            sensor Type;
     */
    public GetHomeSensorLastValue getHomeSensorLastValue(String deviceId, ESensorType sensorType) {
        // The native call takes the enum's numeric value() rather than the enum itself.
        return SDK_Native.getHomeSensorLastValue(deviceId, sensorType.value());
    }

    /**
     * 注销登陆
     */
    public ErrorCode userLogout() {
        return SDK_Native.userLogout();
    }

    /**
     * 恢复密码
     *
     * param mobile:手机号 param smscode:验证码 param password:密码 param iD:手机类型,0 android ,1 IOS
     */
    public ErrorCode forgetPwd(String mobile, String smscode, String password, String app_pushid, String pushService, int iD) {
        return SDK_Native.forgetPwd(mobile, smscode, password, app_pushid, pushService, iD, SDKConfig.getFactoryID());
    }

    /**
     * Enable Plug base switch countdown <br/>
     *
     * @param serial_no
     *            :IPC serial
     * @param sensorid
     *            :Sensor mac
     * @param switchs
     *            :0:Pause ,1:Continue
     */
    public AppSetPlugbaseSwitchCountdown appSetPlugbaseSwitchCountdown( String serial_no, String sensorid,int switchs) {
        return SDK_Native.appSetPlugbaseSwitchCountdown(serial_no, sensorid, switchs);
    }

    /**
     * 恢复密码 <br/>
     * param mobile:手机号 param smscode:验证码 param password:密码 param idType:手机类型,0 android ,1 IOS
     */
    public ForgetPwdNew forgetPwdNew(String mobile, String smscode, String password, int idType) {
        return SDK_Native.forgetPwdNew(mobile, smscode, password, idType, SDKConfig.getFactoryID());
    }

    /**
     * 用户注册
     *
     * @param mainMobile:手机号码
     * @param password:密码
     * @param mobileList:子账户号码
     * @param posswordList:子账户密码
     * @param intputType:输入类型
     */
    public ErrorCode userRegister3(String mainMobile,
                                   String password, String[] mobileList, String[] posswordList, int intputType) {
        return SDK_Native.userRegister3(mainMobile, password, mobileList, posswordList, intputType, SDKConfig.getFactoryID());
    }

    /**
     * 注册<br/>
     * param mobile:手机号码 param password:密码 param type:类型
     * param inviter:邀请码
     */
    public UserRegisterNew userRegisterNew(String mobile, String password, int type, String inviter) {
        return SDK_Native.userRegisterNew(mobile, password, type, inviter, SDKConfig.getFactoryID());
    }

    /**
     * 获取验证码
     *
     * param mobile 手机号 param intputType 输入类型 param mobileCode 区号
     */
    public GetSmsAuthCode getSmsAuthCode(String mobile, int intputType, String mobileCode) {
        return SDK_Native.getSmsAuthCode(mobile, intputType, mobileCode, SDKConfig.getFactoryID());
    }

    /**
     * 设置离线回调<br/>
     */
    public void setUserOfflineCallback(UserOfflineCallback callback){
        // Registers the callback with the native layer, which decides when onUserOffline is
        // invoked.
        SDK_Native.setOfflineDelegate(callback);
    }

    /**
     * 申请流接口<br/>
     * param streamtype 码流类型 param deviceid IPC设备唯一标识
     */
    public ReqWatchIpc reqWatchIpc(EStreamType streamtype, String deviceid) {
        // Sends the session ids and the numeric stream type. commonMediaPlay passes E_STR_NOTYPE
        // here, while changeStreamType passes the requested type.
        return SDK_Native.reqWatchIpc(_userId, _clientId, streamtype.value(), deviceid);
    }

    /*
     * Function : 查询告警信息
     */
    public ReAlarmEventList getAlarmEventList(int pageIndex, int PageSize) {
        return SDK_Native.getAlarmEventList(pageIndex, PageSize);
    }

    /*
     * Function : 查询告警信息
     */
    public ReAlarmEventList getAlarmEventList(int pageIndex, int PageSize, int Type,
                                              String startTime_str, String endTime_str) {
        // Unlike the two-argument overload, this one also filters by type and by a start and end
        // time given as strings.
        return SDK_Native.getAlarmEventList(pageIndex, PageSize, Type, startTime_str, endTime_str);
    }

    /*
     * Function : 根据地址ID查询设备告警
     */
    public ReAlarmEventList_02 getAlarmEventListByAddress(String Address_id,int pageIndex, int PageSize) {
        return SDK_Native.getAlarmEventListByAddress(Address_id,pageIndex, PageSize);
    }

    /*
     * Function : 根据地址ID查询设备告警
     */
    public ReAlarmEventList_02 getAlarmEventListByAddress(String Address_id,int pageIndex, int PageSize, int Type,
                                              String startTime_str, String endTime_str) {
        return SDK_Native.getAlarmEventListByAddress(Address_id,pageIndex, PageSize, Type, startTime_str, endTime_str);
    }

    /*
     * Function : 查询服务下的告警信息
     */
    public ReServiceEventlist getServiceEventList(int pageIndex, int PageSize) {
        return SDK_Native.getServiceEventList(pageIndex, PageSize);
    }
    /*
     * Function : 查询设备告警
     */
    public ReDeviceEventlist getDeviceEventList(int pageIndex, int PageSize) {
        return SDK_Native.getDeviceEventList(pageIndex, PageSize);
    }
    /*
     * Function : 根据地址ID查询设备告警
     */
    public ReDeviceEventlist_02 getDeviceEventListByAddress(String Address_id, int pageIndex, int PageSize ,String device_id) {
        return SDK_Native.getDeviceEventListByAddress(Address_id,pageIndex, PageSize,device_id);
    }

    /*
     * Function : 编辑地址
     */
    public ErrorCode editAddressInfo(AddressInfo AddressInfo,String Address_id,String Address_name) {
        return SDK_Native.editAddressInfo(AddressInfo,Address_id,Address_name);
    }

    /*
     * Function : 查询app产品广告信息
     */
    public AppGetAdvertisementInfo appGetAdvertisementInfo() {
        return SDK_Native.appGetAdvertisementInfo();
    }

    public String getNginxServerIP() {
        return SDK_Native.getNginxServerIP();
    }

    public int getNginxServerPort() {
        return SDK_Native.getNginxServerPort();
    }

    /**
     * set alarm sound file.
     *
     * @param sound_name
     *            sound file
     *
     */
    public ErrorCode setUserAlarmSoundFile(String sound_name) {
        return SDK_Native.setUserAlarmSoundFile(sound_name);
    }

    /**
     * 切换语言<br/>
     * param lang 语言类型
     */
    public ErrorCode switchLanguage(LangType lang) {
        return SDK_Native.switchLanguage(lang);
    }

    /**
     * 修改ipc网络设置
     */
    public ErrorCode updateIpcWifipwd(String ipcName, IpcEncryptType enType,
                                      byte[] realEnleft, String realEnpwd, String strMac) {
        // The encryption type is passed as its numeric value(), and the byte array and strings go
        // through untouched.
        return SDK_Native.updateIpcWifipwd(ipcName, enType.value(), realEnleft, realEnpwd, strMac);
    }

    /**
     * 修改ipc设备信息<br/>
     * param ipc_info:ipc 信息 attach_factor:是否附带厂商ID
     */
    public ErrorCode updateIpcInfo(IpcInfomation ipc_info, boolean attach_factor) {
        // Writes app_factory on the caller's own object before sending: the factory ID when
        // attach_factor is true, otherwise an empty string. The caller sees this change
        // afterwards.
        if (attach_factor) {
            ipc_info.app_factory = SDKConfig.getFactoryID();
        } else {
            ipc_info.app_factory = "";
        }

        return SDK_Native.updateIpcInfo(ipc_info);
    }

    /**
     * 修改ipc设备信息<br/>
     * param ipc_info:ipc 信息
     */
    public ErrorCode updateIpcInfo(IpcInfomation ipc_info) {
        // Sends app_factory exactly as the caller left it, unlike the two-argument overload.
        return SDK_Native.updateIpcInfo(ipc_info);
    }

    /*
     * Function : 刷新地址设备列表
     */
    public ErrorCode RefreshIpc(String Address) {
        return SDK_Native.RefreshIpc(Address);
    }
    /**
     * 下载ipc文件
     */
    public appDownloadIpcFile downloadIpcFile(String IPCID,String SavePath,String VideoId) {
        return SDK_Native.downloadIpcFile(IPCID, SavePath, VideoId);
    }
    /**
     * 停止下载文件
     */
    public ErrorCode stopDownloadFile(String IPCID,String SavePath,String VideoId) {
        return SDK_Native.reqStopDownloadFile(IPCID, SavePath, VideoId);
    }

    /**
     * Result of commonMediaPlay and changeStreamType. handle is -1 whenever no playback is
     * running, and descStr is set only on failure paths. clone uses Object.clone, so it is a
     * shallow copy.
     */
    public static final class AppMediaPlayerStatus implements Cloneable, Serializable {
        public ErrorCode res;
        public String descStr;
        public int handle = -1;
        public EStreamType streamType;

        /** 是否使用局域网 */
        public boolean useLan = false;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone copies field references, so the clone shares res, descStr and
            // streamType with the original.
            return super.clone();
        }
    }

    /**
     * Starts live video for a camera, directly from the device when it is found on the LAN,
     * otherwise through a server watch request. The returned handle is the key that later stop,
     * switch, record and snapshot calls need.
     */
    public AppMediaPlayerStatus commonMediaPlay(IpcInfomation info,Context context,Object window,MediaSDK.Callback callback) {
        // Must run before any _media use: it builds the MediaSDK on first use or when a new
        // Context arrives.
        setMediaSdk(context);
        AppMediaPlayerStatus status = new AppMediaPlayerStatus();
        boolean useLan = false;
        // 首先查询局域网内是否发现该ipc
        IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(info.ipc_serial_number);
        int handle = -1;
        String urlAddressRtsp = null;
        if (null == ipcInfo) { // 通过广域网播放

            // E_STR_NOTYPE lets the server pick the stream. The type the server actually chose
            // comes back in ss_type and is reported to the caller.
            ReqWatchIpc reqWatchIpc = reqWatchIpc(
                    EStreamType.E_STR_NOTYPE, info.ipc_id);
            if (ErrorCode.ERR_OK == reqWatchIpc.res) {
                // Plays the RTSP URL the server returned. All three Play calls in this class use
                // the same fixed arguments, differing only in URL, window, camera id and callback.
                handle = _media.Play(reqWatchIpc.url_address_rtsp, window,
                        true, 1, 200, "", info.ipc_id, true, true, callback);
            }
            // res reflects the server request only. If the request succeeds but Play returns a
            // negative handle, res stays ERR_OK with handle -1, so handle is the field that shows
            // whether video is running.
            status.res = reqWatchIpc.res;

            if (handle < 0) {
                // Runs both when the server refused and when Play failed. It tells the server to
                // end the watch with playFailed true, passing whatever URL the reply carried.
                reqStopWatchIpc(info.ipc_id, reqWatchIpc.url_address_rtsp, true);

                status.descStr = "media play failed with WAN";
                status.handle = -1;
            } else {
                status.streamType = reqWatchIpc.ss_type;
                status.handle = handle;
                // Kept so mediaStop can later send the matching stop-watch request for this URL.
                urlAddressRtsp = reqWatchIpc.url_address_rtsp;
            }

        } else {
            // The LAN path sends no server request and plays the device's main stream URL
            // directly.
            useLan = true;
            handle = _media.Play(ipcInfo.mainStreamUrl, window,
                    true, 1, 200, "", info.ipc_id, true, true, callback);
            if (handle < 0) {
                status.res = ErrorCode.ERR_UNKNOWN;
                status.descStr = "media play failed with LAN";
                status.handle = -1;
            } else {
                status.res = ErrorCode.ERR_OK;
                status.handle = handle;
                // Reported as E_STR_SUB_720P because changeStreamType maps exactly that type to
                // mainStreamUrl.
                status.streamType = EStreamType.E_STR_SUB_720P;
            }
        }
        // Only successful plays are recorded, so a failed call leaves _playerSources unchanged.
        if (handle >= 0) {
            MediaPlayerStatus mediaPlayerStatus = new MediaPlayerStatus();
            mediaPlayerStatus.context = context;
            mediaPlayerStatus.window = window;
            mediaPlayerStatus.ipc = info;
            mediaPlayerStatus.callback = callback;
            mediaPlayerStatus.useLanPaly = useLan;
            // LAN records keep streamType null and urlAddressRtsp null. Only WAN plays carry the
            // server's stream type and URL.
            if (false == useLan) {
                mediaPlayerStatus.streamType = status.streamType;
            }
            mediaPlayerStatus.urlAddressRtsp = urlAddressRtsp;
            // HashMap.put replaces any earlier record stored under the same handle value.
            _playerSources.put(handle, mediaPlayerStatus);
        }

        status.useLan = useLan;
        return status;
    }

    /**
     * Result of commonMediaTalk. ssrc is -2 when WAN audio could not start and -3 when LAN audio
     * could not start. When the talk request itself fails, ssrc keeps the int default 0, so
     * callers should check res as well.
     */
    public static final class AppMediaTalkStatus implements Cloneable, Serializable {
        public ErrorCode res;
        public int ssrc;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * 对讲
     */
    public AppMediaTalkStatus commonMediaTalk(IpcInfomation info) {
        // Chooses the path the same way commonMediaPlay does: LAN when the serial was discovered
        // locally, otherwise the server.
        IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(info.ipc_serial_number);
        AppMediaTalkStatus appMediaTalkStatus = new AppMediaTalkStatus();
        ErrorCode res = null;
        if (null == ipcInfo) {
            useLanTalk = false;

            // The server reply supplies the host, RTP port and ssrc used to open the local audio
            // channel.
            ReqStartTalkIpc reqStartTalkIpc = reqStartTalkIpc(info.ipc_id);

            if (ErrorCode.ERR_OK == reqStartTalkIpc.res) {

                // rtp_port arrives as a string and is parsed here. A non-numeric value throws
                // NumberFormatException out of this method.
                boolean ret = voiceController.startVoiceTalkJni(reqStartTalkIpc.server_host,
                        Integer.parseInt(reqStartTalkIpc.rtp_port), reqStartTalkIpc.app_ssrc);
                if (ret == false) {
                    // Ends the server-side talk session when local audio cannot start, so the
                    // session is not left open.
                    reqStopTalkIpc(info.ipc_id, reqStartTalkIpc.app_ssrc);
                    res = ErrorCode.ERR_TALK_FAILED;
                    appMediaTalkStatus.ssrc = -2;
                }else{
                    appMediaTalkStatus.ssrc = reqStartTalkIpc.app_ssrc;
                }
            }

            // Only fills res if the audio failure above has not already set ERR_TALK_FAILED.
            // Otherwise res is the server's own result.
            if (res == null) {
                res = reqStartTalkIpc.res;
            }
        } else {
            useLanTalk = true;

            SDKCommonDef.VoiceTalkReqInfo voiceTalkReq = new SDKCommonDef.VoiceTalkReqInfo();
            // The serial is parsed as hexadecimal and cut to int, e.g. "1A2B3C4D" gives 439041101
            // and "FFFFFFFF" gives -1. Non-hex text throws NumberFormatException. Every LAN
            // message in this class fills production_id this way.
            voiceTalkReq.production_id = (int) Long.parseLong(info.ipc_serial_number, 16);
            // The reply is cast to the request's own type. A null reply ends up as ERR_UNKNOWN
            // further down.
            SDKCommonDef.VoiceTalkReqInfo repResp = (SDKCommonDef.VoiceTalkReqInfo) LANCommunicationWrapper
                    .sendMsgToIpc(info.ipc_serial_number, voiceTalkReq);
            if (repResp != null && repResp.err_resp == ErrorCode.ERR_OK) {

                // Opens audio to the address and port the device returned, using the device's
                // ssrc.
                boolean audioStartRet = voiceController.startVoiceTalkJni(repResp.vts_addr.ip,
                        repResp.vts_addr.port, repResp.ipc_ssrc);
                if (!audioStartRet) {

                    // Tells the device to end the talk it just accepted, because local audio could
                    // not start. The reply to this stop message is ignored.
                    SDKCommonDef.VoiceTalkStop repStop = new SDKCommonDef.VoiceTalkStop();
                    repStop.production_id = (int) Long.parseLong(info.ipc_serial_number, 16);
                    LANCommunicationWrapper.sendMsgToIpc(info.ipc_serial_number, repStop);

                    res = ErrorCode.ERR_TALK_FAILED;
                    appMediaTalkStatus.ssrc = -3;
                }else{
                    res = ErrorCode.ERR_OK;
                    appMediaTalkStatus.ssrc = repResp.ipc_ssrc;
                }
            } else {
                // A missing reply becomes ERR_UNKNOWN; otherwise the device's own error code is
                // passed on.
                res = repResp == null ? ErrorCode.ERR_UNKNOWN : repResp.err_resp;
            }
        }
        appMediaTalkStatus.res = res;
        return appMediaTalkStatus;
    }

    /**
     * 切换视频信息
     */
    public AppMediaPlayerStatus changeStreamType(int handle,
            EStreamType streamType) {
        AppMediaPlayerStatus status = new AppMediaPlayerStatus();
        String descStr = null;

        // Negative handles are rejected before any lookup and come back with ERR_UNKNOWN and
        // handle -1.
        if (handle < 0) {
            status.res = ErrorCode.ERR_UNKNOWN;
            descStr = "handle is invalid, should be greater or equal to 0";
            status.descStr = descStr;
            status.handle = -1;
            return status;
        }

        if (_playerSources.containsKey(handle)) {
            MediaPlayerStatus mediaPlayerStatus = _playerSources.get(handle);
            IpcInfomation ipc = mediaPlayerStatus.ipc;

            if (mediaPlayerStatus.useLanPaly) {
                // The device is looked up again because it may have left the LAN since playback
                // started. If it is gone, the method fails without touching the current playback.
                IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number);

                if (ipcInfo == null) {
                    status.res = ErrorCode.ERR_UNKNOWN;
                    descStr = "Get IPC information by LAN failed";
                    status.descStr = descStr;
                    status.handle = -1;
                    return status;
                }

                // The old stream is stopped before the new one starts. From here on the caller's
                // old handle no longer plays.
                _media.Stop(handle);
                String url = null;
                // E_STR_SUB_720P selects the main stream URL. Any other requested type selects the
                // sub stream URL.
                if (streamType == EStreamType.E_STR_SUB_720P) {
                    url = ipcInfo.mainStreamUrl;
                } else {
                    url = ipcInfo.subStreamUrl;
                }
                // Reuses the window and callback saved when playback began, so the new stream
                // renders in the same place.
                handle = _media.Play(url, mediaPlayerStatus.window, true, 1,
                        200, "", ipc.ipc_id, true, true,
                        mediaPlayerStatus.callback);

                if (handle < 0) {
                    status.res = ErrorCode.ERR_UNKNOWN;
                    descStr = "Replay failed";
                    status.descStr = descStr;
                    status.handle = -1;
                    return status;
                }

                // Normalises the reported type to match the URL chosen above. E_STR_SUB_720P stays
                // as it is, and anything else becomes E_STR_SUB_CIF.
                if (streamType == EStreamType.E_STR_SUB_720P)
                {
                    streamType = EStreamType.E_STR_SUB_720P;
                }
                else
                    streamType = EStreamType.E_STR_SUB_CIF;
            } else {
                // For WAN plays the server switches the stream behind the same RTSP session, so
                // the handle does not change.
                ReqWatchIpc reqWatchIpc = reqWatchIpc(streamType, ipc.ipc_id);
                if (ErrorCode.ERR_OK != reqWatchIpc.res) {

                    // If the server refuses the switch, local playback is stopped and the caller
                    // gets handle -1.
                    _media.Stop(handle);

                    status.res = reqWatchIpc.res;
                    descStr = "Request for watch ipc: " + ipc.ipc_serial_number
                            + " failed";
                    status.descStr = descStr;
                    status.handle = -1;
                    return status;
                }
            }

            // On success the reported type is also written into the player record stored under the
            // returned handle.
            status.streamType = streamType;
            status.res = ErrorCode.ERR_OK;
            status.handle = handle;
            _playerSources.get(handle).streamType = status.streamType;

        } else {
            // Reached for a non-negative handle that was never recorded, or that setMediaSdk
            // cleared.
            status.res = ErrorCode.ERR_UNKNOWN;
            descStr = "handle is invalid, is not in the record";
            status.descStr = descStr;
            status.handle = -1;
        }

        return status;
    }

    /**
     * 停止视频播放
     */
    public void mediaStop(int handle) {
        // Negative or unknown handles are ignored without any error.
        if (handle >= 0) {
            if (_playerSources.containsKey(handle)) {
                _media.Stop(handle);

                MediaPlayerStatus mediaPlayerStatus = _playerSources
                        .get(handle);
                // Only WAN plays have a server watch to end. playFailed is false here, unlike the
                // cleanup in commonMediaPlay.
                if (false == mediaPlayerStatus.useLanPaly) {
                    reqStopWatchIpc(mediaPlayerStatus.ipc.ipc_id,
                            mediaPlayerStatus.urlAddressRtsp, false);
                }
                // Removing the record makes record, snapshot and stream switch refuse this handle
                // from now on.
                _playerSources.remove(handle);
            }
        }
    }

    /**
     * 停止视频对讲
     */
    public ErrorCode mediaTalkStop(IpcInfomation info, int ssrc) {
        // A negative ssrc, such as the -2 or -3 failure markers, returns null and does nothing,
        // because those paths already released the session.
        ErrorCode res = null;
        if (ssrc >= 0) {
            voiceController.stopVoiceTalkJni();
            // The path follows useLanTalk from the last commonMediaTalk, not a fresh LAN lookup
            // for this camera.
            if (useLanTalk) {
                SDKCommonDef.VoiceTalkStop voiceTalkStop = new SDKCommonDef.VoiceTalkStop();
                voiceTalkStop.production_id = (int) Long.parseLong(info.ipc_serial_number, 16);
                SDKCommonDef.VoiceTalkStop repStop = (SDKCommonDef.VoiceTalkStop) LANCommunicationWrapper
                        .sendMsgToIpc(info.ipc_serial_number, voiceTalkStop);
                // A missing reply becomes ERR_UNKNOWN; otherwise the device's error code is
                // returned.
                res = repStop == null ? ErrorCode.ERR_UNKNOWN : repStop.err_resp;
            } else {
                // For the server path, the stop request uses the ssrc the server handed out when
                // the talk started.
                res = reqStopTalkIpc(info.ipc_id, ssrc);
            }
        }
        return res;
    }

    /**
     * Recording starts only for handles present in _playerSources. Other handles are ignored
     * without any error.
     */
    public void recordStart(int handle, String filename) {
        if (_playerSources.containsKey(handle)) {
            _media.RecordStart(handle, filename);
        }
    }

    /**
     * Stops recording only for a recorded handle. An unknown handle does nothing.
     */
    public void recordStop(int handle) {
        if (_playerSources.containsKey(handle)) {
            _media.RecordStop(handle);
        }
    }

    /**
     * Takes a snapshot only for a recorded handle. An unknown handle does nothing.
     */
    public void snapshot(int handle, String filename) {
        if (_playerSources.containsKey(handle)) {
            _media.Snapshot(handle, filename);
        }
    }

    /**
     * Everything needed to stop, restart or switch a playback later. commonMediaPlay creates it
     * and stores it under its handle.
     */
    public static final class MediaPlayerStatus {
        /** 是否通过LAN播放 */
        public boolean useLanPaly;

        /**
         * The camera object passed to commonMediaPlay; its serial number and id are reused for LAN
         * lookups and server requests.
         */
        public SDKCommonDef.IpcInfomation ipc;
        /**
         * Set from the server's type for WAN plays and updated by changeStreamType. It stays null
         * for a fresh LAN play.
         */
        public EStreamType streamType;
        public Object window;
        public Context context;
        public MediaSDK.Callback callback;
        public String urlAddressRtsp; // only WAN play;
    }

    /**
     * 监听sdk推送的消息
     */
    public static interface MessagePushCallback {
        void onMessagePushed(AJBPushMessage message);
    }

    public void startListenNew(MessagePushCallback callback) {
        // Registers the callback with the native layer. stopListenNew ends this listening.
        SDK_Native.startListenNew(callback);
    }
    /**
     * 停止监听服务器推送的消息
     */
    public void stopListenNew() {
        SDK_Native.stopListenNew();
    }

    /**
     * 离线回调函数
     *
     */
    public static interface UserOfflineCallback {
        void onUserOffline();
    }

    /**
     * sdk版本信息
     */
    public SDKVersionInfo getVersionInfo() {
        // Version data comes from SDKVersionInfo itself, not from the native layer.
        return SDKVersionInfo.getVersionInfo();
    }

    /**
     * debug模式
     */
    public void setDebug(boolean enabled) {
        SDK_Native.setDebug(enabled);
    }

    /**
     * Use NoLoginMode
     */
    public void setNoLoginMode(boolean enabled) {
        // SDKConfig.getFactoryUserClientID() is passed for both id arguments of the native call.
        SDK_Native.setNoLoginMode(enabled, SDKConfig.getFactoryUserClientID(), SDKConfig.getFactoryUserClientID());
    }

    /**
     * 设置厂商 <br/>
     * factory :厂商ID
     */
    public void setManufacture(String factory) {
        // Compares the argument with each Factory's ID in enum order, and the first equal ID wins.
        // When nothing matches, Factory.Undefined is selected, so later calls that append
        // getFactoryID() use whatever ID Undefined maps to.
        System.out.println("set manufacture for " + factory);
        boolean united = false;
        for (Factory f : Factory.values()) {
            String factoryID = SDKConfig.getFactoryIDByFactory(f);
            if (factoryID.equals(factory)) {
                SDKConfig.setFactory(f);
                united = true;
                break;
            }
        }

        if (!united) {
            SDKConfig.setFactory(Factory.Undefined);
        }
    }

    /**
     * Use VersionMode
     */
    public void setVersion2(boolean enabled) {
        SDK_Native.setVersion2(enabled);
    }

    /**
     * 设置服务器信息
     */
    public void setServiceInfo(String serviceIP, int servicePort,
                               int servicePortSSL) {

        // The server address and both ports are handed to the native layer as given.
        SDK_Native.setServiceInfo(serviceIP, servicePort, servicePortSSL);
    }

    /**
     * controlApplianceKeyButton
     */
    public ErrorCode controlApplianceKeyButton(String homeId, String ipcId, String deviceId, String type_id,int direct) {
        return SDK_Native.controlApplianceKeyButton(homeId, ipcId, deviceId, type_id,direct);
    }

    /*
     * Function :清除报警信息
     */
    public ErrorCode delAlarmByAddrID(String Address_id) {
        return SDK_Native.delAlarmByAddrID(Address_id);
    }

    /*
     * Function :清除报警信息
     */
    public ErrorCode delAlarm(String[] id) {
        return SDK_Native.delAlarm(id);
    }

    /**
     * 设备类型接口
     */
    public DeviceDescription getDeviceDescription(int deviceType) {
        return SDK_Native.getDeviceDescription(deviceType);
    }

    /**
     * 设备名称修改接口
     */
    public ErrorCode editDeviceName(String remoteid,String remotename) {
        return SDK_Native.editDeviceName(remoteid, remotename);
    }

    public AddHomeAppliance addHomeAppliance(String homeId, String roomId, String name,
                                             SensorChildEntity entity) {
        return SDK_Native.addHomeAppliance(homeId, roomId, name, entity);
    }

    public ErrorCode addLockFingerPrint(FingerPrintScence scence) {
        return SDK_Native.addLockFingerPrint(scence);
    }

    public ErrorCode addRoomByAddress(String homeId, String addressId, String name, int type) {
        return SDK_Native.addRoomByAddress(homeId, addressId, name, type);
    }

    public AddScence addScence(ScenceEntity entity) {
        return SDK_Native.addScence(entity);
    }

    public AddScence_01 addScenceByAddress(String addressId, ScenceEntity entity) {
        return SDK_Native.addScenceByAddress(addressId, entity);
    }

    public ErrorCode addUser(String addressId, String mobile, String pwd, String name) {
        // The four-argument form uses type 1.
        return addUser(addressId, mobile, pwd, name, 1);
    }

    public ErrorCode addUser(String addressId, String mobile, String pwd, String name, int type) {
        // A single address is wrapped in a one-element array, so every overload ends in the native
        // addUser together with the factory ID.
        return addUserWithAddresses(new String[]{addressId}, mobile, pwd, name, type);
    }

    public ErrorCode addUserWithAddresses(String[] addressIds, String mobile, String pwd, String name) {
        return addUserWithAddresses(addressIds, mobile, pwd, name, 1);
    }

    public ErrorCode addUserWithAddresses(String[] addressIds, String mobile, String pwd, String name, int type) {
        return SDK_Native.addUser(addressIds, mobile, pwd, name, SDKConfig.getFactoryID(), type);
    }

    public AppAddPreset appAddPreset(String ipcId, String presetName) {
        return SDK_Native.appAddPreset(ipcId, presetName);
    }

    public ErrorCode appAddSensorTimeTask(String ipcId, SensorTimeTask task) {
        return SDK_Native.appAddSensorTimeTask(ipcId, task);
    }

    public ErrorCode appControlPTZ(String ipcId, int direction, int speed) {
        return SDK_Native.appControlPTZ(ipcId, direction, speed);
    }

    public ErrorCode appDelPreset(String ipcId, int presetIndex) {
        return SDK_Native.appDelPreset(ipcId, presetIndex);
    }

    public ErrorCode appDelSensorTimeTask(String ipcId, SensorTimeTask task) {
        return SDK_Native.appDelSensorTimeTask(ipcId, task);
    }

    public ErrorCode appEditPresetInfo(String ipcId, int presetIndex, String presetName) {
        return SDK_Native.appEditPresetInfo(ipcId, presetIndex, presetName);
    }

    public ErrorCode appEditSensorTimeTask(String ipcId, SensorTimeTask task) {
        return SDK_Native.appEditSensorTimeTask(ipcId, task);
    }

    public AppGetClotheslineStatus appGetClotheslineStatus(String ipcId, String sensorId) {
        return SDK_Native.appGetClotheslineStatus(ipcId, sensorId);
    }

    public AppGetDailyElectricityConsum appGetDailyElectricityConsum(String sensorId) {
        return SDK_Native.appGetDailyElectricityConsum(sensorId);
    }

    public AppGetDeviceStatus appGetDeviceStatus(String ipcId, String sensorId) {
        return SDK_Native.appGetDeviceStatus(ipcId, sensorId);
    }

    public AppGetIpcSensorLog appGetIpcSensorLog(String sensorId, int pageIndex, int pageSize) {
        return SDK_Native.appGetIpcSensorLog(sensorId, pageIndex, pageSize);
    }

    public AppGetMonthlyElectricityConsum appGetMonthlyElectricityConsum(String sensorId) {
        return SDK_Native.appGetMonthlyElectricityConsum(sensorId);
    }

    public AppGetPresetInfo appGetPresetInfo(String ipcId) {
        return SDK_Native.appGetPresetInfo(ipcId);
    }

    public AppGetSensorTimeTask appGetSensorTimeTask(String ipcId) {
        return SDK_Native.appGetSensorTimeTask(ipcId);
    }

    public AppGetWeeklyElectricityConsum appGetWeeklyElectricityConsum(String sensorId) {
        return SDK_Native.appGetWeeklyElectricityConsum(sensorId);
    }

    public ErrorCode appGotoPreset(String ipcId, int presetIndex) {
        return SDK_Native.appGotoPreset(ipcId, presetIndex);
    }

    public ErrorCode appIPCRestoreSettings(String ipcId) {
        return SDK_Native.appIPCRestoreSettings(ipcId);
    }

    public ErrorCode appIPCSeeFlashing(String ipcId, boolean enabled) {
        // Unlike most pass-throughs, this call and the ones like it below carry the ids stored at
        // login, which are empty strings before any login.
        return SDK_Native.setIPCAntiFlicker(_userId, _clientId, ipcId, enabled);
    }

    public ErrorCode appIPCTimeZone(String ipcId, String timeZone, int offset) {
        return SDK_Native.setIPCTimeZone(_userId, _clientId, ipcId, timeZone, offset);
    }

    public ErrorCode appIpcVideoSwitch(String ipcId, boolean enabled) {
        return SDK_Native.setIPCVideoEnable(_userId, _clientId, ipcId, enabled);
    }

    public ErrorCode appModifyPreset(String ipcId, int presetIndex, String presetName) {
        return SDK_Native.appModifyPreset(ipcId, presetIndex, presetName);
    }

    public ErrorCode appMutiDeviceControl(DeviceControl[] controls) {
        return SDK_Native.appMutiDeviceControl(controls);
    }

    public ErrorCode appMutiLinkageScenceAlarm(String ipcId, LinkageScenceAlarm[] alarms) {
        return SDK_Native.appMutiLinkageScenceAlarm(ipcId, alarms);
    }

    public AppSendSms appSendSMS(String mobile, String content, String mobileCode, int type) {
        return SDK_Native.appSendSMS(mobile, content, mobileCode, type, SDKConfig.getFactoryID());
    }

    public ErrorCode appSetIpcDelayDefenceTime(String ipcId, int delayTime) {
        return SDK_Native.setIPCArmedDelayTime(_userId, _clientId, ipcId, delayTime);
    }

    public ErrorCode appSetIpcRecording(String ipcId, SetRecord_policy[] record_policys,
                                        boolean enabled) {
        return SDK_Native.appSetIpcRecording(ipcId, record_policys, enabled);
    }

    public ErrorCode appStopPTZ(String ipcId) {
        return SDK_Native.appStopPTZ(ipcId);
    }

    public AppWiFiAPScannig appWiFiAPScannig(String ipcId) {
        return SDK_Native.appWiFiAPScannig(ipcId);
    }

    public void appWillEnterBackground() {
        // Always stops LAN communication, whatever the auto-switch flag says.
        LANCommunicationWrapper.stop();
    }

    public void appWillEnterForeground() {
        // LAN communication restarts only while auto switch is enabled.
        if (_lanCommunicationAutoSwitch) {
            LANCommunicationWrapper.start();
        }
    }

    public ErrorCode appmotionSwitchLevel(String ipcId, int level) {
        return SDK_Native.appmotionSwitchLevel(ipcId, level);
    }

    /**
     * 控制设备，局域网内的ipc直接下发，其余通过服务器
     */
    public ErrorCode commonDeviceAction(DeviceEntity[] entitys) {
        // Sends device commands grouped by camera: directly over the LAN when the camera is there,
        // otherwise through the server. The result is the result of the last group handled.
        if (entitys == null) {
            return ErrorCode.ERR_NULL_PTR;
        }
        ErrorCode res = ErrorCode.ERR_UNKNOWN;
        // Both maps are keyed by the IpcInfomation objects that findIpc returns from _ipcs, so all
        // entities of one camera land in one group.
        HashMap<IpcInfomation, ArrayList<DeviceControl>> controlMap = new HashMap<>();
        HashMap<IpcInfomation, ArrayList<DeviceEntity>> entityMap = new HashMap<>();
        // Shares the instance lock with handleData, so _ipcs cannot be cleared while entities are
        // being matched.
        synchronized (this) {
            for (DeviceEntity entity : entitys) {
                // Entities whose camera is not in the cached list are dropped without a message.
                // When the cache is empty, as it is while LAN auto switch is off, nothing is sent
                // and ERR_UNKNOWN is returned.
                IpcInfomation ipc = findIpc(entity.ipc_id);
                if (ipc != null) {
                    DeviceControl control = new DeviceControl();
                    control.is_ipc = entity.isipc;
                    control.device_type = entity.device_type;
                    // production_id comes from the camera's serial number, parsed as hex and cut
                    // to int, as in commonMediaTalk.
                    control.production_id = (int) Long.parseLong(ipc.ipc_serial_number, 16);
                    control.ipc_uuid = entity.ipc_id;
                    control.sensor_id = entity.sensor_mac;
                    control.act_type = entity.device_status_type;
                    control.act_value = entity.device_status;
                    if (controlMap.get(ipc) == null) {
                        ArrayList<DeviceControl> controls = new ArrayList<>();
                        controls.add(control);
                        controlMap.put(ipc, controls);
                    } else {
                        controlMap.get(ipc).add(control);
                    }
                    if (entityMap.get(ipc) == null) {
                        ArrayList<DeviceEntity> ipcEntitys = new ArrayList<>();
                        ipcEntitys.add(entity);
                        entityMap.put(ipc, ipcEntitys);
                    } else {
                        entityMap.get(ipc).add(entity);
                    }
                }
            }
        }
        // HashMap iteration order is not fixed, so when several cameras are involved it is not
        // fixed which group's result ends up in res.
        for (IpcInfomation ipc : controlMap.keySet()) {
            ArrayList<DeviceControl> controls = controlMap.get(ipc);
            ArrayList<DeviceEntity> ipcEntitys = entityMap.get(ipc);
            if (LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number) == null) {
                // The check is on the whole input: one entity in total goes to the server as a
                // deviceAction. If the server returns null, res stays as it was.
                if (entitys.length == 1) {
                    DeviceEntity[] entityArray = new DeviceEntity[ipcEntitys.size()];
                    ipcEntitys.toArray(entityArray);
                    DeviceAction action = deviceAction(entityArray);
                    if (action != null) {
                        res = action.res;
                    }
                    continue;
                }
                // With several entities in total, each off-LAN camera's converted controls go to
                // the server in one batch call.
                DeviceControl[] controlArray = new DeviceControl[controls.size()];
                controls.toArray(controlArray);
                res = appMutiDeviceControl(controlArray);
                continue;
            }
            // 调光控制和红外学习单独下发
            if (1 == controls.size() && (ESensorType.E_LIGHT_DIMMER_CONTROL.value() == controls.get(0).device_type
                    && 3 == controls.get(0).act_type
                    || ESensorType.E_INFRARED_REPEATER_LEARNING.value() == controls.get(0).device_type)) {
                DeviceControl resp = (DeviceControl) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number,
                        controls.get(0));
                if (resp != null) {
                    res = resp.err_resp;
                }
                continue;
            }
            // All other LAN controls for a camera go out together in one MutiDeviceControl
            // message, and the reply's error code becomes res.
            MutiDeviceControl mutiControl = new MutiDeviceControl();
            mutiControl.production_id = (int) Long.parseLong(ipc.ipc_serial_number, 16);
            mutiControl.control_data = controls;
            MutiDeviceControl resp = (MutiDeviceControl) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number,
                    mutiControl);
            if (resp != null) {
                res = resp.err_resp;
            }
        }
        return res;
    }

    /**
     * 控制设备，局域网内的ipc直接下发，其余通过服务器
     */
    public ErrorCode commonDeviceControl(DeviceControl[] controls) {
        // Same grouping and routing as commonDeviceAction, but the input is already DeviceControl.
        // There is no single-entity server path and no separate dimmer or infrared case.
        if (controls == null) {
            return ErrorCode.ERR_NULL_PTR;
        }
        ErrorCode res = ErrorCode.ERR_UNKNOWN;
        HashMap<IpcInfomation, ArrayList<DeviceControl>> controlMap = new HashMap<>();
        synchronized (this) {
            for (DeviceControl control : controls) {
                IpcInfomation ipc = findIpc(control.ipc_uuid);
                // Controls whose ipc_uuid is not in the cached camera list are skipped. An empty
                // cache makes the method return ERR_UNKNOWN.
                if (ipc != null) {
                    if (controlMap.get(ipc) == null) {
                        ArrayList<DeviceControl> ipcControls = new ArrayList<>();
                        ipcControls.add(control);
                        controlMap.put(ipc, ipcControls);
                    } else {
                        controlMap.get(ipc).add(control);
                    }
                }
            }
        }
        for (IpcInfomation ipc : controlMap.keySet()) {
            ArrayList<DeviceControl> ipcControls = controlMap.get(ipc);
            // Cameras not on the LAN get their whole group sent in one server batch.
            if (LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number) == null) {
                DeviceControl[] controlArray = new DeviceControl[ipcControls.size()];
                ipcControls.toArray(controlArray);
                res = appMutiDeviceControl(controlArray);
                continue;
            }
            MutiDeviceControl mutiControl = new MutiDeviceControl();
            mutiControl.production_id = (int) Long.parseLong(ipc.ipc_serial_number, 16);
            mutiControl.control_data = ipcControls;
            MutiDeviceControl resp = (MutiDeviceControl) LANCommunicationWrapper.sendMsgToIpc(ipc.ipc_serial_number,
                    mutiControl);
            // A null reply leaves res unchanged from the previous group, so ERR_UNKNOWN remains if
            // no group answered.
            if (resp != null) {
                res = resp.err_resp;
            }
        }
        return res;
    }

    /**
     * 开启场景，场景内全部ipc都在局域网内时直接下发，否则通过服务器
     */
    public ErrorCode commonScenceControl(ScenceEntity entity) {
        // The scene is opened over the LAN only when every one of its cameras is found there. If
        // even one is missing, the whole scene goes through openScence on the server.
        if (entity == null) {
            return ErrorCode.ERR_NULL_PTR;
        }
        ErrorCode res = ErrorCode.ERR_UNKNOWN;
        List<IPCInfo> lanIpcs = new ArrayList<>();
        for (IpcInfomation ipc : entity.ipc_infos) {
            IPCInfo ipcInfo = LANCommunicationWrapper.getIpcInfo(ipc.ipc_serial_number);
            if (ipcInfo != null) {
                lanIpcs.add(ipcInfo);
            }
        }
        // An empty ipc_infos list also passes this check (0 == 0). No message is sent then, and
        // ERR_UNKNOWN is returned.
        if (lanIpcs.size() == entity.ipc_infos.size()) {
            for (IPCInfo ipcInfo : lanIpcs) {
                IPCOpenScence scence = new IPCOpenScence();
                // The LAN record's ipcId serves both as the hex source for production_id and as
                // the address for sendMsgToIpc.
                scence.production_id = (int) Long.parseLong(ipcInfo.ipcId, 16);
                scence.scence_uuid = entity.scence_id;
                IPCOpenScence resp = (IPCOpenScence) LANCommunicationWrapper.sendMsgToIpc(ipcInfo.ipcId,
                        scence);
                if (resp != null) {
                    res = resp.err_resp;
                }
            }
            // Returns the error code of the last camera that replied, or ERR_UNKNOWN if none
            // replied.
            return res;
        }
        return openScence(entity.scence_id);
    }

    public ErrorCode connectService() {
        return SDK_Native.connectService();
    }

    public ErrorCode delAddressOpPoint(String addressId) {
        return SDK_Native.delAddressOpPoint(addressId);
    }

    public ErrorCode delAlreadyStudyApplianceScence(String ipcId, String sensorId,
                                                    ApplianceScenceKeySceneInfo[] infos) {
        return SDK_Native.delAlreadyStudyApplianceScence(ipcId, sensorId, infos);
    }

    public ErrorCode delHomeAppliance(String homeId, String roomId, String ipcId, String deviceId) {
        return SDK_Native.delHomeAppliance(homeId, roomId, ipcId, deviceId);
    }

    public ErrorCode delLockFingerPrint(FingerPrintScence scence) {
        return SDK_Native.delLockFingerPrint(scence);
    }

    public ErrorCode delScence(String[] ids) {
        return SDK_Native.delScence(ids);
    }

    public ErrorCode delSubUser(String userId) {
        return SDK_Native.delSubUser(userId);
    }

    public DeviceAction deviceAction(DeviceEntity[] entitys) {
        // Server path used by commonDeviceAction when it was given exactly one entity.
        return SDK_Native.deviceAction(entitys);
    }

    public ErrorCode editAlreadyStudyApplianceScence(String ipcId, String sensorId,
                                                     ApplianceScenceKeySceneInfo[] infos) {
        return SDK_Native.editAlreadyStudyApplianceScence(ipcId, sensorId, infos);
    }

    public ErrorCode editHomeAppliance(String homeId, String roomId, String ipcId, String deviceId, String name,
                                       String category) {
        return SDK_Native.editHomeAppliance(homeId, roomId, ipcId, deviceId, name, category);
    }

    public ErrorCode editHomeUserInfo(String userId, String name, String remark) {
        return SDK_Native.editHomeUserInfo(userId, name, remark);
    }

    public ErrorCode editLockFingerPrint(FingerPrintScence scence) {
        return SDK_Native.editLockFingerPrint(scence);
    }

    public ErrorCode editScence(ScenceEntity entity, ScenceDeviceEntity[] entitys) {
        return SDK_Native.editScence(entity, entitys);
    }

    public ErrorCode editScenceBaseInfo(String scenceId, String name) {
        return SDK_Native.editScenceBaseInfo(scenceId, name);
    }

    public ErrorCode editSensorChildDeviceName(String deviceId, String name) {
        return SDK_Native.editSensorChildDeviceName(deviceId, name);
    }

    public ErrorCode editSubUser(String userId, String mobile, String pwd, boolean enabled, String name,
                                 String[] addressIds, int type) {
        return SDK_Native.editSubUser(userId, mobile, pwd, enabled, name, addressIds, type);
    }

    /**
     * Linear search of the cached list by ipc_id, returning null when nothing matches. The callers
     * in this class hold the instance lock while calling it.
     */
    SDKCommonDef.IpcInfomation findIpc(String ipcId) {
        for (IpcInfomation ipc : _ipcs) {
            if (ipc.ipc_id.equals(ipcId)) {
                return ipc;
            }
        }
        return null;
    }

    public ErrorCode formatIpcTF(String ipcId) {
        return SDK_Native.formatIpcTF(ipcId);
    }

    public AddressVisitors getAddressVisitors() {
        return SDK_Native.getAddressVisitors();
    }

    public GetAllScence getAllScence() {
        return SDK_Native.getAllScence();
    }

    public GetAllSubUser getAllSubUser() {
        return SDK_Native.getAllSubUser();
    }

    public GetAlreadyStudyApplianceButton getAlreadyStudyApplianceButton(String ipcId, String sensorId) {
        return SDK_Native.getAlreadyStudyApplianceButton(ipcId, sensorId);
    }

    public String getClientId() {
        // Read from the native layer, not from the _clientId field stored at login.
        return SDK_Native.getClientId();
    }

    public GetHomeAppliance getHomeAppliance(String homeId, String roomId, String ipcId) {
        return SDK_Native.getHomeAppliance(homeId, roomId, ipcId);
    }

    public GetIPCRestoreSettings getIPCRestoreSettings(String ipcId) {
        return SDK_Native.getIPCRestoreSettings(ipcId);
    }

    public GetIpcAirQuality getIpcAirQuality(String ipcId, String sensorId, String fromTime, String toTime) {
        return SDK_Native.getIpcAirQuality(ipcId, sensorId, fromTime, toTime);
    }

    public appGetIpcFileInfo getIpcFileInfo(String ipcId, String date) {
        return SDK_Native.getIpcFileInfo(ipcId, date);
    }

    public appGetIpcFileInfo getIpcFileInfo(String ipcId, String date, int pageIndex, int pageSize) {
        return SDK_Native.getIpcFileInfo(ipcId, date, pageIndex, pageSize);
    }

    public appGetIpcFileMonthInfo getIpcFileMonthInfo(String ipcId, String[] months) {
        return SDK_Native.getIpcFileMonthInfo(ipcId, months);
    }

    public GetIpcImg getIpcImg(String[] ipcIds) {
        return SDK_Native.getIpcImg(ipcIds);
    }

    public GetIpcInfo getIpcInfoBySerialNumber(String serialNumber) {
        return SDK_Native.getIpcInfoBySerialNumber(serialNumber);
    }

    public GetIpcSensorValue getIpcSensorValue(String ipcId, String sensorId, String fromTime, String toTime,
                                               int type) {
        return SDK_Native.getIpcSensorValue(ipcId, sensorId, fromTime, toTime, type);
    }

    public GetIpcWifiInfo getIpcWifiInfo(String ipcId) {
        return SDK_Native.getIpcWifiInfo(ipcId);
    }

    public GetLinkageScenceAlarm getLinkageScenceAlarm(String ipcId) {
        return SDK_Native.getLinkageScenceAlarm(ipcId);
    }

    public GetLockFingerPrint getLockFingerPrint(String sensorId) {
        return SDK_Native.getLockFingerPrint(sensorId);
    }

    public String getUserId() {
        // Read from the native layer, not from the _userId field stored at login.
        return SDK_Native.getUserId();
    }

    /**
     * 保存用户地址下的所有ipc，并加入局域网关注列表
     */
    void handleData(UserGetAddress address) {
        // With LAN auto switch off, the cached list stays as it is and no serial is added to LAN
        // focus.
        if (!_lanCommunicationAutoSwitch) {
            return;
        }
        synchronized (this) {
            // The list is cleared first, so a failed or null reply leaves it empty.
            _ipcs.clear();
            if (address != null && ErrorCode.ERR_OK == address.res) {
                // Cameras from both the user's own addresses and the addresses they were invited
                // to are collected.
                for (AddressInfo info : address.my_address) {
                    _ipcs.addAll(info.ipcs);
                }
                for (AddressInfo info : address.invite_address) {
                    _ipcs.addAll(info.ipcs);
                }
            }
            // Each cached serial is registered with LANCommunicationWrapper so it is looked for on
            // the local network.
            for (IpcInfomation ipc : _ipcs) {
                LANCommunicationWrapper.addFocusIpc(ipc.ipc_serial_number);
            }
        }
    }

    public ErrorCode homeBindIpc(String addressId, IpcInfomation info) {
        // Trims a 10-character serial the same way as addressBindIpcs, e.g. "AB12345678" becomes
        // "12345678". It changes the caller's own object in place.
        if (info.ipc_serial_number.length() == 10) {
            info.ipc_serial_number = info.ipc_serial_number.substring(2);
        }
        return SDK_Native.homeBindIpc(addressId, info);
    }

    public ErrorCode homeBindSensors(String addressId, String ipcId, AppSensorInfo info) {
        return SDK_Native.homeBindSensors(addressId, ipcId, info);
    }

    public ErrorCode homeReSetSensors(String addressId, String ipcId, AppSensorInfo info) {
        return SDK_Native.homeReSetSensors(addressId, ipcId, info);
    }

    public HomeSetAgainst homeSetAgainst(String addressId, boolean setUp, int delayTime) {
        return SDK_Native.homeSetAgainst(addressId, setUp, delayTime);
    }

    public HomeUserLogin homeUserLogin(String user, String pwd, LangType lang, String pushService, int pushType,
                                       String pushId, int mobileType) {
        // Delegates with force set to false.
        return homeUserLogin(user, pwd, lang, pushService, pushType, pushId, mobileType, false);
    }

    public HomeUserLogin homeUserLogin(String user, String pwd, LangType lang, String pushService, int pushType,
                                       String pushId, int mobileType, boolean force) {
        HomeUserLogin login = SDK_Native.homeUserLogin(user, pwd, lang, pushService, pushType, pushId,
                SDKConfig.getFactoryID(), mobileType, force);
        // The session ids are stored only on ERR_OK. A failed login keeps the ids of the previous
        // session.
        if (login != null && ErrorCode.ERR_OK == login.res) {
            _userId = login.userid;
            _clientId = login.clientid;
        }
        return login;
    }

    public HomeUserLogin homeUserLogin(String user, String pwd, String pushId, int mobileType) {
        // Fills in defaults: Lang_chs, no push service and push type 0.
        return homeUserLogin(user, pwd, LangType.Lang_chs, null, 0, pushId, mobileType);
    }

    public ErrorCode ipcAutoLevelUp(String ipcId, boolean enabled) {
        return SDK_Native.ipcAutoLevelUp(ipcId, enabled);
    }

    public ErrorCode ipcBindSensors(String ipcId, String sensorId, int type, String name) {
        return SDK_Native.ipcBindSensors(ipcId, sensorId, type, name);
    }

    public ErrorCode ipcMotionSwitch(String ipcId, boolean enabled) {
        return SDK_Native.setIPCMotionDetect(_userId, _clientId, ipcId, enabled);
    }

    public ErrorCode ipcPromptSwitch(String ipcId, boolean enabled) {
        return SDK_Native.setIPCAlarmSound(_userId, _clientId, ipcId, enabled);
    }

    public ErrorCode ipcRemoveSensors(String ipcId, String sensorId) {
        return SDK_Native.ipcRemoveSensors(ipcId, sensorId);
    }

    public ErrorCode ipcSetAgainst(String[] ipcIds, boolean setUp) {
        return SDK_Native.setIPCArmed(_userId, _clientId, ipcIds, setUp);
    }

    public ErrorCode isPush(boolean enabled) {
        return SDK_Native.isPush(enabled);
    }

    public ErrorCode mutiDelSubUser(String[] userIds) {
        return SDK_Native.mutiDelSubUser(userIds);
    }

    public MutiUsersExists mutiUsersExists(String[] mobiles, int intputType) {
        return SDK_Native.mutiUsersExists(mobiles, intputType, SDKConfig.getFactoryID());
    }

    public MutiUsersRegitser mutiUsersRegister(UserRegister[] registers, int intputType) {
        return SDK_Native.mutiUsersRegister(registers, intputType, SDKConfig.getFactoryID());
    }

    public ErrorCode openScence(String scenceId) {
        return SDK_Native.openScence(scenceId);
    }

    public QueryRecord queryRecord(int pageIndex, int pageSize) {
        return SDK_Native.queryRecord(pageIndex, pageSize);
    }

    public ReqStartTalkIpc reqStartTalkIpc(String ipcId) {
        return SDK_Native.reqStartTalkIpc(ipcId);
    }

    public ErrorCode reqStopTalkIpc(String ipcId, int ssrc) {
        return SDK_Native.reqStopTalkIpc(ipcId, ssrc);
    }

    public ErrorCode reqStopWatchIpc(String ipcId, String urlAddressRtsp, boolean playFailed) {
        return SDK_Native.reqStopWatchIpc(_userId, _clientId, ipcId, urlAddressRtsp, playFailed);
    }

    public ErrorCode reqUpdateIpcPackage(String ipcId, String version) {
        return SDK_Native.reqUpdateIpcPackage(_userId, _clientId, ipcId, version);
    }

    public ErrorCode resetBadgeInfo(int badge) {
        return SDK_Native.resetBadgeInfo(badge);
    }

    public RoomDeviceStatus roomDeviceStatus(String roomId) {
        return SDK_Native.roomDeviceStatus(roomId);
    }

    public ErrorCode setIpcImageReverse(String ipcId, EImageReverseType type) {
        return SDK_Native.setIpcImageReverse(ipcId, type.value());
    }

    public ErrorCode setIpcOsd(String ipcId, String osd) {
        return SDK_Native.setIpcOsd(ipcId, osd);
    }

    public void setLANCommunicationAutoSwitch(boolean enabled) {
        // Turning the flag on starts LAN communication at once through appWillEnterForeground.
        // Turning it off only clears the flag, and LAN communication keeps running until
        // appWillEnterBackground.
        _lanCommunicationAutoSwitch = enabled;
        appWillEnterForeground();
    }

    public void setLogFilePath(String path) {
        SDK_Native.setLogFilePath(path);
    }

    public ErrorCode setOpAVSwitch(String ipcId, boolean enabled) {
        return SDK_Native.setOpAVSwitch(ipcId, enabled);
    }

    public ErrorCode startStudyApplianceButton(String homeId, String ipcId, String deviceId, String type_id,
                                               int key) {
        return SDK_Native.startStudyApplianceButton(homeId, ipcId, deviceId, type_id, key);
    }

    public ErrorCode stopStudyApplianceButton(String homeId, String ipcId, String deviceId, String type_id,
                                              boolean save, ApplianceScenceKeySceneInfo info) {
        return SDK_Native.stopStudyApplianceButton(homeId, ipcId, deviceId, type_id, save, info);
    }

    public ErrorCode thirdPartyAddSubAccount(String name, String mobile) {
        // The password is the shared third-party password, the MD5 of the factory ID.
        String pwd = thirdPartyPassword();
        // Fetching addresses also refreshes the cached camera list when LAN auto switch is on.
        UserGetAddress address = userGetAddress();
        if (ErrorCode.ERR_OK == address.res) {
            if (address.my_address != null && address.my_address.size() != 0) {
                // The sub-account is added to the first of the user's own addresses, with the
                // mobile number also used as the display name.
                return addUser(address.my_address.get(0).Address_id, mobile, pwd, mobile);
            }
            // Returned when the address query succeeds but the user owns no address.
            return ErrorCode.ERR_USER_NOTEXIST_SHOP;
        }
        return address.res;
    }

    public int thirdPartyLogin(String mobile, String pushId) {
        // Uses the defaults Lang_chs, no push service and push type 0.
        return thirdPartyLogin(mobile, pushId, LangType.Lang_chs, null, 0);
    }

    /**
     * 第三方登录，账号不存在时先注册
     *
     * @return 0:成功 1:查询账号失败 2:登录失败 3:注册失败
     */
    public int thirdPartyLogin(String mobile, String pushId, LangType lang, String pushService, int pushType) {
        String pwd = thirdPartyPassword();
        int loginFailed = 2;
        // Input type 2 is used for every third-party existence check, register and login in this
        // class.
        MobileExists exists = mobileExists(mobile, 2);
        if (ErrorCode.ERR_OK == exists.res) {
            if (exists.isExists) {
                // A null push id is sent as an empty string, and the mobile type is fixed at 1.
                HomeUserLogin login = homeUserLogin(mobile, pwd, lang, pushService, pushType,
                        pushId == null ? "" : pushId, 1);
                if (ErrorCode.ERR_OK != login.res) {
                    return loginFailed;
                }
            } else {
                // A new account is registered through the batch register call with a single entry
                // and the shared password, then logged in.
                UserRegister register = new UserRegister();
                register.mobile = mobile;
                register.pwd = pwd;
                MutiUsersRegitser regitser = mutiUsersRegister(new UserRegister[]{register}, 2);
                if (ErrorCode.ERR_OK != regitser.res) {
                    return 3;
                }
                HomeUserLogin login = homeUserLogin(mobile, pwd, lang, pushService, pushType,
                        pushId == null ? "" : pushId, 1);
                if (ErrorCode.ERR_OK != login.res) {
                    return loginFailed;
                }
            }
            return 0;
        }
        // Code 1 means the existence query itself failed.
        return 1;
    }

    /**
     * 第三方登录，账号不存在时先注册主账号和子账号
     *
     * @return 0:成功 1:查询账号失败 2:登录失败 3:注册失败 4:账号为空 5:主账号登录失败
     *         6:查询地址失败 7:没有地址 8:添加子账号失败
     */
    public int thirdPartyLogin(String mainMobile, String[] subMobiles, boolean loginMain, String pushId) {
        // account becomes the first sub mobile when loginMain is false, e.g. ("100", {"200"},
        // false) checks and logs in "200". A null or empty main mobile returns 4 at the end.
        String account = mainMobile;
        if (mainMobile != null && !mainMobile.equals("")) {
            String pwd = thirdPartyPassword();
            if (!loginMain) {
                if (subMobiles == null || subMobiles.length == 0) {
                    return 4;
                }
                account = subMobiles[0];
            }
            MobileExists exists = mobileExists(account, 2);
            if (ErrorCode.ERR_OK == exists.res) {
                if (exists.isExists) {
                    HomeUserLogin login = homeUserLogin(account, pwd, pushId != null ? pushId : "", 1);
                    if (ErrorCode.ERR_OK != login.res) {
                        return 2;
                    }
                } else {
                    // Every sub-account gets the same third-party password, and subPwds stays null
                    // when there are no sub mobiles.
                    String[] subPwds = null;
                    if (subMobiles != null && subMobiles.length != 0) {
                        subPwds = new String[subMobiles.length];
                        for (int i = 0; i < subMobiles.length; i++) {
                            subPwds[i] = pwd;
                        }
                    }
                    // Registers the main account with all sub-accounts in one call, then logs in
                    // the chosen account.
                    ErrorCode code = userRegister3(mainMobile, pwd, subMobiles, subPwds, 2);
                    if (ErrorCode.ERR_OK == code) {
                        HomeUserLogin login = homeUserLogin(account, pwd, pushId != null ? pushId : "", 1);
                        if (ErrorCode.ERR_OK != login.res) {
                            return 2;
                        }
                    } else {
                        // Recovery only applies when a sub-account login was asked for and the
                        // main mobile is already registered. Any other register failure returns 3.
                        if (loginMain || ErrorCode.ERR_MOBILE_ALREADY_REGISTER != code) {
                            return 3;
                        }
                        // 主账号已注册：登录主账号后把子账号加到其地址下
                        HomeUserLogin login = homeUserLogin(mainMobile, pwd, pushId != null ? pushId : "", 1);
                        if (ErrorCode.ERR_OK != login.res) {
                            return 5;
                        }
                        // The main account's first own address receives the sub-account, and the
                        // sub-account logs in last.
                        UserGetAddress address = userGetAddress();
                        if (ErrorCode.ERR_OK != address.res) {
                            return 6;
                        }
                        if (address.my_address == null || address.my_address.size() == 0) {
                            return 7;
                        }
                        if (ErrorCode.ERR_OK != addUser(address.my_address.get(0).Address_id, account, pwd, account)) {
                            return 8;
                        }
                        if (ErrorCode.ERR_OK != homeUserLogin(account, pwd, pushId != null ? pushId : "", 1).res) {
                            return 2;
                        }
                    }
                }
                return 0;
            }
            return 1;
        }
        return 4;
    }

    /**
     * Registers only the mobiles the server reports as not existing, all with the shared password.
     */
    public MutiUsersRegitser thirdPartyMultiUserRegister(String[] mobiles) {
        String pwd = thirdPartyPassword();
        MutiUsersExists exists = mutiUsersExists(mobiles, 2);
        if (ErrorCode.ERR_OK == exists.res) {
            if (exists.notexists != null && exists.notexists.size() != 0) {
                UserRegister[] registers = new UserRegister[exists.notexists.size()];
                for (int i = 0; i < exists.notexists.size(); i++) {
                    UserRegister register = new UserRegister();
                    register.mobile = exists.notexists.get(i);
                    register.pwd = pwd;
                    registers[i] = register;
                }
                return mutiUsersRegister(registers, 2);
            }
        }
        // Reached when the existence query fails, or when every mobile already exists. In the
        // second case res is ERR_OK and nothing was registered.
        MutiUsersRegitser regitser = new MutiUsersRegitser();
        regitser.res = exists.res;
        return regitser;
    }

    public ErrorCode thirdPartyUserRegister(String mobile) {
        String pwd = thirdPartyPassword();
        UserRegister register = new UserRegister();
        register.mobile = mobile;
        register.pwd = pwd;
        MutiUsersRegitser regitser = mutiUsersRegister(new UserRegister[]{register}, 2);
        // A null reply becomes ERR_UNKNOWN; otherwise the batch register result is returned.
        if (regitser != null) {
            return regitser.res;
        }
        return ErrorCode.ERR_UNKNOWN;
    }

    public UserAddAddress userAddAddress(String address, String postalcode, String remark) {
        return SDK_Native.userAddAddress(address, postalcode, remark);
    }

    public UserAddHome userAddHome(String address, String postalcode, String remark) {
        return SDK_Native.userAddHome(address, postalcode, remark);
    }

    public ErrorCode userChangePwd(String oldPwd, String newPwd) {
        return SDK_Native.userChangePwd(oldPwd, newPwd);
    }

    public UserGetAddress userGetAddress() {
        UserGetAddress address = SDK_Native.userGetAddress();
        // Every address fetch also feeds handleData, which rebuilds the cached camera list when
        // LAN auto switch is on.
        handleData(address);
        return address;
    }

    public UserGetAddressIpcSensors userGetAddressIpcSensors(String addressId) {
        return SDK_Native.userGetAddressIpcSensors(addressId);
    }

    public UserGetAddressIpcs userGetAddressIpcs(String addressId) {
        return SDK_Native.userGetAddressIpcs(addressId);
    }

    public UserLogin userLogin(String user, String pwd, int userType, LangType lang, String pushService,
                               int pushType, String pushId, int mobileType) {
        // Delegates with force set to false.
        return userLogin(user, pwd, userType, lang, pushService, pushType, pushId, mobileType, false);
    }

    public UserLogin userLogin(String user, String pwd, int userType, LangType lang, String pushService,
                               int pushType, String pushId, int mobileType, boolean force) {
        UserLogin login = SDK_Native.userLogin(user, pwd, userType, lang, pushService, pushType, pushId,
                SDKConfig.getFactoryID(), mobileType, force);
        // As with homeUserLogin, the ids are stored only when the login succeeds.
        if (login != null && ErrorCode.ERR_OK == login.res) {
            _userId = login.userid;
            _clientId = login.clientid;
        }
        return login;
    }

    public UserLogin userLogin(String user, String pwd, int userType, String pushId, int mobileType) {
        // Uses the defaults Lang_chs, no push service and push type 0.
        return userLogin(user, pwd, userType, LangType.Lang_chs, null, 0, pushId, mobileType);
    }

    public UserLogin userLogin(String user, String pwd, int userType, String pushId, int mobileType,
                               boolean force) {
        return userLogin(user, pwd, userType, LangType.Lang_chs, null, 0, pushId, mobileType, force);
    }

    public UserLogin userLogin(String user, String pwd, String pushId, int mobileType) {
        // Uses userType 1.
        return userLogin(user, pwd, 1, pushId, mobileType);
    }

    public ErrorCode userRemoveAddress(String addressId) {
        return SDK_Native.userRemoveAddress(addressId);
    }

}
