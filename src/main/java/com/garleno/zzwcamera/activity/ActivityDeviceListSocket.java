/*
 * Lists the devices of type 16 taken from the launching intent, each labelled with its room's
 * name, and lets the user flip a device's status by tapping its row. onCreate filters the intent
 * data into parallel device and room-name lists, builds the views and adapter, and then requests
 * device statuses from UserClient. Status replies reach myHandler as FRESH_LIST with the reply
 * attached, which merges the statuses into the rows. Tap results send FRESH_LIST without an
 * object, which only redraws the list and stops the spinner. A tap flips the status locally before
 * calling deviceAction, and a failure restores the old value and shows a toast.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.adapter.DeviceAdapterSocket;
import com.garleno.zzwcamera.iface.OnItemClickListerner;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

public class ActivityDeviceListSocket extends BaseActivity implements View.OnClickListener{


    private  Button but_left ,but_right;
    UserClient user = UserClient.getInstant();

    List<SDKCommonDef.DeviceEntity> deviceListData;
    /**
     * Rows shown by the adapter. replaceEntity refills this same list object instead of assigning
     * a new one.
     */
    List<SDKCommonDef.DeviceEntity> deviceSocketListData = new ArrayList<>();
    /**
     * Indexed like the outer list of the "devices" extra, so room i's name labels each device kept
     * from group i.
     */
    List<SDKCommonDef.RoomEntity> listSocketRoomEntity;
    List<String> listSocketRoom = new ArrayList<>();

    DeviceAdapterSocket socketAdapter;
    ListView expandListView;
    SwipeRefreshLayout swipe;
    /**
     * Message codes (msg.what) that myHandler switches on.
     */
    private final  int FRESH_LIST = 1;
    private final  int TOAST = 2;
    private String roomID;
    private ImageView image;
    /**
     * Called from onCreate and on each pull-to-refresh. The address comes from the "app" shared
     * preferences under "camera_address".
     */
    final void gethomeDeviceStatus () {

        String camera_address = UserUtilLib.ReadSharedPerference("app","camera_address");
        user.homeDeviceStatus(camera_address, new Response() {
            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode err) {
                // The spinner is stopped on the UI thread, and the error code's name is then shown
                // as a toast through the handler.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipe.setRefreshing(false);
                    }
                });
                sendMessage(TOAST,err.name());
            }
            @Override
            public void CallBackSuccess(Object obj) {

                // FRESH_LIST takes the reply into the rows on the UI thread, in the step that
                // tells the adapter.
                myHandler.obtainMessage(FRESH_LIST, obj).sendToTarget();
            }
        });
    }

    /**
     * Takes the replied statuses into the rows (on the UI thread).
     */
    final void applyStatus(SDKCommonDef.HomeDeviceStatus homeDeviceStatusEntity) {
        List<SDKCommonDef.DeviceEntity> deviceEntityList = homeDeviceStatusEntity.device;
        // Each row takes the status of the first reply device with the same device_id. Rows absent
        // from the reply are left as they were. Example: rows [A, B] and reply [A status 0] change
        // only A.
        for (int j = 0; j < deviceSocketListData.size(); j++) {
            for (SDKCommonDef.DeviceEntity entity : deviceEntityList) {

                if (deviceSocketListData.get(j).device_id.equals(entity.device_id)) {
                    SDKCommonDef.DeviceEntity deviceEntity = deviceSocketListData.get(j);
                    deviceEntity.device_status = entity.device_status;

                    replaceEntity(j,deviceEntity);
                    break;
                }
            }
        }
    }



    /**
     * Requires expandListView, so it is called at the end of initView.
     */
    private void initListView() {
        socketAdapter = new DeviceAdapterSocket( deviceSocketListData, listSocketRoom, this, new OnItemClickListerner() {
            @Override
            public void onClick(final int position) {
                ProgressDialogManager.getManager().show(ActivityDeviceListSocket.this,getString(R.string.operationing));
                final SDKCommonDef.DeviceEntity deviceEntitie = deviceSocketListData.get(position);
                // The previous status is kept for rollback. 0 becomes 1, and any other value
                // becomes 0.
                final int device_status = deviceEntitie.device_status;
                deviceEntitie.device_status =  ( device_status == 0 ? 1:0);
                Log.d("2222222", String.valueOf(deviceEntitie.device_status));
                final List<SDKCommonDef.DeviceEntity> list = new ArrayList<>();
                list.add(deviceEntitie);

                // deviceAction takes an array, so the single tapped device is copied into one.
                SDKCommonDef.DeviceEntity[] deviceEntities = new SDKCommonDef.DeviceEntity[list.size()];
                for(int i = 0; i < list.size(); i++) {
                    deviceEntities[i] = list.get(i);
                }
                user.deviceAction(deviceEntities, new Response() {
                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode err) {
                        ProgressDialogManager.getManager().disShow();
                        // The status is restored before FRESH_LIST is queued, so the redraw shows
                        // the old value. The toast follows as a separate message.
                        deviceEntitie.device_status = device_status;
                        sendMessage(FRESH_LIST,null);
                        sendMessage(TOAST,err.name());
                    }
                    @Override
                    public void CallBackSuccess(Object obj) {
                        ProgressDialogManager.getManager().disShow();
                        SDKCommonDef.DeviceAction deviceAction = (SDKCommonDef.DeviceAction) obj;
                        // The locally flipped status stays in the row, and FRESH_LIST without an
                        // object only redraws the list and stops the spinner.
                        sendMessage(FRESH_LIST,null);
                    }
                });
            }
        });
        expandListView.setAdapter(socketAdapter);
    }


    /**
     * Must run after setContentView, since every view is found by id.
     */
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
            public void onRefresh() {
                gethomeDeviceStatus();
            }
        });

        // Posted so the spinner starts once the layout is attached. A FRESH_LIST message or a
        // failed status request stops it.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(true);
            }
        });

        initListView();
    }


    /**
     * Copies the rows with position index swapped for deviceEntity, then clears and refills the
     * original list. Example: [a, b, c] with index 2 gives [a, b, new]. An index out of range
     * leaves the contents unchanged.
     */
    final void  replaceEntity(int index ,SDKCommonDef.DeviceEntity deviceEntity){
        List<SDKCommonDef.DeviceEntity> deviceListNew = new ArrayList<>();
        for (int i = 0; i < deviceSocketListData.size(); i++) {
            if (i == index) {
                deviceListNew.add(deviceEntity);
            } else {
                deviceListNew.add(deviceSocketListData.get(i));
            }
        }

        deviceSocketListData.clear();

        for (SDKCommonDef.DeviceEntity entity : deviceListNew){
            deviceSocketListData.add(entity);
        }
    }



    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices);
        Intent intent = getIntent();
         roomID = intent.getStringExtra("roomID");

        // Each element is one room's devices, in the same order as the "listSocketRoom" extra.
        List<List<SDKCommonDef.DeviceEntity>> devicesByRoom = (List<List<SDKCommonDef.DeviceEntity>>)intent.getSerializableExtra("devices");
        listSocketRoomEntity = (List<SDKCommonDef.RoomEntity>)intent.getSerializableExtra("listSocketRoom");

        // A room name is appended for every device kept, so deviceSocketListData and
        // listSocketRoom grow together and share positions.
        for (int i=0; i<devicesByRoom.size(); i++) {

            List<SDKCommonDef.DeviceEntity> deviceEntityList = devicesByRoom.get(i);

            for (int j=0; j<deviceEntityList.size(); j++) {
                // Only devices with device_type 16 are kept.
                if (devicesByRoom.get(i).get(j).device_type == 16) {
                    deviceSocketListData.add(deviceEntityList.get(j));
                    listSocketRoom.add(listSocketRoomEntity.get(i).roomname);
                }

            }
        }
        initView();

        // When nothing matched, the list is hidden and the image is shown. Tapping the image shows
        // a toast.
        if (deviceSocketListData.size() == 0){
            swipe.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
        }else {
            swipe.setVisibility(View.VISIBLE);
            image.setVisibility(View.GONE);
        }
        // Runs after initView, because the callbacks use swipe and socketAdapter.
        gethomeDeviceStatus();
    }


    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {   //此方法在ui线程运行
            switch (msg.what) {
                case FRESH_LIST:
                    // A status reply (obj) goes into the rows here, in the step that tells the
                    // adapter.
                    if (msg.obj != null) {
                        applyStatus((SDKCommonDef.HomeDeviceStatus) msg.obj);
                    }
                    socketAdapter.notifyDataSetChanged();
                    swipe.setRefreshing(false);
                    break;
                // obj is the error code name passed to sendMessage.
                case TOAST:
                    Toast.makeText(ActivityDeviceListSocket.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Callbacks go through the handler so the adapter refresh and the toast run on the handler's
     * thread. extra is set only when non-null, and FRESH_LIST sent here carries none.
     */
    final void sendMessage(int msgcmd ,String extra){
        Message msg = myHandler.obtainMessage();
        msg.what = msgcmd;
        if (extra !=null){
            msg.obj = extra;
        }

        myHandler.sendMessage(msg);
    }


    /**
     * The back button closes the screen. The image, shown only when the list is empty, shows a
     * toast.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_left) {
            finish();
        } else if (id == R.id.image) {
            ToastUtils.showToast(this,getString(R.string.none_socket_sensor));
        }
    }
}
