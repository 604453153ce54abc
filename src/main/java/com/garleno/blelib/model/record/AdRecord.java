package com.garleno.blelib.model.record;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * One AD structure of an advertisement: its length byte, its AD type and the data after the type.
 * Parcelable, because it travels inside AdRecordBean from the scan service to the caller.
 */
public class AdRecord implements Parcelable {
    private final int length;
    private final int type;
    private final byte[] data;

    public AdRecord(int length, int type, byte[] data) {
        this.length = length;
        this.type = type;
        this.data = data;
    }

    protected AdRecord(Parcel in) {
        length = in.readInt();
        type = in.readInt();
        data = in.createByteArray();
    }

    public int getLength() {
        return length;
    }

    public int getType() {
        return type;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        return "AdRecord{type=" + type + ", length=" + length + ", data=" + Arrays.toString(data) + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(length);
        dest.writeInt(type);
        dest.writeByteArray(data);
    }

    public static final Creator<AdRecord> CREATOR = new Creator<AdRecord>() {
        @Override
        public AdRecord createFromParcel(Parcel in) {
            return new AdRecord(in);
        }

        @Override
        public AdRecord[] newArray(int size) {
            return new AdRecord[size];
        }
    };
}
