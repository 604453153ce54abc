/*
 * Shows the home appliances linked to one sensor of a camera and lets the user open a control
 * screen for one of them. initData reads the camera, sensor and title from the launching intent.
 * It then finds the sensor's serial number by scanning every room's devices at the saved camera
 * address, and asks for that sensor's appliance list. The result is posted to mHandler, which
 * replaces applianceList and refreshes the adapter that initView bound to the RecyclerView.
 * Pull-to-refresh runs initData again, and tapping a row calls controlHomeAppliance with that
 * row's position.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import android.support.v7.widget.DividerItemDecoration;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.StudyInfraredDeviceListAdapter;
import com.garleno.zzwcamera.iface.OnRecyclerViewItemClickListener;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;

/**
 * 家电控制界面
 */
public class ControlHomeApplianceActivity extends BaseActivity {

    private RecyclerView rv;
    private TextView tvTitle;

    ArrayList<SDKCommonDef.SensorChildEntity> applianceList = new ArrayList<>();
    StudyInfraredDeviceListAdapter listAdapter;
    String ipcId;
    String sensorSerialNumber;
    String sensorId;
    SwipeRefreshLayout srl;
    private final int REFRESH = 1;

    /**
     * Created without a Looper, so it binds to the thread that builds the activity, the main
     * thread, and network callbacks can hand their results to the UI through it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case REFRESH:
                    applianceList.clear();
                    // Clearing and refilling the same list object keeps the adapter's reference
                    // valid; msg.obj must be the ArrayList posted from initData.
                    applianceList.addAll((ArrayList<SDKCommonDef.SensorChildEntity>) msg.obj);
                    listAdapter.notifyDataSetChanged();
                    // Ends the pull-to-refresh spinner once the new list is shown.
                    srl.setRefreshing(false);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_control_home_appliance);
        initView();
        initData();
    }

    private void initView() {
        Button back = (Button) findViewById(R.id.but_menu_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rv = (RecyclerView) findViewById(R.id.rv_activitycontrolhomeappliance);
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_activitycontrolhomeappliance);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe repeats the whole lookup, including rereading the intent extras and
                // finding the sensor serial number again.
                initData();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rv.setLayoutManager(layoutManager);
        // 1 is the vertical orientation value, matching the default vertical LinearLayoutManager
        // above.
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        rv.addItemDecoration(divider);
        // The adapter shares applianceList, so the handler's changes appear after
        // notifyDataSetChanged.
        listAdapter = new StudyInfraredDeviceListAdapter(this, applianceList, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                controlHomeAppliance(position);
            }
        });
        rv.setAdapter(listAdapter);
    }

    /**
     * 根据传递过来的值进行初始化数据
     */
    final void initData() {
        // Extras are read again on each refresh; ipcId and sensorId feed both the lookup and the
        // later control screen.
        ipcId = getIntent().getStringExtra("ipcId");
        sensorId = getIntent().getStringExtra("sensorId");
        String nameRoom = getIntent().getStringExtra("title_name");
        tvTitle.setText(nameRoom);
        // The camera address saved under the "app" shared preferences selects which rooms are
        // fetched.
        String cameraAddress = UserUtilLib.ReadSharedPerference("app", "camera_address");
        user.getAllRoomByAddress(cameraAddress, new Response() {
            @Override
            public void CallBackSuccess(Object result) {
                ArrayList<SDKCommonDef.RoomEntity> allrooms = ((SDKCommonDef.GetAllRoom_01) result).allrooms;
                // Scans every device in every room; if several match sensorId the last match's
                // sensor_mac wins, and if none matches, sensorSerialNumber keeps its previous
                // value, which is null on the first run.
                for (int allrommsCount = 0; allrommsCount < allrooms.size(); allrommsCount++) {
                    ArrayList<SDKCommonDef.DeviceEntity> alldevice = allrooms.get(allrommsCount).alldevice;
                    for (int alldeviceCount = 0; alldeviceCount < alldevice.size(); alldeviceCount++) {
                        if (sensorId.equals(alldevice.get(alldeviceCount).device_id)) {
                            sensorSerialNumber = alldevice.get(alldeviceCount).sensor_mac;
                        }
                    }
                }
                // Requested only after the room scan, so that the serial number found above is the
                // one sent.
                user.getHomeAppliance(ipcId, sensorSerialNumber, sensorId, new Response() {
                    @Override
                    public void CallBackSuccess(Object arg) {
                        SDKCommonDef.GetHomeAppliance appliance = (SDKCommonDef.GetHomeAppliance) arg;
                        // REFRESH refills applianceList on the UI thread, in the step that tells
                        // the adapter.
                        mHandler.removeMessages(REFRESH);
                        mHandler.obtainMessage(REFRESH, appliance.home_appliances).sendToTarget();
                    }

                    /*****************网络请求失败*******************/
                    @Override
                    public void CallBackFail(SDKCommonDef.ErrorCode errorcode) {
                        // A failed appliance request only stops the spinner on the UI thread; the
                        // list keeps its previous contents.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (srl != null)
                                    srl.setRefreshing(false);
                            }
                        });
                    }
                });
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorcode) {
                // The same handling applies when the room lookup fails, and in that case the
                // appliance request is never made.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (srl != null)
                            srl.setRefreshing(false);
                    }
                });
            }
        });
    }

    /**
     * 列表中选择相应的家电进行操作
     *
     * @param position
     */
    final void controlHomeAppliance(int position) {
        int appliancetype;
        // For example, device_type 505 becomes 4 and 500 becomes 6; any value outside 500 to 506
        // becomes -1, and the control screen is still opened with it.
        int installtype = applianceList.get(position).device_type;
        // 设备类型转换为家电控制界面使用的类型
        switch (installtype) {
            case 502:
                appliancetype = 0;
                break;
            case 503:
                appliancetype = 1;
                break;
            case 504:
                appliancetype = 2;
                break;
            case 501:
                appliancetype = 3;
                break;
            case 505:
                appliancetype = 4;
                break;
            case 506:
                appliancetype = 5;
                break;
            case 500:
                appliancetype = 6;
                break;
            default:
                appliancetype = -1;
                break;
        }
        Intent intent = new Intent(this, ApplianceStudyControlActivity.class);
        intent.putExtra("appliancetype", appliancetype);
        intent.putExtra("ipcId", ipcId);
        // applianceId is the tapped row's device_id, while sensorId and sensorSerialNumber belong
        // to the sensor found in initData.
        intent.putExtra("applianceId", applianceList.get(position).device_id);
        intent.putExtra("sensorSerialNumber", sensorSerialNumber);
        intent.putExtra("sensorId", sensorId);
        intent.putExtra("control_home_appliace", "control_home_appliace");
        startActivity(intent);
    }


}
