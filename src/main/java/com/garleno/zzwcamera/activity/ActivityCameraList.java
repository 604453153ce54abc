/*
 * Shows one camera picked from a list passed in the Intent and controls it: snapshot preview, live
 * video on a SurfaceView, two-way talk, arming, image flip, device switches, renaming, removal and
 * saving snapshots to storage. Device requests go through the shared UserClient. Its callbacks
 * report back either with runOnUiThread or by posting a what-code to myHandler, which shows a
 * toast and closes the shared progress dialog. The selected entry ipcInfomation holds the state of
 * the four device switches, and each switch method writes its new value there only after the
 * device call succeeds. The flags isVideoRuning and isVideoTalking decide which start or stop call
 * each button and lifecycle method sends, and both outcomes of stopVideo also stop an active talk
 * session.
 */
package com.garleno.zzwcamera.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDK;
import com.norvivik.SDKCommonDef;
import com.norvivik.base.MediaSDK;
import com.norvivik.base.VoiceControllerJni;
import com.kyleduo.switchbutton.SwitchButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torrovia.smarthouse.zzw.commonlib.ice.AppLog;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.CameraPopLvAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.SavePicToSdCardListener;
import com.garleno.zzwcamera.iface.VoiceResponse;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.api.CameraHttpClient;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.net.core.NHttpResponseHandlerCallBack;
import com.garleno.zzwcamera.requestThread;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.garleno.zzwcamera.util.MyThreadPool;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The activity is its own click listener for the views wired in initView and onCreate, and its own
 * checked-change listener for the arming switch, so onClick and onCheckedChanged are the entry
 * points for nearly all user actions.
 */
public class ActivityCameraList extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Read from the "camera_address" preference, not from the Intent; it is passed to removIpc,
     * untieCamera and to the Wi-Fi config and scan screens.
     */
    String addressID;
    private Button back;
    ImageButton but_choose_ipc, but_ipc_control, but_ipc_talk;
    /**
     * Index into listdate chosen by the caller (default 0); it selects ipcInfomation in onCreate
     * and is reused by rename and delete, so it must be below listdate.size() whenever the list is
     * not empty.
     */
    int position;
    TextView tv_ipc_status;
    SwitchButton switch_status;
    LinearLayout lv_control;
    private ImageButton wificonfig, but_ipc_download_video, but_recording,
            but_more, but_pic_reverse, but_take_pic;
    private String addressName, resultFormScan;
    private View layout;
    PopupWindow popwindow, popupWindowReverse;
    private LayoutInflater inflater;
    private boolean isOnline;
    String ipcID, ipcAddress;
    private String ipcName, ipc_serial_number;
    private SurfaceHolder surfaceHolder;
    /**
     * Player handle parsed from the string startVideo's success returns; stopVideo and the
     * isCloseScreen check in startVideo hand it back to the player.
     */
    int playHandle;
    MediaSDK mediaSDK;
    SurfaceView surface;
    ProgressBar progressBar;
    /**
     * Shared client instance through which every device request in this screen is sent.
     */
    UserClient user = UserClient.getInstant();
    /**
     * Entry of listdate at position; its flags (level_up, voice_prompt_active,
     * openMotionDetection, ipc_seeflashing) decide which hint text is shown and which direction
     * operationDialogClick toggles. It stays null when the list is empty.
     */
    SDKCommonDef.IpcInfomation ipcInfomation;
    List<SDKCommonDef.IpcInfomation> listdate;
    /**
     * Latest snapshot delivered by setIpcImage; it is the image that getWritePer writes out, and
     * onDestroy recycles it only when no save is pending.
     */
    Bitmap picBitmap;
    /**
     * When true, the next snapshot that finishes loading is also saved. The take-and-save menu
     * entry sets it and only the plain take-snapshot entry clears it, so it stays set for later
     * refreshes too.
     */
    boolean isNeedSavePic = false;
    /**
     * Counts saves submitted by getWritePer that have not finished. It is raised before the task
     * is queued, so onDestroy sees a save even before the pool starts running it.
     */
    private final AtomicInteger pendingPicSaves = new AtomicInteger();
    /**
     * isVideoRuning becomes true when startVideo succeeds and false when stopVideo succeeds or in
     * onKeyDown; isVideoTalking becomes true only after the native voice path starts and false
     * only when stopTalk succeeds.
     */
    boolean isVideoRuning = false, isVideoTalking = false;
    TextView cameraName, playStatus;
    /**
     * What-codes handled by myHandler. They must stay distinct because sendHandleMessage
     * deduplicates by code.
     */
    private final int SET_VIDEO_REVERSE_SUCCESS = 2, OPERATION_FAIL = 3, OPERATION_SUCCESS = 4,
            LOAD_PIC_FAIL = 5, CHECK_UPDATE = 6, SAVE_PIC_SUCCESS = 7;
    private RelativeLayout rlVedio, rv_sensor, rlTitle, rlWifiConfig;
    private ImageView ivFull;
    /**
     * Static, so every instance of this screen shares it. It is false from onStart until
     * onDestroy; startVideo's success stops the player at once when it is true, so a start answer
     * that arrives after the screen was destroyed does not leave playback running.
     */
    static boolean isCloseScreen;
    /**
     * Created without a Looper argument, so it is bound to the thread that constructs the
     * activity, the main thread; background callbacks post what-codes here so that dialogs and
     * toasts are touched on that thread.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_VIDEO_REVERSE_SUCCESS:
                    showQuickPic();
                    break;
                case OPERATION_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.request_fail));
                    break;
                case OPERATION_SUCCESS:
                    ProgressDialogManager.getManager().disShow();
                    showToast(getString(R.string.request_success));
                    break;
                case LOAD_PIC_FAIL:
                    progressBar.setVisibility(View.GONE);
                    showToast(getString(R.string.show_pic_fail));
                    break;
                case CHECK_UPDATE:
                    ProgressDialogManager.getManager().disShow();
                    // "1" is the value checkIpcUpdate puts in obj when no update is needed. Any
                    // other value is the update URL, which becomes the msg of hint dialog type 2
                    // and is later handed to updateIpcPackage by operationDialogClick.
                    if ("1".equals(msg.obj.toString())) {
                        showToast(getString(R.string.new_ipc_version));
                    } else {
                        showHintDialog(getString(R.string.hava_new_version_upgrade), 2, msg.obj.toString());
                    }
                    break;
                case SAVE_PIC_SUCCESS:
                    showToast(getString(R.string.operation_success));
                    break;
            }

            // Runs after the switch so that codes not listed here still reach the base Handler.
            super.handleMessage(msg);
        }
    };

    private String TAG = "ActivityCameraList";
    private Dialog dialog;
    /**
     * All are read from the "app" preferences in onCreate; token, community_id, build_id and
     * cell_id are only used by the untieCamera call in removeZzwData.
     */
    private String token, psw, community_id, build_id, cell_id;
    /**
     * Compared against "1" in the camera popup to decide whether adding or deleting a camera is
     * allowed or a refusal toast is shown.
     */
    String master;
    /**
     * Menu labels loaded once in onCreate. onPopItemClick identifies the tapped entry by comparing
     * text against these fields, so the menu lists built in onClick and the dispatch must use the
     * same fields.
     */
    private String strE_vertical, strE_level, strE_vertical_and_level,
            strE_normal, strTakePic, strSaveToSdCard,
            strTakePicAndSaveToSdCard, strOsd, strMotionSwitch,
            strSeeFlashingSwitch, strAutoLevelUp, stripcPromptSwitch, strCheckLevelUp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView looks up its views.
        setContentView(R.layout.activity_ipc_cameras);
        strE_vertical = getString(R.string.vertical_reversal);
        strE_level = getString(R.string.level_reversal);
        strE_vertical_and_level = getString(R.string.reversal);
        strE_normal = getString(R.string.normal);
        strMotionSwitch = getString(R.string.motion_switch);
        strSeeFlashingSwitch = getString(R.string.flash_switch);
        strAutoLevelUp = getString(R.string.auto_levelup);
        strCheckLevelUp = getString(R.string.check_update);
        strOsd = getString(R.string.osd);
        strTakePic = getString(R.string.get_snapshoot);
        strSaveToSdCard = getString(R.string.printscreen_tolocal);
        strTakePicAndSaveToSdCard = getString(R.string.get_snapshoot_save);
        stripcPromptSwitch = getString(R.string.alarm_switch);
        // Each value comes from the "app" preferences; a missing key yields whatever
        // ReadSharedPerference returns for it, and master only matters through its comparison with
        // "1".
        master = UserUtilLib.ReadSharedPerference("app", "user_house_type");
        token = UserUtilLib.ReadSharedPerference("app", "token");
        psw = UserUtilLib.ReadSharedPerference("app", "pws");
        community_id = UserUtilLib.ReadSharedPerference("app", "community_id");
        build_id = UserUtilLib.ReadSharedPerference("app", "build_id");
        cell_id = UserUtilLib.ReadSharedPerference("app", "cell_id");
        // initView must run before any use of a view field, including the back listener on the
        // next lines and showIpcSaftStatus below.
        initView();
        mediaSDK = new MediaSDK(this);
        back.setOnClickListener(this);
        Intent intent = getIntent();
        // The "ipcs" extra is required: without it listdate is null and the size() check below
        // throws.
        listdate = (List<SDKCommonDef.IpcInfomation>) intent.getSerializableExtra("ipcs");
        addressName = UserUtilLib.ReadSharedPerference("app", "addressName");
        addressID = UserUtilLib.ReadSharedPerference("app", "camera_address");
        position = intent.getIntExtra("position", 0);
        // With an empty list the controls and surface are hidden, ipcInfomation stays null, and
        // neither the media component nor a snapshot is requested.
        if (listdate.size() == 0) {
            lv_control.setVisibility(View.GONE);
            surface.setVisibility(View.GONE);
        } else {
            ipcInfomation = listdate.get(position);
            ipcID = ipcInfomation.ipc_id;
            ipc_serial_number = ipcInfomation.ipc_serial_number;
            isOnline = ipcInfomation.online;
            ipcAddress = ipcInfomation.address_id;
            ipcName = ipcInfomation.name;
            // Sets the switch before the listener is attached, so showing the stored arming state
            // does not send an ipcSetAgainst request.
            showIpcSaftStatus(ipcInfomation.safe_status);
            cameraName.setText(ipcName);

            // The media component is set up only when there is a camera to show; the snapshot
            // request follows.
            user.initMediaComponent(this);
            showQuickPic();
        }
        switch_status.setOnCheckedChangeListener(this);
        // Created last; startTalk and stopTalk are its only users, and both run after user actions
        // or lifecycle events.
        voiceController = new VoiceControllerJni();
    }

    /**
     * Sends the new auto-upgrade value. On success it stores the value in ipcInfomation.level_up,
     * so the next prompt and case 4 of operationDialogClick see the new state; both outcomes post
     * a code that closes the progress dialog and also close the hint dialog.
     */
    private void autoLevelUpSwitch(final boolean isLevelUp) {
        user.ipcAutoLevelUp(ipcID, isLevelUp, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                ipcInfomation.level_up = isLevelUp;
                sendHandleMessage(OPERATION_SUCCESS);
                disMissHintDialog();
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
                disMissHintDialog();
            }
        });
    }

    /**
     * Shows the progress dialog, then asks the device whether an update exists; the CHECK_UPDATE
     * handler closes the dialog and decides between a toast and an upgrade prompt.
     */
    private void checkIpcUpdate() {
        ProgressDialogManager.getManager().show(ActivityCameraList.this, getString(R.string.request_operation_device));
        user.checkIpcUpdate(ipcID, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                SDKCommonDef.CheckIpcUpdate checkIpcUpdate = (SDKCommonDef.CheckIpcUpdate) callBackBean;
                Message message = myHandler.obtainMessage();
                // Example: isNeedUpdate false gives obj "1" and the new_ipc_version toast;
                // isNeedUpdate true with updateUrl "u" opens hint dialog type 2 whose confirm
                // sends updateIpcPackage(ipcID, "u").
                message.obj = checkIpcUpdate.isNeedUpdate ? checkIpcUpdate.updateUrl : "1";
                message.what = CHECK_UPDATE;
                if (null != myHandler) {
                    myHandler.sendMessage(message);
                }
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
            }
        });
    }

    /**
     * Safe to call when no dialog is open and when called twice; the switch callbacks call it
     * after the confirm button already did, and the second call finds dialog null.
     */
    final void disMissHintDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
            dialog = null;
        }
    }

    /**
     * Asks for a new on-screen text and sends it with setIpcOsd; the result comes back as
     * OPERATION_SUCCESS or OPERATION_FAIL, whose handler closes the progress dialog shown on
     * confirm.
     */
    private void editOsd() {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_edit_camera_name, null);
        dialog.setView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        textView.setText(R.string.amend_osd_name);
        final EditText editText = (EditText) inflate.findViewById(R.id.edit_name);
        editText.setHint(R.string.osd_name);
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ProgressDialogManager.getManager().show(ActivityCameraList.this, getString(R.string.request_operation_device));
                // Read at confirm time; an empty field is sent as an empty string.
                final String name = editText.getText().toString();
                user.setIpcOsd(ipcID, name, new Response() {
                    @Override
                    public void CallBackSuccess(Object callBackBean) {
                        sendHandleMessage(OPERATION_SUCCESS);
                    }

                    @Override
                    public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                        sendHandleMessage(OPERATION_FAIL);
                    }
                });
            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create().show();
    }

    /**
     * Looks up every view this screen uses and wires the click listeners; the back button is
     * looked up here but its listener is attached in onCreate.
     */
    private void initView() {
        rlVedio = (RelativeLayout) findViewById(R.id.rl_activitycameralist);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_activitycameralist_title);
        ivFull = (ImageView) findViewById(R.id.iv_activitycameralist_full);
        ivFull.setOnClickListener(this);
        rv_sensor = (RelativeLayout) findViewById(R.id.rv_sensor);
        rv_sensor.setOnClickListener(this);
        but_choose_ipc = (ImageButton) findViewById(R.id.but_choose_ipc);
        cameraName = (TextView) findViewById(R.id.camera_name);
        playStatus = (TextView) findViewById(R.id.tv_control);
        surface = (SurfaceView) findViewById(R.id.surface);
        surfaceHolder = surface.getHolder();
        progressBar = (ProgressBar) findViewById(R.id.look_pic_loading);
        but_ipc_control = (ImageButton) findViewById(R.id.but_ipc_control);
        but_ipc_talk = (ImageButton) findViewById(R.id.but_ipc_talk);
        but_take_pic = (ImageButton) findViewById(R.id.but_take_pic);
        wificonfig = (ImageButton) findViewById(R.id.wifi_config);
        wificonfig.setOnClickListener(this);
        cameraName.setOnClickListener(this);

        but_pic_reverse = (ImageButton) findViewById(R.id.but_pic_reverse);
        but_pic_reverse.setOnClickListener(this);
        but_ipc_download_video = (ImageButton) findViewById(R.id.but_ipc_download_video);
        but_ipc_download_video.setOnClickListener(this);

        but_recording = (ImageButton) findViewById(R.id.but_recording);
        but_recording.setOnClickListener(this);
        but_more = (ImageButton) findViewById(R.id.but_more);
        but_more.setOnClickListener(this);

        rlWifiConfig = (RelativeLayout) findViewById(R.id.rl_wifi_config);
        rlWifiConfig.setOnClickListener(this);
        tv_ipc_status = (TextView) findViewById(R.id.tv_ipc_status);
        switch_status = (SwitchButton) findViewById(R.id.switch_status);

        but_ipc_control.setOnClickListener(this);
        but_choose_ipc.setOnClickListener(this);
        but_ipc_talk.setOnClickListener(this);
        but_take_pic.setOnClickListener(this);
        lv_control = (LinearLayout) findViewById(R.id.lv_control);
        back = (Button) findViewById(R.id.back);
    }

    /**
     * Same pattern as autoLevelUpSwitch for the voice prompt: voice_prompt_active is updated only
     * on success, and this backs case 5 of operationDialogClick.
     */
    private void ipcPromptSwitch(final boolean isVoicePromptActive) {
        user.ipcPromptSwitch(ipcID, isVoicePromptActive, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                ipcInfomation.voice_prompt_active = isVoicePromptActive;
                sendHandleMessage(OPERATION_SUCCESS);
                disMissHintDialog();
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
                disMissHintDialog();
            }
        });
    }

    /**
     * Same pattern for motion detection: openMotionDetection is updated only on success, and this
     * backs case 3 of operationDialogClick.
     */
    private void motionSwitch(final boolean isOpenMotionDetection) {
        user.iPCmotionSwitch(ipcID, isOpenMotionDetection, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                ipcInfomation.openMotionDetection = isOpenMotionDetection;
                sendHandleMessage(OPERATION_SUCCESS);
                disMissHintDialog();
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
                disMissHintDialog();
            }
        });
    }

    /**
     * Rename dialog prefilled with the current name of listdate[location].
     */
    private void popEditCameraName(final int location) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_edit_camera_name, null);
        dialog.setView(inflate);
        TextView textView = (TextView) inflate.findViewById(R.id.tv_title);
        textView.setText(R.string.amend_camera_name);
        final EditText editText = (EditText) inflate.findViewById(R.id.edit_name);
        editText.setHint(R.string.camera_name);
        editText.setText(listdate.get(location).name);
        dialog.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String name = editText.getText().toString();
                // The list entry is changed in place before the request, so the in-memory list
                // carries the typed name whatever the outcome; updateIpcInfo receives the whole
                // entry.
                SDKCommonDef.IpcInfomation ipci = listdate.get(location);
                ipci.name = name;
                user.updateIpcInfo(ipci, new Response() {
                    @Override
                    public void CallBackSuccess(Object callBackBean) {
                        // cameraName is a view, so the update is posted to the main thread.
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ActivityCameraList.this, getString(R.string.amend_success));
                                cameraName.setText(name);
                            }
                        });
                    }

                    @Override
                    public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showToast(ActivityCameraList.this, getString(R.string.amend_fail));
                                cameraName.setText(name);
                            }
                        });

                    }
                });

            }
        }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Second removal step, run after removIpc succeeds in showDeleteDialog; both outcomes finish
     * the activity, so the screen closes once this request answers.
     */
    final void removeZzwData() {
        CameraHttpClient.untieCamera(token, community_id, build_id, cell_id, addressID, ipc_serial_number, new NHttpResponseHandlerCallBack(this, new ResponseCallBcak() {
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
     * The save itself happens in getWritePer; this only routes through the dispatcher's
     * storage-permission check.
     */
    final void savePic() {
        ActivityCameraListPermissionsDispatcher.getWritePerWithPermissionCheck(this);
    }

    /**
     * Same pattern for the flashing light: ipc_seeflashing is updated only on success, and this
     * backs case 1 of operationDialogClick.
     */
    private void seeFlashingSwitch(final boolean isSeeFlashing) {
        user.appIPCSeeFlashing(ipcID, isSeeFlashing, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                ipcInfomation.ipc_seeflashing = isSeeFlashing;
                sendHandleMessage(OPERATION_SUCCESS);
                disMissHintDialog();
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
                disMissHintDialog();
            }
        });
    }

    /**
     * Drops a code that is already queued. Example: two OPERATION_FAIL posts before the handler
     * runs produce one toast. After onDestroy nulls myHandler, every call is a no-op.
     */
    final void sendHandleMessage(int what) {
        if (null != myHandler && !myHandler.hasMessages(what)) {
            myHandler.sendEmptyMessage(what);
        }
    }

    /**
     * Loads the snapshot URL with the ImageLoader singleton and reports the result through
     * picBitmap, the surface background and the progress bar.
     */
    final void setIpcImage(String url) {
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                sendHandleMessage(LOAD_PIC_FAIL);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, final Bitmap bitmap) {
                // Stored before the UI post so that a save started on the next lines writes this
                // bitmap.
                picBitmap = bitmap;
                // Take-and-save path: the flag set by onPopItemClick turns this load into a save
                // as well.
                if (isNeedSavePic) {
                    if (null != picBitmap) {
                        savePic();
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Drawable drawable = new BitmapDrawable(getResources(), bitmap);
                        // The snapshot is shown as the SurfaceView background; startVideo clears
                        // it before playback.
                        surface.setBackgroundDrawable(drawable);
                        progressBar.setVisibility(View.GONE);
                    }
                });

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Sends the chosen flip; success triggers showQuickPic through the handler so the preview is
     * refreshed with the new orientation. While video runs, that refresh is skipped.
     */
    private void setVideoReverse(final SDKCommonDef.EImageReverseType EImageReverseType) {
        user.setIpcImageReverse(ipcID, EImageReverseType, new Response() {
            @Override
            public void CallBackSuccess(Object callBackBean) {
                sendHandleMessage(SET_VIDEO_REVERSE_SUCCESS);
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                sendHandleMessage(OPERATION_FAIL);
            }
        });
    }

    /**
     * Confirm-to-delete dialog for listdate[position]; cancelling outside is disabled, so only the
     * two buttons close it.
     */
    final void showDeleteDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.is_del_camera).setCancelable(false)
                .setPositiveButton(R.string.del, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        // removIpc takes an array, so the single id is wrapped.
                        List<String> items = new ArrayList<>();
                        items.add(listdate.get(position).ipc_id);
                        String[] ipcIds = new String[items.size()];
                        for (int i = 0; i < items.size(); i++) {
                            ipcIds[i] = items.get(i);
                        }
                        user.removIpc(addressID, ipcIds, true, true, new Response() {
                            @Override
                            public void CallBackSuccess(Object callBackBean) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listdate.size() == 0) {
                                            lv_control.setVisibility(View.GONE);
                                            surface.setVisibility(View.GONE);
                                        } else {
                                            lv_control.setVisibility(View.VISIBLE);
                                            ipcID = ipcInfomation.ipc_id;
                                            ipcAddress = ipcInfomation.address_id;
                                            String name = ipcInfomation.name;
                                        }

                                    }
                                });

                                // The dialog is closed before removeZzwData, which finishes the
                                // activity when untieCamera answers; on failure only the dialog
                                // closes.
                                dialog.cancel();
                                removeZzwData();
                            }

                            @Override
                            public void CallBackFail(final SDKCommonDef.ErrorCode error) {
                                dialog.cancel();
                            }
                        });
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Maps "21" and "203" to their own messages and any other code to unkown_error. A null code
     * throws, because a switch on a String dereferences it.
     */
    final void showErrorMsg(String errorCode) {
        int resId = R.string.unkown_error;
        switch (errorCode) {
            case "21":
                resId = R.string.error_21;
                break;
            case "203":
                resId = R.string.error_203;
                break;
        }
        ToastUtils.showToast(this, getString(resId));
    }

    /**
     * The first argument is only the body text. operationType and msg are held by the confirm
     * listener and passed to operationDialogClick, and each call replaces the dialog field, so
     * only the latest dialog is closed by disMissHintDialog.
     */
    final void showHintDialog(String errorCode, final int operationType, final String msg) {
        dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        View rootView = LayoutInflater.from(this).inflate(R.layout.fragment_dialog, null);
        dialog.setContentView(rootView);
        TextView content = (TextView) rootView.findViewById(R.id.dialogContent);
        content.setText(errorCode);
        rootView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissHintDialog();
            }
        });
        rootView.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operationDialogClick(operationType, msg);
                disMissHintDialog();
            }
        });
        dialog.show();
    }

    /**
     * Sets both the text and the switch; when called after the listener is attached this would
     * also send an arming request.
     */
    private void showIpcSaftStatus(boolean boolStatus) {
        tv_ipc_status.setText(boolStatus ? R.string.on_securitying : R.string.off_securitying);
        switch_status.setChecked(boolStatus);
    }

    /**
     * Dropdown under the camera chooser with add-camera and delete-camera entries, both limited to
     * master "1".
     */
    private void showPopChooseIPC() {
        // 加载自定义View
        inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 获得自定义的布局文件
        layout = inflater.inflate(R.layout.pop_choose_ipc, null);
        // 创建一个PopuWidow对象 获取屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(outMetrics);
        // Half the screen width, e.g. 540 px on a 1080 px wide screen.
        int popWindowWidth = outMetrics.widthPixels / 2;
        popwindow = new PopupWindow(layout, popWindowWidth,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setFocusable(true);// 设置pop得到焦点
        popwindow.setOutsideTouchable(true);// 点击外部关闭弹出框
        TextView tvCameraName = (TextView) layout
                .findViewById(R.id.tv_item_cameraname);
        TextView tvAddCamera = (TextView) layout
                .findViewById(R.id.tv_item_addcamera);
        // Alpha 230 of 255 keeps the item backgrounds slightly see-through.
        tvAddCamera.getBackground().setAlpha(230);
        tvCameraName.getBackground().setAlpha(230);

        tvAddCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
                // Adding goes through the dispatcher's camera-permission check, which leads to
                // getCameraListPer and the scan screen.
                if ("1".equals(master)) {
                    ActivityCameraListPermissionsDispatcher.getCameraListPerWithPermissionCheck(ActivityCameraList.this);
                } else {
                    ToastUtils.showToast(ActivityCameraList.this, getString(R.string.master_can_addcamera));
                }
            }
        });
        tvCameraName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popwindow.dismiss();
                if ("1".equals(master)) {
                    showDeleteDialog(position);
                    popwindow.dismiss();
                } else {
                    ToastUtils.showToast(ActivityCameraList.this, getString(R.string.master_can_delcamera));
                }
            }
        });
        // Centres the popup under the button. Example: button 100 px wide, popup 540 px gives xPos
        // = 50 - 270 = -220.
        int xPos = (but_choose_ipc.getWidth() / 2)
                - popWindowWidth / 2;
        // Restores the arrow drawable and the 100x100 size that onClick changed before opening.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                but_choose_ipc.setBackground(getResources()
                        .getDrawable(R.mipmap.sanjiaozuo));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        100, 100);
                but_choose_ipc.setLayoutParams(params);
            }
        });
        popwindow.showAsDropDown(findViewById(R.id.but_choose_ipc),
                xPos, 0);
    }

    /**
     * Full-screen list popup shared by the snapshot, flip and more menus; the title and labels
     * come from onClick.
     */
    private void showPopWindowCheckReverse(String title, final List<String> strings) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.camera_pop_revese, null);
        RelativeLayout relativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_camerapop);
        relativeLayout.getBackground().setAlpha(230);
        Button btn_title = (Button) contentView.findViewById(R.id.btn_acticityacamera_tittle);
        btn_title.setText(title);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_activivtycamera_pop);
        // A tap passes the label text, not its index, to onPopItemClick.
        listView.setAdapter(new CameraPopLvAdapter(strings, "", this, new CameraPopLvAdapter.PopItemClickListener() {
            @Override
            public void listener(int position) {
                onPopItemClick(strings.get(position));
            }
        }));
        // 设置PopWindow的View
        popupWindowReverse = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Focusable and touchable so the list receives taps and the popup can be dismissed.
        popupWindowReverse.setFocusable(true);
        popupWindowReverse.setTouchable(true);
        popupWindowReverse.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // setBackground needs API 16, hence the version check; the size reset runs on
                // every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    but_choose_ipc.setBackground(getResources()
                            .getDrawable(R.mipmap.sanjiaozuo));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        100, 100);
                but_choose_ipc.setLayoutParams(params);
            }
        });
        // 设置PopWindow的背景
        popupWindowReverse.setBackgroundDrawable(new BitmapDrawable());
        // Shown centred over ll_ipc_camera; tapping the root layout outside the list dismisses it.
        popupWindowReverse.showAtLocation((View) findViewById(R.id.ll_ipc_camera), Gravity.CENTER, 0, 0);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowReverse.dismiss();
            }
        });
    }

    /**
     * Requests a fresh snapshot only while no live video runs; during playback it does nothing.
     */
    final void showQuickPic() {
        if (!isVideoRuning) {
            List<String> items = new ArrayList<>();
            items.add(ipcID);
            // Hidden again by setIpcImage when loading completes or by the LOAD_PIC_FAIL handler.
            progressBar.setVisibility(View.VISIBLE);
            String[] ipcIds = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                ipcIds[i] = items.get(i);
            }
            // getIpcImg takes an array, so ipcID is wrapped; the URL it returns goes to
            // setIpcImage.
            user.getIpcImg(ipcIds, new commonResponse() {
                @Override
                public void CallBackSuccess(String imgUrl, String msg) {
                    setIpcImage(imgUrl);
                }

                @Override
                public void CallBackFail(String errorCode) {
                    sendHandleMessage(LOAD_PIC_FAIL);
                }
            });
        }
    }

    final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * SSRC returned when talk starts; stopTalk sends it back to end the same session.
     */
    private int talkSsrc;

    /**
     * Two callbacks: commonResponse only handles request failure, while VoiceResponse carries the
     * session details used to start native audio.
     */
    private void startTalk() {
        user.startTalk(ipcID, new commonResponse() {
            @Override
            public void CallBackSuccess(String errorCode, String msg) {

            }

            @Override
            public void CallBackFail(final String errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        but_ipc_talk.setEnabled(true);
                        showErrorMsg(errorCode);
                    }
                });
            }
        }, new VoiceResponse() {
            @Override
            public void resultSuccess(Object object) {
                SDKCommonDef.ReqStartTalkIpc reqStartTalkIpc = (SDKCommonDef.ReqStartTalkIpc) object;
                // Any res other than ERR_OK is ignored here.
                if (SDKCommonDef.ErrorCode.ERR_OK == reqStartTalkIpc.res) {
                    talkSsrc = reqStartTalkIpc.app_ssrc;
                    // rtp_port arrives as a string; a non-numeric value makes parseInt throw.
                    boolean succ = voiceController.startVoiceTalkJni(reqStartTalkIpc.server_host,
                            Integer.parseInt(reqStartTalkIpc.rtp_port), reqStartTalkIpc.app_ssrc);
                    if (succ) {
                        isVideoTalking = true;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                but_ipc_talk.setEnabled(true);
                                but_ipc_talk.setImageResource(R.mipmap.but_stop_talk);
                            }
                        });
                    } else {
                        // When native audio cannot start, the server session is ended with
                        // stopTalk, which also re-enables the button.
                        stopTalk();
                    }
                }
            }
        });
    }

    /**
     * Shows the progress dialog, clears the snapshot background, and starts playback into
     * surfaceHolder with mediaSdkCallback; both outcomes re-enable the play button that onClick
     * disabled.
     */
    private void startVideo() {
        ProgressDialogManager.getManager().show(ActivityCameraList.this, getString(R.string.request_server));
        surface.setBackgroundDrawable(null);
        user.startRealtimeVideo(ipcID, surfaceHolder, mediaSdkCallback,
                mediaSDK, new commonResponse() {
                    @Override
                    public void CallBackSuccess(final String playHandle, final String url) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                but_ipc_control.setEnabled(true);
                                ProgressDialogManager.getManager().disShow();
                                but_ipc_control.setImageResource(R.mipmap.but_stop);
                                playStatus.setText(R.string.stop);
                                // The handle and URL kept here are what stopVideo later passes
                                // back.
                                ActivityCameraList.this.playHandle = Integer.parseInt(playHandle);
                                ActivityCameraList.this.url = url;
                                // If the screen was destroyed while the start was pending, the new
                                // stream is stopped at once.
                                if (isCloseScreen && null != mediaSDK) {
                                    mediaSDK.Stop(ActivityCameraList.this.playHandle);
                                }
                            }
                        });
                        // Set outside the UI runnable, so it is already true when this callback
                        // returns.
                        isVideoRuning = true;
                    }

                    @Override
                    public void CallBackFail(final String errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                but_ipc_control.setEnabled(true);
                                ProgressDialogManager.getManager().disShow();
                                showErrorMsg(errorCode);
                            }
                        });
                    }
                });
    }

    /**
     * Stops the talk session with the SSRC kept from startTalk. Local native audio is stopped on
     * both outcomes.
     */
    final void stopTalk() {
        user.stopTalk(ipcID, talkSsrc, new commonResponse() {
            @Override
            public void CallBackSuccess(String errorCode, String msg) {
                // Only success clears the flag, so after a failed stop onStop and onDestroy call
                // stopTalk again.
                isVideoTalking = false;
                voiceController.stopVoiceTalkJni();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        but_ipc_talk.setEnabled(true);
                        but_ipc_talk.setImageResource(R.mipmap.yuyina);
                    }
                });
            }

            @Override
            public void CallBackFail(final String errorCode) {
                voiceController.stopVoiceTalkJni();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        but_ipc_talk.setEnabled(true);
                        but_ipc_talk.setImageResource(R.mipmap.yuyina);
                        showErrorMsg(errorCode);
                    }
                });
            }
        });
    }

    /**
     * Stops playback with the handle and URL saved by startVideo; the flag is cleared only on
     * success.
     */
    private void stopVideo() {
        user.stopRealtimeVideo(ipcID, playHandle, mediaSDK, url,
                new commonResponse() {
                    @Override
                    public void CallBackSuccess(String errorCode, String msg) {
                        isVideoRuning = false;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                but_ipc_control.setEnabled(true);
                                but_ipc_control.setImageResource(R.mipmap.bofanga);
                                playStatus.setText(R.string.play);
                                // Talk is stopped after every stop attempt, successful or not.
                                if (isVideoTalking) {
                                    stopTalk();
                                }
                            }
                        });
                    }

                    @Override
                    public void CallBackFail(final String errorCode) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                but_ipc_control.setEnabled(true);
                                showErrorMsg(errorCode);
                                if (isVideoTalking) {
                                    stopTalk();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Dispatches by view id; menu buttons build the label list and title for
     * showPopWindowCheckReverse.
     */
    @Override
    public void onClick(View v) {
        List<String> menuItem;
        int stringResource;
        int id = v.getId();
        if (id == R.id.back) {
            // The stop request is sent but the activity finishes without waiting for its answer.
            if (isVideoRuning) {
                stopVideo();
            }
            finish();
        } else if (id == R.id.but_ipc_control) {
            // Disabled until the start or stop callback re-enables it, which blocks repeated taps
            // while a request is pending.
            but_ipc_control.setEnabled(false);
            if (isVideoRuning) {
                stopVideo();
            } else {
                startVideo();
            }
        } else if (id == R.id.but_choose_ipc) {
            // Switches to the open-arrow drawable; the popup's dismiss listener switches it back.
            but_choose_ipc.setBackground(getResources().getDrawable(
                    R.mipmap.sanjiaoxia));
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                    100, 100);
            but_choose_ipc.setLayoutParams(ll);
            showPopChooseIPC();
        } else if (id == R.id.but_ipc_talk) {
            // Talk toggles only while video runs: stop if talking, otherwise ask for the
            // microphone, which leads to getMicPer.
            if (isVideoTalking && isVideoRuning) {
                stopTalk();
            } else if (isVideoRuning) {
                ActivityCameraListPermissionsDispatcher.getMicPerWithPermissionCheck(this);
            } else {
                Toast.makeText(ActivityCameraList.this,
                        R.string.first_play, Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.but_take_pic) {
            menuItem = new ArrayList<>();
            menuItem.add(strTakePic);
            menuItem.add(strSaveToSdCard);
            menuItem.add(strTakePicAndSaveToSdCard);
            stringResource = R.string.snapshoot;
            showPopWindowCheckReverse(getString(stringResource), menuItem);
        } else if (id == R.id.rv_sensor) {
            Intent intentSensor = new Intent(this, ActivitySensorsList.class);
            intentSensor.putExtra("ipcID", ipcID);
            startActivity(intentSensor);
        } else if (id == R.id.but_pic_reverse) {
            menuItem = new ArrayList<>();
            menuItem.add(strE_vertical);
            menuItem.add(strE_level);
            menuItem.add(strE_vertical_and_level);
            menuItem.add(strE_normal);
            stringResource = R.string.reversal_video;
            showPopWindowCheckReverse(getString(stringResource), menuItem);
        } else if (id == R.id.wifi_config) {
            // Needed because the list can be empty, leaving ipcInfomation null.
            if (null == ipcInfomation) {
                return;
            }
            Intent intent = new Intent(ActivityCameraList.this,
                    ActivityWificonfig.class);
            intent.putExtra("wifiConfigType", 1);
            // An online camera is addressed by ipcID, an offline one by its serial number.
            intent.putExtra("id", isOnline ? ipcID : ipcInfomation.ipc_serial_number);
            intent.putExtra("name", ipcName);
            intent.putExtra("isOnline", isOnline);
            intent.putExtra("addressName", addressName);
            intent.putExtra("addressID", addressID);
            startActivity(intent);
        } else if (id == R.id.but_ipc_download_video) {

        } else if (id == R.id.but_more) {
            menuItem = new ArrayList<>();
            menuItem.add(strOsd);
            menuItem.add(strCheckLevelUp);
            menuItem.add(strSeeFlashingSwitch);
            menuItem.add(strMotionSwitch);
            menuItem.add(strAutoLevelUp);
            menuItem.add(stripcPromptSwitch);
            stringResource = R.string.more;
            showPopWindowCheckReverse(getString(stringResource), menuItem);
        } else if (id == R.id.camera_name) {
            popEditCameraName(position);
        } else if (id == R.id.iv_activitycameralist_full) {
            // Toggles full screen by orientation: entering requires running video, hides the title
            // and controls and lets rlVedio fill the screen.
            LinearLayout.LayoutParams params;
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!isVideoRuning) {
                    showToast(getString(R.string.first_play));
                    return;
                }
                ivFull.setBackground(getResources().getDrawable(R.mipmap.exit_fullscreen));
                rlTitle.setVisibility(View.GONE);
                lv_control.setVisibility(View.GONE);
                //强制为横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                // rlVedio's parent is a LinearLayout, so the cast to its LayoutParams holds.
                params = (LinearLayout.LayoutParams) rlVedio.getLayoutParams();
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else {
                //强制为竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ivFull.setBackground(getResources().getDrawable(R.mipmap.open_fullscreen));
                rlTitle.setVisibility(View.VISIBLE);
                lv_control.setVisibility(View.VISIBLE);
                params = (LinearLayout.LayoutParams) rlVedio.getLayoutParams();
                // Height 0 with weight 8.5 gives the video area back its weighted share of the
                // portrait layout.
                params.height = 0;
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.weight = 8.5f;
            }
            rlVedio.setLayoutParams(params);
            rlVedio.requestLayout();
        }
    }

    /**
     * Stops video and talk, frees the snapshot and surface, and cuts off the handler so late
     * callbacks cannot reach views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isVideoRuning) {
            stopVideo();
        }
        if (isVideoTalking) {
            stopTalk();
        }
        // A running save still reads picBitmap, so it is recycled only when no save is pending.
        if (null != picBitmap && pendingPicSaves.get() == 0) {
            picBitmap.recycle();
            picBitmap = null;
        }
        // After this, sendHandleMessage ignores late callbacks because it checks for null.
        if (null != myHandler) {
            myHandler.removeCallbacksAndMessages(null);
            myHandler = null;
        }
        if (null != surfaceHolder) {
            surfaceHolder.getSurface().release();
            surfaceHolder = null;

        }
        // Tells a startVideo success that arrives later to stop the stream.
        isCloseScreen = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sends a stop on back only while video runs. onStop then skips its own stop.
            if (isVideoRuning) {
                stopVideo();
                isVideoRuning = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Arms or disarms the camera to match the switch; the switch has already moved when this runs.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        ProgressDialogManager.getManager().show(ActivityCameraList.this, getString(R.string.request_operation_device));
        List<String> items = new ArrayList<>();
        items.add(ipcID);
        String[] ipcIds = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            ipcIds[i] = items.get(i);
        }
        // The id is wrapped in an array; the third argument is sent as 0.
        user.ipcSetAgainst(ipcIds, isChecked, 0, new commonResponse() {
            @Override
            public void CallBackSuccess(String messageID, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_ipc_status.setText(isChecked ? R.string.on_securitying : R.string.off_securitying);
                        ProgressDialogManager.getManager().disShow();
                        ToastUtils.showToast(ActivityCameraList.this, getString(R.string.operation_success));
                    }
                });
            }

            @Override
            public void CallBackFail(final String errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reverts the switch without firing this listener again, which would
                        // otherwise send a second request.
                        switch_status.setCheckedNoEvent(!switch_status.isChecked());
                        ToastUtils.showToast(ActivityCameraList.this,
                                "3012".equals(errorCode) ? getString(R.string.gateway_unline) : errorCode);
                        ProgressDialogManager.getManager().disShow();
                    }
                });
            }
        });
    }

    /**
     * Logs and shows the reject_camera toast; no state changes.
     */
    public void cameraListNeverAsk() {
        AppLog.i(TAG, "micNeverAsk");
        ToastUtils.showToast(this, getString(R.string.reject_camera));
    }

    /**
     * Null-safe, so onPopItemClick can call it whichever menu is open.
     */
    protected void dismissReversePopupWindow() {
        if (null != popupWindowReverse && popupWindowReverse.isShowing()) {
            popupWindowReverse.dismiss();
        }
    }

    /**
     * Opens the scan screen with the address and the "ipc" scan type.
     */
    public void getCameraListPer() {
        AppLog.i(TAG, "getMicMulti");
        Intent intent = new Intent();
        intent.setClass(this, CaptureActivity.class);
        intent.putExtra("addressName", addressName);
        intent.putExtra("addressID", addressID);
        intent.putExtra("scanIpcOrSensor", "ipc");
        startActivity(intent);
    }

    /**
     * Starts talk first, then disables the button; the talk callbacks re-enable it.
     */
    public void getMicPer() {
        AppLog.i(TAG, "getMicPer");
        startTalk();
        but_ipc_talk.setEnabled(false);
    }

    /**
     * Writes picBitmap to storage on the thread pool; the result arrives as SAVE_PIC_SUCCESS or
     * OPERATION_FAIL through the handler.
     */
    public void getWritePer() {
        AppLog.i(TAG, "getMicPer");
        pendingPicSaves.incrementAndGet();
        MyThreadPool.getInstance().execute(new requestThread(new runTask() {
            @Override
            public void runTask() {
                // Each save gets a file name from getSystemTime with a .png extension, all inside
                // one folder.
                String sdcardPath = UserUtilLib.getSDOrDataCardPath() + "/acmecam/cramearPic/";
                String picFullPath = sdcardPath + UserUtilLib.getSystemTime() + ".png";
                try {
                    UserUtilLib.savePicToSdCarcd(sdcardPath, picFullPath, picBitmap, ActivityCameraList.this, new SavePicToSdCardListener() {
                        @Override
                        public void fail() {
                            sendHandleMessage(OPERATION_FAIL);
                        }

                        @Override
                        public void success() {
                            sendHandleMessage(SAVE_PIC_SUCCESS);
                        }
                    });
                } finally {
                    // Lowered even when the save throws, so onDestroy can still recycle the
                    // bitmap.
                    pendingPicSaves.decrementAndGet();
                }
            }
        }));
    }

    /**
     * Logs and shows the reject_mic toast; talk is not started.
     */
    public void micNeverAsk() {
        AppLog.i(TAG, "micNeverAsk");
        ToastUtils.showToast(this, getString(R.string.reject_mic));
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run or refuse the action it asked permission
        // for.
        ActivityCameraListPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * isVideoRuning is cleared only by a successful stop, so a stop sent in onStop that failed
     * leads to a new start here; otherwise the snapshot is refreshed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isVideoRuning) {
            startVideo();
        } else {
            showQuickPic();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Lets startVideo keep the stream it gets while the screen is visible.
        isCloseScreen = false;
    }

    @Override
    protected void onStop() {
        // Leaving the screen stops video and talk; onRestart restores a snapshot or the stream.
        super.onStop();
        if (isVideoRuning) {
            stopVideo();
        }
        if (isVideoTalking) {
            stopTalk();
        }

    }

    /**
     * Matches the tapped label against the menu text fields; toggles open a confirm dialog whose
     * type code (1, 3, 4, 5) tells operationDialogClick which switch to flip.
     */
    protected void onPopItemClick(String menuItem) {
        if (strE_vertical.equals(menuItem)) {
            setVideoReverse(SDKCommonDef.EImageReverseType.E_vertical);
        } else if (strE_level.equals(menuItem)) {
            setVideoReverse(SDKCommonDef.EImageReverseType.E_level);
        } else if (strE_vertical_and_level.equals(menuItem)) {
            setVideoReverse(SDKCommonDef.EImageReverseType.E_vertical_and_level);
        } else if (strE_normal.equals(menuItem)) {
            setVideoReverse(SDKCommonDef.EImageReverseType.E_normal);
        } else if (strMotionSwitch.equals(menuItem)) {
            boolean openMotionDetection = ipcInfomation.openMotionDetection;
            showHintDialog(getString(openMotionDetection ? R.string.move_sense_open : R.string.move_sense_close), 3, "");
        } else if (strSeeFlashingSwitch.equals(menuItem)) {
            boolean ipcSeeflashing = ipcInfomation.ipc_seeflashing;
            showHintDialog(getString(ipcSeeflashing ? R.string.flash_open : R.string.flash_close), 1, "");
        } else if (strAutoLevelUp.equals(menuItem)) {
            boolean levelUp = ipcInfomation.level_up;
            showHintDialog(getString(levelUp ? R.string.self_upgrade_open : R.string.self_upgrade_close), 4, "");
        } else if (strCheckLevelUp.equals(menuItem)) {
            checkIpcUpdate();
        } else if (strTakePic.equals(menuItem)) {
            // Plain snapshot: clears the save flag so the load only updates the preview.
            isNeedSavePic = false;
            showQuickPic();
        } else if (strSaveToSdCard.equals(menuItem)) {
            // Saves the snapshot already held; nothing happens when none has loaded yet.
            if (null != picBitmap) {
                savePic();
            }
        } else if (strTakePicAndSaveToSdCard.equals(menuItem)) {
            // The save runs from setIpcImage once the new snapshot has loaded.
            isNeedSavePic = true;
            showQuickPic();
        } else if (strOsd.equals(menuItem)) {
            editOsd();
        } else if (stripcPromptSwitch.equals(menuItem)) {
            boolean voicePromptActive = ipcInfomation.voice_prompt_active;
            showHintDialog(getString(voicePromptActive ? R.string.alarm_voice_open : R.string.alarm_voice_close), 5, "");
        }
        // Runs for every label, matched or not.
        dismissReversePopupWindow();
    }

    /**
     * Shows the progress dialog, then sends the opposite of the stored state for the chosen
     * switch; the OPERATION_SUCCESS or OPERATION_FAIL handler closes the dialog.
     */
    protected void operationDialogClick(int operationType, String msg) {
        ProgressDialogManager.getManager().show(ActivityCameraList.this, getString(R.string.request_operation_device));
        switch (operationType) {
            case 1:
                if (ipcInfomation.ipc_seeflashing) {
                    seeFlashingSwitch(false);
                } else {
                    seeFlashingSwitch(true);
                }
                break;
            // Here msg is the update URL passed along from the CHECK_UPDATE handler.
            case 2:
                user.updateIpcPackage(ipcID, msg, new Response() {
                    @Override
                    public void CallBackSuccess(Object callBackBean) {
                        sendHandleMessage(OPERATION_SUCCESS);
                    }

                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode error) {
                        sendHandleMessage(OPERATION_FAIL);
                    }
                });
                break;
            case 3:
                if (ipcInfomation.openMotionDetection) {
                    motionSwitch(false);
                } else {
                    motionSwitch(true);
                }
                break;
            case 4:
                if (ipcInfomation.level_up) {
                    autoLevelUpSwitch(false);
                } else {
                    autoLevelUpSwitch(true);
                }
                break;
            case 5:
                if (ipcInfomation.voice_prompt_active) {
                    ipcPromptSwitch(false);
                } else {
                    ipcPromptSwitch(true);
                }
                break;
        }
    }

    /**
     * Logs and shows the reject_storage toast; nothing is saved.
     */
    public void writeNeverAsk() {
        AppLog.i(TAG, "micNeverAsk");
        ToastUtils.showToast(this, getString(R.string.reject_storage));
    }

    /**
     * Native voice path started in startTalk and stopped in both stopTalk outcomes.
     */
    VoiceControllerJni voiceController;
    /**
     * Stream URL from startVideo's success, passed back in stopVideo; null before the first
     * successful start.
     */
    String url = null;
    /**
     * Player events for live video; only bitrate and resolution changes are logged, the others are
     * ignored.
     */
    final MediaSDK.Callback mediaSdkCallback = new MediaSDK.Callback() {

        @Override
        public void onBitrateChanged(int id, int totalBitrate) {
            // Treats totalBitrate as bits per second: 1048576 / 8 / 1024 prints 128.0 KB/s.
            System.out.println("onBitrateChanged " + id + ": " + (totalBitrate / 8.0 / 1024.0) + " KB/s");
        }

        @Override
        public void onNetStatus(int id, int reason) {
        }

        @Override
        public void onPosChanged(int id, int posInMs) {
        }

        @Override
        public void onResolutionChanged(int id, int width, int height) {
            System.out.println("onResolutionChanged " + id + ": " + width + ", " + height);
        }

        @Override
        public void onStatusChanged(int id, int status) {
        }

        @Override
        public void onResult(int id, int result) {
        }

        @Override
        public void onDownloadPlayPosChanged(int streamIndex, int time) {
        }
    };
}
