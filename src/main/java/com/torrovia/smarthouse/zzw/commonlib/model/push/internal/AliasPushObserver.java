/*
 * Callback passed to ZZWPush.pushMsg2Alias by PushOperationImpl.push2OtherAlais; it only logs the
 * send result through the owner's logDebug and takes no action on success or failure.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;

class AliasPushObserver implements IPushClient.PushObserver {
    final PushOperationImpl owner;

    AliasPushObserver(PushOperationImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReback(PushResult pushResult) {
        owner.logDebug("ZPushOperationImpl", "zpush指定发送到别名端，发送消息结果 pushResult：" + pushResult);
    }
}
