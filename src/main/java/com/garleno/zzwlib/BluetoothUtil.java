/*
 * Turns JSON requests into Bluetooth LE advertisements. sendBLEData uses the "type" field to
 * choose between a plain service-data broadcast and a two-phase door-opening broadcast. When
 * called on the UI thread, it moves that work onto a new thread. Both paths read the default
 * adapter and need it enabled and an advertiser present. Both also share mAdvertiseCallback, so
 * each stopAdvertising call ends what the last startAdvertising with it began. The static mThread
 * holds the latest worker, which stopThread (also reached through destroy) interrupts before a new
 * one starts.
 */
package com.garleno.zzwlib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.util.MyCacheThreadPoolUtils;
import com.garleno.zzwlib.util.SM3;

import io.dcloud.feature.uniapp.utils.UniUtils;

import java.nio.charset.Charset;

public class BluetoothUtil {

	private static final String TAG = "BluetoothUtil";
	/**
	 * Upper bound on polls in checkBlue; at 200 ms per poll the wait for the adapter lasts at most
	 * about 2 seconds.
	 */
	private static final int TEN_TRY = 10;
	/**
	 * Service data key used by both door-opening phases.
	 */
	private static final ParcelUuid serviceDataUuid = ParcelUuid.fromString("0000aaaa-0000-1000-8000-00805f9b34fb");


	/**
	 * Latest worker started from the UI thread by sendBLEData; only the newest one is referenced.
	 */
	private static Thread mThread;

	/**
	 * A single shared instance lets stopAdvertising match and end an advertisement started earlier
	 * with it; both callbacks only pass through to the base class.
	 */
	private static AdvertiseCallback mAdvertiseCallback = new AdvertiseCallback() {

		@Override
		public void onStartSuccess(AdvertiseSettings settingsInEffect) {
			super.onStartSuccess(settingsInEffect);
		}

		@Override
		public void onStartFailure(int errorCode) {
			super.onStartFailure(errorCode);
		}
	};


	/**
	 * False when the device has no adapter, otherwise whether the adapter is enabled.
	 */
	public static boolean isOpen() {
		boolean bRet = false;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter != null) {
			bRet = adapter.isEnabled();
		}
		Log.i(TAG, "status:" + bRet);
		return bRet;
	}


	/**
	 * 操作蓝牙
	 * @param params
	 * @return
	 */
	public static boolean operate(JSONObject params){
		boolean action = params.getBoolean("action");
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// True whenever an adapter exists; the outcome of enable or disable is not checked, and
		// the state change completes asynchronously.
		if (adapter != null) {
			if(action){
				adapter.enable();
			}else{
				adapter.disable();
			}
			return true;
		}
		return false;
	}

	/**
	 * 发送蓝牙数据
	 * @param params
	 * @return
	 */
	public static boolean sendBLEData(Context context, JSONObject params) {
		boolean isSupport = true;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter == null) {
			return false;
		}
		// Type 0 advertises uuid and message, type 1 runs the door broadcast, and any other type
		// does nothing and returns true. On the UI thread the work runs on a fresh thread and true
		// returns at once; off it, only a type 1 result can change the returned value.
		int type = params.getIntValue("type");
		if(type == 0) {
			String uuid = params.getString("uuid");
			String message = params.getString("message");
			int timeout = params.getIntValue("timeout");
			if (UniUtils.isUiThread()){
				// Signals the previous worker before its reference is replaced by the new thread.
				stopThread();
				mThread = new Thread(() -> {
							BluetoothUtil.sendBLEData(context, uuid, message, timeout);
						}
				);
				mThread.start();
			}else {
				sendBLEData(context, uuid, message, timeout);
			}
		} else if(type == 1) {
			String phone = params.getString("phone");
			String communityId = params.getString("communityId");
			String buildNum = params.getString("buildNum");
			String doorId = params.getString("doorId");
			if (UniUtils.isUiThread()){
				stopThread();
				mThread = new Thread(() -> {
					BluetoothUtil.sendBLEDataForOpenDoor(context, phone, communityId, buildNum, doorId);
				});
				mThread.start();
			}else {
				isSupport = sendBLEDataForOpenDoor(context, phone, communityId, buildNum, doorId);
			}
		}
		return isSupport;
	}

	public static void destroy() {
		stopThread();
	}

	private static void stopThread() {
		// Interrupting only sets a flag; the only sleep on these workers is in checkBlue, which
		// catches the exception and keeps polling, and any exception here is swallowed.
		try {
			if (mThread != null) {
				if (!mThread.isInterrupted()) {
					mThread.interrupt();
				}
			}
		} catch (Exception ignored) {
		}
	}

	/**
	 * 发送蓝牙数据
	 * @param context
	 * @param uuid
	 * @param message
	 * @param timeout
	 * @return
	 */
	private static boolean sendBLEData(final Context context, String uuid, String message, int timeout) {
		boolean isSupport = true;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null){
			return false;
		}
		// The whole message, UTF-8 encoded, becomes service data under the caller's UUID; for
		// example "hi" yields the bytes 0x68 0x69.
		byte[] mManufacturerData = message.getBytes(Charset.forName("UTF-8"));

		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothLeAdvertiser mBluetoothLeAdvertiser = adapter.getBluetoothLeAdvertiser();
		if (manager != null) {
			if (adapter.isEnabled()) {
				if (mBluetoothLeAdvertiser != null) {
					ParcelUuid parcelUuid = ParcelUuid.fromString(uuid);
					AdvertiseData advertiseData = new AdvertiseData.Builder().addServiceData(parcelUuid, mManufacturerData).build();
					AdvertiseSettings advertiseSetting = new AdvertiseSettings.Builder()
							.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
							.setConnectable(false)
							.setTimeout(timeout)
							.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH)
							.build();
					// Stopping first ends any advertisement started with the shared callback, so a
					// new request replaces the old one instead of running beside it.
					mBluetoothLeAdvertiser.stopAdvertising(mAdvertiseCallback);
					// Success or failure arrives only through the callback, so true here means
					// just that the request was issued.
					mBluetoothLeAdvertiser.startAdvertising(advertiseSetting, advertiseData, mAdvertiseCallback);
				} else {
					isSupport = false;
				}
			} else {
				isSupport = false;
			}
		} else {
			isSupport = false;
		}
		return isSupport;
	}

	private static boolean sendBLEDataForOpenDoor(final Context context, String phone, String communityId, String buildNum, String doorId) {
		// "none" in any letter case counts as missing, the same as null or empty.
		if (TextUtils.isEmpty(communityId) || "none".equalsIgnoreCase(communityId)
				|| TextUtils.isEmpty(buildNum) || "none".equalsIgnoreCase(buildNum)) {
			return false;
		}
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if(adapter == null){
			return false;
		}
		// May block this thread for up to about 2 seconds while the adapter turns on; the enabled
		// check below then decides whether to continue.
		checkOpenBletooth(adapter);
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
		if (manager != null) {
			if (adapter.isEnabled()) {
				if (advertiser != null) {
					String psw = null;
					String def = null;
					try {
						// One key is derived from community and building, one from the community
						// alone; any exception leaves them null, which makes the call return
						// false.
						psw = SM3.getNowKey(communityId, buildNum, "", 3);
						def = SM3.getNowKey(communityId, "", "", 3);
					} catch (Exception e) {
					}
					if (psw != null && def != null) {
						advertiser.stopAdvertising(mAdvertiseCallback);
						// Interleaves the first three characters of each key, e.g. def "abc" and
						// psw "xyz" give "axbycz".
						String mergedPsw = mergePsw(def, psw);
						byte[] def_broadcast0 = mergedPsw.getBytes();
						byte[] def_broadcast = mergedPsw.getBytes();
						ParcelUuid[] def_uuids = getUUIDs(buildNum);
						//手机相关信息
						byte[] def_manufacturerData = BluetoothUtil.encodePhone(phone);
						byte[] def_broadcastData = new byte[0];
						ParcelUuid[] def_mUuids = new ParcelUuid[0];
						//门禁相关信息
						byte[] doorInfo = BluetoothUtil.getBytes(doorId);
						if (doorInfo == null) {
							return false;
						}
						byte[] _p = new byte[11];
						System.arraycopy(doorInfo, 0, _p, 0, 11);

						// Phase one: the advertisement carries the merged key as manufacturer
						// data, the door bytes as service data and both building UUIDs, while the
						// scan response carries the encoded phone; it times out after 3000 ms.
						AdvertiseData psw_ble_data = createAdvertiseData(22343 + 784, def_broadcast, serviceDataUuid, _p, def_uuids);
						AdvertiseData def_ble_data = createAdvertiseData(28600 + 2751, def_manufacturerData, null, def_broadcastData, def_mUuids);

						AdvertiseSettings advSettings = createAdvSettings(false, 3000);
						advertiser.startAdvertising(advSettings, psw_ble_data, def_ble_data, mAdvertiseCallback);

						// Phase two runs on a pool thread so this method can return true right
						// after phase one starts. It waits out the 3 seconds, stops, and pauses
						// 100 ms. It then sends the merged key bytes as service data in place of
						// the door bytes for 2000 ms.
						MyCacheThreadPoolUtils.getCachedThreadPool().execute(() -> {
							try {
								Thread.sleep(3000);
							} catch (Exception ignored) {
							}
							advertiser.stopAdvertising(mAdvertiseCallback);
							try {
								Thread.sleep(100);
							} catch (Exception ignored) {
							}
							//开门信息
							AdvertiseData _psw_ble_data = createAdvertiseData(22343 + 784, def_broadcast, serviceDataUuid, def_broadcast0, def_uuids);
							AdvertiseData _def_ble_data = createAdvertiseData(28600 + 2751, def_manufacturerData, null, def_broadcastData, def_mUuids);
							AdvertiseSettings _advSettings = createAdvSettings(false, 2000);
							advertiser.startAdvertising(_advSettings, _psw_ble_data, _def_ble_data, mAdvertiseCallback);
						});
					} else {
						return false;
					}

				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
		return true;
	}


	/**
	 * 检查蓝牙开启状态
	 */
	private static void checkOpenBletooth(BluetoothAdapter mAdapter) {
		// Only a disabled adapter triggers enable and the polling wait.
		if (!mAdapter.isEnabled()) {
			mAdapter.enable();
			checkBlue(mAdapter, 0);
		}
	}

	/**
	 * 检验蓝牙开启
	 *
	 * @param trys
	 */
	private static void checkBlue(BluetoothAdapter mAdapter, int trys) {
		// Rechecks every 200 ms by recursion and stops once the adapter is enabled or after
		// TEN_TRY retries, so the depth stays at most 10.
		if (mAdapter != null && !mAdapter.isEnabled() && trys < TEN_TRY) {
			trys = trys + 1;
			try {
				Thread.sleep(200);
			} catch (Exception ignored) {
			}
			checkBlue(mAdapter, trys);
		}
	}

	/**
	 * Pads the building number to four digits inside a base UUID, e.g. "12" gives
	 * 00000012-0000-1000-8000-00805f9b34fb. A non-numeric value falls back to
	 * 0000000a-0000-1000-8000-00805f9b34fb, which is also the fixed second UUID.
	 */
	private static ParcelUuid[] getUUIDs(String buildCode) {
		final int uuid = 4;
		ParcelUuid[] uuids = new ParcelUuid[2];
		StringBuilder sBuilder = new StringBuilder();
		sBuilder.append("0000");
		try {
			sBuilder.append(frontCompWithZore(Integer.valueOf(buildCode), uuid));
		} catch (NumberFormatException e) {
			sBuilder.append("000a");
		}

		sBuilder.append("-0000-1000-8000-00805f9b34fb");
		uuids[0] = ParcelUuid.fromString(sBuilder.toString());
		uuids[1] = ParcelUuid.fromString("0000000a-0000-1000-8000-00805f9b34fb");
		return uuids;
	}

	private static AdvertiseSettings createAdvSettings(boolean connectable, int timeoutMillis) {
		AdvertiseSettings.Builder builder = new AdvertiseSettings.Builder();
		builder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
		builder.setConnectable(connectable);
		builder.setTimeout(timeoutMillis);
		builder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH);
		return builder.build();
	}

	/**
	 * Each part is optional: null or empty service UUIDs add nothing, service data needs both key
	 * and bytes, and manufacturer data needs an id other than -1 and non-null bytes.
	 */
	private static AdvertiseData createAdvertiseData(int manufacturerId, byte[] manufacturerData, ParcelUuid serviceDataUuid, byte[] serviceData, ParcelUuid... serviceUuids) {
		AdvertiseData.Builder builder = new AdvertiseData.Builder();
		int i;
		if ((serviceUuids != null) && (serviceUuids.length > 0)) {
			for (i = 0; i < serviceUuids.length; i = i + 1) {
				builder.addServiceUuid(serviceUuids[i]);
			}
		}

		if ((serviceDataUuid != null) && (serviceData != null)) {
			builder.addServiceData(serviceDataUuid, serviceData);
		}

		if ((manufacturerId != -1) && (manufacturerData != null)) {
			builder.addManufacturerData(manufacturerId, manufacturerData);
		}

		return builder.build();
	}

	private static String frontCompWithZore(int value, int width) {
		// Zero-pads on the left, e.g. (12, 4) gives "0012".
		return String.format("%0" + width + "d", value);
	}

	/**
	 * 转蓝牙负载
	 *
	 * @param phone 手机号
	 * @return 蓝牙负载
	 */
	private static byte[] encodePhone(String phone) {
		// Each character's hex code is raised by an offset that starts at 33 and falls by 2 per
		// character, then read back as hex. For example, in "13" the '1' (0x31) plus 33 gives 0x52
		// and the '3' (0x33) plus 31 gives 0x52, so the result is the bytes 0x52 0x52.
		char[] arrayChar = phone.toCharArray();
		int k = 33;
		String strPhone = "";
		for (char c : arrayChar) {
			String hex = str2HexStr(String.valueOf(c));
			int code = Integer.parseInt(hex, 16);
			strPhone += Integer.toHexString(code + k);
			k -= 2;
		}
		return hexStringToBytes(strPhone);
	}

	/*字符串转16进制字符串*/
	public static String str2HexStr(String str) {
		// Each byte in the platform default encoding becomes two uppercase hex digits, separated
		// by spaces, e.g. "AB" gives "41 42".
		char[] chars = "0123456789ABCDEF".toCharArray();
		StringBuilder sb = new StringBuilder("");
		byte[] bs = str.getBytes();

		for (int i = 0; i < bs.length; ++i) {
			sb.append(chars[(bs[i] & 240) >> 4]);
			sb.append(chars[bs[i] & 15]);
			sb.append(' ');
		}

		return sb.toString().trim();
	}

	// 16进制字符串转字节数组
	public static byte[] hexStringToBytes(String hex) {
		// Null or empty input gives null; each pair of hex digits becomes one byte and an odd
		// trailing digit is dropped, e.g. "1f3" gives the single byte 0x1F.
		if (hex != null && !hex.equals("")) {
			hex = hex.toUpperCase();
			int length = hex.length() / 2;
			char[] hexChars = hex.toCharArray();
			byte[] b = new byte[length];

			for (int i = 0; i < length; ++i) {
				int pos = i * 2;
				b[i] = (byte) (toByte(hexChars[pos]) << 4 | toByte(hexChars[pos + 1]));
			}

			return b;
		} else {
			return null;
		}
	}

	private static byte toByte(char c) {
		// The digit's position in the table is its nibble value; a character outside the table
		// yields -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * 合并密码
	 *
	 * @return 蓝牙广播密码
	 */
	private static String mergePsw(String key, String comm) {
		// Both arguments need at least three characters.
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(key.charAt(0));
		stringBuilder.append(comm.charAt(0));
		stringBuilder.append(key.charAt(1));
		stringBuilder.append(comm.charAt(1));
		stringBuilder.append(key.charAt(2));
		stringBuilder.append(comm.charAt(2));
		return stringBuilder.toString();
	}

	private static byte[] getBytes(String str) {
		// Null or empty gives null; shorter ids are right-padded with '0' to 32 hex digits, e.g.
		// "1A" gives 0x1A followed by fifteen zero bytes.
		if (str != null && str.length() != 0) {
			if (str.length() < 32) {
				StringBuffer buffer = new StringBuffer(str);

				while (buffer.length() < 32) {
					buffer.append('0');
				}

				str = buffer.toString().toUpperCase();
			} else {
				str = str.toUpperCase();
			}

			byte[] bytes = new byte[16];

			for (int i = 0; i < str.length(); i += 2) {
				int a = 0;
				int b = 0;
				int l = str.charAt(i);
				// Digits map to 0-9 and uppercase letters to 10 upward; any other character counts
				// as 0.
				if (l >= 48 && l <= 57) {
					a = (l - 48) * 16;
				} else if (l >= 65 && l <= 90) {
					a = (l - 55) * 16;
				}

				l = str.charAt(i + 1);
				if (l >= 48 && l <= 57) {
					b = l - 48;
				} else if (l >= 65 && l <= 90) {
					b = l - 55;
				}

				bytes[i / 2] = (byte) (a + b);
			}

			return bytes;
		} else {
			return null;
		}
	}



}
