/*
 * Stand-in for the vendor BLE SDK's reply of an elevator controller (rspType, rspCode, private script).
 */
package com.alroza.blue.newblueapi.bean;

public class ResponseData {
    private int rspType;
    private int rspCode;
    private String privateScriteStr;

    public int getRspType() {
        return rspType;
    }

    public void setRspType(int rspType) {
        this.rspType = rspType;
    }

    public int getRspCode() {
        return rspCode;
    }

    public void setRspCode(int rspCode) {
        this.rspCode = rspCode;
    }

    public String getPrivateScriteStr() {
        return privateScriteStr;
    }

    public void setPrivateScriteStr(String privateScriteStr) {
        this.privateScriteStr = privateScriteStr;
    }

}
