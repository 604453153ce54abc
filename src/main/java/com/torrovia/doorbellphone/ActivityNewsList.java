/*
 * Lists community notices page by page and opens a tapped notice in ActivityNews. getNotic reads
 * the saved token and location preferences and asks for one page of 15 at pageNo.
 * NoticeListCallback replaces the list on page 1, appends later pages, and advances pageNo only
 * after a full page. Pull-to-refresh and the local msg_change broadcast both go back to page 1
 * through reloadFirstPage, while the footer row asks for the next page. Each request bumps
 * requestSeq and its callback captures the value, so only the newest response changes the list.
 */
package com.torrovia.doorbellphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.ReleaseInfoAdapter;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.net.body.request.RGetReleaseInfoList;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.Analytics;
import app.http.Logger;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import android.widget.AdapterView;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通知列表
 */
public class ActivityNewsList extends BaseActivity implements View.OnClickListener {

    /**
     * The adapter is built on the same notices list, so changes to notices show up after
     * notifyDataSetChanged.
     */
    ReleaseInfoAdapter                newsAdapter;
    ArrayList<GetReleaseInfoListBean.ListBean> notices = null;
    /**
     * The page the next request asks for. It starts at 1, is reset to 1 by refreshes, and grows
     * only after a full page arrives.
     */
    int                               pageNo           = 1;
    int                               index;
    /** Bumped on each request; only the newest request's response is applied. */
    int                               requestSeq;
    SwipeRefreshLayout refreshLayout;
    private View                 footerView;
    private TextView             footerText;
    private NoticeChangeReceiver  receiver;
    private LocalBroadcastManager broadcastManager;

    private void initListView() {
        ListView lvNotic = ((ListView) findViewById(R.id.list_notic));
        lvNotic.setOnItemClickListener(new NoticeItemClickListener(this));
        lvNotic.addFooterView(this.footerView);
        lvNotic.setEmptyView(findViewById(android.R.id.empty));
        lvNotic.setAdapter(newsAdapter);
    }

    public void getNotic() {
        String token = getAppPreference("token");
        String community_id = getAppPreference("community_id");
        String build_id = getAppPreference("build_id");
        String cell_id = getAppPreference("cell_id");
        String areaId = getAppPreference("area_id");
        // This increment must happen before the callback is built, because NoticeListCallback
        // copies requestSeq in its constructor.
        this.requestSeq++;
        // The page size 15 must match the threshold in NoticeListCallback.success, which treats a
        // shorter page as the last.
        nHttpClient.getReleaseInfoList(token,areaId,community_id,build_id,cell_id, RGetReleaseInfoList.COMMUNITY_NOTIC,pageNo,15, new NHttpResponseHandlerCallBack(this,new NoticeListCallback(this)));
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.btn_back:
                finish();
                return;
            // lv_add is the load-more control in the footer. It requests the current pageNo, which
            // the last full page already advanced.
            case R.id.lv_add:
                getNotic();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            if (this.broadcastManager != null && this.receiver != null) {
                this.broadcastManager.unregisterReceiver(this.receiver);
                this.receiver = null;
                this.broadcastManager = null;
            }
        }
        setContentView(R.layout.activity_news);
        this.notices = new ArrayList<>();
        this.notices.clear();
        this.newsAdapter = new ReleaseInfoAdapter(this, this.notices);
        this.pageNo = 1;
        Button returnButton = (Button) findViewById(R.id.btn_back);
        returnButton.setVisibility(View.VISIBLE);
        returnButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.community_notification);
        initFooter();
        initListView();
        initSwipeRefresh();
        getNotic();
        // This flag stays saved while the screen is open; onDestroy clears it.
        saveAppPreference("ActivityNewsList_ON_Open","true");
        // The receiver is registered after the first request. Each msg_change broadcast reloads
        // page 1.
        this.broadcastManager = LocalBroadcastManager.getInstance(this);
        this.receiver = new NoticeChangeReceiver();
        IntentFilter intentFilter = new IntentFilter("com.garleno.push.msg_change");
        this.broadcastManager.registerReceiver(this.receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtils.clearSpecialPerfssences("app","ActivityNewsList_ON_Open");
        if (this.broadcastManager != null && this.receiver != null) {
            this.broadcastManager.unregisterReceiver(this.receiver);
            this.receiver = null;
            this.broadcastManager = null;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_community_notice_list");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_community_notice_list");
        Analytics.onResume(this);
    }
    private class NoticeChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("com.garleno.push.msg_change")) {
                Logger.i("ActivityNewsList", "收到更新公告列表广播");
                reloadFirstPage();
            }
        }
    }

    /**
     * The notice title is checked for a markdown-style link. A link opens as a special message
     * with that url and the share image set to "none". A link containing one particular host
     * string opens nothing. A title without a link opens the notice by id.
     */
    final void openNotice(String content, String id) {
        final String link = extractLink(content);
        Intent intent;
        if (link != null){
            if (link.indexOf("h5.koudaitong.com") != -1) {
                intent = null;
            } else {
                intent = new Intent(this, ActivityNews.class);
                intent.putExtra("isSpecialMsg", true);
                intent.putExtra("url", link);
                intent.putExtra("topnewsurl", "none");
                intent.putExtra("newtype", getString(R.string.community_notification));
            }
        } else {
            intent = new Intent(this, ActivityNews.class);
            intent.putExtra("isSpecialMsg", false);
            intent.putExtra("id", id);
            intent.putExtra("newtype", getString(R.string.community_notification));
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The pattern must match the whole message, so any text around the link makes it fail.
     * "[label](url)" with an http or https url returns the url from group 2; anything else returns
     * null. The url group is optional, so "[label]()" matches but still returns null.
     */
    private String extractLink(String msg) {
        String regex = "^\\[([^\\[\\]]+)\\]\\(((http|https):\\/\\/[\\w\\-_]+(\\.[\\w\\-_]+)+([\\w\\-\\.,@?^=%&amp;:/~\\+#]*[\\w\\-\\@?^=%&amp;/~\\+#]))?\\)$";
        Matcher matcher = Pattern.compile(regex).matcher(msg);
        if (matcher.matches()) {
            return matcher.group(2);
        }
        return null;
    }

    /**
     * success calls this before adding items, so a page-1 reply replaces the list instead of
     * appending to it.
     */
    final void clearIfFirstPage() {
        if (this.pageNo == 1) {
            this.notices.clear();
            this.newsAdapter.notifyDataSetChanged();
        }
    }

    private void initFooter() {
        // Inflated before initListView, which adds the footer before setting the adapter, as older
        // Android versions require.
        this.footerView = LayoutInflater.from(this).inflate(R.layout.footview_record, null, false);
        this.footerView.findViewById(R.id.lv_add).setOnClickListener(this);
        this.footerText = ((TextView) this.footerView.findViewById(com.garleno.zzwcamear.R.id.tv_more));
    }
    private void initSwipeRefresh(){
        this.refreshLayout = (SwipeRefreshLayout)findViewById(R.id.id_swipe_ly);
        this.refreshLayout.setColorSchemeResources(R.color.color_theme_blue);
        this.refreshLayout.setOnRefreshListener(new NoticeRefreshListener(this));
    }

    final void reloadFirstPage() {
        this.pageNo = 1;
        getNotic();
    }

    /**
     * 供列表回调更新底部加载状态
     */
    static void updateFooter(ActivityNewsList list, boolean enable) {
        list.setFooterEnabled(enable);
    }

    /**
     * When enabled, the footer offers "click to load" and its button works. When disabled, it
     * shows the all-loaded text and the button is off.
     */
    private void setFooterEnabled(boolean enable) {
        this.footerText.setText(enable ? getString(R.string.click_load) : getString(R.string.all_load_over));
        this.footerView.findViewById(R.id.lv_add).setEnabled(enable);
    }



    /** A tap on a notice row opens it; the footer row is not a notice. */
    static final class NoticeItemClickListener implements AdapterView.OnItemClickListener {
        private final ActivityNewsList activity;

        NoticeItemClickListener(ActivityNewsList activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The footer row sits at position notices.size(), so any position at or past the list
            // size is ignored.
            if (position >= activity.notices.size()) {
                return;
            }
            GetReleaseInfoListBean.ListBean notice = activity.notices.get(position);
            activity.openNotice(notice.getTitle(), notice.getId());
        }
    }

    /** One page of notices: page 1 replaces the list, later pages append; a short page ends paging. */
    static final class NoticeListCallback implements ResponseCallBcak {
        private final ActivityNewsList activity;
        private final int seq;

        NoticeListCallback(ActivityNewsList activity) {
            this.activity = activity;
            this.seq = activity.requestSeq;
        }

        @Override
        public void success(CommonBean body) {
            // A reply whose seq is older than requestSeq belongs to a superseded request and is
            // dropped, including its spinner update.
            if (seq != activity.requestSeq) {
                return;
            }
            activity.refreshLayout.setRefreshing(false);
            java.util.List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean) body).getList();
            activity.clearIfFirstPage();
            if (list != null) {
                activity.notices.addAll(list);
            }
            activity.newsAdapter.notifyDataSetChanged();
            // For example, 15 items on page 1 move pageNo to 2 and enable the footer. A page of 7
            // leaves pageNo as it is and shows all loaded. A null list counts as empty and ends
            // paging.
            boolean more = list != null && list.size() >= 15;
            if (more) {
                activity.pageNo++;
            }
            updateFooter(activity, more);
        }

        @Override
        public void faile() {
            // Stale failures are ignored in the same way, so they do not stop a newer request's
            // spinner.
            if (seq != activity.requestSeq) {
                return;
            }
            activity.refreshLayout.setRefreshing(false);
        }
    }

    static final class NoticeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        private final ActivityNewsList activity;

        NoticeRefreshListener(ActivityNewsList activity) {
            this.activity = activity;
        }

        @Override
        public void onRefresh() {
            activity.reloadFirstPage();
        }
    }
}
