/*
 * Forwards Honor push callbacks into the mix-push core. A new token is cached in
 * HonorPushProvider's static regId and reported as a registration success. Each data message is
 * wrapped as a MixPushMessage tagged with the Honor platform and handed to the pass-through
 * receiver.
 */
package com.garleno.zzwlib.push.honor;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.garleno.zzwlib.push.core.MixPushClient;
import com.garleno.zzwlib.push.core.MixPushHandler;
import com.garleno.zzwlib.push.core.MixPushMessage;
import com.garleno.zzwlib.push.core.MixPushPlatform;

public class HonorPushMessageService extends HonorMessageService {

    /**
     * Looked up from the MixPushClient singleton once, when the service instance is created.
     */
    MixPushHandler handler = MixPushClient.getInstance().getHandler();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        handler.getLogger().log(HonorPushProvider.TAG,"HonorPushHelper onNewToken: " + token);
        // A token that HonorPushProvider has already stored, for example through getPushToken,
        // matches regId and is not reported again.
        if(token!=null && !token.equals(HonorPushProvider.regId)){
            HonorPushProvider.regId = token;
            MixPushPlatform mixPushPlatform = new MixPushPlatform(HonorPushProvider.HONOR,token);
            MixPushClient.getInstance().getHandler().getPushReceiver().onRegisterSucceed(getApplicationContext(),mixPushPlatform);
        }
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg honorPushDataMsg) {
        MixPushMessage mixPushMessage = new MixPushMessage();
        mixPushMessage.setPlatform(HonorPushProvider.HONOR);
        if (null != honorPushDataMsg) {
            handler.getLogger().log(HonorPushProvider.TAG, "Honor remoteMessage is " + JSONObject.toJSONString(honorPushDataMsg));
            mixPushMessage.setPayload(honorPushDataMsg.getData());
            // Pass-through is true only when the data string is non-empty; a null message is still
            // forwarded, carrying just the platform.
            mixPushMessage.setPassThrough(!TextUtils.isEmpty(honorPushDataMsg.getData()));
        }
        handler.getPassThroughReceiver().onReceiveMessage(this,mixPushMessage);
    }

}
