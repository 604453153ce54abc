package com.garleno.zzwlib.db;

import com.garleno.zzwlib.ad.ADPlayTimes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.realm.Realm;

/**
 * Realm look-ups of zzwlib.
 */
public class RealmUtil {

    /**
     * The play/click counter of one ad, as an unmanaged copy the caller changes and writes back
     * with insertOrUpdate. A new counter starts at 0 with today's date (yyyyMMdd) and the next id.
     */
    public static ADPlayTimes getADPlayTimes(Realm realm, String zzwId) {
        ADPlayTimes row = realm.where(ADPlayTimes.class).equalTo("zzwId", zzwId).findFirst();
        if (row != null) {
            return realm.copyFromRealm(row);
        }
        Number maxId = realm.where(ADPlayTimes.class).max("id");
        ADPlayTimes times = new ADPlayTimes();
        times.setId(maxId == null ? 1 : maxId.intValue() + 1);
        times.setZzwId(zzwId);
        times.setTimes(0);
        times.setClickTimes(0);
        times.setDate(Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())));
        return times;
    }
}
