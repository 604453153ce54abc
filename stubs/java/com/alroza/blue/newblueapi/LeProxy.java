/*
 * Stand-in for the vendor BLE SDK's LeProxy (com.alroza.blue.newblueapi): the elevator/door GATT
 * client zzwlib XMTUtil and H5Bridge use. Link and framing: see GattLink. Events go out as
 * AndroidX local broadcasts with the action and extra names the callers read. A device reply is a
 * JSON line {"rspType":n,"rspCode":c,"privateScriteStr":s}; EXTRA_CODE is c, EXTRA_MESSAGE is s and
 * EXTRA_TYPE names the step the reply answers, with the callers' step names.
 */
package com.alroza.blue.newblueapi;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class LeProxy extends GattLink {
    public static final String ACTION_COMPLETE = ".LeProxy.ACTION_COMPLETE";
    public static final String ACTION_GATT_CONNECTED1 = ".LeProxy.ACTION_GATT_CONNECTED1";
    public static final String ACTION_DATA_AVAILABLE = ".LeProxy.ACTION_DATA_AVAILABLE";
    public static final String ACTION_GATT_DISCONNECTED = ".LeProxy.ACTION_GATT_DISCONNECTED";
    public static final String EXTRA_ADDRESS = ".LeProxy.EXTRA_ADDRESS";
    public static final String EXTRA_CODE = ".LeProxy.EXTRA_CODE";
    public static final String EXTRA_TYPE = ".LeProxy.EXTRA_TYPE";
    public static final String EXTRA_MESSAGE = ".LeProxy.EXTRA_MESSAGE";

    private static LeProxy instance;

    private LeProxy(Context context) {
        super(context);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new LeProxy(context);
        }
    }

    /** null before init. */
    public static synchronized LeProxy getInstance() {
        return instance;
    }

    @Override
    void broadcast(Intent intent) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    void onMessage(String mac, String message) {
        Intent intent = new Intent(ACTION_DATA_AVAILABLE).putExtra(EXTRA_ADDRESS, mac);
        try {
            JSONObject reply = new JSONObject(message);
            intent.putExtra(EXTRA_CODE, String.valueOf(reply.optInt("rspCode", -1)));
            intent.putExtra(EXTRA_TYPE, stepName(reply.optInt("rspType")));
            intent.putExtra(EXTRA_MESSAGE, reply.optString("privateScriteStr", null));
        } catch (JSONException e) {
            intent.putExtra(EXTRA_CODE, "-1");
            intent.putExtra(EXTRA_MESSAGE, message);
        }
        broadcast(intent);
    }

    private static String stepName(int rspType) {
        switch (rspType) {
            case 101600:
                return "设置时间和密码";
            case 101700:
                return "设置密码和时间后";
            case 102400:
                return "开梯";
            default:
                return String.valueOf(rspType);
        }
    }
}
