/*
 * Runs the news screens against the backend server after DoorbellTestEnv logs in as owner, waiting
 * up to 10 seconds on each asynchronous load. ActivityNews is driven three ways: by a notice id it
 * fetches and renders, by a page link it loads directly, and by an empty id that shows the empty
 * view. The notice list is checked for its single item plus footer, for its item click, and for
 * its reload on a local push broadcast, counted through the server's request log. The discovery
 * screen is checked for its banner dots, its list items and the tap that opens an article.
 */
package com.torrovia.doorbellphone.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.ActivityNewsList;
import com.torrovia.doorbellphone.CommunityNewsActivity;
import com.torrovia.doorbellphone.NewsDetailActivity;
import com.torrovia.smarthouse.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import com.torrovia.doorbellphone.DoorbellTestEnv;

import standin.BackendServer;

/** A notice by id or page, the notice and discovery lists (pending until MainActivity builds: the net layer needs the login chain). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    private BackendServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = DoorbellTestEnv.init();
        DoorbellTestEnv.loginAsOwner();
    }

    private static void waitFor(java.util.concurrent.Callable<Boolean> condition) {
        // Fails the test with a message when the condition is not met within 10 seconds, so
        // callers need no check of their own.
        assertTrue("condition not met in time", DoorbellTestEnv.waitFor(condition, 10000));
    }

    private static String shownHtml(WebView web) {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(web).getLastLoadDataWithBaseURL();
        // Returns an empty string while nothing has been loaded, so the contains() checks used in
        // polling never meet null.
        return data == null ? "" : data.data;
    }

    private static String sharedText(Intent chooser) {
        // Asserts that the intent is a chooser, then returns the text of the send intent wrapped
        // inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void noticeByIdIsShownAndSharedAndAPageLinkIsLoaded() throws Exception {
        Intent intent = new Intent(app, ActivityNews.class);
        intent.putExtra("isSpecialMsg", false);
        intent.putExtra("id", "info-1");
        intent.putExtra("newtype", "Community notification");
        ActivityNews news = Robolectric.buildActivity(ActivityNews.class, intent).setup().get();
        WebView web = news.findViewById(R.id.web_looknews);
        // The body is rendered only after the fetch completes, so the test polls the HTML first
        // and checks the title after it.
        waitFor(() -> shownHtml(web).contains("The water is off from 9 to 12."));
        assertTrue(shownHtml(web).contains("Water cut on Friday"));

        news.findViewById(R.id.iv_more).performClick();
        assertTrue(sharedText(shadowOf(news).getNextStartedActivity()).contains("pageview?id=info-1"));

        Intent link = new Intent(app, ActivityNews.class);
        link.putExtra("isSpecialMsg", true);
        link.putExtra("url", "http://web.doorbell.example/mobile/water");
        // With isSpecialMsg true, the page must load the url extra itself instead of fetching a
        // notice.
        link.putExtra("topnewsurl", "none");
        ActivityNews page = Robolectric.buildActivity(ActivityNews.class, link).setup().get();
        assertEquals("http://web.doorbell.example/mobile/water",
                shadowOf((WebView) page.findViewById(R.id.web_looknews)).getLastLoadedUrl());

        Intent unknown = new Intent(app, ActivityNews.class);
        // An empty id must show the empty view and hide the share button.
        unknown.putExtra("id", "");
        ActivityNews empty = Robolectric.buildActivity(ActivityNews.class, unknown).setup().get();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.v_empty).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.iv_more).getVisibility());
    }

    @Test
    public void noticeListLoadsOpensANoticeAndReloadsOnPush() throws Exception {
        ActivityNewsList list = Robolectric.buildActivity(ActivityNewsList.class, new Intent(app, ActivityNewsList.class)).setup().get();
        ListView lv = list.findViewById(R.id.list_notic);
        View footer = list.findViewById(R.id.lv_add);
        android.widget.TextView more = list.findViewById(R.id.tv_more);
        // the footer reads "load more" until the first page has come, then it is set last
        waitFor(() -> list.getString(R.string.all_load_over).equals(more.getText().toString()));
        assertEquals(1 + 1, lv.getAdapter().getCount()); // the community's one notice + footer
        // getView builds row 0 straight from the adapter so the formatted time can be read without
        // a layout pass.
        String time = ((android.widget.TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.txtTime)).getText().toString();
        assertTrue(time, time.startsWith("2024-01-01")); // the server's time in ms
        assertFalse(footer.isEnabled()); // a short page: all loaded
        assertEquals(list.getString(R.string.all_load_over), more.getText().toString());

        // Clicking the notice must open ActivityNews with its id and isSpecialMsg false; the true
        // default in the lookup makes a missing extra fail.
        shadowOf(lv).performItemClick(0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(ActivityNews.class.getName(), opened.getComponent().getClassName());
        assertEquals("info-1", opened.getStringExtra("id"));
        assertFalse(opened.getBooleanExtra("isSpecialMsg", true));

        // Counts the list requests made so far, so the reload after the broadcast shows up as
        // exactly one more.
        int asked = java.util.Collections.frequency(server.requestPaths(), "info/getReleaseInfoList");
        // The list listens for this local broadcast action and fetches again when it arrives.
        LocalBroadcastManager.getInstance(list).sendBroadcast(new Intent("com.garleno.push.msg_change"));
        waitFor(() -> java.util.Collections.frequency(server.requestPaths(), "info/getReleaseInfoList") == asked + 1);
        // After the reload the list still holds one notice plus the footer, so the fetch replaces
        // the rows rather than appending to them.
        waitFor(() -> lv.getAdapter().getCount() == 1 + 1);
    }

    @Test
    public void discoveryShowsBannerAndNewsAndATapOpensTheArticle() throws Exception {
        CommunityNewsActivity discover = Robolectric.buildActivity(CommunityNewsActivity.class,
                new Intent(app, CommunityNewsActivity.class)).setup().get();
        RecyclerView rv = discover.findViewById(R.id.rv_activitycommunitynews);
        android.widget.LinearLayout dots = discover.findViewById(R.id.ll_activitycommunitynews_indicator);
        // Waits for three adapter items and two indicator dots, one dot for each banner page.
        waitFor(() -> rv.getAdapter().getItemCount() == 2 + 1 && dots.getChildCount() == 2);
        android.support.v4.view.ViewPager pager = discover.findViewById(R.id.mvp_activitycommunitynews_poster);
        assertTrue(pager.getAdapter().getCount() > 0);

        // Measures and lays out at a fixed size so the RecyclerView creates its view holders;
        // without a layout, findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder first = rv.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        first.itemView.performClick();
        // The article start arrives asynchronously, so it is awaited; the test also requires that
        // a filestore/getDownToken request has been made.
        waitFor(() -> shadowOf(discover).peekNextStartedActivity() != null);
        Intent detail = shadowOf(discover).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Garden tips", detail.getStringExtra("title"));
        assertTrue(server.requestPaths().contains("filestore/getDownToken"));
    }
}
