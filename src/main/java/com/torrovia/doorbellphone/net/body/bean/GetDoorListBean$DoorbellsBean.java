package com.torrovia.doorbellphone.net.body.bean;

public class GetDoorListBean$DoorbellsBean {

    private String bluetooth;
    private String doorId;
    /**
     * A plain int that reads 0 when absent, so 0 cannot mark an unset index. bluetooth and num are
     * strings.
     */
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
