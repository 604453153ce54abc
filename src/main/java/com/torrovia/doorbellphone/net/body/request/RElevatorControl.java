/*
 * Request body holding token, devId, floor and cmd. floor is kept as a String, not a number, and
 * nothing checks it.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RElevatorControl extends CommRequest {
    private String token;
    private String devId;
    private String floor;
    private String cmd;

    public RElevatorControl(String token, String devId, String floor, String cmd) {
        this.token = token;
        this.devId = devId;
        this.floor = floor;
        this.cmd = cmd;
    }
}
