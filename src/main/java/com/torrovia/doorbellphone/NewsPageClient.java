/*
 * Lets ActivityNews's WebView load every link itself, and hides the activity's progress bar when a
 * page finishes.
 */
package com.torrovia.doorbellphone;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class NewsPageClient extends WebViewClient {

    final ActivityNews activity;

    NewsPageClient(ActivityNews news) {
        this.activity = news;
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
        // Returning false hands each navigation, including non-http schemes, back to the WebView.
        return false;
    }
}
