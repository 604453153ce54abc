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

/**
 * Asynchronous wrapper over the shared SDK instance. Each public call packs its arguments into a
 * task and runs it through MyThreadPool. The outcome goes to the supplied callback from inside
 * that task, not back to the caller as a return value.
 */
public class UserClient {
    /**
     * Set once in the private constructor from SDK.getInstance(). The task classes in this package
     * read this field directly.
     */
    SDK sdk;

    public static final int CAMERA_TYPE_HOME = 2;// 1店铺摄像头,2 普通家用摄像头

    /**
     * Mutable and static, so a change made anywhere applies to every later reader in the process.
     * It starts as the home camera type.
     */
    public static int appTypeValue = CAMERA_TYPE_HOME;

    public static final int CAMERA_TYPE_SHOP = 1;// 1店铺摄像头,2 普通家用摄像头

    /**
     * Always true. removIpc declares its own isDelSensor parameter, which hides this constant, so
     * removIpc forwards the caller's value and not this one.
     */
    public static final boolean isDelSensor = true;

    /**
     * Created lazily by getInstant and null until the first call.
     */
    private static UserClient mUserClient = null;

    /**
     * Only connectService reads this. The connect task sets it to Conncting on success and back to
     * DisConnect on failure, and DisConnect() resets it.
     */
    ConnectStatus status = ConnectStatus.DisConnect;

    /**
     * Private so that getInstant is the only way to get an instance.
     */
    private UserClient() {
        sdk = SDK.getInstance();
    }

    /**
     * Double-checked creation. The outer test skips the lock once the instance exists. The inner
     * test stops a thread that waited on the lock from building a second instance.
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

    /**
     * Runs the SDK media setup as a pool task and returns at once. No callback reports when it has
     * finished.
     */
    public void initMediaComponent(Context context) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                sdk.initMediaComponent();
            }
        }));
    }

    /**
     * Starts a connect only while the state is DisConnect. In any other state the callback reports
     * success at once on the calling thread, without any SDK call.
     */
    public void connectService(final Response response) {
        // The state stays DisConnect until the connect task finishes. Two calls in quick
        // succession therefore both start a connect task.
        if (mUserClient != null && status == ConnectStatus.DisConnect) {
            MyThreadPool.getInstance().execute(new requestThread(new UserClient$1(this, response)));
        } else {
            response.CallBackSuccess(null);
        }
    }

    /**
     * Changes only the local flag so that the next connectService call connects again. Nothing is
     * sent to the SDK here.
     */
    public void DisConnect() {
        status = ConnectStatus.DisConnect;
    }

    /**
     * --------------------------入门方法 登录注册 修改 找回密码-------------------------------------
     */
    public void RegisterPublic(final String userName, final String password,
                               final int verify, final Response response) {
        // Success carries no payload and a failure passes the SDK error code. If the SDK returns
        // null, neither callback fires.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.RegisterRes registerRes = sdk.registerPublic(
                        userName, password, verify);
                if (registerRes != null) {
                    if (registerRes.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(null);
                    } else {
                        response.CallBackFail(registerRes.res);
                    }
                }
            }
        }));
    }

    public void LoginPublic(final String userName, final String password,
                            final String verifyCode, final Response response) {
        // Same pattern as registration: CallBackSuccess(null) on ERR_OK, otherwise the error code,
        // and no callback at all if the SDK returns null.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.LoginRes loginRes = sdk.loginPublic(userName,
                        password, verifyCode);
                if (loginRes != null) {
                    if (loginRes.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(null);
                    } else {
                        response.CallBackFail(loginRes.res);
                    }
                }
            }
        }));
    }

    public void mobileExistsPublic(final String mobile, final Response response) {
        // Success means the SDK answered ERR_OK for this mobile number. Any other code is passed
        // to CallBackFail unchanged.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.mobileExistsPublic(mobile);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(null);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void changePsw(final String oldPassword, final String newPassword,
                          final Response response) {
        // There is no null check here. A null code is not ERR_OK, so it ends up as
        // CallBackFail(null).
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.changePsw(oldPassword, newPassword);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    response.CallBackSuccess(null);
                } else {
                    response.CallBackFail(ret);
                }
            }
        }));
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
        // On success the whole UserGetAddressesRes is passed on so the caller can read the list.
        // getUserGetAddress makes the same SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.UserGetAddressesRes res = sdk.userGetAddresses();
                if (res != null) {
                    if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(res);
                    } else {
                        response.CallBackFail(res.res);
                    }
                }
            }
        }));
    }

    public void userGetAddressIpcs(final String addressId,
                                   final Response response) {
        // Lists the cameras under one address. Success hands over the full AddressGetIpcsRes,
        // failure only its res code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.AddressGetIpcsRes res = sdk
                        .addressGetIpcs(addressId);
                if (res != null) {
                    if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(res);
                    } else {
                        response.CallBackFail(res.res);
                    }
                }

            }
        }));
    }

    public void userAddAddress(final String addressName,
                               final String addressDetail, final String addressPicUrl,
                               final Response response) {
        // Success returns the full AddressAddRes rather than null. A null result from the SDK
        // fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.AddressAddRes res = sdk.addressAdd(addressName,
                        addressDetail, addressPicUrl);
                if (res != null) {
                    if (res.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(res);
                    } else {
                        response.CallBackFail(res.res);
                    }
                }
            }
        }));
    }

    public void userRemoveAddress(final String addressId,
                                  final Response response) {
        // Unlike the list calls, success passes the ErrorCode itself, which is always ERR_OK at
        // that point.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.addressRemove(addressId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    /**
     * Runs in a separate task class that binds one camera to an address. Its null and error
     * handling matches the inline tasks.
     */
    public void bindIpc(final String addressID, final String addressName,
                        final String ipcID, final String ipcName,
                        final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$10(this,
                addressID, addressName, ipcID, ipcName, response)));
    }

    /**
     * delPictures and isDelSensor are forwarded exactly as given. The parameter isDelSensor hides
     * the static constant of the same name.
     */
    public void removIpc(final String addressID, final String[] ipcIDs,
                         final boolean delPictures, final boolean isDelSensor,
                         final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$13(this,
                addressID, ipcIDs, delPictures, isDelSensor, response)));
    }

    /**
     * Sends the whole IpcInfomation object in one SDK call through a separate task class.
     */
    public void updateIpcInfo(final SDKCommonDef.IpcInfomation ipcInfomation,
                              final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$11(this,
                ipcInfomation, response)));
    }

    /**
     * Runs in a separate task class. A null code from the SDK fires neither callback.
     */
    public void editRoom(final String roomID, final String roomName,
                         final String roomPicUrl, final int roomType,
                         final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new UserClient$12(this,
                roomID, roomName, roomPicUrl, roomType, response)));

    }

    /**
     * Unfiltered page of alarm events. Only pageIndex and pageSize are set on the request; its
     * other fields keep whatever the request object starts with.
     */
    public void getAlarmEventList(final int pageIndex, final int pageSize,
                                  final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAlarmEventListReq req = new SDKCommonDef.GetAlarmEventListReq();
                req.pageIndex = pageIndex;
                req.pageSize = pageSize;
                SDKCommonDef.GetAlarmEventListRes ret = sdk
                        .getAlarmEventList(req);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Filtered variant. type, ipcID and addressId are copied into the request as passed, null
     * strings included.
     */
    public void getAlarmEventList(final int pageIndex, final int pageSize,
                                  final int type, final String ipcID, final String addressId,
                                  final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAlarmEventListReq req = new SDKCommonDef.GetAlarmEventListReq();
                req.pageIndex = pageIndex;
                req.pageSize = pageSize;
                // The int type parameter is stored in the request's eventType field.
                req.eventType = type;
                req.ipcID = ipcID;
                req.addressId = addressId;
                SDKCommonDef.GetAlarmEventListRes ret = sdk
                        .getAlarmEventList(req);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Paged device messages. Only pageIndex and pageSize are set on the request.
     */
    public void getDeviceMsgList(final int pageIndex, final int pageSize,
                                 final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetDeviceMsgListReq req = new SDKCommonDef.GetDeviceMsgListReq();
                req.pageIndex = pageIndex;
                req.pageSize = pageSize;
                SDKCommonDef.GetDeviceMsgListRes ret = sdk
                        .getDeviceMsgList(req);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Paged service events, built on the Mob request type. Only pageIndex and pageSize are set.
     */
    public void getServiceEventList(final int pageIndex, final int pageSize,
                                    final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetMobServiceEventListReq req = new SDKCommonDef.GetMobServiceEventListReq();
                req.pageIndex = pageIndex;
                req.pageSize = pageSize;
                SDKCommonDef.GetMobServiceEventListRes ret = sdk
                        .getMobServiceEventList(req);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * There is no null check. A null code is not ERR_OK and is reported as CallBackFail(null).
     */
    public void heartBeat(final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.heartBeat();
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    response.CallBackSuccess(ret);
                } else {
                    response.CallBackFail(ret);
                }
            }
        }));
    }

    /**
     * Switches the setting for a single camera. Both outcomes pass the ErrorCode, and a null code
     * fires neither callback.
     */
    public void setAgainst(final String ipcID, final boolean isAgainst,
                           final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.setAgainst(ipcID, isAgainst);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    /**
     * Starts the SDK push listener inside the pool and returns at once.
     */
    public void startListen(SDK.MessagePushCallback callback,
                            Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                sdk.startListen();
            }
        }));
    }

    /**
     * Both outcomes call the commonResponse with null, so the caller learns only pass or fail,
     * never the code.
     */
    public void refreshIpcIsOnline(final String ipcId,
                                   final commonResponse o) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                if (sdk.refreshIpcIsOnline(ipcId) == SDKCommonDef.ErrorCode.ERR_OK) {
                    o.CallBackSuccess(null);
                } else {
                    o.CallBackFail(null);
                }
            }
        }));
    }

    /**
     * Sets the flag for every camera in ipcId with one SDK call. Both outcomes report null.
     */
    public void ipcSetAgainst(final String[] ipcId, final boolean isOpen,
                              final int type, final commonResponse o) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.ipcSetAgainst(ipcId, isOpen);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    o.CallBackSuccess(null);
                } else {
                    o.CallBackFail(null);
                }
            }
        }));
    }

    /**
     * The callback is handed to the SDK together with the id array. This wrapper never calls o
     * itself.
     */
    public void getIpcsImg(final String[] ipcsId, final Response o) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                sdk.getIpcImg(ipcsId,o);
            }
        }));
    }

    /**
     * Same image request without a callback in the SDK call. Only pass or fail is reported, both
     * with null.
     */
    public void getIpcImg(final String[] ipcId, final commonResponse o) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.getIpcImg(ipcId);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    o.CallBackSuccess(null);
                } else {
                    o.CallBackFail(null);
                }
            }
        }));
    }

    /**
     * Sets the on-screen text for one camera. There is no null check, so a null code reaches
     * CallBackFail(null).
     */
    public void setIpcOsd(final String ipcId, final String osd,
                          final Response o) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.setIpcOsd(ipcId, osd);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    o.CallBackSuccess(ret);
                } else {
                    o.CallBackFail(ret);
                }
            }
        }));
    }

    /**
     * Has no callback parameter, so the caller gets no outcome for the address edit.
     */
    public void EditAddressInfo(final SDKCommonDef.AddressInfo
                                        addressInfo, final String newName, final String newPicUrl) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                sdk.editAddressInfo(addressInfo, newName, newPicUrl);
            }
        }));
    }

    /**
     * Adds a room under the given address. Success passes the full UserAddRoomRes.
     */
    public void addRoomByAddress(final String addressId,
                                 final String roomName, final String roomPicUrl,
                                 final int roomType, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.UserAddRoomRes ret = sdk.userAddRoom(addressId,
                        roomName, roomPicUrl, roomType);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Adds a room without an address through the three-argument SDK overload.
     */
    public void addRoom(final String roomName, final String roomPicUrl,
                        final int roomType, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // Same SDK method name as addRoomByAddress but without addressId, so a different
                // overload is chosen.
                SDKCommonDef.UserAddRoomRes ret = sdk.userAddRoom(roomName,
                        roomPicUrl, roomType);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Rooms without an address filter. A null result fires neither callback.
     */
    public void getAllRoom(final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAllRoomsRes ret = sdk.getAllRooms();
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Rooms for a single address. The error path passes only the res code.
     */
    public void getAllRoomByAddress(final String addressId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAllRoomsRes ret = sdk.getAllRoomsByAddress(addressId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Deletes every room id in the array with one SDK call. There is no null check, so a null code
     * reaches CallBackFail(null).
     */
    public void delRoom(final String[] roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.userDeleteRoom(roomId);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    response.CallBackSuccess(ret);
                } else {
                    response.CallBackFail(ret);
                }
            }
        }));
    }

    /**
     * Sends the whole DeviceEntity array in one SDK call. A null code is reported as a failure
     * with null.
     */
    public void deviceAction(final SDKCommonDef.DeviceEntity[] deviceIDs,
                             final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.DeviceAction(deviceIDs);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    response.CallBackSuccess(ret);
                } else {
                    response.CallBackFail(ret);
                }
            }
        }));
    }

    /**
     * Success passes GetIPCAndSensorInfosRes. roomDeviceStatus and getRoomDevice return the same
     * result type.
     */
    public void homeDeviceStatus(final String ipcId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetIPCAndSensorInfosRes ret = sdk
                        .homeDeviceStatus(ipcId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * All sensors for one address. A null result fires neither callback.
     */
    public void getAllSensors(final String addressId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAllSensorsRes ret = sdk
                        .getAllSensors(addressId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Devices in one room, carried in the same result type as homeDeviceStatus.
     */
    public void getRoomDevice(final String roomId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetIPCAndSensorInfosRes ret = sdk
                        .getRoomDevice(roomId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * Sensors for one home id, through the SDK's homeGetAllSensor.
     */
    public void getHomeAllSensor(final String homeId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.HomeGetAllSensorRes ret = sdk
                        .homeGetAllSensor(homeId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    /**
     * There is no null check. A null code falls into CallBackFail(null).
     */
    public void ipcBindSensors(final String ipcId, final String sensorId,
                               final int appSensorType, final String mainSensorId, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.ipcBindSensors(ipcId,
                        sensorId, appSensorType, mainSensorId);
                if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                    response.CallBackSuccess(ret);
                } else {
                    response.CallBackFail(ret);
                }
            }
        }));
    }

    public void HomeBindSensors(final String homeId, final String ipcId,
                                final SDKCommonDef.AppSensorInfo appSensorInfo, final Response response) {
        // Unlike ipcBindSensors, this path has a null check.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // The SDK takes ipcId before homeId, the reverse of this method's parameter order.
                SDKCommonDef.ErrorCode ret = sdk.HomeBindSensors(ipcId,
                        homeId, appSensorInfo);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    // 传感器解绑
    public void deleteSensor(final String sensorId, final String addressId,
                             final Response response) {
        // Sensor unbind. Arguments reach the SDK in the same order, sensorId then addressId.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.deleteSensor(sensorId,
                        addressId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    // 获取（离线消息）家庭模式下所有限定模式列表
    public void getAllScence(final Response response) {
        // Scenes for the whole account, with no address filter.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAllScenceRes ret = sdk.getAllScence();
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void getAllScenceByAddress(final String addressId,
                                      final Response response) {
        // Scenes limited to one address. Success passes the full GetAllScenceRes.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAllScenceRes ret = sdk
                        .getAllScenceByAddress(addressId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    // 新增情景
    public void addScence(final SDKCommonDef.ScenceEntity se,
                          final Response response) {
        // Success passes ScenceAddRes so the caller can read what the SDK returned for the new
        // scene.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ScenceAddRes ret = sdk.addScence(se);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void addScenceByAddress(final String addressId,
                                   final SDKCommonDef.ScenceEntity se, final Response response) {
        // Same as addScence but scoped to an address. The address id is the first SDK argument.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ScenceAddRes ret = sdk.addScenceByAddress(addressId, se);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    // 删除情景
    public void delScence(final String[] scenceId, final Response response) {
        // Deletes every scene id in the array with one SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.delScence(scenceId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    // 情景中添加设备
    public void ScenceAddDevice(final SDKCommonDef.ScenceEntity se,
                                final SDKCommonDef.ScenceDeviceEntity[] sde, final Response response) {
        // Adds all devices in sde to one scene with a single SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.scenceAddDevice(se, sde);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void SetTimeScence(final String scenceId, final String time,
                              final boolean isOpen, final Response response) {
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // The SDK expects isOpen before time, the reverse of this method's parameter
                // order.
                SDKCommonDef.ErrorCode ret = sdk.setTimeScence(scenceId,
                        isOpen, time);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }

            }
        }));
    }

    public void openScence(final String scenceId, final Response response) {
        // Triggers a scene by id. A null code fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.openScence(scenceId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void editScenceBaseInfo(final String scenceId,
                                   final String scenceName, final Response response) {
        // Changes only the scene name. Other scene data is not sent.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.editScenceBaseInfo(scenceId,
                        scenceName);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void checkAllIpcUpdate(final Response response) {
        // Update check over all cameras. Success passes CheckAllIpcUpdateRes.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.CheckAllIpcUpdateRes ret = sdk
                        .checkAllIpcUpdate();
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void allIpcUpdate(final SDKCommonDef.IpcInfomation[] ipcInfo,
                             final Response response) {
        // Starts the update for every camera in the array with one SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.allIpcUpdate(ipcInfo);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void getScenceInfo(final String scenceId, final Response response) {
        // Details of one scene. The error path passes only the res code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetScenceInfoRes ret = sdk
                        .getScenceInfo(scenceId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void checkIpcUpdate(final String ipcId, final Response response) {
        // Update check for a single camera.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.CheckIpcUpdateRes ret = sdk
                        .checkIpcUpdate(ipcId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void checkUpgradeInfo(final String addressID, final Response response) {
        // Upgrade information scoped to one address.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.CheckUpgradeInfoRes ret = sdk
                        .checkUpgradeInfo(addressID);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void updateIpcPackage(final String ipcID, final String packageId,
                                 final Response response) {
        // Applies one package id to one camera.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.updateIpcPackage(ipcID,
                        packageId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void ipcPromptSwitch(final String ipcId, final boolean isOpen,
                                final Response response) {
        // Prompt switch for one camera. Both outcomes pass the ErrorCode.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.ipcPromptSwitch(ipcId,
                        isOpen);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void getIpcAirQuality(final String addressId, final String ipcId,
                                 final String startTime, final String endTime, final Response response) {
        // startTime and endTime go to the SDK as strings, unparsed. Their format is whatever the
        // SDK expects.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.IpcGetHistoryPmRes ret = sdk
                        .getIpcAirQuality(addressId, ipcId, startTime,
                                endTime);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void setIpcImageReverse(final String ipcId,
                                   final SDKCommonDef.EImageReverseType type, final Response response) {
        // type is an EImageReverseType passed through unchanged.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {

                SDKCommonDef.ErrorCode ret = sdk.setIpcImageReverse(ipcId,
                        type);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void updateIpcWifiPsw(final String ipcId,
                                 final SDKCommonDef.IpcEncryptType ipcEncryptType,
                                 final byte[] macAdress, final String ssid, final String password,
                                 final Response response) {
        // The MAC byte array, SSID and password are forwarded as given. Nothing here checks their
        // length or content.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.updateIpcWifiPsw(ipcId,
                        ipcEncryptType, macAdress, ssid, password);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void iPCmotionSwitch(final String ipcId, final boolean isOpen,
                                final Response response) {
        // Motion switch for one camera. A null code fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.iPCmotionSwitch(ipcId,
                        isOpen);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void ipcAutoLevelUp(final String ipcId, final boolean isOpen,
                               final Response response) {
        // Automatic upgrade switch for one camera.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.ipcAutoLevelUp(ipcId,
                        isOpen);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void appIPCSeeFlashing(final String ipcId, final boolean isOpen,
                                  final Response response) {
        // Flashing switch for one camera. Success passes ERR_OK as the payload.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.appIPCSeeFlashing(ipcId,
                        isOpen);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void getUserGetAddress(final Response response) {
        // Makes the same SDK call as userGetAddress, so both methods deliver identical payloads.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.UserGetAddressesRes ret = sdk
                        .userGetAddresses();
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void getAddressIpcSensors(final String addressId,
                                     final Response response) {
        // Sensors and cameras of one address in one result.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetSensorsAndIpcsRes ret = sdk
                        .getAddressIpcSensors(addressId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void appMutiLinkageScenceAlarm(final String ipcId,
                                          final SDKCommonDef.LinkageScenceAlarm[] scenceAlarm,
                                          final Response response) {
        // Sends all linkage entries for one camera in a single call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.appMutiLinkageScenceAlarm(
                        ipcId, scenceAlarm);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void getLinckageScenceAlarm(final String ipcId,
                                       final Response response) {
        // Reads the linkage entries for one camera. Success passes GetLinkageScenceAlarmRes.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetLinkageScenceAlarmRes ret = sdk
                        .getLinkageScenceAlarm(ipcId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void roomDeviceStatus(final String roomId, final Response response) {
        // Status for a room, using the same result type as homeDeviceStatus.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetIPCAndSensorInfosRes ret = sdk
                        .roomDeviceStatus(roomId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    public void appWiFiAPScannig(final String ipcId, final Response response) {
        // Asks the camera for a Wi-Fi scan through the SDK's wIFIAPScannig. Success passes
        // RequestWifiListRes.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.RequestWifiListRes ret = sdk
                        .wIFIAPScannig(ipcId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));

    }

    public void appIPCRestoreSettings(final String ipcId,
                                      final Response response) {
        // Restores the camera's settings through the SDK. A null code fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.appIPCRestoreSettings(ipcId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void appIPCTimeZone(final String ipcID, final String tzName,
                               final int tzVal, final Response response) {
        // tzName and tzVal are both forwarded. Nothing here checks that they agree with each
        // other.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.appIPCTimeZone(ipcID, tzName,
                        tzVal);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void appSetIpcDelayDefenceTime(final String ipcId,
                                          final int delayTime, final Response response) {
        // delayTime is passed as an int with no range check here.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.appSetIpcDelayDefenceTime(
                        ipcId, delayTime);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));

    }


    public void startRealtimeVideo(final String ipcId,
                                   final SurfaceHolder holder, final MediaSDK.Callback callback,
                                   final MediaSDK mediaSDK, final commonResponse response) {
        // Success is judged by errCode, not res. The failure branch passes the whole
        // StartRealtimeVideoRes rather than only the code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // The SDK takes mediaSDK before holder, a different order from this method's
                // parameters.
                SDKCommonDef.StartRealtimeVideoRes ret = sdk.startRealtimeVideo(
                        ipcId, mediaSDK, holder, callback);
                if (ret != null) {
                    if (ret.errCode == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    public void stopRealtimeVideo(final String ipcId, final int serverId,
                                  final MediaSDK mediaSDK, final String sessionId,
                                  final commonResponse response) {
        // The SDK takes ipcId, sessionId, mediaSDK, serverId. Its result is a plain boolean, and
        // both callbacks receive null.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                boolean ret = sdk.stopRealtimeVideo(ipcId, sessionId,
                        mediaSDK, serverId);
                if (ret) {
                    response.CallBackSuccess(null);
                } else {
                    response.CallBackFail(null);
                }
            }
        }));

    }

    public void startTalk(final String ipcId, final commonResponse response,
                          final VoiceResponse voiceResponse) {

        // Success is eSUCCESS of ERequestRes, a different enum from ErrorCode. Any other value,
        // null included, reports failure.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // voiceResponse goes to the SDK. This wrapper never calls it.
                SDKCommonDef.ERequestRes ret = sdk.startTalk(ipcId,
                        voiceResponse);
                if (ret == SDKCommonDef.ERequestRes.eSUCCESS) {
                    response.CallBackSuccess(null);
                } else {
                    response.CallBackFail(null);
                }
            }

        }));
    }

    public void stopTalk(final String ipcId, final int sessionID,
                         final commonResponse response) {
        // Calls stopVoiceTalk with the int session id. A boolean result maps to success or
        // failure, both with null.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                boolean ret = sdk.stopVoiceTalk(ipcId, sessionID);
                if (ret) {
                    response.CallBackSuccess(null);
                } else {
                    response.CallBackFail(null);
                }
            }

        }));
    }

    //家电学习型控制
    public void controlApplianceKeyButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final int keyType, final Response response) {
        // Sends one learned key. Success passes ControlApplianceKeyButtonRes, failure only its res
        // code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ControlApplianceKeyButtonRes ret = sdk.controlApplianceKeyButton(ipcId, homeId, sensorId, keyCode, keyType);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //家电学习型开始学习
    public void startStudyApplianceButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final int keyType, final Response response) {
        // Starts learning one key. Takes the same five identifiers as the control call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.StartStudyApplianceButtonRes ret = sdk.startStudyApplianceButton(ipcId, homeId, sensorId, keyCode, keyType);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //家电学习型停止学习
    public void stopStudyApplianceButton(final String ipcId, final String homeId, final String sensorId, final String keyCode, final boolean isStart, final SDKCommonDef.ApplianceScenceKeySceneInfo infomation, final Response response) {
        // isStart and infomation are forwarded as given. Both outcomes pass the ErrorCode.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.stopStudyApplianceButton(ipcId, homeId, sensorId, keyCode, isStart, infomation);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //家电型设置
    public void editAlreadyStudyApplianceScence(final String ipcId, final String homeId, final SDKCommonDef.ApplianceScenceKeySceneInfo[] infomation, final Response response) {
        // Edits every learned key entry in the array with one SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.editAlreadyStudyApplianceScence(ipcId, homeId, infomation);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //家电型删除
    public void delAlreadyStudyApplianceScence(final String ipcId, final String homeId, final SDKCommonDef.ApplianceScenceKeySceneInfo[] infomation, final Response response) {
        // Deletes every learned key entry in the array with one SDK call.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.delAlreadyStudyApplianceScence(ipcId, homeId, infomation);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //家电型获取
    public void getAlreadyStudyApplianceButton(final String ipcId, final String homeId, final Response response) {
        // Learned keys for one camera and home. A null result fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetAlreadyStudyApplianceButtonRes ret = sdk.getAlreadyStudyApplianceButton(ipcId, homeId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //获取设备状态
    public void appGetDeviceStatus(final String ipcId, final String homeId, final Response response) {
        // Device status for one camera and home. The error path passes only the res code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetDeviceStatusRes ret = sdk.appGetDeviceStatus(ipcId, homeId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //普通家电型控制情景添加
    public void addHomeAppliance(final String addressId, final String ipcId, final String roomId, final SDKCommonDef.SensorChildEntity infomation, final Response response) {
        // Success passes AddHomeApplianceRes rather than only the code.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.AddHomeApplianceRes ret = sdk.addHomeAppliance(addressId, ipcId, roomId, infomation);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //普通家电型修改设备
    public void editHomeAppliance(final String addressId, final String ipcId, final String sensorId, final String homeId, final String sensorName, final String sensorDevId, final Response response) {
        // All six identifiers reach the SDK in the same order as this method's parameters.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.editHomeAppliance(addressId, ipcId, sensorId, homeId, sensorName, sensorDevId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //普通家电型获取详情
    public void getHomeAppliance(final String addressId, final String ipcId, final String roomId, final Response response) {
        // Details for one room of one camera under an address.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.GetHomeApplianceRes ret = sdk.getHomeAppliance(addressId, ipcId, roomId);
                if (ret != null) {
                    if (ret.res == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret.res);
                    }
                }
            }
        }));
    }

    //普通家电型删除
    public void delHomeAppliance(final String addressId, final String ipcId, final String roomId, final String sensorId, final Response response) {
        // Removes one sensor. A null code fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.delHomeAppliance(addressId, ipcId, roomId, sensorId);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //普通家电型设备名称修改
    public void editDeviceName(final String ipcId, final String groupName, final Response response) {
        // Renames the group on one camera. Both outcomes pass the ErrorCode.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.editDeviceName(ipcId, groupName);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }

    //普通家电型修改子设备名称
    public void editSensorChildDeviceName(final String sensorId, final String sensorName, final Response response) {
        // Renames one child sensor. A null code fires neither callback.
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                SDKCommonDef.ErrorCode ret = sdk.editSensorChildDeviceName(sensorId, sensorName);
                if (ret != null) {
                    if (ret == SDKCommonDef.ErrorCode.ERR_OK) {
                        response.CallBackSuccess(ret);
                    } else {
                        response.CallBackFail(ret);
                    }
                }
            }
        }));
    }
}
