package com.torrovia.net.callback;

import org.json.JSONObject;

/** Answer of a legacy AppWeb (alarm host) request: the decoded JSON reply, or a failure. */
public interface ApiCallback {
    void success(JSONObject jsonObject);

    void faile();
}
