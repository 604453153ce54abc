/*
 * Handles the LoginBean result of a phone login request and reports it to a LoginStepCallback.
 * Both entry points post their work with runOnUiThread, so toasts, dialogs and callbacks run on
 * the Activity's UI thread whichever thread calls them. success maps the bean's error code to a
 * message and to one of success(token), checkNum() or faile(). Code 308 or 412 logs the user out
 * and reopens ActivityLogin. Code 309 runs the same upgrade-dialog flow as
 * NHttpResponseHandlerCallBack, and its update request is wrapped in that class.
 */
package com.torrovia.doorbellphone.net;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.torrovia.net.callback.SimpleCallback;
import com.torrovia.net.callback.LoginStepCallback;
import com.garleno.zzwcamera.iface.ResponseCallBcak;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityLogin;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.CustomToast;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ApkDownloader;
import app.http.Logger;
import com.torrovia.doorbellphone.util.PushManager;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.doorbellphone.util.UrlSigner;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.torrovia.doorbellphone.net.body.bean.LoginBean;
import com.torrovia.doorbellphone.net.core.ResponseCallback;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class NHttpResponseHanlderWithPhoneLogin implements ResponseCallback<LoginBean> {
    /**
     * Must be an Activity, because runOnUiThread and the startActivity call made without task
     * flags both depend on it.
     */
    private Activity context;
    /**
     * Receives success(token), checkNum() or faile().
     */
    private LoginStepCallback responI;
    private final String TAG = "NHttpResponseHanlderWithPhoneLogin";
    private ConfirmDialog sureCancel = null;

    public NHttpResponseHanlderWithPhoneLogin(Activity context, LoginStepCallback callback) {
        this.context = context;
        this.responI = callback;
    }

    /**
     * Transport failure: shows the connection message and reports faile, both on the UI thread.
     */
    @Override
    public void fail() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils2.showToast(context.getString(R.string.check_net_connect));
                responI.faile();
            }
        });
    }

    @Override
    public void success(final LoginBean loginBean) {
        // Everything below runs inside the posted Runnable. The try block therefore also catches a
        // null loginBean, which throws at getError and becomes faile.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.i(TAG, "content:" + loginBean.getError());

                    int error = loginBean.getError();
                    String errormsg = loginBean.getErrormsg();
                    String token = loginBean.getToken();
                    // Codes 0 and 201 both hand the token on; 201 also shows its message.
                    if (error == 0) {//操作成功
                        responI.success(token);
                    } else if (error == 1 || error == 2 || error == 3 || error == 4
                            || error == 6 || error == 7 || error == 8
                            || error == 9 || error == 10 || error == 311) {
                        ToastUtils2.showToast(context.getString(R.string.all_error));
                        responI.faile();
                    } else if (error == 5) {
                        ToastUtils2.showToast(context.getString(R.string._5));
                        responI.faile();
                    } else if (error == 201) {
                        ToastUtils2.showToast(context.getString(R.string._201));
                        responI.success(token);
                    } else if (error == 306) {
                        // 306 neither succeeds nor fails; it is routed to checkNum(), a separate
                        // step of the caller's flow.
                        ToastUtils2.showToast(context.getString(R.string._306));
                        responI.checkNum();
                    } else if (error == 308 || error == 412) {//清除登录信息并返回登录页
                        // No responI call is made on this path; the session is cleared instead.
                        // Stored preferences are cleared before push here, the reverse of the
                        // order in NHttpResponseHandlerCallBack. No new-task flag is needed
                        // because context is an Activity.
                        ToastUtils2.showToast(context.getString(R.string._412));
                        AppUtils.clearPerfssences("app");
                        PushManager.getInstance().clearPush();
                        APP.exit();
                        Intent intent = new Intent(context, ActivityLogin.class);
                        context.startActivity(intent);
                    } else if (error == 309) {//版本过低
                        // 309 uses CustomToast rather than ToastUtils2, then shows the upgrade
                        // dialog before reporting faile.
                        CustomToast.makeText(context, context.getString(R.string._309), Toast.LENGTH_SHORT).show();
                        showDialog();
                        responI.faile();
                    } else if (error == 301) {
                        ToastUtils2.showToast(context.getString(R.string._301));
                        responI.faile();
                    } else {
                        // Unlisted codes show the server's errormsg as it is, without the "error"
                        // substitution done in NHttpResponseHandlerCallBack.
                        ToastUtils2.showToast(errormsg);
                        responI.faile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    responI.faile();
                }
            }
        });

    }

    /**
     * Same single-dialog rule as in NHttpResponseHandlerCallBack: a dialog is built only while
     * sureCancel is null.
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
     * Resets sureCancel only when the dialog is still showing.
     */
    private void dismissDialog() {
        if (sureCancel != null && sureCancel.isShowing()) {
            sureCancel.dismiss();
            sureCancel = null;
        }
    }

    /**
     * Same version check as NHttpResponseHandlerCallBack.update. Each app entry newer than the
     * installed version stores its appid and starts an ApkDownloader on the resolved URL; every
     * other entry shows the up-to-date message.
     */
    private void update() {
        final int version = AppUtils.getVersion(context);
        String token = AppUtils.ReadSharedPerference("app", "token");
        // Wrapping the request in NHttpResponseHandlerCallBack applies that class's error-code
        // table and connection message to it.
        nHttpClient.getAppInfo(token, new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void success(CommonBean commonBAse) {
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

            // Empty because the wrapper has already reported the failure.
            @Override
            public void faile() {

            }
        }));
    }
}
