/*
 * Controls link loading in ActivityNews's WebView. Pay-scheme links go to an external app through
 * ACTION_VIEW, other links are loaded by this client with a fixed Referer header, and the progress
 * bar is hidden when a page finishes.
 */
package com.torrovia.doorbellphone;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

class NewsWebClient extends WebViewClient {

    final ActivityNews activity;

    NewsWebClient(ActivityNews news) {
        this.activity = news;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            if (null == url) {
                // Returning false leaves a null url to the WebView.
                return false;
            }
            // Links with this prefix are handed to another app and never loaded in the WebView.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
                return true;
            }
            /* 设置 referer  */
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://h5.partner.example");

            // Loading here and returning true stops the WebView from also loading the same url
            // without the header.
            view.loadUrl(url, extraHeaders);
            return true;
        } catch (Exception e) {
            if (url.startsWith("weixin://wap/pay?")) {
                // No app handles the pay link, and the WebView cannot load it either.
                Toast.makeText(activity, "No app available to open this link", Toast.LENGTH_SHORT).show();
                return true;
            }
        }
        // Reached when loading a non-pay link throws. The WebView then loads the link itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
