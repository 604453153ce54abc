package com.torrovia.doorbellphone.model;

/**
 * An elevator of the server's list seen in the BLE scan: its name, the scanned device's address
 * and the elevator's device index.
 */
public class ElevatorDevice {
    private String name;
    private String address;
    private String deviceIndex;

    public ElevatorDevice(String name, String address, String deviceIndex) {
        this.name = name;
        this.address = address;
        this.deviceIndex = deviceIndex;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getDeviceIndex() {
        return deviceIndex;
    }
}
