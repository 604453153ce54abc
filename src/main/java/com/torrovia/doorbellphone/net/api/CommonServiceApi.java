/*
 * Declares the app's HTTP API as a Retrofit service interface, for which Retrofit builds the
 * implementation at runtime. Each method becomes one request whose URL is the annotated relative
 * path resolved against the base URL of the Retrofit instance. POST methods send their single
 * @Body argument serialized by the instance's converter, and the reply is deserialized into the
 * declared type. A method returning Call sends nothing until the caller runs execute or enqueue.
 * Each Call object can be run only once, so a repeat needs a new call or a clone.
 */
package com.torrovia.doorbellphone.net.api;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import com.torrovia.doorbellphone.net.body.bean.BandAJBGatewayBean;
import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.torrovia.doorbellphone.net.body.bean.GetCallLogBean;
import com.torrovia.doorbellphone.net.body.bean.GetCellBandListBean;
import com.torrovia.doorbellphone.net.body.bean.GetCellCallPhoneBean;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.net.body.bean.GetConfigBean;
import com.torrovia.doorbellphone.net.body.bean.GetDoorListBean;
import com.torrovia.doorbellphone.net.body.bean.GetDownTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetElevatorListBean;
import com.torrovia.doorbellphone.net.body.bean.GetFaceTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackBean;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackLogBean;
import com.torrovia.doorbellphone.net.body.bean.GetFileByIdBean;
import com.torrovia.doorbellphone.net.body.bean.GetInfoBean;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorLog;
import com.torrovia.doorbellphone.net.body.bean.GetOpenDoorRecordBean;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.net.body.bean.GetUpTokenBean;
import com.torrovia.doorbellphone.net.body.bean.GetUserListBean;
import com.torrovia.doorbellphone.net.body.bean.GetUserSetBean;
import com.torrovia.doorbellphone.net.body.bean.InitUserBean;
import com.torrovia.doorbellphone.net.body.bean.LoginBean;
import com.torrovia.doorbellphone.net.body.bean.SetNewPswBean;
import com.torrovia.doorbellphone.net.body.request.GetFileByIdReq;
import com.torrovia.doorbellphone.net.body.request.RAddUser;
import com.torrovia.doorbellphone.net.body.request.RBandAJBGateway;
import com.torrovia.doorbellphone.net.body.request.RBandQRAJBGateway;
import com.torrovia.doorbellphone.net.body.request.RCancelDoorCall;
import com.torrovia.doorbellphone.net.body.request.RCheckFace;
import com.torrovia.doorbellphone.net.body.request.RCheckSMSCode;
import com.torrovia.doorbellphone.net.body.request.RContentFeedback;
import com.torrovia.doorbellphone.net.body.request.RCreatFeedback;
import com.torrovia.doorbellphone.net.body.request.RDelUser;
import com.torrovia.doorbellphone.net.body.request.RDeleteCallLog;
import com.torrovia.doorbellphone.net.body.request.RDoorCall;
import com.torrovia.doorbellphone.net.body.request.RElevatorControl;
import com.torrovia.doorbellphone.net.body.request.RGetAppInfo;
import com.torrovia.doorbellphone.net.body.request.RGetCallLog;
import com.torrovia.doorbellphone.net.body.request.RGetCellBandList;
import com.torrovia.doorbellphone.net.body.request.RGetCellCallPhone;
import com.torrovia.doorbellphone.net.body.request.RGetConfig;
import com.torrovia.doorbellphone.net.body.request.RGetDoorList;
import com.torrovia.doorbellphone.net.body.request.RGetDownToken;
import com.torrovia.doorbellphone.net.body.request.RGetElevatorList;
import com.torrovia.doorbellphone.net.body.request.RGetFeedback;
import com.torrovia.doorbellphone.net.body.request.RGetFeedbackList;
import com.torrovia.doorbellphone.net.body.request.RGetFeedbackLog;
import com.torrovia.doorbellphone.net.body.request.RGetInfo;
import com.torrovia.doorbellphone.net.body.request.RGetOpenDoorRecord;
import com.torrovia.doorbellphone.net.body.request.RGetOpenDoorRecordInfo;
import com.torrovia.doorbellphone.net.body.request.RGetReleaseInfoList;
import com.torrovia.doorbellphone.net.body.request.RGetSMSCode;
import com.torrovia.doorbellphone.net.body.request.RGetUpToken;
import com.torrovia.doorbellphone.net.body.request.RLogin;
import com.torrovia.doorbellphone.net.body.request.RMonitor;
import com.torrovia.doorbellphone.net.body.request.ROffLineFace;
import com.torrovia.doorbellphone.net.body.request.ROpenDoor;
import com.torrovia.doorbellphone.net.body.request.RRemoveUser;
import com.torrovia.doorbellphone.net.body.request.RReportRegistrationIdWithAlias;
import com.torrovia.doorbellphone.net.body.request.RSelCell;
import com.torrovia.doorbellphone.net.body.request.RSendFeedback;
import com.torrovia.doorbellphone.net.body.request.RSetAJBGatewayPsw;
import com.torrovia.doorbellphone.net.body.request.RSetNewPsw;
import com.torrovia.doorbellphone.net.body.request.RToken;
import com.torrovia.doorbellphone.net.body.request.RUnBandAJBGateway;
import com.torrovia.doorbellphone.net.body.request.RUpdateFaceToken;
import com.torrovia.doorbellphone.net.body.request.RUpdateFeedbackState;
import com.torrovia.doorbellphone.net.body.request.RUpdateName;
import com.torrovia.doorbellphone.net.body.request.RUpdatePsw;
import com.torrovia.doorbellphone.net.body.request.RUpdateUserSet;
import com.torrovia.doorbellphone.net.body.request.RsetCellCallPhone;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import io.reactivex.Observable;

/**
 * Endpoint table for the app's JSON API. Paths are relative and carry no leading slash. Method
 * names don't always match their paths: getOpenDoorRecord maps to log/getOpenDoorLogList,
 * getUserSet to user/getConfig, updateUserSet to user/updateConfig, getElevatorList to
 * elevator/list, and reportRegistrationIdWithAlias to plus/updateJPushBindDevice. Search by path
 * when tracing a server call. community/getConfig and user/getConfig are separate endpoints with
 * separate request and response types. RToken is shared as the body of getCellList, getUserSet,
 * initUser and logout. getFaceImage alone puts its argument in the path, so the {token}
 * placeholder and the value "token" on its parameter must keep the same name. It also returns
 * Call<ResponseBody> where every other method returns a bean type.
 */
public interface CommonServiceApi {
    String HEADER_REQUEST = "Content-Type:application/json";

    //添加业主
    @Headers({HEADER_REQUEST})
    @POST("user/addUser")
    Call<CommonBean> addUser(@Body RAddUser rAddUser);

    //绑定AJB辅助门前机
    @Headers({HEADER_REQUEST})
    @POST("plus/bandAJBGateway")
    Call<BandAJBGatewayBean> bandAJBGateway(@Body RBandAJBGateway occupyRequest);
    //绑定AJB辅助门前机
    @Headers({HEADER_REQUEST})
    @POST("plus/bandQRAJBGateway")
    Call<BandAJBGatewayBean> bandQRAJBGateway(@Body RBandQRAJBGateway occupyRequest);
    //取消对门铃呼入
    @Headers({HEADER_REQUEST})
    @POST("call/cancelDoorCall")
    Call<CommonBean> cancelDoorCall(@Body RCancelDoorCall occupyRequest);

    //人脸识别检测
    @Headers({HEADER_REQUEST})
    @POST("face/checkFace")
    Call<GetFaceTokenBean> checkFace(@Body RCheckFace rCheckFace);
    //检测短信验证码
    @Headers({HEADER_REQUEST})
    @POST("user/checkSMSCode")
    Call<CommonBean> checkSMSCode(@Body RCheckSMSCode rCheckSMSCode);
//评价，问题反馈
    @Headers({HEADER_REQUEST})
    @POST("feedback/contentFeedback")
    Call<CommonBean> contentFeedback(@Body RContentFeedback rSendFeedback);
    //创建一条反馈
    @Headers({HEADER_REQUEST})
    @POST("feedback/createFeedback")
    Call<CommonBean> createFeedback(@Body RCreatFeedback rSendFeedback);



    //删除业主
    @Headers({HEADER_REQUEST})
    @POST("user/delUser")
    Call<CommonBean> delUser(@Body RDelUser rDelUser);
    //删除呼叫记录
    @Headers({HEADER_REQUEST})
    @POST("log/deleteCallLog")
    Call<CommonBean> deleteCallLog(@Body RDeleteCallLog rDeleteCallLog);
    //门铃呼入
    @Headers({HEADER_REQUEST})
    @POST("call/doorCall")
    Call<CommonBean> doorCall(@Body RDoorCall rDoorCall);
    //电梯控制
    @Headers({HEADER_REQUEST})
    @POST("door/elevatorControl")
    Call<CommonBean> elevatorControl(@Body RElevatorControl rElevatorControl);
    //获取App信息
    @Headers({HEADER_REQUEST})
    @POST("app/getAppInfo")
    Call<GetAppInfoBean> getAppInfo(@Body RGetAppInfo rGetAppInfo);
    //获取呼叫记录
    @Headers({HEADER_REQUEST})
    @POST("log/getCallLog")
    Call<GetCallLogBean> getCallLog(@Body RGetCallLog rGetCallLog);


    //获取用户绑定的AJB列表
    @Headers({HEADER_REQUEST})
    @POST("plus/getCellBandList")
    Call<GetCellBandListBean> getCellBandList(@Body RGetCellBandList rGetCellBandList);
    //获取用户手机呼叫门铃权限
    @Headers({HEADER_REQUEST})
    @POST("user/getCellCallPhone")
    Call<GetCellCallPhoneBean> getCellCallPhone(@Body RGetCellCallPhone rGetCellCallPhone);
    //获取用户的房产
    @Headers({HEADER_REQUEST})
    @POST("user/getCellList")
    Call<GetCellListBean> getCellList(@Body RToken rToken);
    //获取小区参数
    @Headers({HEADER_REQUEST})
    @POST("community/getConfig")
    Call<GetConfigBean> getConfig(@Body RGetConfig rGetConfig);
    //获取门列表
    @Headers({HEADER_REQUEST})
    @POST("user/getDoorList")
    Call<GetDoorListBean> getDoorList(@Body RGetDoorList rGetDoorList);
    //获取文件下载凭证
    @Headers({HEADER_REQUEST})
    @POST("filestore/getDownToken")
    Call<GetDownTokenBean> getDownToken(@Body RGetDownToken rGetDownToken);
    //获取电梯控制列表
    @Headers({HEADER_REQUEST})
    @POST("elevator/list")
    Call<GetElevatorListBean> getElevatorList(@Body RGetElevatorList rGetElevatorList);
    //获取人脸底图
    @GET("face/getHeadFace/{token}")
    @Headers({HEADER_REQUEST})
    Call<ResponseBody> getFaceImage(@Path(value = "token") String token);
    //获取反馈详情
    @Headers({HEADER_REQUEST})
    @POST("feedback/getFeedback")
    Call<GetFeedbackBean> getFeedback(@Body RGetFeedback rGetFeedback);
    //获取反馈概述记录列表
    @Headers({HEADER_REQUEST})
    @POST("feedback/getFeedbackList")
    Call<GetFeedbackListBean> getFeedbackList(@Body RGetFeedbackList rGetFeedbackList);
    //获取反馈日志详情
    @Headers({HEADER_REQUEST})
    @POST("feedback/getFeedbackLog")
    Call<GetFeedbackLogBean> getFeedbackLog(@Body RGetFeedbackLog rGetFeedbackLog);

    /**
     * This is the only method returning an RxJava Observable. Calling it needs an RxJava 2 call
     * adapter factory on the Retrofit instance, and the request is sent when the Observable is
     * subscribed, not through execute or enqueue. Its path spells fileStore with a capital S,
     * while getDownToken and getUpToken use filestore. URL paths are case-sensitive, so the two
     * spellings name different paths, and neither should be changed to match the other.
     */
    @Headers({HEADER_REQUEST})
    @POST("fileStore/getFileById")
    Observable<GetFileByIdBean> getFileById(@Body GetFileByIdReq rGetFileById);
    //获取一条信息
    @Headers({HEADER_REQUEST})
    @POST("info/getInfo")
    Call<GetInfoBean> getInfo(@Body RGetInfo rGetInfo);
//获取开门记录列表
    @Headers({HEADER_REQUEST})
    @POST("log/getOpenDoorLogList")
    Call<GetOpenDoorRecordBean> getOpenDoorRecord(@Body RGetOpenDoorRecord rGetOpenDoorRecord);
    //获取一条开门记录详情
    @Headers({HEADER_REQUEST})
    @POST("door/getOpenDoorLog")
    Call<GetOpenDoorLog> getOpenDoorRecordInfo(@Body RGetOpenDoorRecordInfo rGetOpenDoorRecordInfo);
    //获取小区发布详情列表
    @Headers({HEADER_REQUEST})
    @POST("info/getReleaseInfoList")
    Call<GetReleaseInfoListBean> getReleaseInfoList(@Body RGetReleaseInfoList rGetReleaseInfoList);

    //获取短信验证码
    @Headers({HEADER_REQUEST})
    @POST("user/getSMSCode")
    Call<CommonBean> getSMSCode(@Body RGetSMSCode rGetSMSCode);


    //获取文件上传凭证
    @Headers({HEADER_REQUEST})
    @POST("filestore/getUpToken")
    Call<GetUpTokenBean> getUpToken(@Body RGetUpToken rGetUpToken);
    //获取业主列表
    @Headers({HEADER_REQUEST})
    @POST("user/getUserList")
    Call<GetUserListBean> getUserList(@Body RSelCell rSelCellToken);
    //获取业主设置配置
    @Headers({HEADER_REQUEST})
    @POST("user/getConfig")
    Call<GetUserSetBean> getUserSet(@Body RToken rGetConfig);
    //初始化用户信息
    @Headers({HEADER_REQUEST})
    @POST("user/init")
    Call<InitUserBean> initUser(@Body RToken rInitUser);
    //登录
    @Headers({HEADER_REQUEST})
    @POST("user/login")
    Call<LoginBean> login(@Body RLogin rLoginBean);
    //登出
    @Headers({HEADER_REQUEST})
    @POST("user/logout")
    Call<CommonBean> logout(@Body RToken rLoginBean);
    //门前机监视
    @Headers({HEADER_REQUEST})
    @POST("call/monitor")
    Call<CommonBean> monitor(@Body RMonitor rMonitor);
    //离线增加人脸
    @Headers({HEADER_REQUEST})
    @POST("face/updateFace")
    Call<CommonBean> off_line_updateFace(@Body ROffLineFace rOffLineFace);
    //开门
    @Headers({HEADER_REQUEST})
    @POST("door/open")
    Call<CommonBean> openDoor(@Body ROpenDoor rOpenDoor);

    //移除用户
    @Headers({HEADER_REQUEST})
    @POST("user/removeUser")
    Call<CommonBean> removeUser(@Body RRemoveUser removeUser);
    //上传最新的RegistrationID
    @Headers({HEADER_REQUEST})
    @POST("plus/updateJPushBindDevice")
    Call<CommonBean> reportRegistrationIdWithAlias(@Body RReportRegistrationIdWithAlias rReportRegistrationIdWithAlias);

    //选择房产
    @Headers({HEADER_REQUEST})
    @POST("user/selCell")
    Call<CommonBean> selCell(@Body RSelCell rSelCell);

    //发送反馈
    @Headers({HEADER_REQUEST})
    @POST("feedback/sendFeedback")
    Call<CommonBean> sendFeedback(@Body RSendFeedback rSendFeedback);
    //设置口令
    @Headers({HEADER_REQUEST})
    @POST("plus/setAJBGatewayPsw")
    Call<CommonBean> setAJBGatewayPsw(@Body RSetAJBGatewayPsw rSetAJBGatewayPsw);
    //是否允许手机呼叫门铃
    @Headers({HEADER_REQUEST})
    @POST("user/setCellCallPhone")
    Call<CommonBean> setCellCallPhone(@Body RsetCellCallPhone rsetCellCallPhone);
    //设置或修改密码
    @Headers({HEADER_REQUEST})
    @POST("user/setNewPsw")
    Call<SetNewPswBean> setNewPsw(@Body RSetNewPsw rSetOrUptatePsw);
    //解绑AJB云平台
    @Headers({HEADER_REQUEST})
    @POST("plus/unBandAJBGateway")
    Call<CommonBean> unBandAJBGateway(@Body RUnBandAJBGateway rUnBandAJBGateway);
    //更新某个人的人脸信息token值
    @Headers({HEADER_REQUEST})
    @POST("face/updateFaceToken")
    Call<CommonBean> updateFaceToken(@Body RUpdateFaceToken rRemoveUser);
    //更新反馈状态
    @Headers({HEADER_REQUEST})
    @POST("feedback/updateFeedbackState")
    Call<CommonBean> updateFeedbackState(@Body RUpdateFeedbackState rUpdateFeedbackState);

    //更改业主的姓名
    @Headers({HEADER_REQUEST})
    @POST("user/updateName")
    Call<CommonBean> updateName(@Body RUpdateName rUpdateName);
    //修改密码
    @Headers({HEADER_REQUEST})
    @POST("user/updatePsw")
    Call<CommonBean> updatePsw(@Body RUpdatePsw rUpdatePsw);
    //更新业主配置
    @Headers({HEADER_REQUEST})
    @POST("user/updateConfig")
    Call<CommonBean> updateUserSet(@Body RUpdateUserSet rUpdateUserSet);


}
