package com.hihonor.push.sdk;

/**
 * Stand-in for Honor's push SDK (vendor repository, not served): result callback.
 */
public interface HonorPushCallback<T> {
    void onSuccess(T result);

    void onFailure(int errorCode, String errorString);
}
