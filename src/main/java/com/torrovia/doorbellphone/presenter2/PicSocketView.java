package com.torrovia.doorbellphone.presenter2;

public interface PicSocketView {
    void setUpPicWebSocketStateCallback(boolean z);

    void clickOpendoorStateCallback(boolean z);

    void picOpendoorStateCallback(boolean z);

    void closedPicWebSocket();

    void backPicUrlCallback(String str);

    void requestPicOpendoor();

    void requestGetPicUrl();

    void setUpPicWebSocket(String str);
}
