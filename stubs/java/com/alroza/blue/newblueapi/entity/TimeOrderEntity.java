/*
 * Stand-in for the vendor BLE SDK's command body: time calibration with password (type 101600).
 */
package com.alroza.blue.newblueapi.entity;

public class TimeOrderEntity {
    private String psw;

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

}
