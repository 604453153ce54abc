/*
 * Shows the learned infrared appliances under one sensor, loaded through the SDK user object into
 * a pull-to-refresh RecyclerView, and lets the user add, edit, re-learn or delete them. SDK
 * callbacks report through mHandler, whose handleMessage runs on the main thread and updates
 * applianceList, the refresh spinner, the progress dialog and toasts. The list is reloaded in
 * onResume, on swipe and after a successful delete. Tapping a row opens a three-item menu dialog,
 * and the add button opens the add screen unless four appliances are already listed. The three ids
 * read in initData are passed unchanged to each SDK call and to each started screen.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.GetHomeAppliance;
import com.norvivik.SDKCommonDef.SensorChildEntity;
import android.support.v7.widget.DividerItemDecoration;
import com.garleno.com.zzwcamera.diywidget.MaterialDialog;
import com.garleno.com.zzwcamera.diywidget.NoScrollListView;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.StudyInfraredDeviceListAdapter;
import com.garleno.zzwcamera.iface.OnRecyclerViewItemClickListener;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;

import java.util.ArrayList;

/**
 * 设备列表（学习型）
 */
public class StudyInfraredDeviceListActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private Button btnBack, btnAdd;
    private RecyclerView rv;
    SwipeRefreshLayout srl;

    StudyInfraredDeviceListAdapter deviceListAdapter;
    /**
     * Read once from the launching intent in initData. They are null until then, which does no
     * harm because the first load runs in onResume, after onCreate.
     */
    String ipcId, sensorSerialNumber, sensorId;
    /**
     * Shared with deviceListAdapter as one instance and changed only on the main thread in
     * handleMessage. Its size also gates the add button.
     */
    ArrayList<SensorChildEntity> applianceList = new ArrayList<>();
    /**
     * Holds whichever dialog was built last: the row menu from showMaterialDialog, or the delete
     * confirmation from showDelDialog, which overwrites it.
     */
    MaterialDialog materialDialog;
    /**
     * Message codes for mHandler. Each value must differ so that handleMessage and the duplicate
     * check in sendHandlerEmptyMesage can tell them apart.
     */
    private final int REFSH_LIST = 1;
    private final int DEL_SUCCESS = 2;
    private final int DEL_FAIL = 3;


    /**
     * Shows a progress dialog, then asks the SDK to delete one appliance. Either outcome is posted
     * as an empty message, and handleMessage hides the progress dialog for both DEL_SUCCESS and
     * DEL_FAIL.
     */
    final void delHomeAppliance(String applianceId) {
        ProgressDialogManager.getManager().show(this, getString(R.string.operationing));
        user.delHomeAppliance(ipcId, sensorSerialNumber, sensorId, applianceId, new Response() {
            @Override
            public void CallBackFail(ErrorCode errorCode) {
                sendHandlerEmptyMesage(DEL_FAIL);
            }

            @Override
            public void CallBackSuccess(Object object) {
                sendHandlerEmptyMesage(DEL_SUCCESS);
            }
        });
    }

    /**
     * Requests the appliance list for the current sensor. A failure still posts REFSH_LIST so the
     * swipe spinner stops, while the rows already shown are kept.
     */
    final void getApplianceList() {
        user.getHomeAppliance(ipcId, sensorSerialNumber, sensorId, new Response() {
            @Override
            public void CallBackFail(ErrorCode errorCode) {
                sendHandlerEmptyMesage(REFSH_LIST);
            }

            @Override
            public void CallBackSuccess(Object object) {
                // Before posting, any queued REFSH_LIST (an older list or a failure's empty
                // message) is removed, so only this newest result reaches handleMessage.
                GetHomeAppliance ga = (GetHomeAppliance) object;
                // REFSH_LIST refills applianceList on the UI thread, in the step that tells the
                // adapter.
                mHandler.removeMessages(REFSH_LIST);
                mHandler.obtainMessage(REFSH_LIST, ga.home_appliances).sendToTarget();
            }
        });
    }

    /**
     * Must run before the first getApplianceList. onCreate calls it after initView, and loading
     * only starts in onResume.
     */
    private void initData() {
        ipcId = getIntent().getStringExtra("ipcid");
        sensorSerialNumber = getIntent().getStringExtra("sensorSerialNumber");
        sensorId = getIntent().getStringExtra("sensorId");
    }

    private void initView() {
        srl = (SwipeRefreshLayout) findViewById(R.id.srl_studyinfrareddevicelist);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnBack = (Button) findViewById(R.id.but_menu_left);
        btnAdd = (Button) findViewById(R.id.but_menu_right);
        rv = (RecyclerView) findViewById(R.id.rv_activitustudyinfrared);
        tvTitle.setText(R.string.learn_infrared_list);
        btnBack.setVisibility(View.VISIBLE);
        btnAdd.setVisibility(View.VISIBLE);

        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        btnAdd.setText(R.string.add);

        // A swipe reloads from the SDK. The spinner is switched off in handleMessage when
        // REFSH_LIST arrives, whether the load succeeded or failed.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getApplianceList();
            }
        });

        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The adapter reads applianceList directly, so later in-place changes show after
        // notifyDataSetChanged. A row tap passes its position to the menu.
        deviceListAdapter = new StudyInfraredDeviceListAdapter(this, applianceList, new OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(int index) {
                showMaterialDialog(index);
            }
        });
        rv.setAdapter(deviceListAdapter);
    }

    /**
     * Confirms a delete. deviceId is captured by the positive button, which closes this dialog
     * before delHomeAppliance shows its progress dialog.
     */
    final void showDelDialog(final String deviceId) {
        materialDialog = new MaterialDialog(this)
                .setMessage(getString(R.string.is_del_applicance_device))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.del), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        materialDialog.dismiss();
                        delHomeAppliance(deviceId);
                    }
                });
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    final void showMaterialDialog(final int index) {
        // index is an adapter position and must lie within applianceList as it is now, or get
        // throws. Menu positions 0, 1 and 2 below match the order of the three adapter.add calls.
        final SensorChildEntity entity = applianceList.get(index);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        adapter.add(getString(R.string.edit_device));
        adapter.add(getString(R.string.again_learn));
        adapter.add(getString(R.string.del_device));
        NoScrollListView lv = new NoScrollListView(this);
        lv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the menu before a screen or the delete dialog opens. At this point
                // materialDialog is the menu, because it is assigned after this listener is
                // created.
                if (materialDialog != null) {
                    materialDialog.dismiss();
                }
                // entity is the row tapped when the menu was built, taken before any later
                // reload.
                String device_id = entity.device_id;
                switch (position) {
                    case 0:
                        int device_type = entity.device_type;
                        // Edit reuses the add screen with opentype set to edit, passing the
                        // appliance's own type and id along with the sensor ids.
                        Intent intent = new Intent(StudyInfraredDeviceListActivity.this, StudyInfraredAddDeviceActivity.class);
                        intent.putExtra("ipcid", ipcId);
                        intent.putExtra("sensorSerialNumber", sensorSerialNumber);
                        intent.putExtra("sensorId", sensorId);
                        intent.putExtra("opentype", "edit");
                        intent.putExtra("device_type", device_type);
                        intent.putExtra("applianceid", device_id);
                        startActivity(intent);
                        break;
                    case 1:
                        int appliancetype = 0;
                        // Converts the stored device_type code to the appliancetype value the
                        // control screen reads. For example, 501 gives 3, and any code outside 500
                        // to 506 gives -1.
                        switch (entity.device_type) {
                            case 500:
                                appliancetype = 6;
                                break;
                            case 501:
                                appliancetype = 3;
                                break;
                            case 502:
                                appliancetype = 0;
                                break;
                            case 503:
                                appliancetype = 1;
                                break;
                            case 504:
                                appliancetype = 2;
                                break;
                            case 505:
                                appliancetype = 4;
                                break;
                            case 506:
                                appliancetype = 5;
                                break;
                            default:
                                appliancetype = -1;
                                break;
                        }

                        //跳转遥控
                        intent = new Intent(StudyInfraredDeviceListActivity.this, ApplianceStudyControlActivity.class);
                        intent.putExtra("appliancetype", appliancetype);
                        // The control screen reads camel-case keys (ipcId, applianceId), unlike
                        // the lowercase keys sent to the add screen.
                        intent.putExtra("ipcId", ipcId);
                        intent.putExtra("applianceId", entity.device_id);
                        intent.putExtra("sensorSerialNumber", sensorSerialNumber);
                        intent.putExtra("sensorId", sensorId);
                        startActivity(intent);
                        break;
                    case 2:
                        showDelDialog(device_id);
                        break;
                }
            }
        });
        materialDialog = new MaterialDialog(this).setContentView(lv);
        materialDialog.setCanceledOnTouchOutside(true);
        materialDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.but_menu_left:
                finish();
                break;

            case R.id.but_menu_right:
                // Adding is refused at four or more appliances, counted from the last loaded list.
                // For example, with 4 rows a toast shows and no screen opens.
                if (applianceList.size() >= 4) {
                    ToastUtils.showToast(StudyInfraredDeviceListActivity.this, getString(R.string.total_4));
                    return;
                }
                Intent intent = new Intent(this, StudyInfraredAddDeviceActivity.class);
                intent.putExtra("ipcid", ipcId);
                intent.putExtra("sensorSerialNumber", sensorSerialNumber);
                intent.putExtra("sensorId", sensorId);
                intent.putExtra("opentype", "add");
                startActivity(intent);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.garleno.zzwcamear.R.layout.activity_study_infrared_device_list);
        initView();
        initData();
    }

    /**
     * Reloads on every return to this screen, so the list reflects the SDK after coming back from
     * any started screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getApplianceList();
    }

    /**
     * Created with the no-argument Handler constructor while the activity is being constructed. It
     * is therefore bound to the main thread's looper, and handleMessage runs on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFSH_LIST:
                    // The adapter holds this same list instance, so it is refilled in place rather
                    // than replaced. A new list would leave the adapter showing stale rows. A
                    // failed load sends no list.
                    if (msg.obj != null) {
                        applianceList.clear();
                        applianceList.addAll((ArrayList<SensorChildEntity>) msg.obj);
                    }
                    srl.setRefreshing(false);
                    deviceListAdapter.notifyDataSetChanged();
                    break;
                case DEL_SUCCESS:
                    // Reloads the list so the deleted row disappears, then hides the progress
                    // dialog shown by delHomeAppliance.
                    getApplianceList();
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(StudyInfraredDeviceListActivity.this, getString(R.string.del_success));
                    break;
                case DEL_FAIL:
                    ProgressDialogManager.getManager().disShow();
                    ToastUtils.showToast(StudyInfraredDeviceListActivity.this, getString(R.string.del_fail));
                    break;
            }
        }
    };

    /**
     * Posts a message with no payload. If the same code is already queued, the new one is dropped,
     * so two quick failures give a single DEL_FAIL toast.
     */
    public void sendHandlerEmptyMesage(int messageId) {
        if (mHandler != null) {
            // 同一消息尚在队列中时不再重复发送
            if (!mHandler.hasMessages(messageId)) {
                mHandler.sendEmptyMessage(messageId);
            }
        }
    }

}
