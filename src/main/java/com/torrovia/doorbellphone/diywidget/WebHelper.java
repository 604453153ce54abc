package com.torrovia.doorbellphone.diywidget;

import android.webkit.WebSettings;
import android.webkit.WebView;

/** Settings the app's web pages need. */
public class WebHelper {
    public static void setWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }
}
