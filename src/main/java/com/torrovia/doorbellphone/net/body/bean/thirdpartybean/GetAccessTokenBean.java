/*
 * Holds one accessToken with no setter, so it stays null unless something fills it by reflection.
 */
package com.torrovia.doorbellphone.net.body.bean.thirdpartybean;

public class GetAccessTokenBean {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
