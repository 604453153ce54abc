/*
 * Request body that pairs a token with a name, both stored unchecked.
 */
package com.torrovia.doorbellphone.net.body.request;

public class RUpdateName extends CommRequest {
    private String token;
    private String name;

    public RUpdateName(String token, String name) {
        this.token = token;
        this.name = name;
    }
}
