/*
 * Routes ActivityWeb's WebView navigations through the Alipay SDK. Non-http links are dropped,
 * http(s) links are offered to PayTask, and links it does not take are loaded directly. A pay
 * result with a return URL loads that URL and sets payFinished.
 */
package com.torrovia.doorbellphone;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * alipay web onpay
 */

class WebViewPayClient extends WebViewClient {

    final ActivityWeb activity;

    WebViewPayClient(ActivityWeb activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {

        // Non-http(s) urls are swallowed: returning true without a load leaves the page where it
        // is.
        if (!(url.startsWith("http") || url.startsWith("https"))) {
            return true;
        }
        PayTask task = new PayTask(activity);
        boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                // 支付结果返回
                final String url1 = result.getReturnUrl();
                if (!TextUtils.isEmpty(url1)) {
                    // WebView methods must run on the UI thread, so the load of the return URL is
                    // posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            view.loadUrl(url1);
                            activity.payFinished = true;
                        }
                    });
                }
            }
        });


        // 支付宝拦截url成功,支付结果会在H5PayCallback中返回
        if (!isIntercepted) {
            // 如果拦截失败,执行loadUrl操作
            view.loadUrl(url);
        }
        // Always true: each http(s) url is handled by the pay flow or by the loadUrl above.
        return true;
    }
}
