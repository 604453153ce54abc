/*
 * Builds NewsDetailActivity from the title, msg, formattime and id extras and reads the HTML it
 * hands to its WebView through loadDataWithBaseURL. That HTML must contain all three text extras
 * and images sized to full width. The share chooser's text must carry the page link for the id. A
 * second instance built with no extras must show its empty image instead.
 */
package com.torrovia.doorbellphone.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.NewsDetailActivity;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News HTML from the extras in the page template; share. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void newsDetailRendersItsExtrasInTheTemplateAndShares() {
        APP.init(app);
        Intent intent = new Intent(app, NewsDetailActivity.class);
        intent.putExtra("title", "Garden tips");
        intent.putExtra("msg", "<p>Water early.</p><img src=\"x.png\">");
        intent.putExtra("formattime", "2026-01-02 08:00");
        intent.putExtra("id", "news-1");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        String html = shadowOf((WebView) detail.findViewById(R.id.web_look_protocol)).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Garden tips") && html.contains("2026-01-02 08:00") && html.contains("Water early."));
        // The msg extra has no width attribute, so width="100%" in the output must come from the
        // page's own processing or template.
        assertTrue(html.contains("width=\"100%\""));
        detail.findViewById(R.id.iv_more).performClick();
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text must link to the
        // news page by the id extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("pageview?id=news-1"));

        // With no extras at all, the detail screen must show its empty image rather than fail.
        NewsDetailActivity empty = Robolectric.buildActivity(NewsDetailActivity.class, new Intent(app, NewsDetailActivity.class)).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.iv_activitydetail).getVisibility());
    }
}
