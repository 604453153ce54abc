/*
 * Static access point that returns the shared advertising and scanning singletons behind their
 * interfaces, so callers need no concrete class.
 */
package com.garleno.blelib.model.core;

import com.garleno.blelib.interf.IOperationAdvertise;
import com.garleno.blelib.interf.IOperationScan;

public class OperationManager {
    public static IOperationAdvertise getIOperationAdvertise(){
        return OperationAdvertiseImp.create();
    }

    public static IOperationScan getIOperationScan(){
        return OperationScanScanImpl.create();
    }
}
