package com.garleno.blelib.model.core;

/**
 * Class initialisation runs only once, so only one OperationAdvertiseImp is ever built here.
 */
class OperationAdvertiseImp$MyClassHolder {
    private OperationAdvertiseImp$MyClassHolder() {
    }

    static final OperationAdvertiseImp instance = new OperationAdvertiseImp();
}
