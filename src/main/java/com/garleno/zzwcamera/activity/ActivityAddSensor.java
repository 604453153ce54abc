/*
 * Registers a sensor under a camera and the current address, after the user names it and assigns
 * rooms. onCreate reads the camera id, sensor serial and sensor type from the launching intent,
 * picks one of three modes from the type, shows the matching panels and starts an asynchronous
 * room fetch into roomData. Room pickers fill roomID, the repeater type or per-channel child
 * entities. The connect button then runs HomeBindSensors for mode-specific checks,
 * bindDeviceSetData to build an AppSensorInfo, and bindSendor to send it. A successful bind closes
 * the activity; a failed one leaves it open with a toast.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ESensorType;
import com.norvivik.SDKCommonDef.GetAllRoom_01;
import com.norvivik.SDKCommonDef.RoomEntity;
import com.norvivik.SDKCommonDef.SensorChildEntity;
import com.garleno.com.zzwcamera.diywidget.DialogListRepeaterFragment;
import com.garleno.com.zzwcamera.diywidget.DialogListRoomFragment;
import com.garleno.com.zzwcamera.diywidget.DialogListviewFragment.onItemClickListerner;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Clicks from every button are routed to the single onClick handler, which dispatches on the view
 * id.
 */
public class ActivityAddSensor extends BaseActivity implements View.OnClickListener {
    private Button btnBack, but_choose_room;
    private EditText edit_input;
    private Button but_repeaterType;
    UserClient user = UserClient.getInstant();
    /**
     * addressId comes from shared preferences, not the intent, and is used both to fetch rooms and
     * as the address in the bind request.
     */
    private String ipcID = "", addressId;
    /**
     * sensorType keeps the two-digit string from the intent, e.g. "07". Each numeric use parses it
     * with Integer.valueOf, so "07" becomes 7. In repeater mode the type picker overwrites it.
     */
    String sensorID = "", roomID = "", sensorType;
    private LinearLayout lv_light1, lv_light2, otherSensor, lv_light3, infrared_repeater;
    TextView tvIpcRoom, tvRepeaterType, tvLight1Room, tvLight2Room, tvLight3Room;
    private Button but_choose_room_1;
    private Button but_choose_room_2;
    private Button but_choose_room_3;
    private ArrayList<SensorChildEntity> sensorEntityList;
    /**
     * addMode is set once in onCreate and decides which checks HomeBindSensors runs. MODE_SENSOR
     * covers every type that is neither a light type nor "14".
     */
    private final int MODE_SENSOR = 1001, MODE_LIGHT = 1002, MODE_REPEATER = 1003;
    private int addMode = MODE_SENSOR;
    /**
     * Stays null until the room request succeeds. The room buttons treat null and empty alike and
     * refuse to open a picker in both cases.
     */
    ArrayList<RoomEntity> roomData;
    EditText edit_input_name_light1, edit_input_name_light2, edit_input_name_light3;
    /**
     * Each stays null until a room is chosen for that channel. Null both fails the readiness check
     * and keeps the channel out of the child list.
     */
    SensorChildEntity sensorChildEntity1, sensorChildEntity2, sensorChildEntity3;

    /**
     * Validates per mode and returns early with a toast on any missing choice, so nothing is sent
     * until every required field is present.
     */
    private void HomeBindSensors(final String camera_no, final String name,
                                 final String device_serial, ESensorType sensor_type, final String room_id) {
        if (addMode == MODE_LIGHT) {
            if (!isAllInfoReady()) {
                ProgressDialogManager.getManager().disShow();
                ToastUtils.showToast(ActivityAddSensor.this, getString(R.string.input_message_full));
                return;
            }
            // The list is rebuilt on each attempt, so a retry does not append duplicates. Channels
            // are added in order 1, 2, 3, skipping null ones; with type "11", entities 1 and 2 are
            // set and the list holds two entries.
            sensorEntityList = new ArrayList<SensorChildEntity>();
            if (sensorChildEntity1 != null) {
                // device_name is copied again because the entity captured the field's text when
                // its room was picked, and the user may have edited it since.
                sensorChildEntity1.device_name = edit_input_name_light1.getText().toString();
                sensorEntityList.add(sensorChildEntity1);
            }

            if (sensorChildEntity2 != null) {
                sensorChildEntity2.device_name = edit_input_name_light2.getText().toString();
                sensorEntityList.add(sensorChildEntity2);
            }

            if (sensorChildEntity3 != null) {
                sensorChildEntity3.device_name = edit_input_name_light3.getText().toString();
                sensorEntityList.add(sensorChildEntity3);
            }
        } else if (addMode == MODE_REPEATER) {
            if (TextUtils.isEmpty(tvIpcRoom.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.select_room_add));
                return;
            }
            if (TextUtils.isEmpty(tvRepeaterType.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.select_device_type));
                return;
            }
        } else {
            if (TextUtils.isEmpty(tvIpcRoom.getText().toString().trim())) {
                ToastUtils.showToast(this, getString(R.string.select_room_add));
                return;
            }
        }
        // The argument order differs from this method's own: name goes into the third slot, where
        // bindDeviceSetData calls it croom.
        bindDeviceSetData(device_serial, sensor_type, name, camera_no, room_id);
    }

    private void bindDeviceSetData(String device_serial, ESensorType sensor_type, String croom, final String cno,
                                   final String room_id) {
        // The progress dialog opened here is closed by either callback in bindSendor.
        ProgressDialogManager.getManager().show(this, getString(R.string.adding));
        AppSensorInfo appSensorInfo = new AppSensorInfo();
        appSensorInfo.serial_number = device_serial;
        appSensorInfo.type = sensor_type;
        // croom holds the user-entered device name; getBytes encodes it with the platform default
        // charset.
        appSensorInfo.sensor_name = croom.getBytes();
        appSensorInfo.sensor_child = sensorEntityList;
        // The room goes with the sensor; HomeBindSensors takes the address (as SensorPanelActivity passes it).
        appSensorInfo.roomid = room_id;
        bindSendor(cno, addressId, appSensorInfo);
    }

    /**
     * On success the dialog is hidden and the activity finishes without a toast. On failure the
     * toast is posted to the main thread; it shows the already-bound message only for
     * ERR_SERSOR_ISBIND and the generic failure text otherwise.
     */
    private void bindSendor(String cno, String address_id, AppSensorInfo appSensorInfo) {
        user.HomeBindSensors(cno, address_id, appSensorInfo, new Response() {

            @Override
            public void CallBackSuccess(Object obj) {
                ProgressDialogManager.getManager().disShow();
                finish();
            }

            @Override
            public void CallBackFail(final ErrorCode code) {
                ProgressDialogManager.getManager().disShow();
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ActivityAddSensor.this, code == ErrorCode.ERR_SERSOR_ISBIND ? getString(R.string.device_banded) : getString(R.string.add_fail));
                    }
                });
            }
        });
    }

    /**
     * 获取房间列表
     */
    private void getRoom() {
        // The result is only stored; no open picker is refreshed when it arrives. Until this
        // succeeds, every room button shows the no-room toast.
        user.getAllRoomByAddress(addressId, new Response() {

            @Override
            public void CallBackSuccess(Object obj) {
                // A new list replaces the field on each success, so the clear below finds it
                // already empty.
                roomData = new ArrayList<RoomEntity>();
                GetAllRoom_01 room = (GetAllRoom_01) obj;
                roomData.clear();
                for (RoomEntity ent : room.allrooms) {
                    roomData.add(ent);
                }
            }

            @Override
            public void CallBackFail(final ErrorCode code) {
                // Only the failure path posts to the main thread. roomData is left as it was,
                // which is null if no fetch has succeeded yet.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(ActivityAddSensor.this, getString(R.string.get_roomlist_fail));
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.but_menu_left) {
            this.finish();
        } else if (id == R.id.but_connect) {
            // The trimmed name must be non-empty before any mode check runs. In light mode the
            // per-channel names are checked separately inside HomeBindSensors.
            String strName = edit_input.getText().toString().trim();
            if (!strName.trim().equals("")) {
                // roomID is whatever the room picker set, or the random UUID from setLightModeView
                // in light mode. sensorType is parsed here, e.g. "14" to 14, before the
                // ESensorType.fromInt lookup.
                HomeBindSensors(ipcID, strName, sensorID, ESensorType.fromInt(Integer.valueOf(sensorType)), roomID);
            } else {
                ToastUtils.showToast(this, getString(R.string.input_device_name));
            }
        } else if (id == R.id.but_choose_device_type) {
            // The labels are resolved once and compared by equality against the picked name, so
            // matching depends on the picker returning these same localized strings.
            final String conditioner = getString(R.string.air_conditioner);
            final String fan = getString(R.string.electric_fan);
            final String tv = getString(R.string.tv_infrared_device);
            final String dvd = getString(R.string.dvd_infrared_device);
            DialogListRepeaterFragment tDialogListRepeater = new DialogListRepeaterFragment(new onItemClickListerner() {

                @Override
                public void onClickListerner(Object obj) {
                    // The label is shown even when it matches none of the four names; in that case
                    // sensorType keeps its previous value.
                    String typeName = (String) obj;
                    tvRepeaterType.setText(typeName);
                    if (conditioner.equals(typeName)) {
                        // For example, picking the air-conditioner label sets sensorType to "21",
                        // which the connect button later parses to 21.
                        sensorType = "21";
                        return;
                    }
                    if (fan.equals(typeName)) {
                        sensorType = "22";
                        return;
                    }
                    if (tv.equals(typeName)) {
                        sensorType = "24";
                        return;
                    }
                    if (dvd.equals(typeName)) {
                        sensorType = "25";
                        return;
                    }
                }
            });
            tDialogListRepeater.show(getSupportFragmentManager(), "repeatertype");
        } else if (id == R.id.but_choose_room) {
            // roomData is not passed to the dialog and serves only as a gate; the dialog is given
            // addressId.
            if (roomData != null && roomData.size() > 0) {
                DialogListRoomFragment tDialogListRoom = new DialogListRoomFragment(new onItemClickListerner() {
                    @Override
                    public void onClickListerner(Object obj) {
                        RoomEntity ent = (RoomEntity) obj;
                        tvIpcRoom.setText(ent.roomname);
                        // Only this picker sets roomID; the per-channel pickers below write into
                        // their child entities instead.
                        roomID = ent.roomid;
                    }
                }, addressId);
                tDialogListRoom.show(getSupportFragmentManager(), "roomDialog");
            } else {
                ToastUtils.showToast(this, getString(R.string.noroom_please_add));
            }
        } else if (id == R.id.but_choose_room_1) {
            if (roomData != null && roomData.size() > 0) {
                DialogListRoomFragment tDialogListRoom = new DialogListRoomFragment(new onItemClickListerner() {
                    @Override
                    public void onClickListerner(Object obj) {
                        RoomEntity ent = (RoomEntity) obj;
                        tvLight1Room.setText(ent.roomname);
                        // A new entity is created on each pick, so choosing again replaces the
                        // earlier room rather than editing it. sensor_mac is the parent serial,
                        // and device_num marks this as channel 1.
                        sensorChildEntity1 = new SensorChildEntity();
                        sensorChildEntity1.sensor_mac = sensorID;
                        sensorChildEntity1.device_name = edit_input_name_light1.getText().toString();
                        sensorChildEntity1.roomid = ent.roomid;
                        sensorChildEntity1.device_num = 1;
                    }
                }, addressId);
                tDialogListRoom.show(getSupportFragmentManager(), "roomDialog1");
            } else {
                ToastUtils.showToast(this, getString(R.string.noroom_please_add));
            }
        } else if (id == R.id.but_choose_room_2) {
            if (roomData != null && roomData.size() > 0) {
                DialogListRoomFragment tDialogListRoom = new DialogListRoomFragment(new onItemClickListerner() {
                    @Override
                    public void onClickListerner(Object obj) {
                        RoomEntity ent = (RoomEntity) obj;
                        tvLight2Room.setText(ent.roomname);
                        // Same as channel 1, with device_num 2 and the second name field.
                        sensorChildEntity2 = new SensorChildEntity();
                        sensorChildEntity2.sensor_mac = sensorID;
                        sensorChildEntity2.device_name = edit_input_name_light2.getText().toString();
                        sensorChildEntity2.roomid = ent.roomid;
                        sensorChildEntity2.device_num = 2;
                    }
                }, addressId);
                tDialogListRoom.show(getSupportFragmentManager(), "roomDialog2");
            } else {
                ToastUtils.showToast(this, getString(R.string.noroom_please_add));
            }
        } else if (id == R.id.but_choose_room_3) {
            if (roomData != null && roomData.size() > 0) {
                DialogListRoomFragment tDialogListRoom = new DialogListRoomFragment(new onItemClickListerner() {
                    @Override
                    public void onClickListerner(Object obj) {
                        RoomEntity ent = (RoomEntity) obj;
                        tvLight3Room.setText(ent.roomname);
                        // Same as channel 1, with device_num 3 and the third name field.
                        sensorChildEntity3 = new SensorChildEntity();
                        sensorChildEntity3.sensor_mac = sensorID;
                        sensorChildEntity3.device_name = edit_input_name_light3.getText().toString();
                        sensorChildEntity3.roomid = ent.roomid;
                        sensorChildEntity3.device_num = 3;
                    }
                }, addressId);
                tDialogListRoom.show(getSupportFragmentManager(), "roomDialog3");
            } else {
                ToastUtils.showToast(this, getString(R.string.noroom_please_add));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_device);
        // Read before getRoom runs at the end of onCreate, which depends on it.
        addressId = UserUtilLib.ReadSharedPerference("app", "camera_address");
        // The intent is expected to carry the ipcId, id and sensorType extras. sensorType is
        // dereferenced with equals below, so it must be present.
        ipcID = getIntent().getExtras().getString("ipcId");
        sensorID = getIntent().getExtras().getString("id");
        sensorType = getIntent().getExtras().getString("sensorType");
        ((TextView) findViewById(R.id.tv_ipc_id)).setText(getString(R.string.serial_number) + "：" + sensorID);
        btnBack = (Button) findViewById(R.id.but_menu_left);
        btnBack.setVisibility(View.VISIBLE);
        edit_input = (EditText) findViewById(R.id.edit_input_name);
        Button btnConnect = (Button) findViewById(R.id.but_connect);
        but_choose_room = (Button) findViewById(R.id.but_choose_room);
        but_repeaterType = (Button) findViewById(R.id.but_choose_device_type);
        btnBack.setOnClickListener(this);
        btnConnect.setOnClickListener(this);
        but_choose_room.setOnClickListener(this);
        but_repeaterType.setOnClickListener(this);

        tvIpcRoom = (TextView) findViewById(R.id.tv_activityadddevice_ipcroom);
        tvRepeaterType = (TextView) findViewById(R.id.tv_activityadddevice_device_type);

        tvLight1Room = (TextView) findViewById(R.id.tv_activityadddevice_lightoneroom);
        tvLight2Room = (TextView) findViewById(R.id.tv_activityadddevice_lighttworoom);
        tvLight3Room = (TextView) findViewById(R.id.tv_activityadddevice_lightthreeroom);

        edit_input_name_light1 = (EditText) findViewById(R.id.edit_input_name_light1);
        edit_input_name_light2 = (EditText) findViewById(R.id.edit_input_name_light2);
        edit_input_name_light3 = (EditText) findViewById(R.id.edit_input_name_light3);

        lv_light1 = (LinearLayout) findViewById(R.id.lv_light1);
        lv_light2 = (LinearLayout) findViewById(R.id.lv_light2);
        lv_light3 = (LinearLayout) findViewById(R.id.lv_light3);
        otherSensor = (LinearLayout) findViewById(R.id.ll_activityadddevice_othersensor);
        infrared_repeater = (LinearLayout) findViewById(R.id.ll_activityadddevice_infrared_repeater);
        but_choose_room_1 = (Button) findViewById(R.id.but_choose_room_1);
        but_choose_room_2 = (Button) findViewById(R.id.but_choose_room_2);
        but_choose_room_3 = (Button) findViewById(R.id.but_choose_room_3);
        but_choose_room_1.setOnClickListener(this);
        but_choose_room_2.setOnClickListener(this);
        but_choose_room_3.setOnClickListener(this);
        // Types "07", "11" and "15" show one, two or three light channels, as set in
        // setLightModeView. This is a string comparison, so "7" without the leading zero would not
        // match here, although Integer.valueOf treats the two the same.
        if (sensorType.equals("07") || sensorType.equals("11") || sensorType.equals("15")) {
            setLightModeView();
            addMode = MODE_LIGHT;
        } else {
            // "14" adds the repeater panel alongside the normal sensor panel; every other
            // non-light type keeps MODE_SENSOR.
            if (sensorType.equals("14")) {
                infrared_repeater.setVisibility(View.VISIBLE);
                addMode = MODE_REPEATER;
            }
            otherSensor.setVisibility(View.VISIBLE);
            lv_light1.setVisibility(View.GONE);
            lv_light3.setVisibility(View.GONE);
            lv_light2.setVisibility(View.GONE);
        }
        // Runs in every mode, since both the single room picker and the per-channel pickers are
        // gated on its result.
        getRoom();
    }

    /**
     * Only HomeBindSensors calls this, and only in light mode, so sensorType is 7, 11 or 15 here.
     * For type 15, all three channels must have a room and a non-blank name.
     */
    private boolean isAllInfoReady() {
        switch (Integer.valueOf(sensorType)) {
            case 7:
                return isLight1InfoReady();
            case 11:
                return isLight1InfoReady() && isLight2InfoReady();
            case 15:
                return isLight1InfoReady() && isLight2InfoReady() && isLight3InfoReady();
            default:
                return true;
        }
    }

    /**
     * A channel is ready when its room was picked, making the entity non-null, and its name field
     * holds non-whitespace text.
     */
    private boolean isLight1InfoReady() {
        return sensorChildEntity1 != null && !edit_input_name_light1.getText().toString().trim().equals("");
    }

    private boolean isLight2InfoReady() {
        return sensorChildEntity2 != null && !edit_input_name_light2.getText().toString().trim().equals("");
    }

    private boolean isLight3InfoReady() {
        return sensorChildEntity3 != null && !edit_input_name_light3.getText().toString().trim().equals("");
    }

    /**
     * The channel counts nest: 15 shows panels 1 to 3, 11 shows 1 and 2, and 7 shows panel 1.
     * Panels for unused channels are left as the layout defines them.
     */
    private void setLightModeView() {
        otherSensor.setVisibility(View.GONE);
        // Light mode never picks a top-level room, because each child entity carries its own
        // roomid. roomID is set to a fresh random UUID here, and that value is what goes into the
        // sensor's roomid.
        roomID= UUID.randomUUID().toString();
        switch (Integer.valueOf(sensorType)) {
            case 15:
                lv_light1.setVisibility(View.VISIBLE);
                lv_light2.setVisibility(View.VISIBLE);
                lv_light3.setVisibility(View.VISIBLE);
                break;
            case 11:
                lv_light1.setVisibility(View.VISIBLE);
                lv_light2.setVisibility(View.VISIBLE);
                break;
            case 7:
                lv_light1.setVisibility(View.VISIBLE);
                break;
        }
    }
}
