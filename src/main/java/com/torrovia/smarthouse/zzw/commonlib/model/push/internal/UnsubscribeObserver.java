/*
 * Callback for ZZWPush.unSubscribe from PushOperationImpl.clearPush; it logs one fixed message
 * through the owner whatever the result, without reading pushResult.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;

class UnsubscribeObserver implements IPushClient.PushObserver {
    final PushOperationImpl owner;

    UnsubscribeObserver(PushOperationImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onReback(PushResult pushResult) {
        owner.logDebug("ZPushOperationImpl", "取消推送成功");
    }
}
