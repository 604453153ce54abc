package com.garleno.blelib.model.core;

/**
 * Class initialisation runs only once, so only one scanner instance exists.
 */
class OperationScanScanImpl$MyClassHolder {
    private OperationScanScanImpl$MyClassHolder() {
    }

    static final OperationScanScanImpl instance = new OperationScanScanImpl();
}
