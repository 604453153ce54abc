/*
 * The callback contract for scan results, with decoded records, iBeacon records and the scan
 * service's connection state.
 */
package com.garleno.blelib.interf;

import com.garleno.blelib.bean.AdRecordBean;
import com.garleno.blelib.bean.IbeaconAdRecordBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IScanDataCallBack {

    /**
     * 如果非合法数据返回null
     * @param adRecordBean 数据
     */
    void receiverData(AdRecordBean adRecordBean);

    void receiverIBeaconData(IbeaconAdRecordBean ibeaconAdRecordBean);

    int CONNECTED    = 1;
    int DIS_CONNECTED = 2;
    int RE_CONNECT    = 3;

    /**
     * SOURCE retention means the annotation is dropped at compile time. It only marks ints that
     * carry one of the three status constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface Status {}

    void connectedStatus(@Status int status);
}
