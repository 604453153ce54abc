package com.norvivik;

public final class WiFiAPInfo implements java.io.Serializable, Cloneable {
    public byte[] ssid;
    public String bssid;

    public IpcEncryptType encryptType;		///< 加密方式
    public String password;

    public WiFiAPInfo() {
        encryptType = IpcEncryptType.defaultValue;
    }

    /**
     * Shallow copy: the ssid byte array is shared, not duplicated.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
};
