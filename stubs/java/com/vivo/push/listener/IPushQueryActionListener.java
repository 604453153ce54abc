package com.vivo.push.listener;

/**
 * Stand-in for vivo's push SDK (vendor repository, not served): result of a query.
 */
public interface IPushQueryActionListener {
    void onSuccess(String result);

    void onFail(Integer errorCode);
}
