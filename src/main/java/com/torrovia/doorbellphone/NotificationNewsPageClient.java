/*
 * Hides NotificationNewsActivity's progress bar when a page finishes, and leaves all link handling
 * to the WebView.
 */
package com.torrovia.doorbellphone;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NotificationNewsPageClient extends WebViewClient {

    final NotificationNewsActivity activity;

    NotificationNewsPageClient(NotificationNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        activity.progressBar.setVisibility(View.GONE);


    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        super.onPageStarted(view, url, favicon);

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning false lets the WebView load every url itself, with no extra headers.
        return false;
    }



}
