/*
 * Callback for ZZWPush.pullMsg, created by StartPushObserver after a successful start; it logs the
 * pull result through the PushOperationImpl reached via owner.owner.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import com.garleno.distributedpush.push.IPushClient;
import com.garleno.distributedpush.push.PushResult;

class PullMessageObserver implements IPushClient.PushObserver {
    final StartPushObserver owner;

    PullMessageObserver(StartPushObserver owner) {
        this.owner = owner;
    }

    @Override
    public void onReback(PushResult pushResult) {
        owner.owner.logDebug("ZPushOperationImpl", "pull message result:" + pushResult.toString());
    }
}
