/*
 * Parses a raw scan record once in the constructor and exposes its AD structures as a read-only
 * collection.
 */
package com.garleno.blelib.util;

import android.util.SparseArray;

import com.garleno.blelib.model.record.AdRecord;
import com.garleno.blelib.model.record.AdRecordUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The AD structures of one advertisement, keyed by AD type.
 */
public class AdRecordStore {
    private final SparseArray<AdRecord> records;

    public AdRecordStore(byte[] scanRecord) {
        // A null record gives an empty store instead of failing.
        records = scanRecord == null ? new SparseArray<AdRecord>() : AdRecordUtil.parseScanRecordAsSparseArray(scanRecord);
    }

    public Collection<AdRecord> getRecordsAsCollection() {
        List<AdRecord> list = new ArrayList<AdRecord>(records.size());
        // SparseArray iterates in ascending key order, so the records come out sorted by AD type.
        for (int i = 0; i < records.size(); i++) {
            list.add(records.valueAt(i));
        }
        return Collections.unmodifiableCollection(list);
    }
}
