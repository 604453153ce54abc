package com.torrovia.doorbellphone.net.api;

import a.ay;

import c.c.a_2;
import c.c.f;
import c.c.k;
import c.c.o;
import c.c.s;
import c.g;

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

import io.reactivex.ab;

/**
 * Endpoint table for the app's JSON API. Paths are relative and carry no leading slash. Method
 * names don't always match their paths: getOpenDoorRecord maps to log/getOpenDoorLogList,
 * getUserSet to user/getConfig, updateUserSet to user/updateConfig, getElevatorList to
 * elevator/list, and reportRegistrationIdWithAlias to plus/updateJPushBindDevice. Search by path
 * when tracing a server call. community/getConfig and user/getConfig are separate endpoints with
 * separate request and response types. RToken is shared as the body of getCellList, getUserSet,
 * initUser and logout. getFaceImage alone puts its argument in the path, so the {token}
 * placeholder and the value "token" on its parameter must keep the same name. It also returns
 * g<ay> where every other method returns a bean type.
 */
public interface CommonServiceApi {
    /**
     * Interface fields are implicitly public static final. This one must stay a compile-time
     * constant because it is used inside annotation values. It is a single "Name:value" header
     * line, shared by every method here.
     */
    String HEADER_REQUEST = "Content-Type:application/json";

    //添加业主
    @k({HEADER_REQUEST})
    @o("user/addUser")
    g<CommonBean> addUser(@a_2 RAddUser rAddUser);

    //绑定AJB辅助门前机
    @k({HEADER_REQUEST})
    @o("plus/bandAJBGateway")
    g<BandAJBGatewayBean> bandAJBGateway(@a_2 RBandAJBGateway occupyRequest);
    //绑定AJB辅助门前机
    @k({HEADER_REQUEST})
    @o("plus/bandQRAJBGateway")
    g<BandAJBGatewayBean> bandQRAJBGateway(@a_2 RBandQRAJBGateway occupyRequest);
    //取消对门铃呼入
    @k({HEADER_REQUEST})
    @o("call/cancelDoorCall")
    g<CommonBean> cancelDoorCall(@a_2 RCancelDoorCall occupyRequest);

    //人脸识别检测
    @k({HEADER_REQUEST})
    @o("face/checkFace")
    g<GetFaceTokenBean> checkFace(@a_2 RCheckFace rCheckFace);
    //检测短信验证码
    @k({HEADER_REQUEST})
    @o("user/checkSMSCode")
    g<CommonBean> checkSMSCode(@a_2 RCheckSMSCode rCheckSMSCode);
//评价，问题反馈
    @k({HEADER_REQUEST})
    @o("feedback/contentFeedback")
    g<CommonBean> contentFeedback(@a_2 RContentFeedback rSendFeedback);
    //创建一条反馈
    @k({HEADER_REQUEST})
    @o("feedback/createFeedback")
    g<CommonBean> createFeedback(@a_2 RCreatFeedback rSendFeedback);



    //删除业主
    @k({HEADER_REQUEST})
    @o("user/delUser")
    g<CommonBean> delUser(@a_2 RDelUser rDelUser);
    //删除呼叫记录
    @k({HEADER_REQUEST})
    @o("log/deleteCallLog")
    g<CommonBean> deleteCallLog(@a_2 RDeleteCallLog rDeleteCallLog);
    //门铃呼入
    @k({HEADER_REQUEST})
    @o("call/doorCall")
    g<CommonBean> doorCall(@a_2 RDoorCall rDoorCall);
    //电梯控制
    @k({HEADER_REQUEST})
    @o("door/elevatorControl")
    g<CommonBean> elevatorControl(@a_2 RElevatorControl rElevatorControl);
    //获取App信息
    @k({HEADER_REQUEST})
    @o("app/getAppInfo")
    g<GetAppInfoBean> getAppInfo(@a_2 RGetAppInfo rGetAppInfo);
    //获取呼叫记录
    @k({HEADER_REQUEST})
    @o("log/getCallLog")
    g<GetCallLogBean> getCallLog(@a_2 RGetCallLog rGetCallLog);


    //获取用户绑定的AJB列表
    @k({HEADER_REQUEST})
    @o("plus/getCellBandList")
    g<GetCellBandListBean> getCellBandList(@a_2 RGetCellBandList rGetCellBandList);
    //获取用户手机呼叫门铃权限
    @k({HEADER_REQUEST})
    @o("user/getCellCallPhone")
    g<GetCellCallPhoneBean> getCellCallPhone(@a_2 RGetCellCallPhone rGetCellCallPhone);
    //获取用户的房产
    @k({HEADER_REQUEST})
    @o("user/getCellList")
    g<GetCellListBean> getCellList(@a_2 RToken rToken);
    //获取小区参数
    @k({HEADER_REQUEST})
    @o("community/getConfig")
    g<GetConfigBean> getConfig(@a_2 RGetConfig rGetConfig);
    //获取门列表
    @k({HEADER_REQUEST})
    @o("user/getDoorList")
    g<GetDoorListBean> getDoorList(@a_2 RGetDoorList rGetDoorList);
    //获取文件下载凭证
    @k({HEADER_REQUEST})
    @o("filestore/getDownToken")
    g<GetDownTokenBean> getDownToken(@a_2 RGetDownToken rGetDownToken);
    //获取电梯控制列表
    @k({HEADER_REQUEST})
    @o("elevator/list")
    g<GetElevatorListBean> getElevatorList(@a_2 RGetElevatorList rGetElevatorList);
    //获取人脸底图
    @f("face/getHeadFace/{token}")
    @k({HEADER_REQUEST})
    g<ay> getFaceImage(@s(value = "token") String token);
    //获取反馈详情
    @k({HEADER_REQUEST})
    @o("feedback/getFeedback")
    g<GetFeedbackBean> getFeedback(@a_2 RGetFeedback rGetFeedback);
    //获取反馈概述记录列表
    @k({HEADER_REQUEST})
    @o("feedback/getFeedbackList")
    g<GetFeedbackListBean> getFeedbackList(@a_2 RGetFeedbackList rGetFeedbackList);
    //获取反馈日志详情
    @k({HEADER_REQUEST})
    @o("feedback/getFeedbackLog")
    g<GetFeedbackLogBean> getFeedbackLog(@a_2 RGetFeedbackLog rGetFeedbackLog);

    /**
     * Unlike the rest, this method returns ab instead of g. Its path is spelled fileStore, while
     * getDownToken and getUpToken use filestore. URL paths compare case-sensitively, so keep each
     * casing exactly as written.
     */
    @k({HEADER_REQUEST})
    @o("fileStore/getFileById")
    ab<GetFileByIdBean> getFileById(@a_2 GetFileByIdReq rGetFileById);
    //获取一条信息
    @k({HEADER_REQUEST})
    @o("info/getInfo")
    g<GetInfoBean> getInfo(@a_2 RGetInfo rGetInfo);
//获取开门记录列表
    @k({HEADER_REQUEST})
    @o("log/getOpenDoorLogList")
    g<GetOpenDoorRecordBean> getOpenDoorRecord(@a_2 RGetOpenDoorRecord rGetOpenDoorRecord);
    //获取一条开门记录详情
    @k({HEADER_REQUEST})
    @o("door/getOpenDoorLog")
    g<GetOpenDoorLog> getOpenDoorRecordInfo(@a_2 RGetOpenDoorRecordInfo rGetOpenDoorRecordInfo);
    //获取小区发布详情列表
    @k({HEADER_REQUEST})
    @o("info/getReleaseInfoList")
    g<GetReleaseInfoListBean> getReleaseInfoList(@a_2 RGetReleaseInfoList rGetReleaseInfoList);

    //获取短信验证码
    @k({HEADER_REQUEST})
    @o("user/getSMSCode")
    g<CommonBean> getSMSCode(@a_2 RGetSMSCode rGetSMSCode);


    //获取文件上传凭证
    @k({HEADER_REQUEST})
    @o("filestore/getUpToken")
    g<GetUpTokenBean> getUpToken(@a_2 RGetUpToken rGetUpToken);
    //获取业主列表
    @k({HEADER_REQUEST})
    @o("user/getUserList")
    g<GetUserListBean> getUserList(@a_2 RSelCell rSelCellToken);
    //获取业主设置配置
    @k({HEADER_REQUEST})
    @o("user/getConfig")
    g<GetUserSetBean> getUserSet(@a_2 RToken rGetConfig);
    //初始化用户信息
    @k({HEADER_REQUEST})
    @o("user/init")
    g<InitUserBean> initUser(@a_2 RToken rInitUser);
    //登录
    @k({HEADER_REQUEST})
    @o("user/login")
    g<LoginBean> login(@a_2 RLogin rLoginBean);
    //登出
    @k({HEADER_REQUEST})
    @o("user/logout")
    g<CommonBean> logout(@a_2 RToken rLoginBean);
    //门前机监视
    @k({HEADER_REQUEST})
    @o("call/monitor")
    g<CommonBean> monitor(@a_2 RMonitor rMonitor);
    //离线增加人脸
    @k({HEADER_REQUEST})
    @o("face/updateFace")
    g<CommonBean> off_line_updateFace(@a_2 ROffLineFace rOffLineFace);
    //开门
    @k({HEADER_REQUEST})
    @o("door/open")
    g<CommonBean> openDoor(@a_2 ROpenDoor rOpenDoor);

    //移除用户
    @k({HEADER_REQUEST})
    @o("user/removeUser")
    g<CommonBean> removeUser(@a_2 RRemoveUser removeUser);
    //上传最新的RegistrationID
    @k({HEADER_REQUEST})
    @o("plus/updateJPushBindDevice")
    g<CommonBean> reportRegistrationIdWithAlias(@a_2 RReportRegistrationIdWithAlias rReportRegistrationIdWithAlias);

    //选择房产
    @k({HEADER_REQUEST})
    @o("user/selCell")
    g<CommonBean> selCell(@a_2 RSelCell rSelCell);

    //发送反馈
    @k({HEADER_REQUEST})
    @o("feedback/sendFeedback")
    g<CommonBean> sendFeedback(@a_2 RSendFeedback rSendFeedback);
    //设置口令
    @k({HEADER_REQUEST})
    @o("plus/setAJBGatewayPsw")
    g<CommonBean> setAJBGatewayPsw(@a_2 RSetAJBGatewayPsw rSetAJBGatewayPsw);
    //是否允许手机呼叫门铃
    @k({HEADER_REQUEST})
    @o("user/setCellCallPhone")
    g<CommonBean> setCellCallPhone(@a_2 RsetCellCallPhone rsetCellCallPhone);
    //设置或修改密码
    @k({HEADER_REQUEST})
    @o("user/setNewPsw")
    g<SetNewPswBean> setNewPsw(@a_2 RSetNewPsw rSetOrUptatePsw);
    //解绑AJB云平台
    @k({HEADER_REQUEST})
    @o("plus/unBandAJBGateway")
    g<CommonBean> unBandAJBGateway(@a_2 RUnBandAJBGateway rUnBandAJBGateway);
    //更新某个人的人脸信息token值
    @k({HEADER_REQUEST})
    @o("face/updateFaceToken")
    g<CommonBean> updateFaceToken(@a_2 RUpdateFaceToken rRemoveUser);
    //更新反馈状态
    @k({HEADER_REQUEST})
    @o("feedback/updateFeedbackState")
    g<CommonBean> updateFeedbackState(@a_2 RUpdateFeedbackState rUpdateFeedbackState);

    //更改业主的姓名
    @k({HEADER_REQUEST})
    @o("user/updateName")
    g<CommonBean> updateName(@a_2 RUpdateName rUpdateName);
    //修改密码
    @k({HEADER_REQUEST})
    @o("user/updatePsw")
    g<CommonBean> updatePsw(@a_2 RUpdatePsw rUpdatePsw);
    //更新业主配置
    @k({HEADER_REQUEST})
    @o("user/updateConfig")
    g<CommonBean> updateUserSet(@a_2 RUpdateUserSet rUpdateUserSet);


}
