/*
 * Opens ActivityWeb under Robolectric with a type extra and an optional URL extra and checks which
 * page each type loads. Types 0, 3, 5, 6 and 9 load the given url as it is. Type 2 without a url
 * falls back to a fixed entry page, and type 7 puts the page in a separate web container under the
 * webURL extra. Type 4, the property-fee page, is checked through its WebViewClient: payment links
 * are intercepted, fee-site links load in place, and the more button loads the payment records.
 */
package com.torrovia.doorbellphone.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.ActivityWeb;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Each page type opens its page; the property-fee page hands Alipay pages to the payment stand-in (unpaid). */
@RunWith(RobolectricTestRunner.class)
public class ActivityWebTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        APP.init(app);
        // The stored login phone becomes the id in the fee page's records URL, as the last
        // assertion of the fee test shows.
        AppUtils.SharedPerferencesCreat("app", "loginphone", "13800000001");
    }

    private ActivityWeb open(int type, String key, String url) {
        Intent intent = new Intent(app, ActivityWeb.class);
        intent.putExtra("type", type);
        intent.putExtra("title", "Life");
        // A null key leaves the URL extra out, which is the case where type 2 uses its fallback
        // page.
        if (key != null) intent.putExtra(key, url);
        return Robolectric.buildActivity(ActivityWeb.class, intent).setup().get();
    }

    private static String loaded(ActivityWeb web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_life)).getLastLoadedUrl();
    }

    @Test
    public void eachTypeOpensItsPage() {
        for (int type : new int[]{0, 3, 5, 6, 9}) {
            assertEquals("http://vendor.example/page" + type, loaded(open(type, "url", "http://vendor.example/page" + type)));
        }
        // car service without a third-party token: the public entry page
        assertEquals("http://wx.carservice.example/wx?channel=1011", loaded(open(2, null, null)));
        // 7/8: an AgentWeb page in the web container
        ActivityWeb agent = open(7, "webURL", "http://vendor.example/agent");
        ViewGroup container = agent.findViewById(R.id.weblayout);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The page sits in the container's first child WebView, so its URL is read there and not
        // from wv_life.
        assertEquals("http://vendor.example/agent", shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void propertyFeePageSendsAlipayToThePaymentStandInWhichAnswersUnpaid() {
        String index = "http://wy.payment.example/f/webpayment/paymentIndex?id=13800000001";
        ActivityWeb web = open(4, "url", index);
        WebView view = web.findViewById(R.id.wv_life);
        assertEquals(index, loaded(web));
        assertEquals(View.VISIBLE, web.findViewById(R.id.iv_more).getVisibility());

        WebViewClient client = shadowOf(view).getWebViewClient();
        // shouldOverrideUrlLoading returns true, so the WebView itself never loads the payment
        // link.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://mclient.alipay.com/cashier/mobilepay.htm?order=1"));
        // Running the main looper lets any posted result of the payment hand-off land before the
        // URL check.
        ShadowLooper.idleMainLooper();
        assertEquals(index, loaded(web)); // unpaid: no return page is loaded

        // A fee-site link is also intercepted, but the page loads it in the same view, so it
        // becomes the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://wy.payment.example/f/webpayment/bill?id=1"));
        assertEquals("http://wy.payment.example/f/webpayment/bill?id=1", loaded(web));

        web.findViewById(R.id.iv_more).performClick();
        assertEquals("http://wy.payment.example/f/webpayment/payrecords?id=13800000001", loaded(web));
    }
}
