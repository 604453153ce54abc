/*
 * Immutable iBeacon reading passed between processes as a Parcel. writeToParcel and the Parcel
 * constructor handle all eight fields in one fixed order: three strings, four ints, then the
 * double.
 */
package com.garleno.blelib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An iBeacon record (name, mac, proximity uuid, major, minor, tx power, rssi and the estimated
 * distance). Sent by BLELibScanService to the caller's Messenger (what 10104, key "msg").
 */
public class IbeaconAdRecordBean implements Parcelable {
    private final String name;
    private final String mac;
    private final String uuid;
    private final int major;
    private final int minor;
    private final int txPower;
    private final int rssi;
    private final double accuracy;

    public IbeaconAdRecordBean(String name, String mac, String uuid, int major, int minor, int txPower, int rssi, double accuracy) {
        this.name = name;
        this.mac = mac;
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.txPower = txPower;
        this.rssi = rssi;
        this.accuracy = accuracy;
    }

    /**
     * The order here must match writeToParcel field for field. Because major, minor, txPower and
     * rssi are all ints, swapping two of them would not fail but would silently exchange their
     * values.
     */
    protected IbeaconAdRecordBean(Parcel in) {
        name = in.readString();
        mac = in.readString();
        uuid = in.readString();
        major = in.readInt();
        minor = in.readInt();
        txPower = in.readInt();
        rssi = in.readInt();
        // The double is read last because it was written last.
        accuracy = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getTxPower() {
        return txPower;
    }

    public int getRssi() {
        return rssi;
    }

    public double getAccuracy() {
        return accuracy;
    }

    @Override
    public String toString() {
        return "IbeaconAdRecordBean{name=" + name + ", mac=" + mac + ", uuid=" + uuid + ", major=" + major
                + ", minor=" + minor + ", txPower=" + txPower + ", rssi=" + rssi + ", accuracy=" + accuracy + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored, so the same eight values are written whatever the parcel is used for.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(mac);
        dest.writeString(uuid);
        dest.writeInt(major);
        dest.writeInt(minor);
        dest.writeInt(txPower);
        dest.writeInt(rssi);
        dest.writeDouble(accuracy);
    }

    /**
     * Parcel and Bundle use this to rebuild the bean on the receiving side; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<IbeaconAdRecordBean> CREATOR = new Creator<IbeaconAdRecordBean>() {
        @Override
        public IbeaconAdRecordBean createFromParcel(Parcel in) {
            return new IbeaconAdRecordBean(in);
        }

        @Override
        public IbeaconAdRecordBean[] newArray(int size) {
            return new IbeaconAdRecordBean[size];
        }
    };
}
