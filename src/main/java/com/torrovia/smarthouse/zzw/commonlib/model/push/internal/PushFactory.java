/*
 * Picks a push implementation by type: 3 gives PushOperationImpl and any other value the
 * JpushOperation singleton. getIPushOperation returns PushOperationImpl whatever the type.
 */
package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

public class PushFactory {

    public static AbstractPush getAbstractPush(short type) {
        switch (type) {
            case 3:
                return PushOperationImpl.create();
            default:
                return JpushOperation.create();
        }
    }

    public static AliasSender getIPushOperation(short type) {
        switch (type) {
            default:
                return PushOperationImpl.create();
        }
    }

}
