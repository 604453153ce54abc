package com.garleno.zzwlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.activity.ActivityWeb;
import com.garleno.zzwlib.push.PushConstants;
import com.garleno.zzwlib.push.PushHelper;
import com.garleno.zzwlib.push.core.GetRegisterIdCallback;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.zpush.ZPushClient;
import com.garleno.zzwlib.util.ActivityManager;
import com.garleno.zzwlib.util.PermissionUtils;
import com.garleno.zzwlib.util.SharedPreferencesUtil;
import com.garleno.zzwlib.util.XMTUtil;
import com.garleno.zzwlib.util.ZLogger;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

/**
 * The uni-app native module of zzwlib (listed for the JS side as a uni plugin). The static
 * fields carry what JS set to the native parts that run without the module instance.
 * JS: const zlib = uni.requireNativePlugin("ZLibModule"); zlib.method({...}, result => ...)
 */
public class ZLibModule extends UniModule {
    /** Set once the user agreed to the privacy terms (SmarthouseApplication.initPrivacy). */
    public static boolean isAgreePrivacy = false;
    /** Host and port of the own TCP push (ZPushClient). */
    public static String zpushServer;
    public static int zpushPort;
    /** Whether the keep-alive service runs while no activity is shown. */
    public static boolean keepLiveService = false;

    private Context getContext() {
        return mUniSDKInstance.getContext();
    }

    private static JSONObject result(String key, Object value) {
        JSONObject json = new JSONObject();
        json.put(key, value);
        return json;
    }

    // ---------------------------------------------------------------- push

    /**
     * {eventName}: push messages of that event (default CustomMessageEvent) go to the callback,
     * the ones that came earlier first.
     */
    @UniJSMethod(uiThread = false)
    public void addPushListener(JSONObject options, JSCallback callback) {
        String eventName = options.getString("eventName");
        PushHelper.addJSCallback(eventName == null ? PushConstants.CUSTOM_MESSAGE_EVENT : eventName, callback);
    }

    /** The vendor push token: {platform, regId}, or {} when none. */
    @UniJSMethod(uiThread = false)
    public void getRegisterId(JSONObject options, UniJSCallback callback) {
        MixPushClient.getInstance().getRegisterId(getContext(), new GetRegisterIdCallback() {
            @Override
            public void callback(MixPushPlatform platform) {
                JSONObject json = new JSONObject();
                if (platform != null) {
                    json.put("platform", platform.getPlatformName());
                    json.put("regId", platform.getRegId());
                }
                callback.invoke(json);
            }
        });
    }

    /** {server, port, alias, topics[]}: stores them and (re)starts the own TCP push. */
    @UniJSMethod(uiThread = false)
    public void startZPush(JSONObject options, UniJSCallback callback) {
        Context context = getContext();
        SharedPreferencesUtil.savePushServer(context, options.getString("server"));
        SharedPreferencesUtil.savePushPort(context, options.getIntValue("port"));
        SharedPreferencesUtil.savePushAlias(context, options.getString("alias"));
        SharedPreferencesUtil.savePushCanStart(context, true);
        if (ZPushClient.getInstance().isStart()) {
            ZPushClient.getInstance().stop();
        }
        ActivityManager.tryStartZPush();
        JSONArray topics = options.getJSONArray("topics");
        if (topics != null) {
            ZPushClient.getInstance().setTopics(topics.toArray(new String[0]));
        }
        if (callback != null) {
            callback.invoke(result("alias", ZPushClient.getInstance().getAlias()));
        }
    }

    /** Asks the push server for the subscribed topics; missing ones are registered again. */
    @UniJSMethod(uiThread = false)
    public void queryZPushTopics(JSONObject options) {
        ZPushClient.getInstance().getTopics();
    }

    @UniJSMethod(uiThread = false)
    public void stopZPush(JSONObject options) {
        SharedPreferencesUtil.savePushCanStart(getContext(), false);
        ZPushClient.getInstance().setAutoReConnect(false);
        ZPushClient.getInstance().stop();
    }

    @UniJSMethod(uiThread = false)
    public void isZPushStart(JSONObject options, UniJSCallback callback) {
        callback.invoke(result("start", ZPushClient.getInstance().isStart()));
    }

    /** {enable}: run the keep-alive service while no activity is shown. */
    @UniJSMethod(uiThread = false)
    public void setKeepLive(JSONObject options) {
        keepLiveService = options.getBooleanValue("enable");
    }

    // ---------------------------------------------------------------- bluetooth

    @UniJSMethod(uiThread = false)
    public void bluetoothStatus(JSONObject options, UniJSCallback callback) {
        callback.invoke(result("status", BluetoothUtil.isOpen()));
    }

    /** {action: true|false}: switch Bluetooth on or off. */
    @UniJSMethod(uiThread = false)
    public void bluetoothOperate(JSONObject options, UniJSCallback callback) {
        callback.invoke(result("result", BluetoothUtil.operate(options)));
    }

    /**
     * {type:0, uuid, message, timeout}: advertise the message; {type:1, phone, communityId,
     * buildNum, doorId}: open the door.
     */
    @UniJSMethod
    public void sendBLEData(JSONObject options, UniJSCallback callback) {
        boolean ok = BluetoothUtil.sendBLEData(getContext(), options);
        if (callback != null) {
            callback.invoke(result("result", ok));
        }
    }

    @UniJSMethod
    public void destroyBLE(JSONObject options) {
        BluetoothUtil.destroy();
    }

    /** Lift over BLE: init once, then open; the callback gets {type, data} as XMTUtil reports. */
    @UniJSMethod
    public void liftInit(JSONObject options) {
        XMTUtil.getInstance().init();
    }

    /** {phone, devices:[{name, bluetoothId, deviceIndex}], floor} */
    @UniJSMethod
    public void liftOpen(JSONObject options, UniJSCallback callback) {
        XMTUtil.getInstance().open(options.getString("phone"),
                options.getJSONArray("devices").toJavaList(XMTUtil.DeviceBean.class),
                options.getIntValue("floor"), callback);
    }

    /** {name, mac, deviceIndex}: one of the lifts the open callback listed (type 2). */
    @UniJSMethod
    public void liftSelectDevice(JSONObject options) {
        XMTUtil.getInstance().selectDevice(options.toJavaObject(XMTUtil.ElevatorInfo.class));
    }

    // ---------------------------------------------------------------- web pages

    /** {url, title}: Kingdee property page. */
    @UniJSMethod
    public void jumpKingdeeProperty(JSONObject options) {
        new Helper().jumpKingdeeProperty((Activity) getContext(), options.getString("url"), options.getString("title"));
    }

    /** {url, title}: Kingdee feedback page. */
    @UniJSMethod
    public void jumpKingdeeFeedback(JSONObject options) {
        new Helper().jumpKingdeeFeedback((Activity) getContext(), options.getString("url"), options.getString("title"));
    }

    /** {url, title}: a plain web page (type KEYTOP_PARK). */
    @UniJSMethod
    public void openWeb(JSONObject options) {
        Intent intent = new Intent(getContext(), ActivityWeb.class);
        intent.putExtra(ActivityWeb.TYPE_KEY, ActivityWeb.KEYTOP_PARK);
        intent.putExtra("url", options.getString("url"));
        intent.putExtra(ActivityWeb.TITLE, options.getString("title"));
        getContext().startActivity(intent);
    }

    // ---------------------------------------------------------------- stored settings

    @UniJSMethod(uiThread = false)
    public void saveLoginToken(JSONObject options) {
        SharedPreferencesUtil.saveLoginToken(getContext(), options.getString("token"));
    }

    /** {info}: phone, sex, birthday of the user, for ad targeting. */
    @UniJSMethod(uiThread = false)
    public void saveUserBaseInfo(JSONObject options) {
        Object info = options.get("info");
        SharedPreferencesUtil.saveUserBaseInfo(getContext(), info instanceof String ? (String) info : JSONObject.toJSONString(info));
    }

    @UniJSMethod(uiThread = false)
    public void saveAPPAD(JSONObject options) {
        SharedPreferencesUtil.saveAPPAD(getContext(), options.getBooleanValue("isAD"));
    }

    @UniJSMethod(uiThread = false)
    public void savePersonalAd(JSONObject options) {
        SharedPreferencesUtil.savePersonalAdData(getContext(), options.getBooleanValue("agreed"));
    }

    @UniJSMethod(uiThread = false)
    public void saveAgreedUnlockedScreen(JSONObject options) {
        SharedPreferencesUtil.saveAgreedUnlockedScreenData(getContext(), options.getBooleanValue("agreed"));
    }

    @UniJSMethod(uiThread = false)
    public void setLoggerEnable(JSONObject options) {
        ZLogger.setLoggerEnable(options.getBooleanValue("enable"));
    }

    /** {permissions:[...], hint}: asks for the missing ones; the callback gets {granted}. */
    @UniJSMethod
    public void requestPermissions(JSONObject options, UniJSCallback callback) {
        PermissionUtils.setHintMsg(options.getString("hint"));
        PermissionUtils.checkRequiredPermissionsToSysApply((Activity) getContext(), new PermissionUtils.Callback() {
            @Override
            public void callbackForNoPermission() {
                callback.invoke(result("granted", false));
            }

            @Override
            public void callbackForPermission() {
                callback.invoke(result("granted", true));
            }
        }, options.getJSONArray("permissions").toArray(new String[0]));
    }

    @UniJSMethod
    public void launchApp(JSONObject options) {
        PushHelper.launchApp(getContext());
    }
}
