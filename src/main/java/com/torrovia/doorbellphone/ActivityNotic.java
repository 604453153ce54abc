/*
 * Shows the app's instructions in a WebView: the online help page when a network is available,
 * otherwise three string resources joined into one HTML page. onCreate starts that load first.
 * setupWebView then applies WebHelper settings and cache and geolocation options, clears cookies,
 * cache and history, and installs the clients that keep links in the view and drive the progress
 * bar. Back walks the web history before closing the screen.
 */
package com.torrovia.doorbellphone;

import android.webkit.WebViewClient;
import android.webkit.WebChromeClient;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.MyHorizontalProgressBar;
import com.torrovia.doorbellphone.diywidget.WebHelper;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

/**
 * 使用说明
 */
public class ActivityNotic extends BaseActivity {

    WebView                 webView;
    MyHorizontalProgressBar progressBar;

    /**
     * With no active network, getActiveNetworkInfo returns null and this returns false, so the
     * offline text is shown.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager.getActiveNetworkInfo() != null) {
            return connectivityManager.getActiveNetworkInfo().isAvailable();
        }
        return false;
    }

    @SuppressLint("JavascriptInterface")
    private WebView setupWebView() {
        WebHelper.setWebView(this.webView);
        this.webView.getSettings().setDatabaseEnabled(true);
        // Cached content is used when present, even if stale.
        this.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // The geolocation database goes in a private app directory named "database".
        String cacheDirPath = getApplicationContext().getDir("database", MODE_PRIVATE).getPath();
        this.webView.getSettings().setGeolocationEnabled(true);
        this.webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
        this.webView.setWebChromeClient(new InstructionsChromeClient(this));
        this.webView.setWebViewClient(new InstructionsWebViewClient(this));
        // CookieManager is shared by the whole process, so this clears cookies for every WebView
        // in the app, not just this one.
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        this.webView.clearCache(true);
        this.webView.clearHistory();
        return this.webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notic);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.instructions);
        String instruction1 = getString(R.string.instructions_1);
        String instruction2 = getString(R.string.instructions_2);
        String instruction3 = getString(R.string.instructions_3);
        this.webView = ((WebView) findViewById(R.id.webview_content));
        if (isNetworkAvailable()) {
            this.webView.loadUrl("http://web.doorbell.example/mobile/apphelp");
        } else {
            // The three strings are joined with nothing between them and rendered as UTF-8 HTML
            // with no base url.
            this.webView.loadDataWithBaseURL(null, instruction1 + instruction2 + instruction3, "text/html", "utf-8", null);
        }
        this.progressBar = ((MyHorizontalProgressBar) findViewById(R.id.pb_help));
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new InstructionsBackClickListener(this));
        setupWebView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Web history is walked back before the activity closes.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            this.webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_Instructions");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_Instructions");
        Analytics.onResume(this);
    }

    /** Moves the progress bar with the page load and hides it when done. */
    static class InstructionsChromeClient extends WebChromeClient {
        final ActivityNotic activity;

        InstructionsChromeClient(ActivityNotic activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (activity.progressBar == null) {
                return;
            }
            activity.progressBar.setProgress(newProgress);
            // Unlike the client in ActivityNews, this one shows the bar again whenever progress is
            // below 100, for example when a link opens after the first page has finished.
            activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** Keeps the help page's links inside this WebView. */
    static class InstructionsWebViewClient extends WebViewClient {
        final ActivityNotic activity;

        InstructionsWebViewClient(ActivityNotic activity) {
            this.activity = activity;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the url here and returning true keeps every link inside this WebView,
            // whatever its scheme.
            view.loadUrl(url);
            return true;
        }
    }

    static class InstructionsBackClickListener implements View.OnClickListener {
        final ActivityNotic activity;

        InstructionsBackClickListener(ActivityNotic activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
