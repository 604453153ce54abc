package com.torrovia.doorbellphone.util;

/**
 * Answers of FaceNetRequest: the face service's reply text, or "网络连接异常" when the service
 * cannot be reached. It may be called off the main thread.
 */
public interface ResponseCallBcak {
    void callback(String reply);
}
