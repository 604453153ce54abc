package com.garleno.blelib.model.core;

/**
 * error code
 */
interface OperationScanResolver$ErrorCode {
    /**
     * 回调对象为空
     */
    short SCANCALLBACK_IS_NULL = 1;
}
