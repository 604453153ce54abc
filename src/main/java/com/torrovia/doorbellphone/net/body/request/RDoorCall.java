/*
 * Request body of seven fields: token, devId, channel, event and userName as Strings, and type and
 * callType as ints.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RDoorCall extends CommRequest {
    private String token;
    private String devId;
    private String channel;
    private int type;
    private String event;
    private int callType;
    private String userName;

    /**
     * type and callType are both ints in separate slots, so swapping them compiles without
     * warning.
     */
    public RDoorCall(String token, String devId, String channel, int type, String event, int callType, String userName) {
        this.token = token;
        this.devId = devId;
        this.channel = channel;
        this.type = type;
        this.event = event;
        this.callType = callType;
        this.userName = userName;
    }
}
