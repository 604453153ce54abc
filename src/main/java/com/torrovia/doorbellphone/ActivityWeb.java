/*
 * In-app browser whose behaviour depends on the int extra "type" (0–9). Most types load an intent
 * URL into the layout's WebView through IntentWebViewClient, which sends tel:, weixin and alipay
 * links to other apps. Types 1 and 2 build their URL from the "accessToken" extra. Type 4 is a
 * payment page whose PaymentWebViewClient passes links to Alipay's PayTask interceptor. Types 7
 * and 8 hand "webURL" to AgentWeb in a separate container. After an intercepted payment,
 * PayInterceptCallback shows the return page and sets historyBackPending, so the next back press
 * loads the payment index and clears the history a second later.
 */
package com.torrovia.doorbellphone;

import com.torrovia.net.callback.BackListener;
import com.alipay.sdk.util.H5PayResultModel;
import com.alipay.sdk.app.H5PayCallback;
import android.webkit.WebChromeClient;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.just.agentweb.AgentWeb;
import com.torrovia.doorbellphone.diywidget.MyHorizontalProgressBar;
import com.torrovia.doorbellphone.net.api.ThirdpartyHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import app.http.Logger;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;

public class ActivityWeb extends BaseActivity implements View.OnClickListener {
    private final String TAG = "ActivityWeb";
    /**
     * Package-private so the static helpers can reach it. It is null after onDestroy, and the
     * delayed tasks and LuBanIdCallback check for that.
     */
    WebView webView ;

    MyHorizontalProgressBar progressBar;
    private SwipeRefreshLayout refreshLayout;
    private AgentWeb agentWeb;
    private LinearLayout webContainer;
    private String title;
    private String accessToken;
    /**
     * Read from the "type" extra on every loadContent call, including refreshes.
     */
    private int webType;
    /**
     * Shown only for type 4, where it opens the payment records.
     */
    private ImageView moreButton;

    private void initViews(){
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue);
        refreshLayout.setOnRefreshListener(new WebRefreshListener(this));

        webView = (WebView) findViewById(R.id.wv_life);
        webContainer = (LinearLayout) findViewById(R.id.weblayout);
        progressBar = (MyHorizontalProgressBar) findViewById(R.id.pb);

        // Settings are applied once. Later loadContent calls from pull to refresh reuse them.
        configureWebView();
        loadContent();
    }

    final void loadContent() {
        Logger.d(TAG, "loadContent");
        // Each load starts with the layout's WebView visible. Only loadAgentWeb switches to the
        // AgentWeb container.
        webContainer.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);

        // A missing "type" reads as 0 and loads the plain "url" extra.
        webType = getIntent().getExtras().getInt("type");

        if (webType == 0) {
            String url = getIntent().getExtras().getString("url");
            // Stops the pull-to-refresh spinner at once rather than when the page finishes.
            setRefreshingState(false);
            webView.setWebViewClient(new IntentWebViewClient());
            webView.loadUrl(url);
        } else if (webType == 1) {
            webView.setWebViewClient(new IntentWebViewClient());
            setRefreshingState(false);
            // accessToken was set by initToolbar, which onCreate calls before initViews.
            String urlString = "http://203.0.113.10:8080/WebApp/apiAction?client=thirdParty&ticket=" + accessToken;
            webView.loadUrl(urlString);

        } else if (webType == 2) {
            webView.setWebViewClient(new IntentWebViewClient());
            setRefreshingState(false);
            // With no token the third-party lookup is skipped and the page opens without a
            // customer id.
            if (!TextUtils.isEmpty(accessToken)) {
                ThirdpartyHttpClient.getLuBanId(accessToken, new LuBanIdCallback(this));
            } else {
                webView.loadUrl("http://wx.carservice.example/wx?channel=1011");
            }

        }else if (webType == 3){
            String url = getIntent().getExtras().getString("url");
            setRefreshingState(false);
            webView.setWebViewClient(new IntentWebViewClient());
            webView.loadUrl(url);
        }else if (webType == 4){
            setRefreshingState(false);
            moreButton.setVisibility(View.VISIBLE);
            String url = getIntent().getExtras().getString("url");
            // Only type 4 uses the payment client. The other WebView types do not run PayTask
            // interception.
            webView.setWebViewClient(new PaymentWebViewClient());
            webView.loadUrl(url);
        }else if (webType == 5){
            String url = getIntent().getExtras().getString("url");
            setRefreshingState(false);
            webView.setWebViewClient(new IntentWebViewClient());
            webView.loadUrl(url);
        }else if (webType == 6){
            String url = getIntent().getExtras().getString("url");
            setRefreshingState(false);
            webView.setWebViewClient(new IntentWebViewClient());
            webView.loadUrl(url);
        }else if (webType == 7){
            String url = getIntent().getExtras().getString("webURL");
            // Each call builds a new AgentWeb in webContainer and replaces the field. Back
            // handling then uses the latest one.
            loadAgentWeb(url);
        }else if (webType == 8){
            String url = getIntent().getExtras().getString("webURL");
            loadAgentWeb(url);
        }else if(webType == 9){
            String url = getIntent().getExtras().getString("url");
             setRefreshingState(false);
        webView.setWebViewClient(new IntentWebViewClient());
            webView.loadUrl(url);
        }
    }

    private void initToolbar(){
        title = getString(R.string.life);
        // Stored for loadContent, which reads it for types 1 and 2.
        accessToken = getIntent().getExtras().getString("accessToken");
        title = getIntent().getExtras().getString("title");

        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(title);
        Button button = (Button) findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(this);

        moreButton = (ImageView) findViewById(R.id.iv_more);
        moreButton.setOnClickListener(this);
        // The icon is set here, but the button stays hidden until type 4 makes it visible.
        moreButton.setBackgroundResource(R.drawable.life_bill);
    }

    /**
     * Turns on JavaScript, DOM storage, app cache and geolocation, with the geolocation database
     * in a private app directory. File access is turned off. Cookies, cache and history are
     * cleared on each creation, so a page starts without an earlier session.
     */
    @SuppressLint("JavascriptInterface")
    private WebView configureWebView() {

        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);
        webView.setVerticalScrollbarOverlay(false);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSavePassword(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        String databasePath = getApplicationContext()
                .getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(databasePath);

        //支持DOM存储
        webSettings.setDomStorageEnabled(true);

        // 隐藏输入法填充下拉
        webView.getSettings().setSavePassword(false);
        // Removes bridge objects that some older WebView versions add, so page script cannot reach
        // them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setWebChromeClient(new WebProgressChromeClient(this));   //支持进度条

        // Lets the WebView itself handle back while it has history and no post-payment reload is
        // pending.
        webView.setOnKeyListener(new WebViewKeyListener(this));

        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearCache(true);
        webView.clearHistory();
        return webView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Order of back handling: AgentWeb history first, then the WebView's history, else
                // close the screen.
                if(agentWeb != null){
                    if(!agentWeb.back()){
                        finish();
                    }
                } else if (webView != null && webView.canGoBack()) {
                    // Right after a payment, back does not step into the payment pages. It loads
                    // the payment index for the login phone and clears history 1 s later, so the
                    // next back closes the screen.
                    if (historyBackPending) {
                        historyBackPending = false;
                        webView.loadUrl("http://wy.payment.example/f/webpayment/paymentIndex?id=" + getAppPreference("loginphone"));
                        if (webView != null) {
                            webView.postDelayed(new BackButtonReloadTask(this), 1000);
                        }
                    } else {
                        webView.goBack();
                    }

                } else {
                    finish();
                }
                break;
            case R.id.iv_more:
                // Opens the payment records for the login phone in the same WebView.
                webView.loadUrl("http://wy.payment.example/f/webpayment/payrecords?id=" + getAppPreference("loginphone"));
                break;
            default:
                break;
        }
    }

    /**
     * Set by PayInterceptCallback and cleared by the next back press, from either the button or
     * the key. While it is set, WebViewKeyListener lets the key through to onKeyDown.
     */
    boolean historyBackPending = false;
    class PaymentWebViewClient extends WebViewClient {
        private PaymentWebViewClient() {}

        /**
         * Gives PayInterceptCallback a way to reach the outer activity's flag.
         */
        ActivityWeb activity() {
            return ActivityWeb.this;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(final WebView wv, final String url) {
            // Links with a non-http scheme are swallowed: returning true with no load makes them
            // do nothing.
            if (!url.startsWith("http") && !url.startsWith("https")) {
                return true;
            }

            PayTask task = new PayTask(ActivityWeb.this);
            // True means PayTask took the URL and will report through PayInterceptCallback.
            // Otherwise the page is loaded here.
            boolean isIntercepted = task.payInterceptorWithUrl(url, true, new PayInterceptCallback(this, wv));
            if (!isIntercepted) {
                wv.loadUrl(url);
            }
            // Always true, so every load goes through this method rather than the WebView's
            // default.
            return true;
        }
    }
    private class IntentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url.replace("//", "")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return true;
            } else if (url.startsWith("weixin") || url.startsWith("alipay")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils2.showToast("您所打开的第三方App未安装！");
                }
                return true;
            } else {
                // Any other URL gets the default WebViewClient handling.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }
    }
    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        initToolbar();
        initViews();


    }

    @Override
    protected void onDestroy() {
        // Destroyed before super. The null field then tells late callbacks to skip their work.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb.back() is true when it could step back, and the key is consumed in that case.
        if (keyCode == KeyEvent.KEYCODE_BACK && agentWeb != null && agentWeb.back()) {
            return true;
        }
        // Same post-payment rule as the back button, but triggered by the hardware key.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (historyBackPending) {
                historyBackPending = false;
                webView.loadUrl("http://wy.payment.example/f/webpayment/paymentIndex?id=" + getAppPreference("loginphone"));
                webView.postDelayed(new KeyBackReloadTask(this), 1000);
            } else {
                webView.goBack();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_wyjf_list");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_wyjf_list");
        Analytics.onResume(this);
    }
    /**
     * Hides the refresh layout, which holds the plain WebView, and shows the container that
     * AgentWeb fills.
     */
    private void loadAgentWeb(String url){
        refreshLayout.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb的父控件
                .useDefaultIndicator()//使用默认的进度条
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(url);//Webview载入该url地址的页面并显示。
    }
    private void setRefreshingState(boolean refreshing) {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(refreshing);
        }
    }

    /** Pull to refresh loads the page again. */
    static class WebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final ActivityWeb activity;

        WebRefreshListener(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            // Reruns the whole of loadContent, re-reading extras. Type 2 asks the customer-id API
            // again.
            activity.loadContent();
        }
    }

    /** Car service: the customer id from the third-party API opens the partner page. */
    static class LuBanIdCallback implements BackListener {
        final ActivityWeb activity;

        LuBanIdCallback(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public void success(final String customerId) {
            // Moves to the UI thread before touching the WebView. The null check covers a screen
            // destroyed in the meantime.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.webView == null) {
                        return;
                    }
                    // A literal "null" string counts as no customer id, the same as empty.
                    if (TextUtils.isEmpty(customerId) || "null".equals(customerId)) {
                        activity.webView.loadUrl("http://wx.carservice.example/wx?channel=1011");
                    } else {
                        activity.webView.loadUrl("http://wx.carservice.example/wx?channel=1011&customerId=" + customerId);
                    }
                }
            });
        }
    }

    static class WebProgressChromeClient extends WebChromeClient {
        final ActivityWeb activity;

        WebProgressChromeClient(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            activity.progressBar.setProgress(newProgress);
            // The bar hides at 100% and reappears as soon as a new load reports progress.
            activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** Back inside the page steps back in its history. */
    static class WebViewKeyListener implements View.OnKeyListener {
        final ActivityWeb activity;

        WebViewKeyListener(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on key down. Returning false while historyBackPending is set passes the
            // key on to onKeyDown's reload branch.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && activity.webView.canGoBack() && !activity.historyBackPending) {
                activity.webView.goBack();
                return true;
            }
            return false;
        }
    }

    /** After a payment the history is dropped, so back leaves the payment pages. */
    static class BackButtonReloadTask implements Runnable {
        final ActivityWeb activity;

        BackButtonReloadTask(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.webView != null) {
                // clearHistory keeps only the current entry, so the next back press finds no
                // history and closes the screen.
                activity.webView.clearHistory();
            }
        }
    }

    /**
     * Same history clear as BackButtonReloadTask, but scheduled from onKeyDown.
     */
    static class KeyBackReloadTask implements Runnable {
        final ActivityWeb activity;

        KeyBackReloadTask(ActivityWeb activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity.webView != null) {
                activity.webView.clearHistory();
            }
        }
    }

    /** Alipay result: the return page is shown; back then goes to the payment index. */
    static class PayInterceptCallback implements H5PayCallback {
        final PaymentWebViewClient client;
        final WebView webView;

        PayInterceptCallback(PaymentWebViewClient client, WebView webView) {
            this.client = client;
            this.webView = webView;
        }

        @Override
        public void onPayResult(H5PayResultModel result) {
            final String returnUrl = result.getReturnUrl();
            // Without a return URL nothing is loaded and historyBackPending stays as it was.
            if (TextUtils.isEmpty(returnUrl)) {
                return;
            }
            // Posted to the WebView's thread before the WebView is used.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(returnUrl);
                    // Set after the return page starts loading, so the next back press goes to the
                    // payment index.
                    client.activity().historyBackPending = true;
                }
            });
        }
    }
}
