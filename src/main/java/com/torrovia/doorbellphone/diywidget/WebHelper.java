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

    /** A news article in the app's page template: title in the theme colour, time, then the body HTML. */
    public static String getHtmlString(String color, String title, String time, String content) {
        return "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:12px;font-size:16px;color:#333}h2{color:" + color + ";font-size:20px}"
                + ".time{color:#999;font-size:13px}</style></head><body>"
                + "<h2>" + title + "</h2><p class=\"time\">" + time + "</p><div class=\"content\">" + content + "</div>"
                + "</body></html>";
    }
}
