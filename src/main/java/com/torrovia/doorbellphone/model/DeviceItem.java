package com.torrovia.doorbellphone.model;

/**
 * One zone of the alarm host as the AppWeb host lists it (Option/getAlertStatu): the device number,
 * the zone number, its state (1 armed, 2 disarmed, 3 stay) and its name.
 */
public class DeviceItem {
    private int device_num;
    private int zoneno;
    private int statu;
    private String name;

    public DeviceItem(int device_num, int zoneno, int statu, String name) {
        this.device_num = device_num;
        this.zoneno = zoneno;
        this.statu = statu;
        this.name = name;
    }

    public int getDevice_num() {
        return device_num;
    }

    public int getZoneno() {
        return zoneno;
    }

    public int getStatu() {
        return statu;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
