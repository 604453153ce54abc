/*
 * Stand-in for the Alipay SDK (com.alipay.sdk) PayTask. There is no Alipay client or payment
 * service here: payInterceptorWithUrl recognises an Alipay H5 payment page and answers it as not
 * paid ("6001", user left the payment, no page to return to); any other address is not
 * intercepted, so the WebView loads it itself.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        if (url == null || !(url.contains("mclient.alipay.com") || url.contains("alipay.com/cashier") || url.startsWith("alipays:"))) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(new H5PayResultModel("6001", ""));
            }
        }).start();
        return true;
    }
}
