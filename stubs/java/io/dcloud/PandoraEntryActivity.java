package io.dcloud;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * Stand-in for the uni-app (DCloud) web-app activity. The real one runs the app's JS bundle
 * (assets/apps/APPID/www), which is not in the tree: this one shows a WebView on that entry page
 * and, over it, the splash view that onCreateSplash returns, tagged with the app id, until
 * closeAppStreamSplash(appid) is called.
 */
public class PandoraEntryActivity extends Activity {
    public static final String APP_ID = "__UNI__SMARTHOUSE";

    private FrameLayout root;
    private View splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        WebView webView = new WebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        webView.loadUrl("file:///android_asset/apps/" + APP_ID + "/www/index.html");
        Object s = onCreateSplash(this);
        if (s instanceof View) {
            splash = (View) s;
            splash.setTag(APP_ID);
            root.addView(splash, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
    }

    /**
     * The splash shown while the web app starts; null for none.
     */
    public Object onCreateSplash(Context context) {
        return null;
    }

    public void closeAppStreamSplash(String appid) {
        if (splash != null && appid.equals(String.valueOf(splash.getTag()))) {
            root.removeView(splash);
            splash = null;
        }
    }
}
