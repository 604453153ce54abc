/*
 * Wraps another ResponseCallBcak and turns the integer error code of each server response into
 * user feedback before forwarding success or faile. Transport failures and null responses produce
 * the connection message. Codes 308 and 412 also clear push registration and stored login data,
 * then open ActivityLogin. Code 309 offers an upgrade dialog whose confirm button fetches app info
 * and downloads a newer APK. The update request is itself wrapped in a new instance of this class,
 * so its responses go through the same code table.
 */
package com.torrovia.doorbellphone.net;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.torrovia.net.callback.SimpleCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ApkDownloader;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.UrlSigner;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.doorbellphone.util.ToastUtils2;

import java.util.List;

public class NHttpResponseHandlerCallBack implements ResponseCallBcak {
    public static final String TAG = NHttpResponseHandlerCallBack.class.getSimpleName();
    /**
     * Downstream callback; each handled response ends in exactly one call on it, except when
     * context is null.
     */
    private ResponseCallBcak responI;
    private Context context;
    /**
     * Upgrade dialog shared by showDialog and dismissDialog; it stays null until showDialog builds
     * one, and dismissDialog resets it.
     */
    private ConfirmDialog sureCancel = null;

    public NHttpResponseHandlerCallBack(Context content, ResponseCallBcak callBack) {
        context = content;
        responI = callBack;
    }

    @Override
    public void faile() {
        // Shows the connection message before delegating, so inner callbacks do not need to show
        // their own.
        ToastUtils2.showToast(context, context.getString(R.string.check_net_connect));
        responI.faile();
    }

    @Override
    public void success(CommonBean commonBAse) {
        // Without a context no toast, string or activity can be used, so the response is dropped
        // and neither downstream method runs.
        if (context==null){
            Log.e(TAG, "上下文为空,不予执行");
            return;
        }
        // A null bean is treated like a transport failure through faile(), which shows the
        // connection message.
        if (commonBAse != null) {
            int error = commonBAse.getError();
            String errormsg = commonBAse.getErrormsg();
            if (error == 0) {//操作成功
                responI.success(commonBAse);
            } else if (error == 1 || error == 2 || error == 3 || error == 4
                    || error == 6 || error == 7 || error == 8
                    || error == 9 || error == 10 || error == 311) {
                // These codes all share one generic error message.
                ToastUtils2.showToast(context, context.getString(R.string.all_error));
                responI.faile();
            } else if (error == 5) {
                ToastUtils2.showToast(context, context.getString(R.string._5));
                responI.faile();
            } else if (error == 201) {
                // 201, like 406 below, shows a message but still counts as success, so the caller
                // receives the bean.
                ToastUtils2.showToast(context, context.getString(R.string._201));
                responI.success(commonBAse);
            } else if (error == 300) {
                ToastUtils2.showToast(context, context.getString(R.string._300));
                responI.faile();
            } else if (error == 434) {
                ToastUtils2.showToast(context, context.getString(R.string.added_member));
                responI.faile();
            } else if (error == 308 || error == 412) {//清除登录信息并返回登录页
                // faile is sent before the session is torn down, so the caller hears about the
                // failure while its screen still exists. Push registration and the "app"
                // preferences are then cleared, APP.exit runs and the login screen is started.
                responI.faile();
                ToastUtils2.showToast(context, context.getString(R.string._412));
                PushManager.getInstance().clearPush();
                AppUtils.clearPerfssences("app");
                APP.exit();
                Intent intent = new Intent(context, ActivityLogin.class);
                if (context instanceof Activity) {
                    context.startActivity(intent);
                } else {
                    // On Android, starting an activity from a non-Activity context requires
                    // FLAG_ACTIVITY_NEW_TASK; without it, startActivity throws.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            } else if (error == 309) {//版本过低
                ToastUtils2.showToast(context, context.getString(R.string._309));
                // The dialog is shown before faile, so the caller's failure handling runs while
                // the upgrade prompt is already up.
                showDialog();
                responI.faile();
            } else if (error == 406) {
                ToastUtils2.showToast(context, context.getString(R.string._406));
                responI.success(commonBAse);
            } else if (error == 504) {
                // 504 and 411 fail without a toast and are only logged.
                Logger.i(TAG, "504");
                responI.faile();
            } else if (error == 411) {//请求频繁了
                Logger.i(TAG, "411请求频繁了");
                responI.faile();
            } else if (error == 718) {
                ToastUtils2.showToast(context, context.getString(R.string._718));
                responI.faile();
            } else if (error == 721) {
                ToastUtils2.showToast(context, context.getString(R.string._721));
                responI.faile();
            } else {
                // For unlisted codes, a literal errormsg of "error" is replaced by the localized
                // unknown-error text; any other server text is shown exactly as sent.
                if ("error".equals(errormsg)) {
                    ToastUtils2.showToast(context, context.getString(R.string.unknow_error));
                } else {//服务器返回的通用消息
                    ToastUtils2.showToast(context, errormsg);
                }
                responI.faile();
            }
        } else {
            faile();
        }
    }

    /**
     * Builds and shows the upgrade prompt only when none is held, so repeated 309 responses do not
     * stack dialogs. Confirm dismisses the dialog and starts update(); cancel dismisses it, calls
     * APP.exit and cancels a notification.
     */
    private void showDialog() {
        if (sureCancel == null) {
            sureCancel = ConfirmDialog.with(context).setRightText(context.getString(R.string.immediately_upgrade)).setLeftText(context.getString(R.string.cancel))
                    .setContent(context.getString(R.string._309))
                    .onRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            update();
                        }
                    })
                    .onLeftClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissDialog();
                            APP.exit();
                            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(com.qq.e.R.string.app_name);
                        }
                    }).show();
        }
    }

    /**
     * Clears sureCancel only when the dialog is still showing, which lets showDialog build a fresh
     * one next time.
     */
    private void dismissDialog() {
        if (sureCancel != null && sureCancel.isShowing()) {
            sureCancel.dismiss();
            sureCancel = null;
        }
    }

    /**
     * Compares the installed version with each entry returned by getAppInfo. Each entry newer than
     * the installed version stores its appid, resolves its URL through UrlSigner.getRealUrl and
     * starts an ApkDownloader when the result is non-empty. Each entry that is not newer shows the
     * up-to-date message. For example, installed version 12 with entries 13 and 11 starts one
     * download and shows one message, while an empty list shows the message once.
     */
    private void update() {
        final int version = AppUtils.getVersion(context);
        String token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getAppInfo(token, new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void success(CommonBean commonBAse) {
                // The cast depends on getAppInfo delivering a GetAppInfoBean through this
                // callback.
                GetAppInfoBean appInfoBean = (GetAppInfoBean) commonBAse;
                List<GetAppInfoBean.AppsBean> apps = appInfoBean.getApps();
                if (apps.size() > 0) {
                    for (int i = 0; i < apps.size(); i++) {
                        int apiversion = apps.get(i).getVersion();
                        if (version < apiversion) {
                            String url = apps.get(i).getUrl();
                            apps.get(i).getInfo();
                            AppUtils.SharedPerferencesCreat("app", "appid", apps.get(i).getAppid());
                            url = UrlSigner.getRealUrl(url);
                            if (!TextUtils.isEmpty(url)) {
                                new ApkDownloader(context, url, new SimpleCallback() {
                                    @Override
                                    public void success() {
                                    }

                                    @Override
                                    public void faile() {
                                    }
                                }).startDown();
                            }
                        } else {
                            Toast.makeText(context, R.string.version_new, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.version_new, Toast.LENGTH_SHORT).show();
                }
            }

            // Left empty because the wrapping NHttpResponseHandlerCallBack has already shown the
            // failure message.
            @Override
            public void faile() {

            }
        }));
    }
}
