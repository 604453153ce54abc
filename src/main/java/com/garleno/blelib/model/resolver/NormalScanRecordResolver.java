/*
 * Passes every advertising record and every iBeacon UUID, so neither base-class check ever rejects
 * a record or beacon.
 */
package com.garleno.blelib.model.resolver;

import com.garleno.blelib.model.record.AdRecord;

public class NormalScanRecordResolver extends AbsScanRecordResolver {

    @Override
    protected boolean checkIsNormalFilter(AdRecord adRecord) {
        return true;
    }

    @Override
    protected boolean checkIsIbeaconFilter(String beaconEddyStoneUUID) {
        return true;
    }
}
