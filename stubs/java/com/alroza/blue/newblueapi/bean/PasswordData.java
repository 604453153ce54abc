/*
 * Stand-in for the vendor BLE SDK's command body: password/time command (type 101600).
 */
package com.alroza.blue.newblueapi.bean;

public class PasswordData {
    private String psw;

    public String getPsw() {
        return psw;
    }

    public void setPsw(String psw) {
        this.psw = psw;
    }

}
