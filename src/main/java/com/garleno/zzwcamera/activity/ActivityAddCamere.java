/*
 * Adds a camera to an address. onCreate reads the scanned id and stored account values. The
 * connect button checks that a name was typed, shows a progress dialog and asks the server whether
 * the camera is online. If it is, bindIPC binds it, then for the first bound camera it reports the
 * binding over HTTP, sets the time zone and sets the on-screen title before closing. If it is
 * offline, the user is sent to Wi-Fi setup instead. Every callback path that ends the flow
 * dismisses the dialog.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;

public class ActivityAddCamere extends BaseActivity implements View.OnClickListener {
    private Button btnBack;
    private EditText edit_input;
    UserClient user = UserClient.getInstant();
    /**
     * Stays empty unless the intent carries isvalue=true, and then every server call receives an
     * empty id.
     */
    private String ipcID = "";
    private String typeID = "";
    private String addressID;
    private String addressName;
    private String ajbpsw;
    private String token;
    private String community_id;
    private String build_id;
    private String cell_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        if (getIntent().getBooleanExtra("isvalue", false)) {
            typeID = getIntent().getExtras().getString("id");
            // Drops the first two characters of the scanned id; for example, "XY1234" gives
            // "1234". An id shorter than two characters throws here.
            ipcID = typeID.substring(2, typeID.length());
            addressID = getIntent().getExtras().getString("addressID");
        }

        edit_input = (EditText) findViewById(R.id.edit_input_name);
        Button btn_connect = (Button) findViewById(R.id.but_connect);
        btnBack = (Button) findViewById(R.id.but_menu_left);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        TextView tvIpcID = (TextView) findViewById(R.id.tv_ipc_id);

        // The label shows the full id with its prefix, while the server calls use the stripped
        // ipcID.
        tvIpcID.setText(getString(R.string.serial_number) + "：" + typeID);
        btn_connect.setOnClickListener(this);
        Button but_choose_room = (Button) findViewById(R.id.but_choose_room);
        but_choose_room.setVisibility(View.GONE);
        // Loads the account and location values that bindIPC and tieCamera need. addressName comes
        // only from preferences, never from the intent.
        getTieCameraData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.but_menu_left:
                finish();

                break;
            case R.id.but_connect:
                final String name = edit_input.getText().toString();
                // Trimming means an input of only spaces counts as empty.
                if (name.trim().equals("")) {
                    ToastUtils.showToast(this, getString(R.string.input_device_name));
                } else {
                    ProgressDialogManager.getManager().show(this, getString(R.string.connecting_device));
                    // The progress dialog is left open here; the async callbacks inside connect
                    // and bindIPC close it.
                    connect(name);
                }
                break;

            default:
                break;
        }
    }

    private void connect(final String name) {
        user.refreshIpcIsOnline(ipcID, new commonResponse() {
            @Override
            public void CallBackSuccess(String code, String desc) {
                bindIPC(name);
            }

            @Override
            public void CallBackFail(final String errorCode) {
                ProgressDialogManager.getManager().disShow();
                // Only this error code opens Wi-Fi setup, and it passes along the id, typed name
                // and address so setup can carry on. Any other code is shown raw in a toast.
                if (errorCode.equals("ERR_IPC_UNLINE")) {
                    Intent intent=new Intent(ActivityAddCamere.this, WifiConfigPromptActivity.class);
                    intent.putExtra("id", ipcID);
                    intent.putExtra("name", name);
                    intent.putExtra("addressName", addressName);
                    intent.putExtra("addressID", addressID);
                    startActivity(intent);
                    finish();
                } else {
                    // The toast is posted to the UI thread because this callback may arrive on
                    // another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showToast(ActivityAddCamere.this, errorCode);
                        }
                    });
                }
            }
        });
    }

    private void bindIPC(final String name) {
        user.bindIpc(addressID, addressName, ipcID, name, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                SDKCommonDef.AddressBindIpcs add = (SDKCommonDef.AddressBindIpcs) data;
                ArrayList<SDKCommonDef.IpcInfomation> reipcs = add.reipcs;

                // An empty list of bound cameras just closes the screen with no further setup.
                if (reipcs.size() > 0) {
                    // Reports the binding with the stored token and location ids; both outcomes
                    // are ignored and do not hold up the steps after it.
                    CameraHttpClient.tieCamera(token, community_id, build_id, cell_id, addressID, ipcID, ajbpsw, new NHttpResponseHandlerCallBack(ActivityAddCamere.this, new ResponseCallBcak() {
                        @Override
                        public void success(CommonBean commonBean) {

                        }

                        @Override
                        public void faile() {

                        }
                    }));
                    // Only the first camera in the returned list gets the time zone and title.
                    setIpcTime(reipcs.get(0).ipc_id);
                    // Success and failure both dismiss the dialog and close, so a failed title
                    // change does not block the add.
                    user.setIpcOsd(reipcs.get(0).ipc_id,  getResources().getString(R.string.title_name), new Response() {
                        @Override
                        public void CallBackSuccess(Object data) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ProgressDialogManager.getManager().disShow();
                                    finish();
                                }
                            });

                        }

                        @Override
                        public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    ProgressDialogManager.getManager().disShow();
                                    finish();
                                }
                            });

                        }
                    });
                } else {
                    ProgressDialogManager.getManager().disShow();
                    finish();
                }
            }

            @Override
            public void CallBackFail(final SDKCommonDef.ErrorCode errorCode) {
                runOnUiThread(new Runnable() {
                    public void run() {
                        ProgressDialogManager.getManager().disShow();
                        // An already-bound camera gets its own message; every other error gets the
                        // generic failure text.
                        if (errorCode == SDKCommonDef.ErrorCode.ERR_IPC_ISBIND) {
                            ToastUtils.showToast(ActivityAddCamere.this, getString(R.string.device_banded));
                        } else {
                            ToastUtils.showToast(ActivityAddCamere.this, getString(R.string.add_fail));
                        }
                    }
                });
            }
        });
    }

    private void getTieCameraData() {
        // All values come from the "app" preferences file under fixed keys.
        token = UserUtilLib.ReadSharedPerference("app", "token");
        community_id = UserUtilLib.ReadSharedPerference("app", "community_id");
        build_id = UserUtilLib.ReadSharedPerference("app", "build_id");
        cell_id = UserUtilLib.ReadSharedPerference("app", "cell_id");
        addressName = UserUtilLib.ReadSharedPerference("app", "addressName");
        ajbpsw = UserUtilLib.ReadSharedPerference("app", "ajbpsw");
    }

    private void setIpcTime(String ipcid) {
        String infocolock = "UTC+8";//北京时区
        // 8 hours * 3600 seconds = 28800, the offset that matches "UTC+8".
        int offset = 28800;
        user.appIPCTimeZone(ipcid, infocolock, offset, new Response() {
            @Override
            public void CallBackSuccess(Object data) {

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {

            }
        });
    }

}
