/*
 * Stand-in for the vendor BLE SDK's command body: user open command (type 102400).
 */
package com.alroza.blue.newblueapi.bean;

public class LoginData {
    private String bPsw;
    private String cellPsw;
    private String doorType;
    private String floor;
    private String userId;

    public String getBPsw() {
        return bPsw;
    }

    public void setBPsw(String bPsw) {
        this.bPsw = bPsw;
    }

    public String getCellPsw() {
        return cellPsw;
    }

    public void setCellPsw(String cellPsw) {
        this.cellPsw = cellPsw;
    }

    public String getDoorType() {
        return doorType;
    }

    public void setDoorType(String doorType) {
        this.doorType = doorType;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
