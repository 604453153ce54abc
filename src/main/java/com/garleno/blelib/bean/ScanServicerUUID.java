/*
 * Holds service UUIDs as strings so they can cross a Parcel, and converts them to UUID objects
 * only when getUuids is called.
 */
package com.garleno.blelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.UUID;

/**
 * The service UUID strings a scan filters on, handed from ZZWBLEManager to BLELibScanService
 * (key "uuids").
 */
public class ScanServicerUUID implements Parcelable {
    private final String[] uuidStrs;

    public ScanServicerUUID(String[] uuidStrs) {
        this.uuidStrs = uuidStrs;
    }

    protected ScanServicerUUID(Parcel in) {
        uuidStrs = in.createStringArray();
    }

    /**
     * null when no UUID strings were given.
     */
    public UUID[] getUuids() {
        // A null array stays null across the Parcel, because writeStringArray and
        // createStringArray preserve it; an empty array yields an empty UUID array.
        if (uuidStrs == null) {
            return null;
        }
        UUID[] uuids = new UUID[uuidStrs.length];
        for (int i = 0; i < uuidStrs.length; i++) {
            // UUID.fromString throws IllegalArgumentException on a malformed string, and nothing
            // here catches it.
            uuids[i] = UUID.fromString(uuidStrs[i]);
        }
        return uuids;
    }

    @Override
    public String toString() {
        // Prints "null" when no strings were given.
        return Arrays.toString(uuidStrs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(uuidStrs);
    }

    public static final Creator<ScanServicerUUID> CREATOR = new Creator<ScanServicerUUID>() {
        @Override
        public ScanServicerUUID createFromParcel(Parcel in) {
            return new ScanServicerUUID(in);
        }

        @Override
        public ScanServicerUUID[] newArray(int size) {
            return new ScanServicerUUID[size];
        }
    };
}
