/*
 * Lets the user name a learned infrared appliance, pick its room and its type, then either
 * registers it on a learning infrared repeater or, when opened with opentype "edit", saves a new
 * name and room for an existing one. onCreate builds the views and then fills the seven-entry type
 * grid; the Complete button validates the input and starts the SDK calls. In add mode the sensor's
 * online status is queried first, and that callback posts to the handler, which then calls
 * addDevice. Every SDK callback reports only through handler messages, so all follow-up UI work
 * happens in handleMessage. The fields type, roomEntit and applianceId carry state between these
 * steps.
 */
package com.garleno.zzwcamera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.garleno.com.zzwcamera.diywidget.DialogListRoomFragment;
import com.garleno.com.zzwcamera.diywidget.DialogListviewFragment;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.StudyInfraredDeviceTypeAdapter;
import com.garleno.zzwcamera.iface.OnRecyclerViewItemClickListener;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;
import com.garleno.zzwteccamera.model.ApplianceModel;

import java.util.ArrayList;

public class StudyInfraredAddDeviceActivity extends BaseActivity implements View.OnClickListener {

    TextView tvSelectRoom;
    /**
     * Null until a room is picked in the room dialog; saving is refused while it is null, in edit
     * mode as well, so an edit also needs a room chosen again.
     */
    SDKCommonDef.RoomEntity roomEntit;
    StudyInfraredDeviceTypeAdapter typeAdapter;
    /**
     * Backs the type grid; a position in this list is what the type field stores.
     */
    ArrayList<ApplianceModel> applianceModel = new ArrayList<>();
    private EditText etName;
    private TextView tvTitle;
    private Button btnBack;
    private Button btnComplete;
    private RecyclerView rvType;
    /**
     * Grid position of the chosen type, matching a DeviceType constant, or -1 when none is chosen.
     */
    int type = -1;//选择家电类型
    private TextView tvRemind;
    String opentype;
    /**
     * Read from the intent in edit mode; in add mode it is set from the add response and then
     * passed to the next screen.
     */
    String applianceId;
    String ipcId;
    String sensorSerialNumber;
    String sensorId;
    private String addressId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_infrared_add_device);
        // initView must run first, because initData writes to tvTitle, rvType and tvRemind, which
        // are looked up there.
        initView();
        initData();
    }

    private void initView() {
        btnBack = findViewById(R.id.but_menu_left);
        btnComplete = findViewById(R.id.but_menu_right);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        btnComplete.setVisibility(View.VISIBLE);
        btnComplete.setOnClickListener(this);
        btnComplete.setText(R.string.complete);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.add_device);
        etName = findViewById(R.id.et_activitystudyinfrareddevic_name);
        tvSelectRoom = findViewById(R.id.tv_activitystudyinfrareddevice_select_room);
        tvRemind = findViewById(R.id.tv_activitystudyinfrareddevice_remind);
        tvSelectRoom.setOnClickListener(this);
        rvType = findViewById(R.id.rv_activitystudyinfrareddevice);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvType.setLayoutManager(manager);
        // Single-choice grid. Tapping an item toggles it and clears every other item, then records
        // the tapped position as the chosen type, or no type when the tap deselected it.
        typeAdapter = new StudyInfraredDeviceTypeAdapter(this, applianceModel, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Item names must be distinct: the toggle runs once for each item whose name
                // equals the tapped one, and every other item is cleared.
                int size = applianceModel.size();
                for (int i = 0; i < size; i++) {
                    if (applianceModel.get(i).getName().equals(applianceModel.get(position).getName())) {
                        applianceModel.get(position).setSelect(!applianceModel.get(position).isSelect());
                    } else {
                        applianceModel.get(i).setSelect(false);
                    }
                }
                typeAdapter.notifyDataSetChanged();
                // Example: tapping position 3 (air) while unselected selects it and sets type to
                // 3; tapping it again clears it and type returns to -1.
                type = applianceModel.get(position).isSelect() ? position : -1;
            }
        });
        rvType.setAdapter(typeAdapter);
    }

    private void initData() {
        // Address id read from shared preferences and handed to the room dialog to list its rooms.
        addressId = UserUtilLib.ReadSharedPerference("app", "camera_address");
        ipcId = getIntent().getStringExtra("ipcid");
        sensorSerialNumber = getIntent().getStringExtra("sensorSerialNumber");
        sensorId = getIntent().getStringExtra("sensorId");
        opentype = getIntent().getStringExtra("opentype");
        if ("edit".equals(opentype)) {
            tvTitle.setText(R.string.edit_device);
            rvType.setVisibility(View.GONE);
            tvRemind.setVisibility(View.GONE);
            applianceId = getIntent().getStringExtra("applianceid");
            // map the appliance's device_type code to its position in the type list
            int deviceType = getIntent().getIntExtra("device_type", -1);
            // Example: device_type 501 gives type 3, the same value the air item in the grid would
            // give. Any unlisted code leaves type at -1, so pressing Complete only shows the
            // select_type toast and nothing is saved.
            switch (deviceType) {
                case 500:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_DVD;
                    break;
                case 501:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING;
                    break;
                case 502:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_TV;
                    break;
                case 503:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_STB;
                    break;
                case 504:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_NETBOX;
                    break;
                case 505:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_PROJECTOR;
                    break;
                case 506:
                    type = DeviceType.E_INFRARED_REPEATER_LEARNING_AMPLIFIER;
                    break;
                default:
                    break;
            }
        }
        // The order of these entries must match the DeviceType values (tv 0 through dvd 6), since
        // a tapped position is used directly as the type.
        applianceModel.add(new ApplianceModel(getString(R.string.tv), R.drawable.select_studyinfrared_tv, false));
        applianceModel.add(new ApplianceModel(getString(R.string.tv_box), R.drawable.select_studyinfrared_tv_stb, false));
        applianceModel.add(new ApplianceModel(getString(R.string.net_box), R.drawable.select_studyinfrared_net_stb, false));
        applianceModel.add(new ApplianceModel(getString(R.string.air), R.drawable.select_studyinfrared_air, false));
        applianceModel.add(new ApplianceModel(getString(R.string.projector), R.drawable.select_studyinfrared_projector, false));
        applianceModel.add(new ApplianceModel(getString(R.string.sound), R.drawable.select_studyinfrared_sound, false));
        applianceModel.add(new ApplianceModel(getString(R.string.dvd), R.drawable.select_studyinfrared_dvd, false));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_activitystudyinfrareddevice_select_room:
                showRoomList();
                break;
            case R.id.but_menu_left:
                finish();
                break;
            case R.id.but_menu_right:
                addAppliance2StudyActivity();
                break;
            default:
                break;
        }
    }

    private void addAppliance2StudyActivity() {
        // Trimmed, so a name of only spaces is rejected like an empty one.
        String deviceName = etName.getText().toString().trim();
        if (TextUtils.isEmpty(deviceName)) {
            ToastUtils.showToast(this, getString(R.string.input_appliance_name));
            return;
        }
        if (roomEntit == null) {
            ToastUtils.showToast(this, getString(R.string.select_room));
            return;
        }
        if (type == -1) {
            ToastUtils.showToast(this, getString(R.string.select_type));
            return;
        }

        // Edit mode saves directly, without the online-status check that the add path runs first.
        if ("edit".equals(opentype)) {
            editDevice(deviceName);
            return;
        }

        /**
         * 点击完成后,首先检测连接状态,没问题在添加设备
         */
        appGetDeviceStatus(deviceName);

    }

    private void appGetDeviceStatus(final String deviceName) {
        user.appGetDeviceStatus(ipcId, sensorId, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                // An online sensor leads to DEVICE_NET, with the name carried in msg.obj; an
                // offline one leads to DEVICE_NOT_NET.
                SDKCommonDef.AppGetDeviceStatus result = (SDKCommonDef.AppGetDeviceStatus) data;
                if (result.status) {
                    if (handler != null) {
                        Message message = Message.obtain();
                        message.what = DEVICE_NET;
                        message.obj = deviceName;
                        handler.sendMessage(message);
                    }

                } else {
                    if (handler != null) {
                        handler.sendEmptyMessage(DEVICE_NOT_NET);
                    }
                }
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                if (handler != null) {
                    // A failed status query is reported the same way as a failed add.
                    handler.sendEmptyMessage(ADD_ERROE);
                }
            }
        });

    }

    /**
     * Adds the selected home appliance to the learning infrared repeater.
     */
    final void addDevice(String deviceName) {
        SDKCommonDef.SensorChildEntity sceneEntity = new SDKCommonDef.SensorChildEntity();
        sceneEntity.sensor_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING;
        // Reverses the mapping in initData, turning a grid position into the SDK's device type
        // value; for example, type 5 (the sound item) becomes the amplifier value. type is never
        // -1 here, because addAppliance2StudyActivity rejects that case first.
        switch (type) {
            case DeviceType.E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_AMPLIFIER:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_AMPLIFIER.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_DVD:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_DVD.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_NETBOX:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_NETBOX.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_PROJECTOR:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_PROJECTOR.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_STB:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_STB.value();
                break;
            case DeviceType.E_INFRARED_REPEATER_LEARNING_TV:
                sceneEntity.device_type = SDKCommonDef.ESensorType.E_INFRARED_REPEATER_LEARNING_TV.value();
                break;
            default:
                break;
        }
        sceneEntity.sensor_mac = sensorSerialNumber;

        sceneEntity.device_name = deviceName;
        sceneEntity.roomid = roomEntit.roomid;

        user.addHomeAppliance(ipcId, sensorSerialNumber, sensorId, sceneEntity, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                SDKCommonDef.AddHomeAppliance result = (SDKCommonDef.AddHomeAppliance) data;
                // Kept so the handler can pass the new appliance's id to the control screen.
                applianceId = result.home_appliance_id;
                if (handler != null) {
                    handler.sendEmptyMessage(ADD_SUCCESS);
                }
            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                if (handler != null) {
                    handler.sendEmptyMessage(ADD_ERROE);
                }
            }
        });
    }

    /**
     * Saves the new name and room of an existing appliance.
     */
    private void editDevice(String deviceName) {
        // The type is not sent and cannot change here. Success posts ADD_SUCCESS, the same message
        // as an add, and the handler tells the two apart by opentype.
        user.editHomeAppliance(ipcId, sensorSerialNumber, sensorId, applianceId, deviceName, roomEntit.roomid, new Response() {
            @Override
            public void CallBackSuccess(Object data) {
                if (handler != null) {
                    handler.sendEmptyMessage(ADD_SUCCESS);
                }

            }

            @Override
            public void CallBackFail(SDKCommonDef.ErrorCode errorCode) {
                if (handler != null) {
                    handler.sendEmptyMessage(ADD_ERROE);
                }
            }
        });

    }


    /**
     * Message codes exchanged between the SDK callbacks and the handler below.
     */
    private final int ADD_SUCCESS = 1;
    private final int ADD_ERROE = 2;
    private final int DEVICE_NOT_NET = 3;
    private final int DEVICE_NET = 4;
    /**
     * Built during activity construction without a Looper argument, so it is bound to the main
     * thread's Looper and every message is handled on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADD_SUCCESS:
                    if ("edit".equals(opentype)) {
                        ToastUtils.showToast(StudyInfraredAddDeviceActivity.this, getString(R.string.amend_success));
                    } else {
                        Intent intent = new Intent(StudyInfraredAddDeviceActivity.this, ApplianceStudyControlActivity.class);
                        // Passes the grid position, not the SDK device type code. Note that the
                        // key "ipcId" differs in case from the "ipcid" extra that initData reads.
                        intent.putExtra("appliancetype", type);
                        intent.putExtra("ipcId", ipcId);
                        intent.putExtra("applianceId", applianceId);
                        intent.putExtra("sensorSerialNumber", sensorSerialNumber);
                        intent.putExtra("sensorId", sensorId);
                        startActivity(intent);
                        ToastUtils.showToast(StudyInfraredAddDeviceActivity.this, getString(R.string.add_success));
                    }
                    // In both modes the screen closes once the save has succeeded.
                    finish();
                    break;
                case ADD_ERROE:
                    // The screen stays open, so the user can press Complete again.
                    ToastUtils.showToast(StudyInfraredAddDeviceActivity.this, getString(R.string.wait_retry));
                    break;
                case DEVICE_NOT_NET:
                    ToastUtils.showToast(StudyInfraredAddDeviceActivity.this, getString(R.string.sensor_offline));
                    // An offline sensor closes the screen without adding anything.
                    finish();
                    break;
                case DEVICE_NET:
                    // Name taken from the message that appGetDeviceStatus built, so the add runs
                    // only after the online check has passed.
                    String deviceName = (String) msg.obj;
                    addDevice(deviceName);
                    break;
            }
        }
    };


    private void showRoomList() {
        DialogListRoomFragment room = new DialogListRoomFragment(new DialogListviewFragment.onItemClickListerner() {
            @Override
            public void onClickListerner(Object beanObject) {
                // The dialog returns an untyped object, which is cast to a room; the room's name
                // then replaces the prompt text.
                roomEntit = (SDKCommonDef.RoomEntity) beanObject;
                tvSelectRoom.setText(roomEntit.roomname);
            }
        }, addressId);

        room.show(getSupportFragmentManager(), "infraredroomlist");
    }

    /**
     * Positions in the type grid, not SDK codes; initData maps codes 500 to 506 onto these values,
     * and addDevice maps them back.
     */
    public interface DeviceType {
        int E_INFRARED_REPEATER_LEARNING_TV = 0;
        int E_INFRARED_REPEATER_LEARNING_STB = 1;
        int E_INFRARED_REPEATER_LEARNING_NETBOX = 2;
        int E_INFRARED_REPEATER_LEARNING_AIRCONDITIONING = 3;
        int E_INFRARED_REPEATER_LEARNING_PROJECTOR = 4;
        int E_INFRARED_REPEATER_LEARNING_AMPLIFIER = 5;
        int E_INFRARED_REPEATER_LEARNING_DVD = 6;
    }
}
