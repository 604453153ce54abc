/*
 * Adapts vivo push SDK callbacks to the MixPush handler. Notification clicks go to the push
 * receiver, and notifications that arrive while the app is in the foreground go to the
 * pass-through receiver. Registration IDs are stored in VivoPushProvider.regid and reported as a
 * successful registration. Transmission messages and their expiry are only logged. Every override
 * calls the SDK superclass first.
 */
package com.garleno.zzwlib.push.vivo;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushMessage;
import com.garleno.zzwlib.push.core.MixPushPlatform;
import com.garleno.zzwlib.util.ActivityManager;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {

    /**
     * Read once from the MixPushClient singleton when the receiver object is constructed; every
     * callback below goes through it.
     */
    MixPushHandler handler = MixPushClient.getInstance().getHandler();


    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
        // 被点误通知的回调方法
        super.onNotificationMessageClicked(context, message);
        // The message is forwarded even when the SDK passes null; it then carries only the
        // platform name, with no title, description or payload.
        MixPushMessage vivoMessage = new MixPushMessage();
        vivoMessage.setPlatform("vivo");
        if (message != null) {
            handler.callLogger.log(VivoPushProvider.TAG, "PushMessageReceiverImpl onNotificationMessageClicked:"+ JSONObject.toJSONString(message));
            vivoMessage.setTitle(message.getTitle());
            vivoMessage.setDescription(message.getContent());
            // The SDK's skip content becomes the payload that the receiver gets.
            vivoMessage.setPayload(message.getSkipContent());
        }
        handler.getPushReceiver().onNotificationMessageClicked(context, vivoMessage);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage message) {
        // 透传消息的回调方法
        super.onTransmissionMessage(context, message);
        handler.callLogger.log(VivoPushProvider.TAG, "MiPushMessageReceiver onTransmissionMessage is called. " + JSONObject.toJSONString(message));
    }

    @Override
    public void onTransmissionMessageExpired(UnvarnishedMessage message) {
        // 透传消息过期的回调方法
        super.onTransmissionMessageExpired(message);
        handler.callLogger.log(VivoPushProvider.TAG, "MiPushMessageReceiver onTransmissionMessageExpired is called. " + JSONObject.toJSONString(message));
    }

    @Override
    public void onForegroundMessageArrived(UPSNotificationMessage message) {
        // 应用在前台运行时收到通知栏消息的回调方法，转给透传接收器
        super.onForegroundMessageArrived(message);
        MixPushMessage vivoMessage = new MixPushMessage();
        vivoMessage.setPlatform("vivo");
        if (message != null) {
            handler.callLogger.log(VivoPushProvider.TAG, "PushMessageReceiverImpl onForegroundMessageArrived:"+ JSONObject.toJSONString(message));
            vivoMessage.setTitle(message.getTitle());
            vivoMessage.setDescription(message.getContent());
            vivoMessage.setPayload(message.getSkipContent());
        }
        // This callback has no Context parameter, so the context comes from ActivityManager.
        handler.callPassThroughReceiver.onReceiveMessage(ActivityManager.getContext(), vivoMessage);
    }

    @Override
    public void onReceiveRegId(Context context, String regid) {
        super.onReceiveRegId(context, regid);
        // Stored in the static field that getRegisterId returns, so the provider sees the ID even
        // when it arrives here and not through its own getRegId query.
        VivoPushProvider.regid = regid;//在这里获取regId
        MixPushPlatform vivoPlatform = new MixPushPlatform("vivo", regid);
        handler.getPushReceiver().onRegisterSucceed(context, vivoPlatform);
    }

}
