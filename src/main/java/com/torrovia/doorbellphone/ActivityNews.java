/*
 * Shows one community notice in a WebView, either from a direct link or fetched by id, and lets
 * the user share it. onCreate reads the intent extras. When isSpecialMsg is true it loads the
 * given url with a WebViewClient chosen by the url's prefix. Otherwise it requests the notice by
 * id, and NewsInfoCallback later loads the notice's url or renders its title and message as HTML.
 * share() reads back the title, id, urls and flag that onCreate and the callback stored, so what
 * is shared depends on how far loading got. The progress bar is hidden by the chrome client at
 * full progress, by a page-finished hook, or by the callback.
 */
package com.torrovia.doorbellphone;

import com.torrovia.doorbellphone.net.body.bean.GetInfoBean;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import android.webkit.WebChromeClient;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torrovia.doorbellphone.diywidget.MyHorizontalProgressBar;
import com.torrovia.doorbellphone.diywidget.WebHelper;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看通知
 */
public class ActivityNews extends BaseActivity {

    /**
     * onDestroy sets this to null, and NewsInfoCallback checks for null, so a response that
     * arrives after teardown does nothing.
     */
    WebView                 webView;
    MyHorizontalProgressBar progressBar;
    /**
     * Set only when the getInfo response arrives. In the non-special case share() uses it as both
     * title and text.
     */
    String                  newsTitle;
    private String          newsId;
    private ImageView       share;
    private TextView        titleView;

    private void initProgressBar(){
        this.progressBar = ((MyHorizontalProgressBar) findViewById(R.id.pb));
    }

    /**
     * Read once in onCreate. It decides both the loading path and what share() sends.
     */
    private boolean isSpecialMsg;
    private String  specialUrl;
    /**
     * Image url used when sharing a special message. The value "none" (which ActivityNewsList
     * passes) or an empty or missing value falls back to the fixed logo image.
     */
    private String  topNewsUrl;
    /**
     * Prefix set in initView. Appending the notice id gives the page url shared for ordinary
     * notices; for example, id 42 gives the prefix followed by "42".
     */
    private String  baseUrl;

    /**
     * For a special message the link serves as title url, text and url. For an ordinary notice the
     * shared link is baseUrl plus newsId, and the title doubles as the text.
     */
    final void share() {
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        if(isSpecialMsg){
            oks.setTitle(getString(R.string.come_to_zzw));
            oks.setTitleUrl(specialUrl);
            // Both checks tolerate null: the equals call is made on the literal, and
            // TextUtils.isEmpty treats null as empty.
            if ("none".equals(topNewsUrl) || TextUtils.isEmpty(topNewsUrl)) {
                oks.setImageUrl("http://www.doorbell.example/logn-wx.png");
            } else {
                oks.setImageUrl(topNewsUrl);
            }
            oks.setText(specialUrl);
            oks.setUrl(specialUrl);
        }else{
            oks.setTitle(newsTitle);
            oks.setTitleUrl(baseUrl+newsId);

            oks.setText(newsTitle);
            oks.setImageUrl("http://www.doorbell.example/logn-wx.png");
            oks.setUrl(baseUrl+newsId);
        }
        oks.show(this);
    }

    /**
     * Must run before anything that touches titleView, webView or share, which is why onCreate
     * calls it right after setContentView.
     */
    private void initView(){
        baseUrl = "http://web.doorbell.example/mobile/news/pageview?id=";

        titleView= (TextView) findViewById(R.id.tv_title);
        this.webView = ((WebView) findViewById(R.id.web_looknews));
        this.share = ((ImageView) findViewById(R.id.iv_more));
        this.share.setVisibility(View.VISIBLE);
        this.share.setBackgroundResource(R.drawable.share_message);
        this.share.setOnClickListener(new NewsShareClickListener(this));

        Button button = (Button) findViewById(R.id.btn_back);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new NewsBackClickListener(this));

    }



    /* 帖子detail界面 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_news);
        initView();
        initProgressBar();
        setupWebView();
        // A missing isSpecialMsg extra reads as false, which takes the by-id path.
        this.isSpecialMsg = getIntent().getExtras().getBoolean("isSpecialMsg");
        String newType = getIntent().getExtras().getString("newtype");
        // The header shows the newtype extra, for example the community-notification string that
        // ActivityNewsList passes.
        titleView.setText(newType);
        if(isSpecialMsg){
            this.specialUrl = getIntent().getExtras().getString("url");
            this.topNewsUrl = getIntent().getExtras().getString("topnewsurl");
            // Only links that start with one fixed https prefix get PayWebViewClient, which hands
            // pay-scheme links to the system and adds a Referer header. Empty or other links use
            // DefaultWebViewClient.
            if (TextUtils.isEmpty(specialUrl) || !specialUrl.startsWith("https://h5.cheeseman.cn")) {
                webView.setWebViewClient(new DefaultWebViewClient());
            } else {
                webView.setWebViewClient(new PayWebViewClient());
            }
            loadUrl(specialUrl);
        }else {
            newsId = getIntent().getExtras().getString("id");
            // With no id, nothing is requested: share, the web view and the progress bar are
            // hidden and the empty view is shown instead.
            if (TextUtils.isEmpty(newsId)){
                this.share.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
                findViewById(R.id.v_empty).setVisibility(View.VISIBLE);
            }else{
                loadNewsDetail(newsId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The view is detached from its parent before destroy(), and the field is nulled
        // afterwards; NewsInfoCallback checks that field.
        if(webView!=null){
            webView.clearCache(true);
            webView.clearFormData();
            webView.removeAllViews();
            ViewGroup vg = (ViewGroup)(webView.getParent());
            if(vg!=null)
                vg.removeView(webView);
            webView.destroy();
            webView =null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Back steps through web history first and closes the activity only when there is none.
        if ((paramInt == KeyEvent.KEYCODE_BACK) && (this.webView.canGoBack())) {
            if (webView.canGoBack()) {
                webView.goBack();
            }
            return true;
        }
        return super.onKeyDown(paramInt, paramKeyEvent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_community_notice_detail");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_community_notice_detail");
        Analytics.onResume(this);
    }

    /**
     * Sends the stored token with the id. The reply passes through NHttpResponseHandlerCallBack
     * into NewsInfoCallback.
     */
    private void loadNewsDetail(String id) {
        nHttpClient.getInfo(getAppPreference("token"), id, new NHttpResponseHandlerCallBack(this,new NewsInfoCallback(this)));
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // WebHelper applies the shared settings first. The chrome client set here drives the
        // progress bar on every loading path.
        WebHelper.setWebView(this.webView);
        webView.setWebChromeClient(new NewsChromeClient(this));
    }

    private void loadUrl(String url) {
        this.webView.loadUrl(url);
    }

    /**
     * Returning false lets the WebView load each clicked link itself. A finished page hides the
     * progress bar.
     */
    private class DefaultWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView paramAnonymousWebView, String paramAnonymousString) {
            return false;
        }

        @Override
        public void onPageFinished(WebView paramAnonymousWebView, String paramAnonymousString) {
            super.onPageFinished(paramAnonymousWebView, paramAnonymousString);
            ActivityNews.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView paramAnonymousWebView, String paramAnonymousString, Bitmap paramAnonymousBitmap) {
            super.onPageStarted(paramAnonymousWebView, paramAnonymousString, paramAnonymousBitmap);
        }
    }

    /**
     * 微信支付链接交给系统打开，其他链接带 Referer 加载
     */
    private class PayWebViewClient extends WebViewClient {

        /**
         * Returning true marks the url as handled here: pay links leave the app, and every other
         * link is reloaded in this view with the Referer header. A null url returns false, so the
         * WebView handles it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null) {
                return false;
            }
            try {
                // WeChat pay links are handed to the system via ACTION_VIEW. If startActivity
                // throws, for example when no app handles the scheme, the catch shows a toast.
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    startActivity(intent);
                    return true;
                } else {
                    Map<String, String> header = new HashMap<>();
                    header.put("Referer", "https://h5.cheeseman.cn");
                    view.loadUrl(url, header);
                    return true;
                }

            } catch (Exception e) {
                if (url.startsWith("weixin://wap/pay?")) {
                    // No app handles the pay link, and the WebView cannot load it either.
                    Toast.makeText(ActivityNews.this, "No app available to open this link", Toast.LENGTH_SHORT).show();
                    return true;
                }
                // If a non-pay link throws, returning false lets the WebView load the url itself.
                return false;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ActivityNews.this.progressBar.setVisibility(View.GONE);
        }
    }

    static class NewsShareClickListener implements View.OnClickListener {
        final ActivityNews activity;

        NewsShareClickListener(ActivityNews activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.share();
        }
    }

    static class NewsBackClickListener implements View.OnClickListener {
        final ActivityNews activity;

        NewsBackClickListener(ActivityNews activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Shows the notice from info/getInfo: its page when it has a url, else its text. */
    static class NewsInfoCallback implements ResponseCallBcak {
        final ActivityNews activity;

        NewsInfoCallback(ActivityNews activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            // The response is cast directly to GetInfoBean, so this handler relies on getInfo
            // delivering that type.
            GetInfoBean info = (GetInfoBean) bean;
            if (activity.webView == null) {
                return;
            }
            activity.newsTitle = info.getTitle();
            if (!TextUtils.isEmpty(info.getUrl())) {
                // A plain WebViewClient replaces any earlier one, so the notice's url and its
                // links load inside this WebView.
                activity.webView.setWebViewClient(new WebViewClient());
                activity.webView.loadUrl(info.getUrl());
            } else {
                // With no url, the title is wrapped in an h3 heading, followed by the message, and
                // rendered as UTF-8 HTML with no base url. The bar is hidden straight away.
                activity.webView.loadDataWithBaseURL(null, "<h3>" + info.getTitle() + "</h3>" + info.getMsg(), "text/html", "utf-8", null);
                activity.progressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void faile() {
            // On failure only the progress bar is hidden; the page stays blank.
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }

    static class NewsChromeClient extends WebChromeClient {
        final ActivityNews activity;

        NewsChromeClient(ActivityNews activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar mirrors the WebView's progress from 0 to 100 and is hidden once progress
            // reaches 100.
            activity.progressBar.setProgress(newProgress);
            if (newProgress >= 100) {
                activity.progressBar.setVisibility(View.GONE);
            }
        }
    }
}
