/*
 * Sets up a camera's Wi‑Fi from the phone. Intent extras choose the path. For wifiConfigType 0 or
 * an offline camera, wifiConnect starts a WiFiOneKeyConfig broadcast of the chosen SSID and
 * password. onResult and delayed handler messages then drive checkIsOnline, and once the camera
 * reports online, bindIPC binds it and sets its time zone and OSD. Otherwise the new network goes
 * straight to the online camera through updateIpcWifiPsw. getWifiList fills the spinner, and
 * selection keeps selectSSID and bssid aligned by position. The send helpers drop a message whose
 * code is already pending, and onDestroy clears them.
 */
package com.garleno.zzwcamera.activity;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import com.norvivik.SDKCommonDef;
import com.norvivik.SDKCommonDef.AddressBindIpcs;
import com.norvivik.SDKCommonDef.AppWiFiAPScannig;
import com.norvivik.SDKCommonDef.ErrorCode;
import com.norvivik.SDKCommonDef.IpcEncryptType;
import com.norvivik.SDKCommonDef.IpcInfomation;
import com.norvivik.SDKCommonDef.WiFiAPInfo;
import com.norvivik.base.WiFiOneKeyConfig;
import com.norvivik.base.WiFiOneKeyConfig.Callback;
import com.norvivik.base.WiFiOneKeyConfig.ConfigResult;
import com.norvivik.base.WiFiOneKeyConfig.IPCWiFiType;
import com.garleno.com.zzwcamera.diywidget.ProgressDialogManager;
import com.garleno.zzwcamear.R;
import com.garleno.zzwcamera.UserClient;
import com.garleno.zzwcamera.iface.Response;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.iface.commonResponse;
import com.garleno.zzwcamera.net.api.CameraHttpClient;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.net.core.NHttpResponseHandlerCallBack;
import com.garleno.zzwcamera.util.ThreadUtils;
import com.garleno.zzwcamera.util.ToastUtils;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ActivityWificonfig extends BaseActivity implements OnClickListener, Callback {
	/**
	 * Whether the password field currently shows plain text; flipped by each tap on the eye icon.
	 */
	private boolean isChecked;
	private Button bt_stop_sendMsg;
	private String addressName;
	Button but_connect;
	WiFiOneKeyConfig mWifiOneKeyConfig;
	List<String> data;
	ArrayAdapter<String> adapter;
	/**
	 * SSID sent to the camera; set by the spinner's selection and by getWifiList's defaults.
	 */
	String selectSSID = "";
	private EditText edit_psw;
	private WifiInfo wifiInfo;
	List<ScanResult> scanResults;
	/**
	 * Values of wifiConfigType: 0 always takes the one-key path in wifiConnect, as does an offline
	 * camera; any other value with an online camera updates its Wi‑Fi directly.
	 */
	private final int ADD_CRAMER = 0;
	private final int CHANGE_WIFI = 1;
	ArrayList<WiFiAPInfo> apInfo = new ArrayList<WiFiAPInfo>();
	/**
	 * BSSID of the chosen network; starts from the intent extra and then follows the spinner
	 * position.
	 */
	String bssid;
	int wifiConfigType = ADD_CRAMER;
	UserClient user = UserClient.getInstant();
	private ImageView ivShwoPwd;

	String ipcID;
	String addressID;

	/**
	 * Status values that double as handler message codes: 101 runs an online check, 103 stops the
	 * broadcast.
	 */
	private final int STATUS_SEND_WIFI_CONFIG = 101;
	private final int STATUS_READY = 103;
	/**
	 * Message codes 1–6, which ActivityWificonfigMyHandler matches by number.
	 */
	private final int CHANGE_WIFI_CONFIG_FAIL = 1;
	private final int CHANGE_WIFI_CONFIG_SUCCESS = 2;
	private final int WIFI_CONFIG_FAIL = 3;
	private final int WIFI_CONFIG_TIMEOUT = 4;
	private final int STSAR_CONFIGIC = 5;
	private final int COUNT_DOWN = 6;
	/** 用来判断状态 */
	private int status = STATUS_READY;
	/**即使倒计时，用于更新界面*/
	int count = 80;
	/**
	 * Camera's online state from the intent; together with wifiConfigType it picks the one-key or
	 * direct-update path everywhere.
	 */
	boolean isOnline;

	/**
	 * onCreate replaces this instance with an ActivityWificonfigMyHandler.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CHANGE_WIFI_CONFIG_FAIL:
				showToast(getString(R.string.configuration_wifi_fail));
				finish();
				break;
			case CHANGE_WIFI_CONFIG_SUCCESS:
				showToast(getString(R.string.update_wifi_success));
				finish();
				break;
			case WIFI_CONFIG_FAIL:
				showToast(getString(R.string.configuration_fail_retry));
				finish();
				break;
			case WIFI_CONFIG_TIMEOUT:
				showToast(getString(R.string.configuration_timeout));
				finish();
				break;
			case STATUS_SEND_WIFI_CONFIG:
				checkIsOnline();
				break;
			case STSAR_CONFIGIC:
				but_connect.setText(getString(R.string.configuration) + "(80 s)");
				but_connect.setEnabled(false);
				break;
			case COUNT_DOWN:
				count--;
				if (count >= 0) {
					but_connect.setText(getString(R.string.configuration)+" (" + count + " s)");
					sendHandlerMessageDelay(COUNT_DOWN, 1000);
				}
				
				break;
			case STATUS_READY:
				mWifiOneKeyConfig.StopConfig();
				but_connect.setText(R.string.start_configuration_wifi);
				break;
			}
			super.handleMessage(msg);
		}
	};

	/* wifi连接 */
	private void wifiConnect() {

		/** 发送配置信息 */
		status = STATUS_SEND_WIFI_CONFIG;
		// Trimmed, so leading or trailing spaces typed in the password are not sent.
		String psw = edit_psw.getText().toString().trim();
		if (wifiConfigType == 0 || !isOnline) {

			mWifiOneKeyConfig = WiFiOneKeyConfig.getInstance(this, IPCWiFiType.MTK);
			mWifiOneKeyConfig.setCallback(this);
			mWifiOneKeyConfig.StartConfig(ipcID, selectSSID, psw, true);
			// Message 5 disables the button and starts the countdown. The first online check runs
			// 17 s later, unless a SoundConfirm result removes it and checks at once.
			sendHandleMessage(STSAR_CONFIGIC);
			sendHandlerMessageDelay(STATUS_SEND_WIFI_CONFIG, 17000L);
		} else {
			// SSID bytes use the platform default charset; the reply becomes message 2 on success
			// or 1 on failure, and both close the screen.
			user.updateIpcWifiPsw(ipcID, IpcEncryptType.E_WPA, selectSSID.getBytes(), psw, bssid, new Response() {

				@Override
				public void CallBackSuccess(Object obj) {
					sendHandleMessage(CHANGE_WIFI_CONFIG_SUCCESS);
				}

				@Override
				public void CallBackFail(ErrorCode errorCode) {
					sendHandleMessage(CHANGE_WIFI_CONFIG_FAIL);
				}
			});
		}
	}

	/**
	 * <p>
	 * Title: checkIsOnline
	 * </p>
	 * <p>
	 * Description:设备上线检查<br>
	 * * 绑定设备
	 * </p>
	 *
	 */
	int checkOnlineCount = 0;

	/**
	 * Asks whether ipcID is online. On success in adding mode it shows the progress dialog and
	 * binds; in other modes success does nothing more here. Each failure requeues message 101
	 * three seconds later while checkOnlineCount is at most 21, so up to 23 checks run: the last
	 * starts about 17 + 22 × 3 = 83 s after the broadcast began.
	 */
	final void checkIsOnline() {
		user.refreshIpcIsOnline(ipcID, new commonResponse() {

			@Override
			public void CallBackSuccess(String online, String cmd) {
				if (wifiConfigType == 0) {
					// The dialog is posted to the main thread because it is shown from inside the
					// network callback.
					ThreadUtils.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							ProgressDialogManager.getManager().show(ActivityWificonfig.this, getString(R.string.banding_camera));
						}
					});
					bindIPC();
				}
			}

			@Override
			public void CallBackFail(String msg) {
				if (checkOnlineCount <= 21) {
					checkOnlineCount++;
					sendHandlerMessageDelay(STATUS_SEND_WIFI_CONFIG, 3 * 1000);
				} else {
					ThreadUtils.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							ToastUtils.showToast(ActivityWificonfig.this, getString(R.string.scan_and_band));
						}
					});

					finish();
				}
			}
		});

	}

	/**
	 * Reads the account values from the "app" preferences, then binds ipcID to the address under
	 * the given name. On success, the first returned camera gets its time zone and OSD title set,
	 * and the screen closes when the OSD call answers either way; an empty list closes at once.
	 * After that, tieCamera registers the camera through CameraHttpClient, and its reply is
	 * ignored.
	 */
	final void bindIPC() {
		final String token = UserUtilLib.ReadSharedPerference("app", "token");
		final String community_id = UserUtilLib.ReadSharedPerference("app", "community_id");
		final String build_id = UserUtilLib.ReadSharedPerference("app", "build_id");
		final String cell_id = UserUtilLib.ReadSharedPerference("app", "cell_id");
		final String ajbpsw = UserUtilLib.ReadSharedPerference("app", "ajbpsw");
		// Removing the pending tick stops the countdown, leaving the button label at its last
		// value.
		removeHandleMessage(COUNT_DOWN);
		user.bindIpc(addressID, addressName, ipcID, name, new Response() {

			@Override
			public void CallBackSuccess(Object obj) {
				AddressBindIpcs ipcs = (AddressBindIpcs) obj;
				try {
					ArrayList<IpcInfomation> reipcs = ipcs.reipcs;
					if (reipcs.size() != 0) {
						IpcInfomation ipcInfomation = reipcs.get(0);
						setIpcTime(ipcs.reipcs.get(0).ipc_id);
						user.setIpcOsd(ipcs.reipcs.get(0).ipc_id, getResources().getString(R.string.title_name), new Response() {

							@Override
							public void CallBackSuccess(Object obj) {
								progressDialogDismiss();
								finish();
							}

							@Override
							public void CallBackFail(ErrorCode errorCode) {
								progressDialogDismiss();
								finish();
							}
						});
					} else {
						progressDialogDismiss();
						finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				CameraHttpClient.tieCamera(token, community_id, build_id, cell_id, addressID, ipcID, ajbpsw, new NHttpResponseHandlerCallBack(ActivityWificonfig.this, new ResponseCallBcak() {

					@Override
					public void success(CommonBean bean) {
					}

					@Override
					public void faile() {
					}
				}));

			}

			@Override
			public void CallBackFail(ErrorCode errorCode) {
				// ERR_IPC_ISBIND gets its own message; any other error closes with a retry message.
				final int message = errorCode.equals(ErrorCode.ERR_IPC_ISBIND) ? R.string.other_user_band
						: R.string.configuration_fail_retry;
				ThreadUtils.runOnMainThread(new Runnable() {

					@Override
					public void run() {
						progressDialogDismiss();
						ToastUtils.showToast(ActivityWificonfig.this, getString(message));
						finish();
					}
				});
			}
		});
	}

	/**
	 * Returns the SSID exactly as WifiInfo reports it, normally wrapped in double quotes, so
	 * callers strip them.
	 */
	final String getPhoneConnectWifiSsid() {
		WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifi_service.getConnectionInfo();
		return wifiInfo.getSSID();
	}

	/**
	 * With an online camera in update mode, the camera's own AP scan fills the list; otherwise the
	 * phone's last scan results do. Entries are appended in list order, so spinner position i
	 * matches index i of apInfo or scanResults. The placeholder "无" is added when the camera scan
	 * fails or the phone scan is empty.
	 */
	private void getWifiList() {

		if (wifiConfigType != 0 && isOnline) {
			user.appWiFiAPScannig(ipcID, new Response() {

				@Override
				public void CallBackSuccess(Object obj) {
					AppWiFiAPScannig appWiFiAPScannig = (AppWiFiAPScannig) obj;
					final List<WiFiAPInfo> aPInfo = appWiFiAPScannig.APInfo;
					// The spinner's list changes on the main thread, in the step that tells its
					// adapter.
					ThreadUtils.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							apInfo.clear();
							apInfo.addAll(aPInfo);
							for (int i = 0; i < apInfo.size(); i++) {
								try {
									data.add(new String(apInfo.get(i).ssid, "UTF-8"));
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
							}
							if (data.size() == 0)
								selectSSID = getPhoneConnectWifiSsid().replaceAll("^\"|\"$", "");
							else
								selectSSID = data.get(0);
							if (aPInfo.size() != 0)
								bssid = apInfo.get(0).bssid;
							adapter.notifyDataSetChanged();
						}
					});
				}

				@Override
				public void CallBackFail(ErrorCode errorCode) {
					ThreadUtils.runOnMainThread(new Runnable() {

						@Override
						public void run() {
							data.add("无");
							selectSSID = data.get(0);
							adapter.notifyDataSetChanged();
						}
					});
				}
			});
		} else {
			WifiManager wifi_service = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			scanResults = wifi_service.getScanResults();
			for (ScanResult scanResult : scanResults) {
				data.add(scanResult.SSID);
			}
			// An empty phone scan leaves selectSSID at its empty initial value.
			if (data.size() != 0)
				selectSSID = data.get(0);
			else
				data.add("无");
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Creates data and its adapter, so getWifiList must run after this.
	 */
	private void initView() {

		/** 显示隐密文本按钮 */
		ivShwoPwd = (ImageView) findViewById(R.id.iv_wificonfig_show);
		bt_stop_sendMsg = (Button) findViewById(R.id.but_stop_send_msg);
		bt_stop_sendMsg.setOnClickListener(this);

		/** 配置按钮 */
		but_connect = (Button) findViewById(R.id.but_connect);
		but_connect.setOnClickListener(this);

		edit_psw = (EditText) findViewById(R.id.edit_psw);
		Spinner spinner = (Spinner) findViewById(R.id.spinner_wifi);
		ivShwoPwd.setOnClickListener(this);

		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The same position picks the BSSID from whichever list filled data in the current
				// mode. If that list is empty, data holds only the placeholder and bssid stays
				// unchanged.
				selectSSID = data.get(position);
				if (wifiConfigType == 0 || !isOnline) {
					if (scanResults == null || scanResults.size() == 0) {
						return;
					}
					bssid = scanResults.get(position).BSSID;
				} else {
					if (apInfo.size() == 0)
						return;
					bssid = apInfo.get(position).bssid;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		data = new ArrayList<String>();

		adapter = new ArrayAdapter<String>(ActivityWificonfig.this, android.R.layout.simple_expandable_list_item_1, data);
		spinner.setAdapter(adapter);

		Button but_menu_left = (Button) findViewById(R.id.but_menu_left);
		but_menu_left.setVisibility(View.VISIBLE);
		but_menu_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		/** 显示隐密文本按钮 */
		case R.id.iv_wificonfig_show:
			isChecked = !isChecked;
			if (isChecked) {
				edit_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				ivShwoPwd.setBackgroundResource(R.mipmap.wifi_config_show);
			} else {
				edit_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				ivShwoPwd.setBackgroundResource(R.mipmap.wifi_config_hint);
			}

			// return rather than break, so toggling the password never closes the screen.
			return;
		/** 配置按钮 */
		case R.id.but_connect:

			// The first tap starts configuration, and wifiConnect moves status off READY; any
			// later tap closes the screen.
			if (status == STATUS_READY) {
				WifiManager connectService = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				wifiInfo = connectService.getConnectionInfo();
				if (wifiConfigType == 0 || !isOnline) {
					// One-key mode requires the phone to be on the selected network. The quotes
					// around getSSID are cut off before comparing, e.g. "Home" in quotes becomes
					// Home, to equal selectSSID.
					if (wifiInfo == null || !(wifiInfo.getSSID().substring(1, wifiInfo.getSSID().length() - 1).equals(selectSSID))) {
						showToast(getString(R.string.same_wifi));
						return;
					}
				}
				wifiConnect();
			} else {
				finish();
				status = STATUS_READY;
			}
			return;
		case R.id.but_menu_left:
			if (mWifiOneKeyConfig != null) {
				mWifiOneKeyConfig.StopConfig(true);
			}
			break;
			/** 停止发送 */
		case R.id.but_stop_send_msg:
			if (mWifiOneKeyConfig == null) {
				return;
			}
			mWifiOneKeyConfig.StopConfig(true);
			break;
		default:
			return;
		}
		// Reached only from the back-menu case and from stop-send when a config object exists.
		finish();
	}

	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wifi_config);
		
		// Both arguments are this activity; the handler keeps one through a WeakReference and one
		// in a plain field.
		myHandler = new ActivityWificonfigMyHandler(ActivityWificonfig.this, ActivityWificonfig.this);

		Bundle bundle = getIntent().getExtras();
		// Mode, camera and address details come from the launching intent; the BSSID extra is read
		// under the key "bbsid".
		wifiConfigType = bundle.getInt("wifiConfigType");
		ipcID = bundle.getString("id");
		bssid = bundle.getString("bbsid");
		isOnline = bundle.getBoolean("isOnline");
		name = bundle.getString("name");
		addressName = bundle.getString("addressName");
		addressID = bundle.getString("addressID");
		initView();
		getWifiList();// 获取周围的网络并显示到相应的位置

	}

	private String name;

	/**
	 * Each helper checks myHandler for null, so calls arriving after onDestroy do nothing.
	 */
	final void removeHandleMessage(int msgWhat) {
		if (myHandler != null&&myHandler.hasMessages(msgWhat)) {
			myHandler.removeMessages(msgWhat);
		}
	}

	/**
	 * Skips sending when a message with the same code is pending, e.g. two quick failures queue
	 * only one 101.
	 */
	final void sendHandleMessage(int msgWhat) {
		if (myHandler != null&&!myHandler.hasMessages(msgWhat)) {
			myHandler.sendEmptyMessage(msgWhat);
		}
	}

	final void sendHandlerMessageDelay(int msgWhat, long delayMillis) {
		if (myHandler != null&&!myHandler.hasMessages(msgWhat)) {
			myHandler.sendEmptyMessageDelayed(msgWhat, delayMillis);
		}
	}

	/**
	 * Sets the camera's zone label "UTC+8" with 28800, which is 8 × 3600; both results are
	 * ignored.
	 */
	final void setIpcTime(String ipcID) {
		// ipc_timezone
		/**设备上线后，设置时区**/
		user.appIPCTimeZone(ipcID, "UTC+8", 28800, new Response() {

			@Override
			public void CallBackSuccess(Object obj) {
			}

			@Override
			public void CallBackFail(ErrorCode errorCode) {
			}
		});

	}

	final void showToast(String str) {
		Toast.makeText(ActivityWificonfig.this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing and nulling the handler turns later posts from pending callbacks into no-ops
		// through the helpers' null checks.
		if (myHandler != null) {
			myHandler.removeCallbacksAndMessages(null);
			myHandler = null;
		}

		if (mWifiOneKeyConfig != null) {
			mWifiOneKeyConfig.StopConfig(true);
			mWifiOneKeyConfig = null;
		}
	}

	/**
	 * Called by WiFiOneKeyConfig. Failure and timeout close the screen with a toast through
	 * messages 3 and 4. Succeed only stops the broadcast and leaves detection to the timed online
	 * checks. SoundConfirm stops it, cancels the pending delayed check and checks online at once.
	 */
	@Override
	public void onResult(ConfigResult result) {
		switch (result) {
		case Failed:
		case IPCConnectWiFiFailed:
			sendHandleMessage(WIFI_CONFIG_FAIL);
			break;
		case Succeed:
			ThreadUtils.runOnSubThread(new Runnable() {

				@Override
				public void run() {
					mWifiOneKeyConfig.StopConfig(true);
				}
			});
			break;
		case Timeout:
			sendHandleMessage(WIFI_CONFIG_TIMEOUT);
			break;
		case SoundConfirm:
			ThreadUtils.runOnSubThread(new Runnable() {

				@Override
				public void run() {
					mWifiOneKeyConfig.StopConfig(false);
					removeHandleMessage(STATUS_SEND_WIFI_CONFIG);
					checkIsOnline();
				}
			});

			break;

		default:
			break;
		}
	}
	/**
	 * Posts to the main thread so it can be called from the network callbacks.
	 */
	public void progressDialogDismiss() {
		ThreadUtils.runOnMainThread(new Runnable() {

			@Override
			public void run() {
				ProgressDialogManager.getManager().disShow();
			}
		});
	}



}
