/*
 * Shows the devices passed in by the starting intent whose type is 7, 11 or 15, each with the name
 * of the room it came from, and lets a tap switch one device's status. onCreate filters the
 * intent's lists into deviceLightListData and listLightRoom, builds the views and the adapter, and
 * then asks for the current statuses. Pulling the swipe layout asks again. Callback replies are
 * posted to myHandler, which changes deviceLightListData in place and notifies the adapter, so
 * list changes happen on the main thread. A tap flips the status at once, then either takes the
 * replied device or restores the old value if the request fails.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.DeviceAdapter;
import com.garleno.zzwcamera.iface.OnItemClickListerner;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceList extends BaseActivity implements View.OnClickListener {

    private Button but_right;
    private Button but_left;
    private String roomID;
    /**
     * Rooms from the intent. Entry i names the room of the intent's device list i.
     */
    List<SDKCommonDef.RoomEntity> listLightRoomm;
    DeviceAdapter sADP;
    ListView expandListView;
    /**
     * The rows the adapter shows. The adapter was given this same list, so it is only ever changed
     * in place and never reassigned.
     */
    List<SDKCommonDef.DeviceEntity> deviceLightListData = new ArrayList<>(), deviceListData;
    /**
     * The room name for each row, kept at the same index as deviceLightListData.
     */
    List<String> listLightRoom = new ArrayList<>();
    SwipeRefreshLayout swipe;

    private final int FRESH_LIST = 1;//刷新列表
    private final int TOAST = 2;//吐丝内容
    private final int REPLACE_DEVICE = 3;//替换设备

    private ImageView image;

    /**
     * Built with no Looper, so it runs on the thread that creates the activity, which is the main
     * thread. Callbacks arriving on other threads reach the views only through it.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case FRESH_LIST:
                    // The replied statuses go into the rows here, in the step that tells the
                    // adapter.
                    applyStatus((SDKCommonDef.HomeDeviceStatus) msg.obj);
                    sADP.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                    break;

                case REPLACE_DEVICE:
                    // The replied device takes row arg1 here, in the step that tells the adapter.
                    replaceEntity(msg.arg1, (SDKCommonDef.DeviceEntity) msg.obj);
                    sADP.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                    break;

                case TOAST:
                    Toast.makeText(ActivityDeviceList.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 获取作用范围内的设备状态
     */
    final void gethomeDeviceStatus() {
        String address = UserUtilLib.ReadSharedPerference("app", "camera_address");
        user.homeDeviceStatus(address, new Response() {
            @Override
            public void CallBackSuccess(Object data) {

                // The reply goes to the handler, so the rows change, notifyDataSetChanged runs and
                // the spinner stops on the thread that created the activity, in one step,
                // whatever thread calls back.
                myHandler.obtainMessage(FRESH_LIST, data).sendToTarget();
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode error_code) {
                // On failure the spinner stops on the main thread, and the error code's name is
                // posted as a toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                });
                sendMessage(TOAST, error_code.name());
            }
        });
    }


    /**
     * Takes the replied statuses into the rows (on the UI thread).
     */
    final void applyStatus(SDKCommonDef.HomeDeviceStatus temp) {
        // Example: rows [A, B] and a reply holding only B with status 1 set B's status to 1 and
        // leave A unchanged. A row with no match keeps its old values.
        List<SDKCommonDef.DeviceEntity> deviceEntities = temp.device;
        for (int i = 0; i < deviceLightListData.size(); i++) {
            for (SDKCommonDef.DeviceEntity deivce : deviceEntities) {
                if (deviceLightListData.get(i).device_id.equals(deivce.device_id)) {
                    SDKCommonDef.DeviceEntity entity = deviceLightListData.get(i);
                    entity.device_status = deivce.device_status;
                    // device_status_type comes from the row's own first Device_child, not from the
                    // reply, so every matched row needs at least one child or get(0) throws.
                    entity.device_status_type = deviceLightListData.get(i).Device_child.get(0).device_num;
                    replaceEntity(i, entity);
                    break;
                }
            }
        }
    }

    /**
     * 初始化listview
     */
    private void initListView() {
        sADP = new DeviceAdapter(deviceLightListData, listLightRoom, this, new OnItemClickListerner() {
            @Override
            public void onClick(final int position) {
                final SDKCommonDef.DeviceEntity deivce = deviceLightListData.get(position);
                final int device_status = deivce.device_status;
                // Optimistic toggle: status 0 becomes 1, and any other value becomes 0, before the
                // request is sent. The old value is captured in device_status for rollback.
                deivce.device_status = deivce.device_status == 0 ? 1 : 0;
                ProgressDialogManager.getManager().show(ActivityDeviceList.this, getString(R.string.operationing));
                List<SDKCommonDef.DeviceEntity> deviceEntities = new ArrayList<>();
                deviceEntities.add(deivce);
                // The action call takes an array, so the one-entry list is copied into an array of
                // length 1.
                SDKCommonDef.DeviceEntity[] devices = new SDKCommonDef.DeviceEntity[deviceEntities.size()];
                for (int i = 0; i < deviceEntities.size(); i++) {
                    devices[i] = deviceEntities.get(i);
                }
                user.deviceAction(devices, new Response() {
                    @Override
                    public void CallBackSuccess(Object data) {
                        ProgressDialogManager.getManager().disShow();
                        SDKCommonDef.DeviceAction action = (SDKCommonDef.DeviceAction) data;
                        // position was captured at click time, and the first device in the reply
                        // replaces that slot (on the UI thread, through the handler).
                        myHandler.obtainMessage(REPLACE_DEVICE, position, 0, action.device.get(0)).sendToTarget();
                    }

                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode error_code) {
                        // On failure the dialog closes and the entry gets its old status back.
                        ProgressDialogManager.getManager().disShow();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Restores the value captured before the toggle.
                                deivce.device_status = device_status;
                                sADP.notifyDataSetChanged();
                            }
                        });
                    }
                });
            }
        });
        expandListView.setAdapter(sADP);

    }

    private void initView() {
        but_right = (Button) findViewById(R.id.but_menu_right);
        but_left = (Button) findViewById(R.id.but_menu_left);

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(R.string.sensor);

        but_right.setVisibility(View.GONE);
        but_right.setBackgroundResource(R.mipmap.icon_right_setting);
        but_right.setOnClickListener(this);

        but_left.setBackgroundResource(R.mipmap.fanhui);
        but_left.setVisibility(View.VISIBLE);
        but_left.setOnClickListener(this);

        image = (ImageView) findViewById(R.id.image);
        image.setOnClickListener(this);

        expandListView = (ListView) findViewById(R.id.listview);
        swipe = (SwipeRefreshLayout) findViewById(R.id.id_swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {//刷新一下设备的状态
                gethomeDeviceStatus();
            }
        });
        // Posted rather than set directly, so the spinner turns on once the layout is attached. It
        // covers the first status request made from onCreate.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });

        initListView();
    }

    /**
     * 替换deviceLightListData中指定位置的设备
     *
     * @param position 要替换的位置
     * @param data     新的设备数据
     */
    final void replaceEntity(int position, SDKCommonDef.DeviceEntity data) {
        // Builds a copy with data at position, then clears and refills the same list so the
        // adapter's reference stays valid. Example: rows [a, b, c] with position 1 give [a, data,
        // c]. A position outside 0..size-1 leaves the rows unchanged.
        List<SDKCommonDef.DeviceEntity> temp = new ArrayList<>();
        for (int i = 0; i < deviceLightListData.size(); i++) {
            if (i == position) {
                temp.add(data);
            } else {
                temp.add(deviceLightListData.get(i));
            }
        }
        deviceLightListData.clear();
        for (SDKCommonDef.DeviceEntity deviceEntity : temp) {
            deviceLightListData.add(deviceEntity);
        }
    }


    /**
     * 发送信息
     *
     * @param what      要执行的动作
     * @param resultMsg 数据内容
     */
    final void sendMessage(int what, String resultMsg) {
        // obtainMessage takes a pooled Message already targeted at myHandler. A null text leaves
        // obj null.
        Message message = myHandler.obtainMessage();
        message.what = what;
        // TOAST always passes the error name as text.
        if (resultMsg != null) {
            message.obj = resultMsg;
        }
        myHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_left) {
            finish();
        } else if (id == R.id.image) {
            ToastUtils.showToast(ActivityDeviceList.this, getString(R.string.none_light_sensor));
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        Intent intent = getIntent();
        roomID = intent.getStringExtra("roomID");
        listLightRoomm = (List<SDKCommonDef.RoomEntity>) intent.getSerializableExtra("listLightRoom");
        // The "devices" extra is required. listLightRoomm must hold at least as many rooms as
        // there are device lists, since index i picks from both.
        List<List<SDKCommonDef.DeviceEntity>> deviceLists = (List<List<SDKCommonDef.DeviceEntity>>) intent.getSerializableExtra("devices");
        for (int i = 0; i < deviceLists.size(); i++) {
            List<SDKCommonDef.DeviceEntity> devices = deviceLists.get(i);
            for (int j = 0; j < devices.size(); j++) {
                // Only device types 7, 11 and 15 become rows.
                if (deviceLists.get(i).get(j).device_type == 7 || deviceLists.get(i).get(j).device_type == 11 || deviceLists.get(i).get(j).device_type == 15) {
                    deviceLightListData.add(devices.get(j));
                    // Adding the room name next to each kept device keeps the two lists aligned by
                    // index. Example: lists [[type 7, type 3], [type 11]] with rooms [R0, R1] give
                    // rows [type 7, type 11] and names [R0, R1].
                    listLightRoom.add(listLightRoomm.get(i).roomname);
                    System.out.println();
                }

            }
        }
        // initView must run before the visibility switch, since it assigns image and swipe.
        initView();
        //没有设备时显示提示图片，否则显示列表
        if (deviceLightListData.size() == 0) {
            image.setVisibility(View.VISIBLE);
            swipe.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.GONE);
            swipe.setVisibility(View.VISIBLE);
        }
        // The reply arrives through myHandler, which fills in the statuses and stops the spinner.
        // A failure instead stops the spinner and shows a toast.
        gethomeDeviceStatus();
    }


}
