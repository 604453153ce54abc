/*
 * Decides whether scanned advertising data matches the filter strings from getScanfilters(). The
 * iBeacon check compares the first two four-character chunks of the string against the filter
 * list. The normal check looks for any filter among the record's service UUID strings. Both return
 * false when the filter list or the input data is missing.
 */
package com.garleno.blelib.model.resolver;

import com.garleno.blelib.logging.LogUtilBLE;
import com.garleno.blelib.model.record.AdRecord;
import com.garleno.blelib.model.record.AdRecordUtil;

import java.util.List;

public class FakeScanRecordResolver extends AbsScanRecordResolver {
    private static final String TAG = FakeScanRecordResolver.class.getSimpleName();

    @Override
    protected boolean checkIsIbeaconFilter(String iBeacon) {
        /**
         * 处理ibeacon数据
         */
        if (iBeacon != null && iBeacon.length() > 8) {
            String key1 = iBeacon.substring(0, 4);
            String key2 = iBeacon.substring(4, 8);

            List<String> filterDatas = getScanfilters();
            if (filterDatas != null) {
                if (filterDatas.contains(key1) || filterDatas.contains(key2)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean checkIsNormalFilter(AdRecord record) {
        List<String> serversUuidAsStrings = AdRecordUtil.getServiceUUIDAsString(record);

        if (serversUuidAsStrings != null) {
            LogUtilBLE.i(TAG, "获取到ServerUUid了");

            List<String> filterDatas = getScanfilters();
            if (filterDatas != null) {
                // Returns on the first filter that is found in the UUID list, matched by exact
                // string equality through contains.
                for (String filter : filterDatas) {
                    if (serversUuidAsStrings.contains(filter)) {
                        LogUtilBLE.i(TAG, "符合过滤的普通beacon数据");
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
