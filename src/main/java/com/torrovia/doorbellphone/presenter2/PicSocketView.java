/*
 * Contract for the picture web socket presenter: setup and request methods go to the socket
 * client, and the callback methods carry connection, door-open and picture URL results back.
 */
package com.torrovia.doorbellphone.presenter2;

public interface PicSocketView {
    void setUpPicWebSocketStateCallback(boolean state);

    void clickOpendoorStateCallback(boolean state);

    void picOpendoorStateCallback(boolean state);

    void closedPicWebSocket();

    void backPicUrlCallback(String url);

    void requestPicOpendoor();

    void requestGetPicUrl();

    void setUpPicWebSocket(String socketUrl);
}
