/*
 * Stand-in for the vendor BLE SDK's command body: private script echo (type 101700).
 */
package com.alroza.blue.newblueapi.entity;

public class PrivateScriteEntity {
    private String privateScriteStr;

    public String getPrivateScriteStr() {
        return privateScriteStr;
    }

    public void setPrivateScriteStr(String privateScriteStr) {
        this.privateScriteStr = privateScriteStr;
    }

}
