package com.torrovia.doorbellphone.net.body.bean;

/**
 * Same fields as GetDoorListBean$DoorbellsBean but a separate type, so neither can be passed where
 * the other is expected. index defaults to 0.
 */
public class GetDoorListBean$EnclosuresBean {

    private String bluetooth;
    private String doorId;
    private int index;
    private String name;
    private String num;

    public String getBluetooth() {
        return bluetooth;
    }

    public String getDoorId() {
        return doorId;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public void setBluetooth(String bluetooth) {
        this.bluetooth = bluetooth;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
