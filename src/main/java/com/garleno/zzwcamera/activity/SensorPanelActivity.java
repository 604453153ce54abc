/*
 * Binds a scene-panel sensor, whose serial and camera id arrive as intent extras, to the address
 * stored in shared preferences. On creation it reads those values, wires the views, and starts two
 * asynchronous fetches that fill the camera and scene lists on the main thread. Clicking a row
 * opens a chooser built from those lists; scene choices record an index for one of four panel
 * buttons. The add button checks the name and the four choices, builds an AppSensorInfo with four
 * child entries from the stored indices, and sends it with HomeBindSensors, finishing the screen
 * on success.
 */
package com.garleno.zzwcamera.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AppSensorInfo;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.ESensorType;
import com.norvivik.SDKCommonDef.GetAllScence_01;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.norvivik.SDKCommonDef.SensorChildEntity;
import com.norvivik.SDKCommonDef.UserGetAddressIpcs;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 此类描述的是 情景面版绑定
 */
public class SensorPanelActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Panel name entered by the user; it is trimmed on add and must be non-empty before binding.
	 */
	private EditText etName;
	TextView tvIpc;
	TextView tvHome;
	TextView tvLeave;
	TextView tvMeet;
	TextView tvClose;
	private Button btnAdd;
	private Button btnBack;

	private ImageView ivSelectIpc;
	private ImageView ivSelectHome;
	private ImageView ivSelectLeave;
	private ImageView ivSelectMeet;
	private ImageView ivSelectClose;
	private TextView tvTitle;
	private TextView tvNum;

	private UserClient user;
	 
	/**
	 * Parallel lists: position i in listIpcsName holds the name of the camera at position i in
	 * listIpcs, because both are cleared and refilled together.
	 */
	ArrayList<IpcInfomation> listIpcs;
	ArrayList<String> listIpcsName;

	/**
	 * The dialog returns a position in scenceEntityListName, and that same position is used to
	 * index scenceEntityList, so the two lists must stay aligned.
	 */
	ArrayList<ScenceEntity> scenceEntityList;
	ArrayList<String> scenceEntityListName;

	/**
	 * Each flag becomes true only when its fetch fails and false when it succeeds. While true, the
	 * next click re-requests the data instead of opening a dialog.
	 */
	boolean isGetIpc, isGetScence;

	/**
	 * panleName is set only when add is clicked; sensorID and ipcId come from the intent extras.
	 */
	private String panleName, addressId, ipcId, sensorID;

	/**
	 * Positions in scenceEntityList for the home, leave, meet and close buttons. Each starts at 0
	 * and changes only when the user picks from the matching dialog.
	 */
	int selectHome, selectLeave, selectMeet, selectClose;

	// 选择事件 标签
	int IPC = 0, HOME = 1, LEAVE = 2, MEET = 3, CLOSE = 4;

	/**
	 * initArguments runs first because initView shows sensorID and both fetches need addressId.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sensor_panel);

		initArguments();

		initView();

		// 获取所有ipc
		getAllIpc();

		// 获取所有 情景
		getAllScence();

	}

	// 初始化参数
	private void initArguments() {
		// 获取用户客户端实例
		user = UserClient.getInstant();

		// This address id is the key for both fetches and is also the room id sent when binding.
		addressId = UserUtilLib.ReadSharedPerference("app", "camera_address");

		listIpcs = new ArrayList<IpcInfomation>();

		listIpcsName = new ArrayList<String>();

		scenceEntityList = new ArrayList<ScenceEntity>();

		scenceEntityListName = new ArrayList<String>();

		// The launching intent must carry extras with "id" and "ipcId"; getExtras returns null
		// when there are none.
		sensorID = getIntent().getExtras().getString("id");
		ipcId = getIntent().getExtras().getString("ipcId");

	}

	// 初始化控件
	private void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(R.string.secnce_panel);

		tvNum = (TextView) findViewById(R.id.tv_activitysensorpanle_num);
		// Shows the serial number that is later sent as serial_number, sensor_id and each child's
		// sensor_mac.
		tvNum.setText(getString(R.string.serial_number) + ":  " + sensorID);

		etName = (EditText) findViewById(R.id.et_activitysensorpanle_name);

		tvIpc = (TextView) findViewById(R.id.tv_activityscencepanle_ipc_name);

		ivSelectIpc = (ImageView) findViewById(R.id.iv_activityscencepanle_ipc_select);

		tvHome = (TextView) findViewById(R.id.tv_activityscencepanle_home);

		ivSelectHome = (ImageView) findViewById(R.id.iv_activityscencepanle_home_select);

		tvLeave = (TextView) findViewById(R.id.tv_activityscencepanle_leave);

		ivSelectLeave = (ImageView) findViewById(R.id.iv_activityscencepanle_leave_select);

		tvMeet = (TextView) findViewById(R.id.tv_activityscencepanle_meet);

		ivSelectMeet = (ImageView) findViewById(R.id.iv_activityscencepanle_meet_select);

		tvClose = (TextView) findViewById(R.id.tv_activityscencepanle_close);

		ivSelectClose = (ImageView) findViewById(R.id.iv_activityscencepanle_close_select);

		btnAdd = (Button) findViewById(R.id.btn_activitysecencepanle_add);

		btnBack = (Button) findViewById(R.id.but_menu_left);
		// Clicking this button just finishes the activity.
		btnBack.setVisibility(View.VISIBLE);

		// 设置点击事件
		tvIpc.setOnClickListener(this);
		tvHome.setOnClickListener(this);
		tvLeave.setOnClickListener(this);
		tvMeet.setOnClickListener(this);
		tvClose.setOnClickListener(this);
		// The icon and the text of a row are handled by the same branch in onClick, so either one
		// opens that row's chooser.
		ivSelectIpc.setOnClickListener(this);
		ivSelectHome.setOnClickListener(this);
		ivSelectLeave.setOnClickListener(this);
		ivSelectMeet.setOnClickListener(this);
		ivSelectClose.setOnClickListener(this);

		btnAdd.setOnClickListener(this);
		btnBack.setOnClickListener(this);

	}

	/**
	 * 获取所有ipc
	 */
	private void getAllIpc() {
		// The list changes are posted to the main thread so they run on the same thread that reads
		// the lists in onClick.
		user.userGetAddressIpcs(addressId, new Response() {

			@Override
			public void CallBackSuccess(Object obj) {
				isGetIpc = false;
				UserGetAddressIpcs userGetAddressIpcs = (UserGetAddressIpcs) obj;
				// The list is read here, before the post, so the Runnable only needs this final
				// reference.
				final List<IpcInfomation> ipcsList = userGetAddressIpcs.address_ipcs;

				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						listIpcs.clear();
						listIpcsName.clear();

						for (IpcInfomation ipc : ipcsList) {
							listIpcs.add(ipc);
							listIpcsName.add(ipc.name);
						}
					}
				});

			}

			@Override
			public void CallBackFail(ErrorCode errorCode) {
				// Marks the fetch as failed so the next camera-row click calls getAllIpc again.
				isGetIpc = true;
				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(SensorPanelActivity.this, getString(R.string.get_camera_fail));

					}
				});
			}
		});
	}

	// 获取所有的 情景
	private void getAllScence() {

		user.getAllScenceByAddress(addressId, new Response() {

			@Override
			public void CallBackSuccess(Object obj) {
				// Clears the failure mark, so scene-row clicks now open the dialog from the lists.
				isGetScence = false;
				GetAllScence_01 allScence = (GetAllScence_01) obj;

				final List<ScenceEntity> allscence = allScence.allscence;

				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						scenceEntityList.clear();

						for (ScenceEntity scenceEntity : allscence) {

							scenceEntityList.add(scenceEntity);
							scenceEntityListName.add(scenceEntity.scence_name);
						}
					}
				});

			}

			@Override
			public void CallBackFail(ErrorCode errorCode) {
				isGetScence = true;
				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(SensorPanelActivity.this, getString(R.string.get_scence_fail));
					}
				});
			}
		});
	}

	// 设置子类情景数据
	private ArrayList<SensorChildEntity> getChildEntityList() {
		// Builds one child per panel button. device_num 1 to 4 maps to home, leave, meet and
		// close, and each child takes the scene id at the stored position. For example, with
		// selectLeave = 2 the second child gets scenceEntityList.get(2).scence_id.
		ArrayList<SensorChildEntity> sensorChildEntities = new ArrayList<SensorChildEntity>();

		SensorChildEntity sensorChildEntity1 = new SensorChildEntity();
		sensorChildEntity1.device_num = 1;
		sensorChildEntity1.roomid = addressId;
		sensorChildEntity1.sensor_mac = sensorID;
		sensorChildEntity1.sensor_type = ESensorType.E_SCENCE_PANEL;
		sensorChildEntity1.Scence_id = scenceEntityList.get(selectHome).scence_id;

		SensorChildEntity sensorChildEntity2 = new SensorChildEntity();
		sensorChildEntity2.device_num = 2;
		sensorChildEntity2.roomid = addressId;
		sensorChildEntity2.sensor_mac = sensorID;
		sensorChildEntity2.sensor_type = ESensorType.E_SCENCE_PANEL;
		sensorChildEntity2.Scence_id = scenceEntityList.get(selectLeave).scence_id;

		SensorChildEntity sensorChildEntity3 = new SensorChildEntity();
		sensorChildEntity3.device_num = 3;
		sensorChildEntity3.roomid = addressId;
		sensorChildEntity3.sensor_mac = sensorID;
		sensorChildEntity3.sensor_type = ESensorType.E_SCENCE_PANEL;
		sensorChildEntity3.Scence_id = scenceEntityList.get(selectMeet).scence_id;

		SensorChildEntity sensorChildEntity4 = new SensorChildEntity();
		sensorChildEntity4.device_num = 4;
		sensorChildEntity4.roomid = addressId;
		sensorChildEntity4.sensor_mac = sensorID;
		sensorChildEntity4.sensor_type = ESensorType.E_SCENCE_PANEL;
		sensorChildEntity4.Scence_id = scenceEntityList.get(selectClose).scence_id;

		sensorChildEntities.add(sensorChildEntity1);
		sensorChildEntities.add(sensorChildEntity2);
		sensorChildEntities.add(sensorChildEntity3);
		sensorChildEntities.add(sensorChildEntity4);

		return sensorChildEntities;

	}

	// 绑定情景传感器 ---情景面版
	private void bindScencePanle() {
		// The serial number is used as both serial_number and sensor_id. The name is sent as bytes
		// in the platform default charset.
		AppSensorInfo appSensorInfo = new AppSensorInfo();

		appSensorInfo.serial_number = sensorID;
		appSensorInfo.sensor_id = sensorID;
		appSensorInfo.type = ESensorType.E_SCENCE_PANEL;
		appSensorInfo.sensor_child = getChildEntityList();
		appSensorInfo.sensor_name = panleName.getBytes();
		appSensorInfo.ipc_uuid = ipcId;
		appSensorInfo.roomid = addressId;

		// On success it shows a toast and finishes the screen. On failure it stays open and shows
		// one of two messages.
		user.HomeBindSensors(ipcId, addressId, appSensorInfo, new Response() {

			@Override
			public void CallBackSuccess(Object obj) {
				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(SensorPanelActivity.this, getString(R.string.add_success));
						finish();
					}
				});
			}

			@Override
			public void CallBackFail(final ErrorCode errorCode) {
				// The Runnable is chosen by error code: ERR_SERSOR_ISBIND shows the already-bound
				// message, and any other code shows the generic add failure.
				ThreadUtils.runOnMainThread(errorCode == ErrorCode.ERR_SERSOR_ISBIND ? new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(SensorPanelActivity.this, getString(R.string.device_banded));
					}
				} : new Runnable() {

					@Override
					public void run() {
						ToastUtils.showToast(SensorPanelActivity.this, getString(R.string.add_fail));
					}
				});

			}
		});
	}

	// 展示AlertDialog 选择情景
	private void showAlertdailogScencn(int TYPE) {
		// After a failed fetch this click only starts a new request; the user has to click again
		// once it succeeds to see the dialog.
		if( isGetScence ){
			getAllScence();
		}else {
			// An empty list means the address has no scenes, so the user is told to add one and no
			// dialog opens.
			if (scenceEntityList.size() == 0) {
				ToastUtils.showToast(this, getString(R.string.please_add_scence));
				return;
			}

			showAlertdialog(scenceEntityListName, getString(R.string.select_scence), TYPE);

		}

	}

	// 展示选择列表
	private void showAlertdialog(ArrayList<String> list, String title, final int TYPE) {

		// Copies the list into a final array so the click listener can map the chosen position
		// back to its text.
		final String[] items = new String[list.size()];
		for (int j = 0; j < list.size(); j++) {
			items[j] = list.get(j);
		}

		/** 创建提示框窗口 **/
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.mipmap.notice_push_a);
		builder.setTitle(title);
		builder.setItems(items, new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// A camera choice only updates the label; it does not change ipcId, which stays as
				// the intent extra.
				if (TYPE == IPC) {
					tvIpc.setText(items[which]);
				} else if (TYPE == HOME) {
					tvHome.setText(items[which]);
					selectHome = which;
				} else if (TYPE == LEAVE) {
					tvLeave.setText(items[which]);
					selectLeave = which;
				} else if (TYPE == MEET) {
					tvMeet.setText(items[which]);
					selectMeet = which;
				} else if (TYPE == CLOSE) {
					tvClose.setText(items[which]);
					selectClose = which;
				}

			}
		});

		builder.create();
		builder.show();

	}

	@Override
	public void onClick(View v) {
		// Dispatches on the view id; each chooser row has two ids, one for the icon and one for
		// the text.
		int id = v.getId();
		// The camera branch inlines the same refetch, empty check and dialog logic that
		// showAlertdailogScencn uses for scenes.
		if (id == R.id.iv_activityscencepanle_ipc_select || id == R.id.tv_activityscencepanle_ipc_name) {
			if( isGetIpc ){
				getAllIpc();
			}else {
				if (listIpcs.size() == 0) {
					ToastUtils.showToast(this, getString(R.string.please_add_camera));
					return;
				}

				showAlertdialog(listIpcsName, getString(R.string.select_camera), IPC);
			}

		} else if (id == R.id.iv_activityscencepanle_home_select || id == R.id.tv_activityscencepanle_home) {
			showAlertdailogScencn(HOME);

		} else if (id == R.id.iv_activityscencepanle_leave_select || id == R.id.tv_activityscencepanle_leave) {
			showAlertdailogScencn(LEAVE);
		} else if (id == R.id.iv_activityscencepanle_meet_select || id == R.id.tv_activityscencepanle_meet) {
			showAlertdailogScencn(MEET);
		} else if (id == R.id.iv_activityscencepanle_close_select || id == R.id.tv_activityscencepanle_close) {
			showAlertdailogScencn(CLOSE);

		} else if (id == R.id.btn_activitysecencepanle_add) {//添加
			// The name is read only at this point, so edits after binding has started have no
			// effect.
			panleName = etName.getText().toString().trim();

			// A scene button counts as chosen when its row text is non-empty. The camera row is
			// not part of this check.
			if (TextUtils.isEmpty(panleName) || TextUtils.isEmpty(tvHome.getText()) || TextUtils.isEmpty(tvLeave.getText())
					|| TextUtils.isEmpty(tvMeet.getText()) || TextUtils.isEmpty(tvClose.getText())) {
				ToastUtils.showToast(this, getString(R.string.input_full));
			} else {
				bindScencePanle();
			}

		} else if (id == R.id.but_menu_left) {

			// Leaves without binding; nothing picked so far is saved.
			finish();
		}

	}
}
