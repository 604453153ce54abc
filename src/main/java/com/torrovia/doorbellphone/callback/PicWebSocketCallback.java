/*
 * Callbacks for a snapshot websocket: setup, open-door results, a returned picture URL, and
 * closing.
 */
package com.torrovia.doorbellphone.callback;

public interface PicWebSocketCallback {
    void setUpPicWebScoketStateCallBack(boolean isSuccess);

    void clickOpendoorStateCallback(boolean isSuccess);

    void picOpendoorStateCallBack(boolean isSuccess);

    void backPicUrlCallback(String url);

    void closedPicWebSocket();

}
