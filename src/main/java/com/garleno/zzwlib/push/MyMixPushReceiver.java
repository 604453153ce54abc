/*
 * Handles push callbacks: it logs each event as JSON, forwards message payloads to PushHelper as
 * CustomMessageEvent events, and opens the app when a notification is tapped. Notification
 * payloads are rewrapped under JMessageExtra before they are forwarded; pass-through payloads from
 * onReceiveMessage are forwarded as received.
 */
package com.garleno.zzwlib.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushMessage;
import com.garleno.zzwlib.push.core.MixPushPassThroughReceiver;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.push.core.MixPushReceiver;

public  class MyMixPushReceiver extends MixPushReceiver implements MixPushPassThroughReceiver {

    private final static String TAG = "MyMixPushReceiver";

    MixPushHandler handler = MixPushClient.getInstance().getHandler();

    @Override
    public void onRegisterSucceed(Context context, MixPushPlatform message) {
        Log.e(TAG, "onRegisterSucceed " + JSON.toJSONString(message));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MixPushMessage message) {
        Log.e(TAG, "onNotificationMessageArrived " + JSON.toJSONString(message));
        String payload = message.getPayload();
        // Empty or null payloads send no event.
        if(!TextUtils.isEmpty(payload)) {
            JSONObject payloadObj = JSONObject.parseObject(payload);
            //数据层统一为JMessageExtra方便上层调用
            if (!payloadObj.containsKey("JMessageExtra")){
                // Wrapping example: payload {"a":1} becomes {"JMessageExtra":{"extras":{"a":1}}};
                // a payload that already has the key is passed on unchanged.
                JSONObject wrapper = JSONObject.parseObject("{}");
                JSONObject extras = JSONObject.parseObject("{}");
                wrapper.put("JMessageExtra",extras);
                extras.put("extras",payloadObj);
                payloadObj = wrapper;
            }
            PushHelper.sendEvent("CustomMessageEvent",PushHelper.convertCustomMessage(payloadObj.toJSONString()));
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MixPushMessage message) {
        Log.e(TAG, "onNotificationMessageClicked " + JSON.toJSONString(message));
        //应用通过此接口，可以处理通知栏消息被点击时，应用启动行为
        Intent intent = null;
        // With no payload, or a payload with no url field, the app's launch intent is used.
        if (TextUtils.isEmpty(message.getPayload())) {
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        } else {
            //带url的消息不启动应用
            JSONObject payloadObj = JSONObject.parseObject(message.getPayload());
            if (TextUtils.isEmpty(payloadObj.getString("url"))) {
                intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            }
        }
        // getLaunchIntentForPackage can return null, and url messages leave intent null; either
        // way no activity starts.
        if (intent != null) {
            // NEW_TASK is required when starting an activity from a non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    public void onReceiveMessage(Context context, MixPushMessage message) {
        Log.e(TAG, "onReceiveMessage " + JSON.toJSONString(message));
        // Forwarded without the JMessageExtra wrapping applied to notification messages.
        if (!TextUtils.isEmpty(message.getPayload())) {
            PushHelper.sendEvent("CustomMessageEvent",PushHelper.convertCustomMessage(message.getPayload()));
        }
    }

}
