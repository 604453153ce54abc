/*
 * Shows the user agreement in a WebView with a horizontal progress bar and a back button. onCreate
 * finds the bar before attaching ProtocolChromeClient, which drives the bar from load progress.
 * ProtocolWebViewClient keeps followed links inside the same view, and onDestroy clears and
 * destroys the WebView.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.MyHorizontalProgressBar;
import com.torrovia.doorbellphone.diywidget.WebHelper;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

public class UserProcotolActivity extends BaseActivity {

    private WebView webView;
    MyHorizontalProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_look_protocol);
        // Shared WebView settings go through WebHelper before the two clients are attached.
        WebHelper.setWebView(webView);
        webView.setWebChromeClient(new ProtocolChromeClient(this));
        webView.setWebViewClient(new ProtocolWebViewClient(this));
    }

    private void initProgressBar() {
        progressBar = (MyHorizontalProgressBar) findViewById(R.id.pb);
    }

    private void initBackButton() {
        Button backButton = ((Button) findViewById(R.id.btn_back));
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ProtocolBackListener(this));
    }

    private void loadProtocolUrl() {
        webView.loadUrl("http://web.doorapp.example/mobile/protocol");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_procotol);
        initBackButton();
        // The bar is found before loading starts so progress callbacks can reach it; the chrome
        // client also skips a null bar.
        initProgressBar();
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.user_protocol);
        initWebView();
        loadProtocolUrl();
    }

    @Override
    protected void onDestroy() {
        // clearCache(true) also removes cached disk files. Everything is torn down before
        // super.onDestroy.
        webView.clearCache(true);
        webView.clearFormData();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_user_protool");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_user_protool");
        Analytics.onResume(this);
    }

    /** Shows the page's load progress in the bar, hidden when done. */
    static final class ProtocolChromeClient extends android.webkit.WebChromeClient {
        private final UserProcotolActivity activity;

        ProtocolChromeClient(UserProcotolActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress runs from 0 to 100: at 40 the bar is visible and set to 40, and at 100 it
            // is hidden.
            if (activity.progressBar != null) {
                activity.progressBar.setProgress(newProgress);
                activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        }
    }

    /** Keeps links inside this view. */
    static final class ProtocolWebViewClient extends android.webkit.WebViewClient {
        ProtocolWebViewClient(UserProcotolActivity activity) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The URL is loaded in this same view, and returning true tells the WebView the load
            // was handled here.
            view.loadUrl(url);
            return true;
        }
    }

    static final class ProtocolBackListener implements View.OnClickListener {
        private final UserProcotolActivity activity;

        ProtocolBackListener(UserProcotolActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
