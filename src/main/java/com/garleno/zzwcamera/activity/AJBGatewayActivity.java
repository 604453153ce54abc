/*
 * Shows one alarm gateway's detail screen and lets the user rename it, check for and install
 * firmware, switch arming and voice prompts, factory-reset it, delete it, or open its sensor,
 * Wi-Fi, info and add-by-scan screens. The gateway record comes from the launching intent and is
 * updated in place as operations succeed. Each device operation goes through the UserClient
 * singleton with a callback that posts a message code to the handler, and the handler updates the
 * views, toasts and progress dialog. Arming state is also kept in safe_status, which is flipped
 * before the request and copied into the gateway record only on success.
 */
package com.garleno.zzwcamera.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.net.api.CameraHttpClient;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.net.core.NHttpResponseHandlerCallBack;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 网关详情页面
 */
public class AJBGatewayActivity extends BaseActivity implements View.OnClickListener {
    private Button btnBack;
    TextView tvName;
    private TextView tvUpdata;
    private TextView tvDeviec;
    private TextView tvWifi;
    private TextView tvInfo;
    private TextView tvRestore;
    private TextView tvSecurity;
    private TextView tvVoice;
    private LayoutInflater inflater;
    private View layout;
    /**
     * Rebuilt on every tap of the control icon; holds the add/delete menu.
     */
    PopupWindow popwindow;

    /**
     * Arrow icon that opens the add/delete popup; its background is swapped while the popup is
     * open.
     */
    ImageView ivContorl;

    /**
     * Assigned in onCreate after the views and data are set up; no click can arrive before
     * onCreate returns, so click handlers can rely on it.
     */
    UserClient user;

    /**
     * Working copy of the arming state: securityOperate flips it before sending the request, the
     * failure callback flips it back, and SECURITY_OK copies it into gateway.safe_status.
     */
    boolean safe_status;

    /**
     * Holds only the upgrade prompt from showHintDialog; disMissHintDialog cancels it and nulls
     * this field so a later call does nothing.
     */
    private Dialog dialog;
    /**
     * Record passed in under the "gateway" extra; name, voice_prompt_active, safe_status and
     * delay_defence_times are changed on this object as operations succeed.
     */
    SDKCommonDef.IpcInfomation gateway;
    String addressID, master;//地址id,摄像头添加是否为管家
    private String addressName, token, community_id, build_id, cell_id,gateway_serial_number;//地址名字
    private String gatewayId;//ipc ID
    /**
     * Message codes for the handler; each callback sends one of them instead of touching views
     * itself.
     */
    private final int CHECK_UPDATE = 1;
    private final int CHECK_UPDATE_ERROR = 2;
    private final int CHECK_UPDATE_OK = 3;
    private final int CHECK_UPDATE_FAIL = 4;
    private final int SECURITY_OK = 5;
    private final int UPDATE_NAME_OK = 6;
    private final int UPDATE_NAME_FAIL = 7;
    private final int OPERATION_SUCCESS = 8;
    private final int OPERATION_FAIL = 9;
    private final int RESTORE_SUCCESS = 10;
    private final int RESTORE_ERROE = 11;
    /**
     * Created with no Looper argument while the activity is built, so it runs on the main thread
     * and every case here may touch views and dialogs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data;
            switch (msg.what) {
                // The bundle comes from checkISUpdate: "info" is the release note shown as dialog
                // text and "url" is the package URL later passed to startUpdata.
                case CHECK_UPDATE://弹窗
                    data = msg.getData();
                    showHintDialog(data.getString("info"), data.getString("url"));
                    break;
                case CHECK_UPDATE_ERROR://检查更新
                    // obj is the text chosen in checkISUpdate's failure callback; it stays null if
                    // the error code matches none of the branches there.
                    ToastUtils.showToast(AJBGatewayActivity.this, (String) msg.obj);
                    break;
                case CHECK_UPDATE_OK://开始更新成功
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.upgrade_success));//升级成功
                    break;
                case CHECK_UPDATE_FAIL://升级失败
                    // obj is the string form of the error code, built in startUpdata with "" +
                    // errorCode, so this case is picked by the code's text.
                    if ("ERR_IPC_VERSION_IS_LATEST".equals(msg.obj)) {
                        ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.new_version));//新版本无需升级
                    } else {
                        ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.upgrade_fail));//升级失败
                    }
                    ProgressDialogManager.getManager().disShow();
                    break;
                case SECURITY_OK://防区成功
                    // safe_status already holds the new state, since securityOperate flipped it
                    // before the request; here the cached record catches up.
                    gateway.safe_status = safe_status;//修改本地缓存的数据
                    ProgressDialogManager.getManager().disShow();
                    changeSecurityStatus(safe_status);//修改布防地区图标
                    // After a successful arm or disarm, the gateway's defence delay is also set to
                    // zero if it is not already zero.
                    setDelayTime();//延迟时间设置为0
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.operation_success));//操作成功
                    break;
                case UPDATE_NAME_OK://修改名字成功
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.amend_success));
                    // obj is the new name captured when the user confirmed the rename dialog.
                    tvName.setText((String) msg.obj);
                    break;
                case UPDATE_NAME_FAIL://修改名字失败
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.amend_fail));
                    break;
                case OPERATION_SUCCESS://声音设置成功
                    ProgressDialogManager.getManager().disShow();
                    disMissHintDialog();
                    // ipcPromptSwitch writes the new flag into gateway before sending this code,
                    // so the icon shows the state just confirmed.
                    changeVoiceStatus(gateway.voice_prompt_active);
                    break;
                case OPERATION_FAIL://设置失败
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.operation_fail));
                    disMissHintDialog();
                    break;
                case RESTORE_SUCCESS://恢复出厂设置 成功
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.restore_success));
                    break;
                case RESTORE_ERROE://恢复出厂设置 失败
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.restore_fail));
                    break;
            }

        }
    };

    /**
     * Skips sending when a message with the same code is still queued, so repeated callbacks
     * collapse into one UI update. Example: two OPERATION_FAIL results before the handler runs
     * give a single toast.
     */
    final void sendHandleEmptyMessage(int whats) {
        if (handler != null && !handler.hasMessages(whats))
            handler.sendEmptyMessage(whats);
    }

    /**
     * Same rule for messages that carry data; when a message of that code is already queued, the
     * newly obtained one is never sent and its payload is lost.
     */
    final void sendHandleMessage(Message message) {
        if (handler != null && !handler.hasMessages(message.what)) {
            handler.sendMessage(message);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because initData writes the name, icons and arming
        // text into the views it finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajbgateway);
        initView();
        initData();
        user = UserClient.getInstant();
    }
    /**
     * Opens a dialog with the current name filled in. On confirm it sends the update and restores
     * the old name if the request fails.
     */
    private void changeName() {//更改网关名字
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.pop_edit_camera_name, null);
        builder.setView(view);
        ((TextView)view.findViewById(R.id.tv_title)).setText(R.string.amend_gateway_name);
        final EditText text = (EditText) view.findViewById(R.id.edit_name);
        text.setHint(R.string.gateway_name);
        text.setText(gateway.name);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String name = text.getText().toString();
                final String oldName = gateway.name;
                // info is the same object as gateway, not a copy, so the new name is set on the
                // cached record before the request and must be undone on failure.
                SDKCommonDef.IpcInfomation info = gateway;
                info.name = name;
                user.updateIpcInfo(info, new Response() {
                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                        // Puts back the name saved before the edit, keeping the cached record
                        // equal to what the device still has.
                        gateway.name = oldName;
                        sendHandleEmptyMessage(UPDATE_NAME_FAIL);
                    }

                    @Override
                    public void CallBackSuccess(Object obj) {
                        // Takes a message from the handler's pool; sendHandleMessage may drop it
                        // if UPDATE_NAME_OK is already pending.
                        Message message=handler.obtainMessage();
                        message.what = UPDATE_NAME_OK;
                        message.obj = name;
                        sendHandleMessage(message);
                    }
                });
            }

        });
        // Cancel only closes the dialog; nothing is sent and the name is unchanged.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Shows the armed or disarmed icon above the label and sets the matching text.
     */
    final void changeSecurityStatus(boolean security) {
        Drawable drawable = security ? getResources().getDrawable(R.mipmap.camera_gateway_security) : getResources().getDrawable(R.mipmap.camera_gateway_security_repeal);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
        // natural size first; without this the icon would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvSecurity.setCompoundDrawables(null, drawable, null, null);
        tvSecurity.setText(security ? R.string.on_securityed : R.string.off_securityed);

    }

    /**
     * Shows the open or closed speaker icon above the voice label; unlike the arming view, the
     * text is left unchanged.
     */
    final void changeVoiceStatus(boolean open) {
        Drawable drawable = open ? getResources().getDrawable(R.mipmap.camera_gateway_voice_open) : getResources().getDrawable(R.mipmap.camera_gateway_voice_close);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvVoice.setCompoundDrawables(null, drawable, null, null);

    }

    /**
     * Asks for upgrade info for this gateway's device type. On success it posts CHECK_UPDATE with
     * the note and URL, which opens the confirm dialog; on failure it posts a toast text.
     */
    private void checkISUpdate() {//检查更新
        user.checkUpgradeInfo(gateway.device_type, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                Message message = handler.obtainMessage();
                message.what = CHECK_UPDATE_ERROR;
                if (errorCode == SDKCommonDef.ErrorCode.ERR_EMAIL_ALREADY_REGISTER) {
                    message.obj = getString(R.string.network_anomaly);//网络异常，请检查网络
                } else if (errorCode == SDKCommonDef.ErrorCode.ERR_MOBILE_ALREADY_REGISTER) {
                    message.obj = getString(R.string.no_upgrade);//无升级
                } else if (errorCode == SDKCommonDef.ErrorCode.ERR_LOGIN_ACCOUNT_NOTEXIST) {
                    message.obj = getString(R.string.no_upgrade_package);//无升级包
                } else if (errorCode == SDKCommonDef.ErrorCode.ERR_LOGIN_PWD_ERROR) {
                    message.obj = getString(R.string.not_know_error);//未知错误
                }
                sendHandleMessage(message);
            }

            @Override
            public void CallBackSuccess(Object obj) {
                // On success the result object is treated as a VersionInfo; its download URL and
                // release note go into the message bundle.
                SDKCommonDef.VersionInfo info = (SDKCommonDef.VersionInfo) obj;
                Message message = handler.obtainMessage();
                message.what = CHECK_UPDATE;//更新 弹窗
                Bundle bundle = new Bundle();
                bundle.putString("url", info.soft_dowload_url);
                bundle.putString("info", info.soft_note);
                message.setData(bundle);
                sendHandleMessage(message);
            }
        });
    }
    /**
     * cancel() dismisses the dialog; the null check and isShowing test make repeated calls
     * harmless.
     */
    final void disMissHintDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Opens the info screen with the cached gateway record passed under "gatewayinfo".
     */
    private void gatewayInfo() {//设备详情
        Intent intent = new Intent(this, AJBGatewayInfoActivity.class);
        intent.putExtra("gatewayinfo", gateway);
        startActivity(intent);
    }

    /**
     * The launching intent must carry a serializable IpcInfomation under "gateway"; the next line
     * dereferences it at once.
     */
    private void initData() {
        gateway = (SDKCommonDef.IpcInfomation) getIntent().getSerializableExtra("gateway");//网关
        tvName.setText(gateway.name);
        // ipc_id is kept as gatewayId and used as the target of every device request on this
        // screen.
        gatewayId = gateway.ipc_id;

        gateway_serial_number = gateway.ipc_serial_number;
        safe_status = gateway.safe_status;
        // Values saved earlier in the "app" preferences; master decides whether the add and delete
        // menu items act, and the ids and token go into the server unbind call.
        addressName = UserUtilLib.ReadSharedPerference("app", "addressName");//地址名字
        addressID = UserUtilLib.ReadSharedPerference("app", "camera_address");//地址id
        master = UserUtilLib.ReadSharedPerference("app", "user_house_type");//是否为管家
        token = UserUtilLib.ReadSharedPerference("app", "token");//token
        community_id = UserUtilLib.ReadSharedPerference("app", "community_id");
        build_id = UserUtilLib.ReadSharedPerference("app", "build_id");
        cell_id = UserUtilLib.ReadSharedPerference("app", "cell_id");
        changeVoiceStatus(gateway.voice_prompt_active);
        changeSecurityStatus(safe_status);
        tvSecurity.setText(safe_status ? R.string.on_securityed : R.string.off_securityed);
    }

    /**
     * Finds each control and routes all their clicks to this activity's onClick.
     */
    private void initView() {
        btnBack = (Button) findViewById(R.id.btn_activitygateway_back);
        tvName=(TextView)findViewById(R.id.tv_activitygateway_gatewayname);
        ivContorl = (ImageView) findViewById(R.id.ib_activitygateway_control);
        tvUpdata = (TextView) findViewById(R.id.tv_activitygateway_update);
        tvDeviec = (TextView) findViewById(R.id.tv_activitygateway_sensor_device);
        tvWifi = (TextView) findViewById(R.id.tv_activitygateway_wifi);
        tvInfo = (TextView) findViewById(R.id.tv_activitygateway_info);
        tvRestore = (TextView) findViewById(R.id.tv_activitygateway_restore);
        tvSecurity = (TextView) findViewById(R.id.tv_activitygateway_security);
        tvVoice = (TextView) findViewById(R.id.tv_activitygateway_voice);
        btnBack.setOnClickListener(this);
        tvName.setOnClickListener(this);
        ivContorl.setOnClickListener(this);
        tvUpdata.setOnClickListener(this);
        tvDeviec.setOnClickListener(this);
        tvWifi.setOnClickListener(this);
        tvInfo.setOnClickListener(this);
        tvRestore.setOnClickListener(this);
        tvSecurity.setOnClickListener(this);
        tvVoice.setOnClickListener(this);

    }

    /**
     * Asks the device to set voice prompts to the given state and shows a progress dialog until
     * the handler receives OPERATION_SUCCESS or OPERATION_FAIL.
     */
    private void ipcPromptSwitch(final boolean isVoicePromptActive){
        ProgressDialogManager.getManager().show(this,getString(R.string.request_operation_device));
        user.ipcPromptSwitch(gatewayId,isVoicePromptActive, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleEmptyMessage(OPERATION_FAIL);
            }

            @Override
            public void CallBackSuccess(Object obj) {
                // The cached flag is changed only after the device confirms; on failure it keeps
                // its old value, so the next tap asks for the same change again.
                gateway.voice_prompt_active = isVoicePromptActive;
                sendHandleEmptyMessage(OPERATION_SUCCESS);
            }
        });

    }


    /**
     * Runs at once on tap with no confirmation; the result arrives as RESTORE_SUCCESS or
     * RESTORE_ERROE.
     */
    private void oneKeyRestore() {//一键恢复
        ProgressDialogManager.getManager().show(this, this.getString(R.string.request_operation_device));
        user.appIPCRestoreSettings(gatewayId, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                sendHandleEmptyMessage(RESTORE_ERROE);
            }

            @Override
            public void CallBackSuccess(Object obj) {
                sendHandleEmptyMessage(RESTORE_SUCCESS);
            }

        });
    }
    //向自己的服务器解除绑定
    final void removeZzwData(){
        // Sends the unbind for this gateway's serial number with the saved token and location ids;
        // the screen closes whether the call succeeds or fails.
        CameraHttpClient.untieCamera(this.token, community_id, build_id, cell_id, addressID, gateway_serial_number, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
            @Override
            public void faile() {
                finish();
            }

            @Override
            public void success(CommonBean commonBean) {
                finish();
            }
        }));
    }
    /**
     * Toggles arming for this gateway only. The state is flipped first and flipped back if the
     * call fails, so safe_status always matches the last state the device accepted once the
     * callback has run.
     */
    private void securityOperate() {
        ProgressDialogManager.getManager().show(this, this.getString(R.string.request_operation_device));
        safe_status = !safe_status;
        // The API takes an array of ids; this builds a one-element array holding gatewayId.
        List<String> list = new ArrayList<String>();
        list.add(gatewayId);
        String[] ipcIds = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            ipcIds[i] = list.get(i);
        }
        user.ipcSetAgainst(ipcIds, safe_status, 0, new commonResponse() {
            @Override
            public void CallBackFail(final String errorCode) {
                safe_status = !safe_status;
                // The failure text is shown and the progress dialog closed through runOnUiThread,
                // whatever thread delivers this callback.
                AJBGatewayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An error code of "3012" shows the gateway_unline string; any other code
                        // is shown as its raw text.
                        ToastUtils.showToast(AJBGatewayActivity.this, ("3012".equals(errorCode) ? AJBGatewayActivity.this.getString(R.string.gateway_unline) : errorCode));
                        ProgressDialogManager.getManager().disShow();
                    }
                });
            }

            @Override
            public void CallBackSuccess(String notRegisteredIds, String notOnlineIds) {
                // Only SECURITY_OK is sent; the not-registered and not-online id lists returned
                // here are not used.
                sendHandleEmptyMessage(SECURITY_OK);
            }
        });

    }

    private void sensorDevice() {//传感器列表
        Intent intent = new Intent(this, ActivitySensorsList.class);
        intent.putExtra("ipcID", gatewayId);
        startActivity(intent);
    }

    /**
     * Sets the defence delay to zero only when it is not zero already. Example:
     * delay_defence_times of 30 sends a request for 0, and the cached value becomes 0 on success;
     * a cached 0 only writes a log line.
     */
    final void setDelayTime() {
        if (gateway.delay_defence_times == 0) {
            Log.e("gateway", "不用设置延迟时间了");
        } else {
            user.appSetIpcDelayDefenceTime(gatewayId, 0, new Response() {
                @Override
                public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                    Log.e("gateway", "延迟时间设置失败" + errorCode);
                }

                @Override
                public void CallBackSuccess(Object obj) {
                    if (gateway != null) {
                        gateway.delay_defence_times = 0;
                    }
                    Log.e("gateway", "延迟时间设置成功");
                }
            });

        }
    }

    /**
     * Asks before deleting. On confirm it removes the gateway through the SDK and, on success,
     * unbinds it from the app server, which then closes the screen.
     */
    final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.is_del_gateway).setCancelable(false).setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                ProgressDialogManager.getManager().show(AJBGatewayActivity.this,AJBGatewayActivity.this.getString(R.string.request_operation_device));
                List<String> list = new ArrayList<String>();
                list.add(gateway.ipc_id);
                String[] ipcIds = new String[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    ipcIds[i] = list.get(i);
                }
                user.removIpc(addressID, ipcIds, true, true, new Response() {
                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                        // On failure the confirm dialog is cancelled and the progress dialog
                        // closed on the UI thread; the screen stays open.
                        dialog.cancel();
                        AJBGatewayActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ProgressDialogManager.getManager().disShow();
                            }
                        });
                    }
                    @Override
                    public void CallBackSuccess(Object obj) {
                        // The progress dialog is not closed here; it stays up until removeZzwData
                        // finishes the activity and onDestroy calls disShow.
                        AJBGatewayActivity.this.removeZzwData();
                        dialog.cancel();
                    }
                });
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        builder.create().show();
    }

    /**
     * Builds the upgrade prompt with the release note as text; confirm starts the upgrade with the
     * given URL, and cancel just closes it.
     */
    final void showHintDialog(String content, final String url) {
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets this dialog window take input method focus.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View view = LayoutInflater.from(this).inflate(R.layout.fragment_dialog, null);
        dialog.setContentView(view);
        ((TextView) view.findViewById(R.id.dialogContent)).setText(content);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissHintDialog();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startUpdata shows its own progress dialog before this prompt is dismissed, so a
                // progress indicator covers the whole upgrade.
                startUpdata(url);
                disMissHintDialog();
            }
        });
        dialog.show();
    }

    /**
     * Dispatches by view id; each branch opens a screen, a dialog or a device request.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_activitygateway_back) {
            finish();
        } else if (id == R.id.tv_activitygateway_update) {
            checkISUpdate();//检查更新
        } else if (id == R.id.tv_activitygateway_sensor_device) {
            sensorDevice();
        } else if (id == R.id.tv_activitygateway_wifi) {
            wifiConfig();
        } else if (id == R.id.tv_activitygateway_info) {
            gatewayInfo();
        } else if (id == R.id.tv_activitygateway_restore) {
            oneKeyRestore();//恢复出厂设置
        } else if (id == R.id.tv_activitygateway_security) {
            securityOperate();
        } else if (id == R.id.ib_activitygateway_control) {
            // Switches the arrow to its down image while the popup is open; the dismiss listener
            // in showPopChooseGateway switches it back. Both use a 100 by 100 pixel size.
            ivContorl.setBackground(getResources().getDrawable(R.mipmap.sanjiaoxia));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
            ivContorl.setLayoutParams(params);
            showPopChooseGateway();
        } else if (id == R.id.tv_activitygateway_gatewayname) {
            changeName();
        } else if (id == R.id.tv_activitygateway_voice) {
            // Asks for the opposite of the cached state; the icon changes only after the device
            // confirms.
            ipcPromptSwitch(!gateway.voice_prompt_active);
        }
    }

    /**
     * Builds a popup menu half the screen wide under the control icon, with delete and add gateway
     * items that only act when master is "1".
     */
    private void showPopChooseGateway() {
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        layout = inflater.inflate(R.layout.pop_choose_ipc, null);
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        // Example: a 1080 pixel wide screen gives a 540 pixel wide popup.
        int width = dm.widthPixels / 2;
        popwindow = new PopupWindow(layout, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setFocusable(true);
        // Focusable plus outside-touchable lets a tap outside close the popup, which runs the
        // dismiss listener below and resets the arrow.
        popwindow.setOutsideTouchable(true);
        TextView camDel = (TextView) layout.findViewById(R.id.tv_item_cameraname);
        TextView camAdd = (TextView) layout.findViewById(R.id.tv_item_addcamera);
        camDel.setText(R.string.del_gateway);
        camAdd.setText(R.string.add_gateway);
        camAdd.getBackground().setAlpha(230);
        camDel.getBackground().setAlpha(230);
        camAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
                // Only a master user, stored as "1" in preferences, may add; adding goes through
                // the camera permission check and then the scan screen in getCameraPer.
                if ("1".equals(master)) {
                    AJBGatewayActivityPermissionsDispatcher.getCameraPerWithPermissionCheck(AJBGatewayActivity.this);//判断摄像头权限
                } else {
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.master_add_gateway));
                }
            }
        });
        camDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popwindow.dismiss();
                if ("1".equals(master)) {
                    showDeleteDialog();
                    popwindow.dismiss();
                } else {
                    ToastUtils.showToast(AJBGatewayActivity.this, getString(R.string.master_del_gateway));
                }
            }
        });
        // Centers the popup under the icon. Example: icon width 100 and popup width 540 give 50 -
        // 270 = -220, moving the popup 220 pixels left of the icon's left edge.
        int xPos = ivContorl.getWidth() / 2 - width / 2;
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores the left-pointing arrow at the same 100 by 100 size whenever the popup
                // closes, by any means.
                ivContorl.setBackground(AJBGatewayActivity.this.getResources().getDrawable(R.mipmap.sanjiaozuo));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(100, 100);
                ivContorl.setLayoutParams(params);
            }
        });
        popwindow.showAsDropDown(ivContorl, xPos, 0);
    }

    //开始升级
    final void startUpdata(String url) {
        // Shows an upgrading progress dialog; CHECK_UPDATE_OK or CHECK_UPDATE_FAIL closes it in
        // the handler.
        ProgressDialogManager.getManager().show(this, this.getString(R.string.upgrading));
        user.updateIpcPackage(gatewayId, url, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                Message message = handler.obtainMessage();
                message.what = CHECK_UPDATE_FAIL;
                message.obj = "" + errorCode;//失败
                sendHandleMessage(message);
            }

            @Override
            public void CallBackSuccess(Object obj) {
                sendHandleEmptyMessage(CHECK_UPDATE_OK);//成功
            }
        });
    }
    /**
     * Opens Wi-Fi setup with config type 1 and passes the gateway id, its online flag and the
     * saved address.
     */
    private void wifiConfig() {
        Intent intent = new Intent(this, ActivityWificonfig.class);
        intent.putExtra("wifiConfigType", 1);
        intent.putExtra("id", gatewayId);
        intent.putExtra("isOnline", gateway.online);
        intent.putExtra("addressName", addressName);
        intent.putExtra("addressID", addressID);
        startActivity(intent);
    }

    /**
     * Used when the user has refused the camera permission for good; only shows the reject_camera
     * toast.
     */
    public void cameraNeverAsk() {
        ToastUtils.showToast(getString(R.string.reject_camera));
    }

 // this method will be called when all the permissions are granted
    public void getCameraPer() {
            // Opens the scanner with the saved address and "ipc" as the scan target, so a scanned
            // code is treated as a device rather than a sensor.
            Intent intent = new Intent();
            intent.setClass(this, CaptureActivity.class);
            intent.putExtra("addressName", addressName);
            intent.putExtra("addressID", addressID);
            intent.putExtra("scanIpcOrSensor","ipc");
            startActivity(intent);
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result to the generated dispatcher, which decides whether
        // getCameraPer or the refusal path runs.
        AJBGatewayActivityPermissionsDispatcher.onRequestPermissionsResult(this,requestCode,grantResults);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any progress dialog still shown, such as the one left open after a successful
        // delete.
        ProgressDialogManager.getManager().disShow();
        if(handler!=null){
            // Drops every queued message so no handler case touches views or dialogs after the
            // activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
}
