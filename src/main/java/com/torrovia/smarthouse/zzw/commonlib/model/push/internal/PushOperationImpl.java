/*
 * Drives the ZZWPush client as the one shared push operation that create() returns. initPush
 * stores the context, alias and topics and starts the client, and StartPushObserver receives the
 * outcome. clearPush and stopPush unsubscribe and stop the client, and push2OtherAlais sends text
 * to one alias; each call hands its result to an observer that logs through this object.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

import android.content.Context;

import com.garleno.distributedpush.api.ZZWPush;
import com.garleno.distributedpush.core.Info;

import java.util.Set;

class PushOperationImpl extends AbstractPush implements AliasSender {
    private String alias;
    private Set<String> topics;

    /**
     * Every call returns the same instance, built when PushOperationHolder is first loaded.
     */
    public static PushOperationImpl create() {
        return PushOperationHolder.instance;
    }

    @Override
    public void initPush(Context context, String alias, Set<String> topics) {
        this.context = context;
        checkContext();
        this.alias = alias;
        this.topics = topics;
        startPush();
    }

    private void startPush() {
        // topics must be non-null because it is turned into an array. Without pushConfig, the
        // device info is sent as two empty strings.
        ZZWPush.startWithAliasAndTopics(alias, topics.toArray(new String[0]), pushConfig != null ? new Info(pushConfig.deviceInfo.getCommunityId(), pushConfig.deviceInfo.getDevice_name()) : new Info("",""), new StartPushObserver(this));
    }

    @Override
    public void stopPush(Context context) {
        this.context = context;
        checkContext();
        clearPush(context);
        resetInitType();
    }

    @Override
    public void resumePush(Context context) {

    }

    @Override
    public void clearPush(Context context) {
        this.context = context;
        checkContext();
        ZZWPush.unSubscribe(new UnsubscribeObserver(this));
        ZZWPush.stop();
        //释放资源
        resetInitType();
    }

    @Override
    public void push2OtherAlais(String alais, String msgText) {

        ZZWPush.pushMsg2Alias(new String[]{alais}, msgText, 15, new AliasPushObserver(this));

    }
}
