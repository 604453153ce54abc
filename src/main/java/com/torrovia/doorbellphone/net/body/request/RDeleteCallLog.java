/*
 * Request body with a token and a list of ids. The caller's list is kept, not copied, so later
 * edits to it show here.
 */
package com.torrovia.doorbellphone.net.body.request;

import java.util.ArrayList;

public class RDeleteCallLog extends CommRequest {
    private String token;
    private ArrayList<String> ids;

    public RDeleteCallLog(String token, ArrayList<String> ids) {
        this.token = token;
        this.ids = ids;
    }
}
