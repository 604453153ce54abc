/*
 * Lets the user pick cameras and home devices at the stored address and adds them to the scene
 * passed in the intent. Two requests run at once: one fills the camera list, and the other sorts
 * devices into light, curtain and socket lists. Each result is applied on the main thread. The
 * adapter is created only when the device request succeeds and wraps the same four list objects,
 * so later clears and refills show through notifyDataSetChanged. Pressing complete reads the
 * selections back from the adapter, builds one ScenceDeviceEntity for each selection and sends
 * them all in a single request.
 */
package com.garleno.zzwcamera.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.DeviceEntity;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.HomeDeviceStatus;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.ScenceDeviceEntity;
import com.norvivik.SDKCommonDef.ScenceEntity;
import com.norvivik.SDKCommonDef.UserGetAddressIpcs;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.adapter.AddScenceDeviceAdapter;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备到情景模式
 */
public class ActivityScenceAddDevice extends BaseActivity implements
		OnClickListener {
	private ImageButton ibtnBack;// 返回键
	private TextView tvComplete;// 完成 添加传感器到情景模式中
	SwipeRefreshLayout srlRefresh;// 刷新所有房间传感器列表
	/**
	 * These list objects are handed to the adapter once and kept; the loaders clear and refill
	 * them rather than replacing them.
	 */
	List<IpcInfomation> listCameraDevice = new ArrayList<IpcInfomation>();// 摄像机设备
	List<DeviceEntity> listLightRoomDevice = new ArrayList<DeviceEntity>();// 灯光设备
	List<DeviceEntity> listCurtainRoomDevice = new ArrayList<DeviceEntity>();// 窗帘设备
	volatile List<DeviceEntity> listSocketRoomDevice = new ArrayList<DeviceEntity>();// 插座设备
	private ArrayList<DeviceEntity> server_bind_device = new ArrayList<DeviceEntity>();// 服务器绑定的设备

	private ScenceEntity scenceEntity;
	private String address_id;
	AddScenceDeviceAdapter lvAdapter;
	ListView lvSensorCategroy;// 房间所有传感器列表

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_scence_add_device_new);
		// The address id is read from shared preferences and used by both load requests.
		address_id = UserUtilLib.ReadSharedPerference("app", "camera_address");
		scenceEntity = (ScenceEntity) getIntent().getSerializableExtra(
				"scenceEntity");
		initView();
		initData();
	}

	/**
	 * 加载所有的传感器数据
	 */
	final void initData() {
		getAllIpc();
		getAllSensor();
	}

	/**
	 * 获取所有的摄像机
	 */
	private void getAllIpc() {
		user.userGetAddressIpcs(address_id,
				new Response() {

					@Override
					public void CallBackSuccess(Object object) {
						// Read on the callback's thread; only the list update moves to the main
						// thread.
						final ArrayList<IpcInfomation> address_ipcs=((UserGetAddressIpcs) object).address_ipcs;
						ThreadUtils.runOnMainThread(new Runnable() {

							@Override
							public void run() {
								// The list changes here, on the main thread, in the step that
								// tells the adapter.
								listCameraDevice.clear();
								listCameraDevice.addAll(address_ipcs);
								// If the device request has not yet created the adapter, the
								// cameras are only stored, and they appear once the adapter is
								// built over this same list. In that case the device request is
								// what stops the spinner.
								if (lvSensorCategroy.getAdapter() != null) {
									lvAdapter.notifyDataSetChanged();
									srlRefresh.setRefreshing(false);
								}
							}
						});
					}

					@Override
					public void CallBackFail(ErrorCode errorCode) {
					}
				});
	}

	/**
	 * 获取所有的房间设备
	 */
	private void getAllSensor() {
		user.homeDeviceStatus(address_id,
				new Response() {

					@Override
					public void CallBackSuccess(Object obj) {
						final ArrayList<DeviceEntity> device = ((HomeDeviceStatus) obj).device;
						ThreadUtils.runOnMainThread(new Runnable() {
							@Override
							public void run() {
								// The lists change here, on the main thread, in the step that
								// tells the adapter.
								listLightRoomDevice.clear();
								listSocketRoomDevice.clear();
								listCurtainRoomDevice.clear();
								for (int i = 0; i < device.size(); i++) {
									// 按设备类型分到灯光、窗帘、插座列表
									switch (device.get(i).device_type) {
									case 7:
									case 11:
									case 15:
										listLightRoomDevice.add(device.get(i));
										break;
									case 10:
										listCurtainRoomDevice.add(device.get(i));
										break;
									case 16:
									case 20:
										listSocketRoomDevice.add(device.get(i));
										break;
									}
								}
								// The first success creates and attaches the adapter; later
								// reloads only notify it.
								if (lvAdapter == null) {
									lvAdapter = new AddScenceDeviceAdapter(ActivityScenceAddDevice.this,listCameraDevice,listLightRoomDevice,listSocketRoomDevice,listCurtainRoomDevice);
									lvSensorCategroy.setAdapter(lvAdapter);
								} else {
									lvAdapter.notifyDataSetChanged();
								}
								srlRefresh.setRefreshing(false);
							}
						});
					}

					@Override
					public void CallBackFail(ErrorCode errorCode) {
						// A failed device load only stops the spinner and leaves the lists as they
						// were, with no adapter if none was ever created.
						ThreadUtils.runOnMainThread(new Runnable() {

							@Override
							public void run() {
								srlRefresh.setRefreshing(false);
							}
						});
					}
				});
	}

	private void initView() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtn_activityaddscence_back);
		tvComplete = (TextView) findViewById(R.id.tv_activityaddscence_complete);
		lvSensorCategroy = (ListView) findViewById(R.id.lv_activityaddscence);
		srlRefresh = (SwipeRefreshLayout) findViewById(R.id.srl_activityaddscence);
		srlRefresh.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A swipe reloads; the lists are cleaned once the first load has created the adapter.
				initData();
				if (lvAdapter != null) {
					lvAdapter.cleanListData();
				}
			}
		});
		// Posted so that the spinner is switched on from the view's message queue rather than
		// directly inside initView.
		srlRefresh.post(new Runnable() {
			@Override
			public void run() {
				srlRefresh.setRefreshing(true);
			}
		});

		ibtnBack.setOnClickListener(this);
		tvComplete.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_activityaddscence_back:
			finish();
			break;
		case R.id.tv_activityaddscence_complete:
			// Until the device list has loaded there is no adapter, so tapping complete does
			// nothing.
			if (lvAdapter != null) {
				List<IpcInfomation> cameras = lvAdapter.getListCameraDevice();
				List<DeviceEntity> sensors = lvAdapter.getListSensorDevice();
				if (cameras.size() + sensors.size() == 0) {
					ToastUtils.showToast(this, getString(R.string.not_select_device));
				} else {
					AddDevice2Scence(cameras, sensors);
				}
			}
			break;
		}
	}

	/**
	 * 添加设备到情景模式中
	 * 
	 * @param cameras
	 *            摄像机
	 * @param sensors
	 *            传感器
	 */
	private void AddDevice2Scence(final List<IpcInfomation> cameras,
			final List<DeviceEntity> sensors) {
		// Sensors fill the first slots and cameras follow them: with 2 sensors and 1 camera the
		// array has length 3 and the camera lands at index 2.
		ScenceDeviceEntity[] scenceDeviceEntitys = new ScenceDeviceEntity[cameras
				.size() + sensors.size()];
		final int length = scenceDeviceEntitys.length;
		for (int i = 0; i < sensors.size(); i++) {
			ScenceDeviceEntity scenceDeviceEntity = new ScenceDeviceEntity();
			scenceDeviceEntity.device_id = sensors.get(i).device_id;
			scenceDeviceEntity.scence_id = scenceEntity.scence_id;
			scenceDeviceEntity.ipc_id = sensors.get(i).ipc_id;
			scenceDeviceEntity.isipc = sensors.get(i).isipc;
			scenceDeviceEntity.scence_status = sensors.get(i).device_status;
			// Each selected sensor must have at least one Device_child, because the first child's
			// device_num becomes the scene status type.
			scenceDeviceEntity.scence_status_type = sensors.get(i).Device_child
					.get(0).device_num;
			scenceDeviceEntitys[i] = scenceDeviceEntity;
		}
		if (cameras.size() > 0) {
			for (int i = 0; i < cameras.size(); i++) {
				ScenceDeviceEntity scenceDeviceEntity = new ScenceDeviceEntity();
				// Cameras use their ipc_id as the device id and leave the status fields unset.
				scenceDeviceEntity.device_id = cameras.get(i).ipc_id;
				scenceDeviceEntity.scence_id = scenceEntity.scence_id;
				scenceDeviceEntity.ipc_id = cameras.get(i).ipc_id;
				scenceDeviceEntity.isipc=true;
				scenceDeviceEntitys[i + sensors.size()] = scenceDeviceEntity;

			}
		}

		user.ScenceAddDevice(scenceEntity,
				scenceDeviceEntitys, new Response() {
					@Override
					public void CallBackSuccess(Object bean) {
						ThreadUtils.runOnMainThread(new Runnable() {

							@Override
							public void run() {
								// length is captured before the request so the callback can check
								// it; when called from onClick it is always at least 1.
								if (length != 0) {
									ToastUtils.showToast(ActivityScenceAddDevice.this,getString(R.string.add_success));
								}
							}
						});
						// finish() runs on the callback's thread right after the toast is queued,
						// so the activity closes on success; on failure it stays open.
						finish();
					}

					@Override
					public void CallBackFail(ErrorCode errorCode) {
						ThreadUtils.runOnMainThread(new Runnable() {

							@Override
							public void run() {
								ToastUtils.showToast(ActivityScenceAddDevice.this,getString(R.string.add_fail));
							}
						});
					}

				});
	}
}
