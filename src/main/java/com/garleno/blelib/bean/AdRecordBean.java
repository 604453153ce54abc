/*
 * Immutable scan result that crosses process boundaries as a Parcel. writeToParcel writes the
 * address, the rssi and the AdRecord list in that order. The Parcel constructor reads them back in
 * the same order, rebuilding each record through AdRecord.CREATOR.
 */
package com.garleno.blelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.garleno.blelib.model.record.AdRecord;

import java.util.ArrayList;

/**
 * A scanned advertisement that passed the filter: device address, signal strength and its records.
 * Sent by BLELibScanService to the caller's Messenger (what 10102, key "msg").
 */
public class AdRecordBean implements Parcelable {
    private final String address;
    private final int rssi;
    private final ArrayList<AdRecord> adRecords;

    public AdRecordBean(String address, int rssi, ArrayList<AdRecord> adRecords) {
        this.address = address;
        this.rssi = rssi;
        this.adRecords = adRecords;
    }

    /**
     * Reads must mirror writeToParcel exactly; reordering either side shifts every later field.
     */
    protected AdRecordBean(Parcel in) {
        address = in.readString();
        rssi = in.readInt();
        // A null list written by writeTypedList comes back as null, not as an empty list.
        adRecords = in.createTypedArrayList(AdRecord.CREATOR);
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * Returns the stored list itself, so any change the caller makes is visible in this bean.
     */
    public ArrayList<AdRecord> getAdRecords() {
        return adRecords;
    }

    @Override
    public String toString() {
        return "AdRecordBean{address=" + address + ", rssi=" + rssi + ", adRecords=" + adRecords + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeInt(rssi);
        dest.writeTypedList(adRecords);
    }

    public static final Creator<AdRecordBean> CREATOR = new Creator<AdRecordBean>() {
        @Override
        public AdRecordBean createFromParcel(Parcel in) {
            return new AdRecordBean(in);
        }

        @Override
        public AdRecordBean[] newArray(int size) {
            return new AdRecordBean[size];
        }
    };
}
