/*
 * Shows the sensors attached to one camera, identified by the ipcID extra, in a pull-to-refresh
 * list. For each sensor the user can rename it, delete it or, for infrared repeater sensors, open
 * infrared learning. Every onResume and every pull calls getSensorInIpc, whose success callback
 * posts the server's sensors to myHandler. FRESH_LIST then fills sensorListData, which the adapter
 * shares, and switches between the list and an empty-state image. Rename and delete run through
 * dialogs and server calls whose results return via myHandler or ThreadUtils.runOnMainThread, and
 * the top-right button starts a camera permission check that leads to the scan screen.
 */
package com.garleno.zzwcamera.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.MaterialDialog;
import com.garleno.com.zzwcamera.diywidget.NoScrollListView;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.sensorAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.scan.CaptureActivity;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivitySensorsList extends BaseActivity implements View.OnClickListener {
    /**
     * Camera id read from the launching intent's "ipcID" extra; it is sent with every sensor
     * request and passed on to the scan and infrared-learning screens.
     */
    String ipcID;
    private Button but_right;
    private Button but_left;
    List<SDKCommonDef.DeviceEntity> devices;
    SwipeRefreshLayout swipe;
    ImageView imageView;
    /**
     * Holds whichever dialog was shown last; each show method assigns a new one here, so
     * cancleMateriadialog dismisses only the latest.
     */
    private MaterialDialog materialDialog;
    //创建list对象，作为listView数据源
    List<SDKCommonDef.AppSensorInfo> sensorListData = new ArrayList<>();
    /**
     * Built over sensorListData itself, so any change to that list appears once
     * notifyDataSetChanged is called.
     */
    sensorAdapter sensorListAdapter;
    /**
     * Message codes for myHandler: FRESH_LIST redraws from sensorListData (replacing it when obj
     * carries sensors), and AMEND_SENSOR_NAME writes a new name into one row.
     */
    private final int FRESH_LIST = 1;
    private final int AMEND_SENSOR_NAME = 2;

    /**
     * Created during activity construction with no explicit Looper, so it runs on the UI thread;
     * server callbacks route their list and view changes through it.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {

            switch (msg.what) {
                case FRESH_LIST:
                    // A load hands over the server's sensors, which replace the list here, in the
                    // step that tells the adapter. Cleared first so a reload never duplicates
                    // entries.
                    if (msg.obj != null) {
                        sensorListData.clear(); //先清空数据
                        sensorListData.addAll((List<SDKCommonDef.AppSensorInfo>) msg.obj);
                    }
                    // With no sensors the list is hidden and the image is shown instead, and
                    // tapping that image toasts a hint to add one. A FRESH_LIST without obj, as
                    // sent after a delete or a failed load, keeps the current data and only
                    // redraws and toggles the views.
                    if (sensorListData.size() == 0) {
                        sensorListAdapter.notifyDataSetChanged();
                        swipe.setRefreshing(false);
                        swipe.setVisibility(View.GONE);
                        imageView.setVisibility(View.VISIBLE);
                    }

                    if (sensorListData.size() != 0) {
                        imageView.setVisibility(View.GONE);
                        swipe.setVisibility(View.VISIBLE);
                    }

                    sensorListAdapter.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                    break;
                case AMEND_SENSOR_NAME:
                    // arg1 is the row position and obj the trimmed new name, which is stored as
                    // bytes in the platform default charset because sensor_name is a byte array.
                    sensorListData.get(msg.arg1).sensor_name = ((String) msg.obj).getBytes();
                    sensorListAdapter.notifyDataSetChanged();
                    ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.amend_success));

                    break;


            }
        }
    };


    /**
     * 修改传感器名称
     *
     * @param pos 传感器在列表中的位置
     */
    final void amendSensorName(final int pos) {
        // Inflates a one-field input dialog. The confirm button rejects an empty or
        // whitespace-only name with a toast and leaves the dialog open.
        LayoutInflater inflater = LayoutInflater.from(this);
        View inputFram = inflater.inflate(R.layout.input_fram_dialog, null);
        TextView tv_title = (TextView) inputFram.findViewById(R.id.tv_item_input_title);
        final EditText et_newName = (EditText) inputFram.findViewById(R.id.et_item_amend_name);
        tv_title.setText(R.string.amend_sensor_name);
        et_newName.setHint(R.string.input_named);
        materialDialog = new MaterialDialog(ActivitySensorsList.this)
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleMateriadialog();

                    }
                }).setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String name = et_newName.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.content_not_none));

                            return;
                        }
                        // The dialog closes before the server call. On success the name and
                        // position go to myHandler as AMEND_SENSOR_NAME; on failure a toast is
                        // shown on the main thread.
                        cancleMateriadialog();
                        user.editDeviceName(sensorListData.get(pos).sensor_id, name, new Response() {

                            @Override
                            public void CallBackSuccess(Object data) {
                                Message message = Message.obtain();
                                message.what = AMEND_SENSOR_NAME;
                                message.obj = name;
                                message.arg1 = pos;
                                mSendHandlerMessage(message);
                            }

                            @Override
                            public void CallBackFail(SDKCommonDef.ErrorCode e) {
                                ThreadUtils.runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.amend_fail));
                                    }
                                });
                            }
                        });
                    }

                });
        materialDialog.setView(inputFram).show();
    }

    /**
     * 删除传感器
     *
     * @param pos 传感器在列表中的位置
     */
    final void deleteSensor(final int pos) {
        // The progress dialog stays up until one of the two callbacks dismisses it.
        ProgressDialogManager.getManager().show(ActivitySensorsList.this, getString(R.string.deling));

        // The entry is captured before the request, so success removes this object rather than
        // whatever sits at pos by the time the reply arrives.
        final SDKCommonDef.AppSensorInfo sensorData = sensorListData.get(pos);
        user.deleteSensor(ipcID, sensorData.sensor_id, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                ProgressDialogManager.getManager().disShow();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // remove(Object) drops the first element equal to sensorData, on the UI
                        // thread where the adapter is told in the same step.
                        sensorListData.remove(sensorData);  //从listView 数据表中移除这条数据
                        sensorListAdapter.notifyDataSetChanged();
                        // A FRESH_LIST without data then reruns the empty-list check, so deleting
                        // the last sensor shows the empty image.
                        mSendHandlerEmptyMessage(FRESH_LIST);
                        ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.del_success));
                    }
                });
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode e) {
                ProgressDialogManager.getManager().disShow();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.del_fail));
                    }
                });
            }
        });
    }


    /**
     * 获得传感器数据
     */
    final void getSensorInIpc() {

        // Called from onResume and from a pull on the swipe layout.
        user.getAddressIpcSensors(ipcID, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                SDKCommonDef.UserGetAddressIpcSensors myData = (SDKCommonDef.UserGetAddressIpcSensors) data;

                // FRESH_LIST puts the sensors into the list on the UI thread, where it tells the
                // listView (通知listView更新).
                myHandler.removeMessages(FRESH_LIST);
                // Any FRESH_LIST still queued is removed first, so only this message, carrying the
                // new sensors, gets handled.
                myHandler.obtainMessage(FRESH_LIST, myData.sensors).sendToTarget();
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode e) {
                // Sent only if no FRESH_LIST is already queued; it carries no data, so it stops
                // the refresh spinner and keeps the current list.
                mSendHandlerEmptyMessage(FRESH_LIST);
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ActivitySensorsList.this, getString(R.string.request_fail));
                    }
                });
            }

        });
    }


    /**
     * 加载数据并设置listView
     *
     * @param listView listView
     */
    private void initListView(ListView listView) {
        //创建listView适配器
        sensorListAdapter = new sensorAdapter(sensorListData, this);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));//去掉背景，可在xml中设置selecter
        listView.setAdapter(sensorListAdapter);

        // A row tap opens the option dialog for that position, which then indexes sensorListData
        // directly.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) { //监听listView条目

                showMaterialDialog(position);
            }
        });
    }


    /**
     * 初始化View 控件
     */
    private void initView() {
        but_right = (Button) findViewById(R.id.but_menu_right);
        but_left = (Button) findViewById(R.id.but_menu_left);
        swipe = (SwipeRefreshLayout) findViewById(R.id.id_swipe);
        ListView listView = (ListView) findViewById(R.id.listview);
        imageView = (ImageView) findViewById(R.id.image);
        imageView.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.sensor);

        initListView(listView);
        // The spinner started by a pull is stopped when FRESH_LIST is handled, which happens after
        // both a successful and a failed load.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getSensorInIpc();
            }
        });
        // Converts the dimension resources to whole pixels by truncation, then sizes the add
        // button at dp40 by dp30 and pins it to the right and vertically centred, with a dp12
        // right margin.
        int dp30 = (int) getResources().getDimension(R.dimen.dp30);
        int dp40 = (int) getResources().getDimension(R.dimen.dp40);
        int dp12 = (int) getResources().getDimension(R.dimen.dp12);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = dp40;
        layoutParams.height = dp30;
        layoutParams.rightMargin = dp12;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        but_right.setLayoutParams(layoutParams);
        but_right.setVisibility(View.VISIBLE);
        but_right.setBackgroundResource(R.mipmap.icon_right_add);
        but_right.setOnClickListener(this);

        but_left.setBackgroundResource(R.mipmap.fanhui);
        but_left.setVisibility(View.VISIBLE);
        but_left.setOnClickListener(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sensors);
        // Requires the activity to be started with extras containing "ipcID"; getExtras() is
        // dereferenced without a check.
        ipcID = this.getIntent().getExtras().getString("ipcID");
        initView();
    }

    /**
     * 显示删除传感器确认对话框
     *
     * @param pos 传感器在列表中的位置
     */
    final void showDialogDeleteSensor(final int pos) {
        // Confirming closes this dialog before starting the delete, so only the progress dialog
        // stays on screen.
        materialDialog = new MaterialDialog(this)
                .setMessage(getString(R.string.is_del_sensor))
                .setPositiveButton(getString(R.string.del), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleMateriadialog();

                        deleteSensor(pos);
                    }
                }).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancleMateriadialog();
                    }
                });
        materialDialog.show();
    }

    final void showMaterialDialog(final int pos) {
        // Option 0 renames and option 1 deletes. Option 2 is added only for
        // E_INFRARED_REPEATER_LEARNING sensors, so the click switch reaches case 2 only for them.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        arrayAdapter.add(getString(R.string.amend_sensor_name));
        arrayAdapter.add(getString(R.string.del_device));

        if (sensorListData.get(pos).type == SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING) {//如果是红外传感器添加 红外学习选项
            arrayAdapter.add(getString(R.string.infrared_study));
        }
        NoScrollListView listView = new NoScrollListView(ActivitySensorsList.this);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The option dialog is dismissed before the chosen action runs, because each
                // action may assign a new dialog to materialDialog.
                cancleMateriadialog();
                switch (position) {
                    case 0://修改传感器名称
                        amendSensorName(pos);
                        break;
                    case 1://删除传感器
                        showDialogDeleteSensor(pos);
                        break;
                    case 2://红外学习
                        // Infrared learning is given the camera id together with the sensor's
                        // serial number and id, under the keys shown.
                        Intent intent = new Intent(ActivitySensorsList.this, StudyInfraredDeviceListActivity.class);
                        intent.putExtra("ipcid", ipcID);
                        intent.putExtra("sensorSerialNumber", sensorListData.get(pos).serial_number);
                        intent.putExtra("sensorId", sensorListData.get(pos).sensor_id);
                        startActivity(intent);
                        break;
                }
            }
        });
        materialDialog = new MaterialDialog(ActivitySensorsList.this).setContentView(listView);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();

    }

    /**
     * Called by the permission dispatcher when camera access was refused and the system will no
     * longer show its prompt.
     */
    public void cameraNeverAsk() {
        ToastUtils.showToast(getString(R.string.reject_camera));
    }


    /**
     * The null check covers a dismiss that happens before any dialog has been created.
     */
    public void cancleMateriadialog() {
        if (materialDialog != null) {
            materialDialog.dismiss();
        }
    }

    /**
     * Opens the scan screen in sensor mode for this camera. The dispatcher calls this only after
     * camera permission is held.
     */
    public void getCameraPer() {
        Intent intent = new Intent();
        intent.setClass(ActivitySensorsList.this, CaptureActivity.class);
        intent.putExtra("ipcId", ipcID);
        intent.putExtra("scanIpcOrSensor", "sensor");
        startActivity(intent);
    }

    /**
     * Queues an empty message only if none with the same what is pending, so repeated refresh
     * requests collapse into one. Does nothing if myHandler is null.
     */
    public void mSendHandlerEmptyMessage(int what) {
        if (myHandler != null) {
            if (!myHandler.hasMessages(what)) {
                //如果handler没有待执行的任务,则添加该任务，
                myHandler.sendEmptyMessage(what);
            }
        }
    }
    /**
     * Applies the same check to a built message: while one with the same what is still queued,
     * this new one is dropped rather than merged.
     */
    public void mSendHandlerMessage(Message message) {
        if (myHandler != null) {
            if (!myHandler.hasMessages(message.what)) {
                //如果handler没有待执行的任务,则添加该任务，
                myHandler.sendMessage(message);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_right) {
            // The add button goes through the camera permission check, which either calls
            // getCameraPer at once or shows the system prompt.
            ActivitySensorsListPermissionsDispatcher.getCameraPerWithPermissionCheck(ActivitySensorsList.this);
        } else if (id == R.id.but_menu_left) {
            finish();
        } else if (id == R.id.image) {
            ToastUtils.showToast(this, getString(R.string.none_sensor_pelase_add));
        }
    }

    @Override
    @SuppressLint("NeedOnRequestPermissionsResult")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Hands the result to the dispatcher so that granting the camera request continues to the
        // scan screen.
        ActivitySensorsListPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity comes to the foreground, including on return from the
        // scan or infrared-learning screens.
        getSensorInIpc();
    }

}
