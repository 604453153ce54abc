/*
 * Wraps each backend endpoint the app uses in a static method that builds a request object from
 * its arguments, sends it asynchronously through the CommonServiceApi that getApi() returns, and
 * reports the outcome to a callback the caller supplies. In the common pattern, a transport error
 * reaches onFailure and becomes faile(), while any HTTP response reaches onResponse and its parsed
 * body, which may be null, goes to success(). Nothing here is stored between calls. Some methods
 * check the body for null, getAppInfo rewrites one error code, getFaceImage decodes a bitmap, and
 * getFileById and getMySuggestionList leave delivery to the caller.
 */
package com.torrovia.doorbellphone.net.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.net.BitmapResponseCallBack;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.NHttpResponseHanlderWithPhoneLogin;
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
import com.torrovia.doorbellphone.net.body.request.RUpdateUserSet.Config;
import com.torrovia.doorbellphone.net.body.request.RUpdateUserSet.Config.UnCallTime;
import com.torrovia.doorbellphone.net.body.request.RUpdateUserSet.Config.Wxset;
import com.torrovia.doorbellphone.net.body.request.RsetCellCallPhone;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields and only static methods, so the methods share no state here. The only thing they
 * share is the adapter that RequestApi hands out at call time. Retrofit calls exactly one of
 * onFailure or onResponse per enqueued call, so each method below reports one result per request.
 */
public class nHttpClient {
    /**
     * Sends faceImage for userId to the off_line_updateFace endpoint. TextUtils.isEmpty is true
     * for both null and "", so either of those selects the two-argument request without a token.
     * Any other value, for example "abc", selects the three-argument form that carries the token.
     */
    public static void OffLineFace(String userId, String faceToken, String faceImage, final NHttpResponseHandlerCallBack callBack) {
        ROffLineFace roffLineFace;
        if (TextUtils.isEmpty(faceToken)) {
            roffLineFace = new ROffLineFace(userId, faceImage);
        } else {
            roffLineFace = new ROffLineFace(userId, faceToken, faceImage);
        }
        getApi().off_line_updateFace(roffLineFace).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            // The body is not checked for null. For a non-2xx status Retrofit gives no parsed
            // body, so this reaches success(null), and the handler has to test for null itself.
            // Most methods below follow the same pattern.
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * All five values go into RAddUser in parameter order, and type is forwarded unchanged. Four
     * of them are Strings, so the compiler cannot catch a swapped pair if either order is edited.
     */
    public static void addUser(String userId, String user, String account, String password, int type, final NHttpResponseHandlerCallBack callBack) {
        getApi().addUser(new RAddUser(userId, user, account, password, type)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * The eight Strings go into RBandAJBGateway in exactly this parameter order. Because they
     * share one type, a change to that constructor's order has to be mirrored here by hand, or
     * values land in the wrong fields without any compile error.
     */
    public static void bandDev(String userId, String devId, String devName, String gatewayInfoPwd, String roomId, String cellId, String pwd, String gatewayInfoUserId, final NHttpResponseHandlerCallBack callBack) {
        getApi().bandAJBGateway(new RBandAJBGateway(userId, devId, devName, gatewayInfoPwd, roomId, cellId, pwd, gatewayInfoUserId)).enqueue(new Callback<BandAJBGatewayBean>(){
            public void onFailure(Call<BandAJBGatewayBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<BandAJBGatewayBean> call, Response<BandAJBGatewayBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Shares bandDev's response type, BandAJBGatewayBean, so one handler can read the result of
     * either binding path. The request is built by RBandQRAJBGateway from six Strings in parameter
     * order.
     */
    public static void bandQRDev(String userId, String qryInfoPwd, String bandInfoName, String qryUserId, String cellId, String roomId, final NHttpResponseHandlerCallBack callBack) {
        getApi().bandQRAJBGateway(new RBandQRAJBGateway(userId, qryInfoPwd, bandInfoName, qryUserId, cellId, roomId)).enqueue(new Callback<BandAJBGatewayBean>(){
            public void onFailure(Call<BandAJBGatewayBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<BandAJBGatewayBean> call, Response<BandAJBGatewayBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * The two ints, type and callType, travel separately into RDoorCall. Channel, event and
     * userName are forwarded as given, with no empty or null check here.
     */
    public static void call(String userId, String devId, String channel, int type, String event, int callType, String userName, final NHttpResponseHandlerCallBack callBack) {
        getApi().doorCall(new RDoorCall(userId, devId, channel, type, event, callType, userName)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Uses the same null-or-empty rule as OffLineFace. A missing faceToken builds RCheckFace from
     * userId alone, and any non-empty token builds the two-argument form. The reply is parsed as
     * GetFaceTokenBean, not CommonBean.
     */
    public static void checkFace(String userId, String faceToken, final NHttpResponseHandlerCallBack callBack) {
        RCheckFace rCheckFace;
        if (TextUtils.isEmpty(faceToken)) {
            rCheckFace = new RCheckFace(userId);
        } else {
            rCheckFace = new RCheckFace(userId, faceToken);
        }
        getApi().checkFace(rCheckFace).enqueue(new Callback<GetFaceTokenBean>(){
            public void onFailure(Call<GetFaceTokenBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetFaceTokenBean> call, Response<GetFaceTokenBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Pairs with getMSGCheck. Both take the phone number, and this one adds the code to
     * RCheckSMSCode. Nothing here enforces calling getMSGCheck first.
     */
    public static void checkMSG(String phone, String smsCode, final NHttpResponseHandlerCallBack callBack) {
        getApi().checkSMSCode(new RCheckSMSCode(phone, smsCode)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Refers to an existing feedback by feedbackId. The int state is sent alongside the content
     * text in one RContentFeedback request.
     */
    public static void contentFeedback(String userId, String feedbackId, int state, String content, final NHttpResponseHandlerCallBack callBack) {
        getApi().contentFeedback(new RContentFeedback(userId, feedbackId, state, content)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * RCreatFeedback receives the six values in parameter order. Attachment is a single String,
     * not a list, so this method carries at most one attachment value.
     */
    public static void createFeedback(String userid, String title, String text, int type, String tel, String attachment, final NHttpResponseHandlerCallBack callBack) {
        getApi().createFeedback(new RCreatFeedback(userid, title, text, type, tel, attachment)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Identifies the user to delete by phone within cellId and roomId. The caller's userId goes in
     * first, in the same order as the parameters.
     */
    public static void delUser(String userId, String cellId, String roomId, String phone, final NHttpResponseHandlerCallBack callBack) {
        getApi().delUser(new RDelUser(userId, cellId, roomId, phone)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * The whole list of ids goes out in one request, so all deletions succeed or fail together as
     * far as this callback can tell. An empty list still sends a request.
     */
    public static void deleteCallLog(String userId, ArrayList<String> arrayList, final NHttpResponseHandlerCallBack callBack) {
        getApi().deleteCallLog(new RDeleteCallLog(userId, arrayList)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Cancels a door call. The callback type is ResponseCallBcak rather than
     * NHttpResponseHandlerCallBack, so callers of the two families are not interchangeable.
     */
    public static void doorbellUnCall(String userId, String cellId, int type, int baseType, String fUserId, final ResponseCallBcak callBack) {
        // RCancelDoorCall receives fUserId before baseType, the reverse of this method's parameter
        // order. Keep the two in step when editing either one, since both pairs are easy to swap.
        getApi().cancelDoorCall(new RCancelDoorCall(userId, cellId, type, fUserId, baseType)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Floor and cmd are Strings and are forwarded without parsing, so this method does no range
     * check on the floor.
     */
    public static void elevatorControl(String userId, String devId, String floor, String cmd, final NHttpResponseHandlerCallBack callBack) {
        getApi().elevatorControl(new RElevatorControl(userId, devId, floor, cmd)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }
    /**
     * Every endpoint method calls this at send time rather than caching the adapter in a field.
     * Whatever RequestApi.getInstance() supplies at that moment is used for that request.
     */
    private static CommonServiceApi getApi() {
        return RequestApi.getInstance().getRequestAdapter();
    }

    public static void getAppInfo(String id, final NHttpResponseHandlerCallBack callBack) {
        // The request carries the id, a constant key string, and the app version read through
        // AppUtils.getVersion from APP's context. The version is looked up again on every call.
        getApi().getAppInfo(new RGetAppInfo(id, "APP_KEY_PLACEHOLDER", AppUtils.getVersion(APP.getContext()))).enqueue(new Callback<GetAppInfoBean>(){
            public void onFailure(Call<GetAppInfoBean> call, Throwable throwable) {
                // Logs under the settingactivity tag before reporting the transport failure, so
                // this failure path leaves a log entry distinct from the one for a null body.
                LogUtil2.info("settingactivity", "失败2");
                callBack.faile();
            }

            public void onResponse(Call<GetAppInfoBean> call, Response<GetAppInfoBean> response) {
                String logText;
                GetAppInfoBean body = response.body();
                // Three outcomes are possible. A null body calls faile() and logs the failure
                // text. Error 9 is rewritten and passed to success with nothing logged, because of
                // the return. Any other code, for example 0 or 5, goes to success unchanged and
                // logs the success text.
                if (body != null) {
                    if (body.getError() == 9) {
                        // error 9 is passed on as success with an empty app list
                        body.setError(0);
                        body.setApps(new ArrayList<>());
                        // The return skips the shared log call at the end, so this branch produces
                        // no settingactivity entry.
                        callBack.success(body);
                        return;
                    } else {
                        callBack.success(body);
                        logText = "成功";
                    }
                } else {
                    callBack.faile();
                    logText = "失败1";
                }
                // logText is set on both branches that reach this point, so it is always assigned
                // before it is logged.
                LogUtil2.info("settingactivity", logText);
            }
        });
    }

    public static void getCallLog(String userId, String roomId, String startDate, String endDate, int page, int pageSize, final NHttpResponseHandlerCallBack callBack) {
        // Page and pageSize go to the server as given, and startDate and endDate are passed as
        // unparsed Strings. This method validates neither the paging values nor the dates.
        getApi().getCallLog(new RGetCallLog(userId, roomId, startDate, endDate, page, pageSize)).enqueue(new Callback<GetCallLogBean>(){
            public void onFailure(Call<GetCallLogBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetCallLogBean> call, Response<GetCallLogBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getCallphone(String userId, String cellId, final NHttpResponseHandlerCallBack callBack) {
        // Reads the call phone setting for cellId. setCallphone writes the same setting through
        // RsetCellCallPhone.
        getApi().getCellCallPhone(new RGetCellCallPhone(userId, cellId)).enqueue(new Callback<GetCellCallPhoneBean>(){
            public void onFailure(Call<GetCellCallPhoneBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetCellCallPhoneBean> call, Response<GetCellCallPhoneBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getCaptureDownload(String userId, String url, final NHttpResponseHandlerCallBack callBack) {
        // Only asks getDownToken for a token for url and hands back GetDownTokenBean. No file is
        // downloaded inside this method.
        getApi().getDownToken(new RGetDownToken(userId, url)).enqueue(new Callback<GetDownTokenBean>(){
            public void onFailure(Call<GetDownTokenBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetDownTokenBean> call, Response<GetDownTokenBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getCellList(String userId, final NHttpResponseHandlerCallBack callBack) {
        // Uses the single-field RToken request, like getUserSet, logout and userInit. Only the
        // user id identifies what is asked for.
        getApi().getCellList(new RToken(userId)).enqueue(new Callback<GetCellListBean>(){
            public void onFailure(Call<GetCellListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetCellListBean> call, Response<GetCellListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getCellTielist(String userId, String cellId, final NHttpResponseHandlerCallBack callBack) {
        // Requests the binding list for one cell through RGetCellBandList and reports
        // GetCellBandListBean.
        getApi().getCellBandList(new RGetCellBandList(userId, cellId)).enqueue(new Callback<GetCellBandListBean>(){
            public void onFailure(Call<GetCellBandListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetCellBandListBean> call, Response<GetCellBandListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Lists doors for a cell and room. Like doorbellUnCall, this reports through
     * ResponseCallBcak.
     */
    public static void getDoor(String userId, String cellId, String roomId, final ResponseCallBcak callBack) {
        // Builds RGetDoorList from userId, cellId and roomId and reports the raw GetDoorListBean,
        // which may be null, through ResponseCallBcak.
        RGetDoorList rGetDoorList = new RGetDoorList(userId, cellId, roomId);
        getApi().getDoorList(rGetDoorList).enqueue(new Callback<GetDoorListBean>(){
            public void onFailure(Call<GetDoorListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetDoorListBean> call, Response<GetDoorListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getElevatorList(String mobile, String cellId, String roomId, final NHttpResponseHandlerCallBack callBack) {
        // Takes mobile rather than userId as its first value, unlike most requests here. It is
        // passed straight into RGetElevatorList ahead of cellId and roomId.
        getApi().getElevatorList(new RGetElevatorList(mobile, cellId, roomId)).enqueue(new Callback<GetElevatorListBean>(){
            public void onFailure(Call<GetElevatorListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetElevatorListBean> call, Response<GetElevatorListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getFaceImage(String url, final BitmapResponseCallBack callback) {
        // Fetches raw bytes from url through the adapter and decodes them into a Bitmap. Success
        // is reported only with a non-null decoded image, so this callback never sees null on
        // success.
        getApi().getFaceImage(url).enqueue(new Callback<ResponseBody>(){
            public void onFailure(Call<ResponseBody> call, Throwable throwable) {
                callback.faile();
            }

            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                try {
                    // Checks for null before reading. A body that is absent, for example on a
                    // non-2xx status, falls through to faile() below.
                    if (response.body() != null) {
                        byte[] bytes = body.bytes();
                        // BitmapFactory.decodeByteArray returns null for data it cannot decode,
                        // such as a text error page. That also falls through to faile(). The full
                        // image is held in memory as bytes and then as a Bitmap.
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (decodeByteArray != null) {
                            callback.success(decodeByteArray);
                            return;
                        }
                    }
                    callback.faile();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.faile();
                }
            }
        });
    }

    public static void getFeedbackById(String userId, String feedbackId, final NHttpResponseHandlerCallBack callBack) {
        // Fetches one feedback item by feedbackId and reports GetFeedbackBean.
        getApi().getFeedback(new RGetFeedback(userId, feedbackId)).enqueue(new Callback<GetFeedbackBean>(){
            public void onFailure(Call<GetFeedbackBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetFeedbackBean> call, Response<GetFeedbackBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getFeedbackList(String userId, int page, int pageSize, int type, final NHttpResponseHandlerCallBack callBack) {
        // Uses the same endpoint and request as getMySuggestionList. This one wraps the reply in
        // NHttpResponseHandlerCallBack instead of exposing Retrofit's Callback.
        getApi().getFeedbackList(new RGetFeedbackList(userId, page, pageSize, type)).enqueue(new Callback<GetFeedbackListBean>(){
            public void onFailure(Call<GetFeedbackListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetFeedbackListBean> call, Response<GetFeedbackListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static Observable<GetFileByIdBean> getFileById(String userId, String recordId) {
        // Returns the Observable without subscribing to it, so when the request runs, on which
        // thread, and how errors are handled are all left to the caller. It reaches the adapter
        // through RequestApi directly rather than through getApi(), which returns the same adapter
        // call.
        return RequestApi.getInstance().getRequestAdapter().getFileById(new GetFileByIdReq(userId, recordId));
    }

    public static void getInfo(String userid, String infoId, final NHttpResponseHandlerCallBack callBack) {
        getApi().getInfo(new RGetInfo(userid, infoId)).enqueue(new Callback<GetInfoBean>(){
            public void onFailure(Call<GetInfoBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetInfoBean> call, Response<GetInfoBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getMSGCheck(String phone, final NHttpResponseHandlerCallBack callBack) {
        // Sends only the phone number in RGetSMSCode. checkMSG later sends the code with the same
        // phone.
        getApi().getSMSCode(new RGetSMSCode(phone)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getMySuggestionList(String userId, int page, int pageSize, int type, Callback<GetFeedbackListBean> callback) {
        // Passes the caller's Retrofit Callback straight to enqueue. The caller sees the full
        // Response, including status code, and must handle a null body and failures itself.
        getApi().getFeedbackList(new RGetFeedbackList(userId, page, pageSize, type)).enqueue(callback);
    }

    public static void getOpenDoorRecord(String userId, String cellId, String roomId, String name, int page, int pageSize, final NHttpResponseHandlerCallBack callBack) {
        // The name argument sits between roomId and page in RGetOpenDoorRecord. Page and pageSize
        // are forwarded without a check.
        getApi().getOpenDoorRecord(new RGetOpenDoorRecord(userId, cellId, roomId, name, page, pageSize)).enqueue(new Callback<GetOpenDoorRecordBean>(){
            public void onFailure(Call<GetOpenDoorRecordBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetOpenDoorRecordBean> call, Response<GetOpenDoorRecordBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getOpenDoorRecordInfo(String userId, String recordId, final NHttpResponseHandlerCallBack callBack) {
        // Fetches the detail of one record by recordId. The reply is parsed as GetOpenDoorLog, not
        // GetOpenDoorRecordBean.
        getApi().getOpenDoorRecordInfo(new RGetOpenDoorRecordInfo(userId, recordId)).enqueue(new Callback<GetOpenDoorLog>(){
            public void onFailure(Call<GetOpenDoorLog> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetOpenDoorLog> call, Response<GetOpenDoorLog> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getProperty(String userId, String property, final ResponseCallBcak callBack) {
        // Both getProperty overloads take two Strings and differ only in the callback type, so the
        // compiler picks one by the callback's static type. A bare null callback argument would be
        // ambiguous and not compile.
        getApi().getConfig(new RGetConfig(userId, property)).enqueue(new Callback<GetConfigBean>(){
            public void onFailure(Call<GetConfigBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetConfigBean> call, Response<GetConfigBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getProperty(String mobile, String name, final NHttpResponseHandlerCallBack callBack) {
        // Same request and response as the overload above. It reports through
        // NHttpResponseHandlerCallBack instead of ResponseCallBcak.
        getApi().getConfig(new RGetConfig(mobile, name)).enqueue(new Callback<GetConfigBean>(){
            public void onFailure(Call<GetConfigBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetConfigBean> call, Response<GetConfigBean> response) {
                callBack.success(response.body());
            }
        });
    }

    /**
     * Pages through the release info of type TYPE for the house given by area, community, build
     * and cell.
     */
    public static void getReleaseInfoList(String token, String areaId, String communityId, String buildId, String cellId, int type, int page, int pageSize, final NHttpResponseHandlerCallBack callBack) {
        // The four location ids are packed into one String[] in the fixed order area, community,
        // build, cell. In this call, position alone marks which id is which, so the order must not
        // change.
        getApi().getReleaseInfoList(new RGetReleaseInfoList(token, new String[]{areaId, communityId, buildId, cellId}, type, page, pageSize)).enqueue(new Callback<GetReleaseInfoListBean>() {
            @Override
            public void onFailure(Call<GetReleaseInfoListBean> call, Throwable throwable) {
                callBack.faile();
            }

            @Override
            public void onResponse(Call<GetReleaseInfoListBean> call,
                                   Response<GetReleaseInfoListBean> response) {
                callBack.success(response.body());
            }
        });
    }


    public static void getUserList(String userId, String imei, final NHttpResponseHandlerCallBack callBack) {
        // Reuses RSelCell, the same request type selCell sends, but targets getUserList and parses
        // GetUserListBean.
        getApi().getUserList(new RSelCell(userId, imei)).enqueue(new Callback<GetUserListBean>(){
            public void onFailure(Call<GetUserListBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetUserListBean> call, Response<GetUserListBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void getUserSet(String userId, final NHttpResponseHandlerCallBack callBack) {
        getApi().getUserSet(new RToken(userId)).enqueue(new Callback<GetUserSetBean>(){
            public void onFailure(Call<GetUserSetBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetUserSetBean> call, Response<GetUserSetBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void login(String userId, String pwd, String imei, List list, final NHttpResponseHanlderWithPhoneLogin callBack) {
        // The list parameter is a raw List and is passed into RLogin unchecked. This callback type
        // uses fail() rather than faile().
        getApi().login(new RLogin(userId, pwd, imei, list)).enqueue(new Callback<LoginBean>(){
            public void onFailure(Call<LoginBean> call, Throwable throwable) {
                callBack.fail();
            }

            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // Unlike most methods here, a null body counts as failure, so success is only ever
                // called with a non-null LoginBean.
                if (response.body() != null) {
                    callBack.success(response.body());
                } else {
                    callBack.fail();
                }
            }
        });
    }

    public static void logout(String userId, final NHttpResponseHandlerCallBack callBack) {
        // Sends only the user id in RToken. The reply is a CommonBean passed on unchecked.
        getApi().logout(new RToken(userId)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void monitorCall(String userId, String devId, int id, String channel, int type, String userName, final NHttpResponseHandlerCallBack callBack) {
        // The int id sits between devId and channel in RMonitor, and the other values follow in
        // parameter order.
        getApi().monitor(new RMonitor(userId, devId, id, channel, type, userName)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void openDoor(String userId, String devId, int type, String seq, final NHttpResponseHandlerCallBack callBack) {
        // Seq is a String forwarded as given alongside devId and the int type. This method neither
        // creates nor checks it.
        getApi().openDoor(new ROpenDoor(userId, devId, type, seq)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void removeUser(String userId, String cellId, String roomId, final NHttpResponseHandlerCallBack callBack) {
        // One of the few methods that check the body. A null body becomes faile() instead of
        // success(null).
        getApi().removeUser(new RRemoveUser(userId, cellId, roomId)).enqueue(new Callback<CommonBean>() {
            @Override
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            @Override
            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                if (response.body() != null) {
                    callBack.success(response.body());
                } else {
                    callBack.faile();
                }
            }
        });
    }

    public static void reportRegistrationIdWithAlias(String userId, String account, String id, final NHttpResponseHandlerCallBack callBack) {
        // Sends account and id together with userId in one RReportRegistrationIdWithAlias request.
        getApi().reportRegistrationIdWithAlias(new RReportRegistrationIdWithAlias(userId, account, id)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void selCell(String userId, String imei, final NHttpResponseHandlerCallBack callBack) {
        // Sends the same RSelCell request as getUserList, but to selCell, and expects a CommonBean
        // reply.
        getApi().selCell(new RSelCell(userId, imei)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void sendFeedback(String userId, String title, String content, String fileId, String fileName, String fileMimeTye, final NHttpResponseHandlerCallBack callBack) {
        // The file fields are forwarded unchecked alongside title and content, so null values go
        // into the request as they are.
        getApi().sendFeedback(new RSendFeedback(userId, title, content, fileId, fileName, fileMimeTye)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void setCallphone(String userId, String cellId, int id, String tet, final NHttpResponseHandlerCallBack callBack) {
        // Writes the call phone value tet for entry id in cellId. getCallphone reads this setting
        // back.
        getApi().setCellCallPhone(new RsetCellCallPhone(userId, cellId, id, tet)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void setNewPsw(String userId, String code, String pwd, final NHttpResponseHandlerCallBack callBack) {
        // Sends the code together with the new pwd. The reply is parsed as SetNewPswBean, not
        // CommonBean.
        getApi().setNewPsw(new RSetNewPsw(userId, code, pwd)).enqueue(new Callback<SetNewPswBean>(){
            public void onFailure(Call<SetNewPswBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<SetNewPswBean> call, Response<SetNewPswBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void setPsw(String userId, String cellId, String roomId, String pwd, String newPwd, String infoUserId, final NHttpResponseHandlerCallBack callBack) {
        // RSetAJBGatewayPsw receives infoUserId first and userId fourth, which differs from this
        // method's parameter order. Both are Strings, so the compiler will not flag a swap if
        // either order changes.
        getApi().setAJBGatewayPsw(new RSetAJBGatewayPsw(infoUserId, cellId, roomId, userId, pwd, newPwd)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void unTieAlert(String userId, String cellId, String roomId, String pwd, String phone, String imei, String loginToken, String androidId, final NHttpResponseHandlerCallBack callBack) {
        // RUnBandAJBGateway receives loginToken first and userId seventh, with androidId last.
        // This order differs from the parameter list and has to be kept matched to the constructor
        // by hand.
        getApi().unBandAJBGateway(new RUnBandAJBGateway(loginToken, cellId, roomId, pwd, phone, imei, userId, androidId)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void updateFaceToken(String userId, String faceToken, final NHttpResponseHandlerCallBack callBack) {
        // Sends the face token as given. Unlike OffLineFace and checkFace, there is no empty-token
        // branch here.
        getApi().updateFaceToken(new RUpdateFaceToken(userId, faceToken)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void updateFeedbackState(String userId, String feedBackId, String type, final NHttpResponseHandlerCallBack callBack) {
        // Type is a String here, while the other feedback calls take an int type or state.
        getApi().updateFeedbackState(new RUpdateFeedbackState(userId, feedBackId, type)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void updatePsw(String userId, String pwd, String newPwd, String code, final NHttpResponseHandlerCallBack callBack) {
        // Sends the old pwd, the newPwd and a code together in one RUpdatePsw request.
        getApi().updatePsw(new RUpdatePsw(userId, pwd, newPwd, code)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void updateUserName(String userId, String name, final NHttpResponseHandlerCallBack callBack) {
        // Sends the new display name in RUpdateName. The CommonBean reply is passed on unchecked.
        getApi().updateName(new RUpdateName(userId, name)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void updateUserSet(String userId, String roomId, String wxSata, String start1, String end1, final NHttpResponseHandlerCallBack callBack) {
        // The list always holds exactly one UnCallTime built from start1 and end1. For example,
        // values a and b produce a one-element list [(a, b)].
        ArrayList<UnCallTime> arrayList = new ArrayList<>();
        arrayList.add(new UnCallTime(start1, end1));
        // Config nests roomId, a Wxset wrapping wxSata, and the one-window list. RUpdateUserSet
        // then pairs that Config with userId.
        Config config = new Config(roomId, new Wxset(wxSata), arrayList);
        getApi().updateUserSet(new RUpdateUserSet(userId, config)).enqueue(new Callback<CommonBean>(){
            public void onFailure(Call<CommonBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<CommonBean> call, Response<CommonBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void uploadFeedbackImage(String userid, String filename, String md5, int size, final NHttpResponseHandlerCallBack callBack) {
        // Only asks for an upload token, using the file name, md5 and int size. No image bytes are
        // sent here, and GetUpTokenBean is all this method produces.
        getApi().getUpToken(new RGetUpToken(userid, filename, md5, size)).enqueue(new Callback<GetUpTokenBean>(){
            public void onFailure(Call<GetUpTokenBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<GetUpTokenBean> call, Response<GetUpTokenBean> response) {
                callBack.success(response.body());
            }
        });
    }

    public static void userInit(String userId, final NHttpResponseHandlerCallBack callBack) {
        getApi().initUser(new RToken(userId)).enqueue(new Callback<InitUserBean>(){
            public void onFailure(Call<InitUserBean> call, Throwable throwable) {
                callBack.faile();
            }

            public void onResponse(Call<InitUserBean> call, Response<InitUserBean> response) {
                // Like login and removeUser, this treats a null body as failure, so success only
                // receives a non-null InitUserBean.
                if (response.body() != null) {
                    callBack.success(response.body());
                } else {
                    callBack.faile();
                }
            }
        });
    }
}
