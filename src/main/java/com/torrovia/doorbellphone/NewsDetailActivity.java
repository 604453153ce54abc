/*
 * Shows one news article in a WebView and lets the user share it. onCreate finds the views and
 * configures the WebView, then reads the title, time, body and id from intent extras. WebHelper
 * wraps these into a page, Jsoup widens every img tag, and the result is loaded as inline HTML. A
 * missing body shows a placeholder image instead and leaves the share button as the layout sets
 * it. Shared links are shareBaseUrl followed by the news id.
 */
package com.torrovia.doorbellphone;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.torrovia.doorbellphone.diywidget.MyHorizontalProgressBar;
import com.torrovia.doorbellphone.diywidget.WebHelper;
import com.torrovia.smarthouse.R;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends BaseActivity {

    private String shareBaseUrl;
    /**
     * Set in loadContent from intent extras; title, time and content are never null after it.
     */
    private String time, title, content, newsId;
    private WebView webView;
    MyHorizontalProgressBar progressBar;
    private ImageView shareButton;
    /**
     * 内容为空时的缺省显示
     */
    private ImageView emptyImageView;
    private String imageUrl;

    /**
     * Example: <img src="a.png"> becomes <img src="a.png" width="100%" height="auto">, so images
     * scale to the view width. Jsoup returns a whole document, adding html and body wrappers when
     * they are missing.
     */
    private String addImageSizing(String oldContent) {
        //给图片加上尺寸
        Document doc = Jsoup.parse(oldContent);
        Elements es = doc.getElementsByTag("img");
        for (Element e : es) {
            e.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }

    private String buildHtml() {
        // Passes a fixed accent colour with the title, time and body into WebHelper's page
        // template.
        return WebHelper.getHtmlString("#2c80ff", title, time, content);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        webView = (WebView) this.findViewById(R.id.web_look_protocol);
        WebHelper.setWebView(webView);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setUseWideViewPort(false);
        webView.setWebChromeClient(new NewsWebChromeClient(this));
        webView.setWebViewClient(new NewsWebViewClient(this));
    }

    private void initProgressBar() {
        progressBar = (MyHorizontalProgressBar) this.findViewById(R.id.pb);
    }

    private void loadContent() {
        //获取到新闻内容数据
        time = getIntent().getStringExtra("formattime");
        newsId = getIntent().getStringExtra("id");
        imageUrl = getIntent().getStringExtra("imageUrl");
        // A time of "0" is treated the same as no time and shown as empty text.
        if (time == null || time.equals("0")) {
            time = "";
        }
        title = getIntent().getStringExtra("title");
        if (title == null) {
            title = "";
        }
        content = getIntent().getStringExtra("msg");
        if (content == null) {
            content = "";
            //切换缺省图片
            emptyImageView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            //切换webview
            emptyImageView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // Sizing runs on the whole page from buildHtml, so it also reaches any images the
            // template adds around the body.
            String encodeHtml = addImageSizing(buildHtml());
            // Loaded as inline data in UTF-8, with no base or history URL.
            webView.loadDataWithBaseURL(null, encodeHtml, "text/html", "utf-8", null);
        }
    }

    final void shareNews() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareBaseUrl + newsId);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(title);
        //网络图片的url：所有平台
        oks.setImageUrl(imageUrl);
        oks.setUrl(shareBaseUrl + newsId);
        // 启动分享GUI
        oks.show(this);
    }

    private void initView() {
        TextView titleView = (TextView) this.findViewById(R.id.tv_title);
        titleView.setText(getString(R.string.news));
        shareButton = (ImageView) this.findViewById(R.id.iv_more);
        shareButton.setBackgroundResource(R.drawable.share_message);
        shareButton.setOnClickListener(new ShareClickListener(this));
        emptyImageView = (ImageView) this.findViewById(R.id.iv_activitydetail);
        Button back = (Button) this.findViewById(R.id.btn_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new BackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_procotol);
        // Order matters: loadContent uses the views found in initView and the WebView from
        // setupWebView.
        initView();
        initProgressBar();
        setupWebView();
        loadContent();
        // Only shareNews reads this, on a later click, so assigning it after loadContent is
        // enough.
        shareBaseUrl = "http://web.doorbell.example/mobile/news/pageview?id=";
    }

    @Override
    protected void onDestroy() {
        //清理缓存
        webView.clearCache(true);
        webView.clearFormData();
        webView.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }


    /** Shows the page's load progress in the bar, hidden when done. */
    static final class NewsWebChromeClient extends android.webkit.WebChromeClient {
        private final NewsDetailActivity activity;

        NewsWebChromeClient(NewsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Example: progress 40 shows the bar at 40; 100 hides it.
            activity.progressBar.setProgress(newProgress);
            activity.progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
        }
    }

    /** Keeps links inside this view. */
    static final class NewsWebViewClient extends android.webkit.WebViewClient {
        NewsWebViewClient(NewsDetailActivity activity) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            // Returning true tells the WebView the navigation was handled here by the loadUrl call
            // above.
            return true;
        }
    }

    static final class ShareClickListener implements View.OnClickListener {
        private final NewsDetailActivity activity;

        ShareClickListener(NewsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.shareNews();
        }
    }

    static final class BackClickListener implements View.OnClickListener {
        private final NewsDetailActivity activity;

        BackClickListener(NewsDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
}
