/*
 * Receives the result of ZZWPush.startWithAliasAndTopics from PushOperationImpl.startPush. On
 * success it records hasSetPush = "1" in the third_push_sp preferences. It then pulls pending
 * messages, passing itself to PullMessageObserver. A failed start is only logged.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import com.garleno.distributedpush.api.ZZWPush;
import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;

/**
 * 结果回调
 */
class StartPushObserver implements IPushClient.PushObserver {
    final PushOperationImpl owner;

    StartPushObserver(PushOperationImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReback(PushResult pushResult) {
        owner.logDebug("ZPushOperationImpl", "ZZWPUSH result" + pushResult.toString());
        if(pushResult.success) {
            AbstractPush.putPref(owner.context, "third_push_sp", "hasSetPush", "1");
            ZZWPush.pullMsg(new PullMessageObserver(this));
        }
    }
}
