/*
 * Request body holding token, devId, channel and userName Strings plus id and type ints, all
 * stored as given.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RMonitor extends CommRequest {
    private String token;
    private String devId;
    private int id;
    private String channel;
    private int type;
    private String userName;

    /**
     * id and type are both ints, so swapping them compiles silently.
     */
    public RMonitor(String token, String devId, int id, String channel, int type, String userName) {
        this.token = token;
        this.devId = devId;
        this.id = id;
        this.channel = channel;
        this.type = type;
        this.userName = userName;
    }
}
