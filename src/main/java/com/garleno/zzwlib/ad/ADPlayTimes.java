/*
 * A Realm-persisted record keyed by an integer id that links a zzwId string to the nullable
 * counters times and clickTimes and an integer date.
 */
package com.garleno.zzwlib.ad;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class ADPlayTimes extends RealmObject {
    /**
     * Realm enforces uniqueness on this primary key.
     */
    @PrimaryKey
    private int id;
    /**
     * Realm rejects saving this record with a null zzwId.
     */
    @Required
    private String zzwId;
    private Integer times;
    private Integer clickTimes;
    private Integer date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZzwId() {
        return zzwId;
    }

    public void setZzwId(String zzwId) {
        this.zzwId = zzwId;
    }

    public Integer getTimes() {
        return times;
    }

    public void setTimes(Integer times) {
        this.times = times;
    }

    public Integer getClickTimes() {
        return clickTimes;
    }

    public void setClickTimes(Integer clickTimes) {
        this.clickTimes = clickTimes;
    }

    public Integer getDate() {
        return date;
    }

    public void setDate(Integer date) {
        this.date = date;
    }
}
