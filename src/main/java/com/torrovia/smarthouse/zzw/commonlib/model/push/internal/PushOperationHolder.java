package com.torrovia.smarthouse.zzw.commonlib.model.push.internal;

/**
 * Holds the single shared instance of the push operation.
 */
class PushOperationHolder {
    /**
     * Built once, by class initialisation, on the first create() call.
     */
    static final PushOperationImpl instance = new PushOperationImpl();
}
