/*
 * Request body with a token, an appKey and an int version, the same int type as the version in
 * GetAppInfoBean entries.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RGetAppInfo extends CommRequest {
    private String token;
    private String appKey;
    private int version;

    public RGetAppInfo(String token, String appKey, int version) {
        this.token = token;
        this.appKey = appKey;
        this.version = version;
    }
}
