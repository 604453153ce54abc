/*
 * Community news screen with a rotating poster banner above a paged, pull-to-refresh news list.
 * Both come from getReleaseInfoList, using the stored token and area, community, building and cell
 * ids: one banner request and page 1 of the list on start. The callbacks turn image ids into URLs
 * with AppUtils.getOrderImagUrl before changing posters or newsItems, the lists the two adapters
 * hold. pageIndex is shared state: a pull resets it to 1, scrolling to rest on the last item
 * raises it by one and appends, and a failed append takes it back. While the activity is between
 * onResume and onStop, the handler moves the banner on every 3 seconds.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.FragmentDiscoverViewPagerAdapter;
import com.torrovia.doorbellphone.adapter.NewsAdapter;
import com.garleno.com.zzwcamera.diywidget.mySViewPager;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.net.body.request.RGetReleaseInfoList;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import app.http.Logger;
import com.torrovia.smarthouse.R;
import android.support.v7.widget.DividerItemDecoration;
import android.os.Message;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.torrovia.net.callback.ListCallback;
import java.util.List;

import java.util.ArrayList;

public class CommunityNewsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    SwipeRefreshLayout refreshLayout;
    /**
     * Refreshed each time scrolling stops and compared with the last adapter position to decide
     * whether to load the next page.
     */
    int lastVisiblePosition;
    LinearLayoutManager layoutManager;
    private RecyclerView newsList;
    private String loginPhone;
    String token;
    private String buildId;
    private String cellId;
    private String communityId;
    private String areaId;

    mySViewPager posterPager;

    //横幅Banner 容器
    private LinearLayout bannerContainer;
    private LinearLayout indicatorLayout;
    private FragmentDiscoverViewPagerAdapter posterAdapter;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int mCurrentPosition = position;
        // Maps the page to a dot index by the number of posters: with 3 posters, page 4 lights dot
        // 1.
        int oldPosition = mCurrentPosition % posters.size();//计算用于高亮显示的指示点的索引


        int childCount = indicatorLayout.getChildCount();
        // Exactly one dot is selected, so a dot left lit by the previous page is cleared.
        for (int i = 0; i < childCount; i++) {//循环遍历所有指示点，并将指定索引的指示点高亮显示
            if (oldPosition == i) {
                indicatorLayout.getChildAt(i).setSelected(true);
            } else {
                indicatorLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

//初始化和创建控件
    private void initView() {
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new BackClickListener2(this));
        btnBack.setVisibility(View.VISIBLE);
        TextView view = (TextView) findViewById(R.id.tv_title);
        view.setText(R.string.community_news);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_activitycommunitynews_refresh);
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resets the shared page counter and loads with smooth=false, so the result
                // replaces the list rather than appending.
                loadNewsPage(pageIndex = 1, false);
            }
        });

        // show the refresh indicator when the page opens
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });

        // Initialize Head Image View
        bannerContainer = (LinearLayout) findViewById(R.id.lLayout_imv);

        // Initialize the view pager
        posterPager = (mySViewPager) findViewById(R.id.mvp_activitycommunitynews_poster);
        // The adapter receives the same posters list instance, so the callbacks fill it by clear
        // and addAll instead of replacing it. The token must already be read, which onCreate does
        // before initView.
        posterAdapter = new FragmentDiscoverViewPagerAdapter(this, posters,token);
        posterPager.setAdapter(posterAdapter);

        indicatorLayout = (LinearLayout) findViewById(R.id.ll_activitycommunitynews_indicator);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        newsList = (RecyclerView) findViewById(R.id.rv_activitycommunitynews);
        newsList.setLayoutManager(layoutManager);
        // newsItems is shared the same way: NewsPageCallback changes it in place.
        newsAdapter = new NewsAdapter(this, newsItems,token);
       newsList.setAdapter(newsAdapter);
        posterPager.setOnPageChangeListener(this);
        // Initialize the RecyclerView (for news list)
        newsList.addItemDecoration(new DividerItemDecoration(this,
                1));
        // 得到最后一项可见位置
        lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        newsList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // load the next page once the list stops at its last item
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 要用最后一个可见的
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                if (newState == recyclerView.SCROLL_STATE_IDLE && lastVisiblePosition == layoutManager.getItemCount() -1
                        && !refreshLayout.isRefreshing()) {
                    // The counter is raised before the request; NewsPageCallback.faile lowers it
                    // again if the request fails.
                    loadNewsPage(++pageIndex, true);
                    refreshLayout.setRefreshing(true);
                }
            }




            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /*
获取id
 */
    String TAG="CommunityNewsActivity";
    /**
     * The four ids are stored in fields here, after initView, so a pull to refresh also uses them.
     */
    public void initData(){
        communityId = AppUtils.ReadSharedPerference("app","community_id");
        buildId = AppUtils.ReadSharedPerference("app","build_id");
        cellId = AppUtils.ReadSharedPerference("app","cell_id");
        areaId= AppUtils.ReadSharedPerference("app","area_id");

        // 轮换Banner, startPageIndex 从1开始
        nHttpClient.getReleaseInfoList(token,areaId,communityId,buildId,cellId, RGetReleaseInfoList.DISCOVERY_BANNER_NEWS,1,15, new NHttpResponseHandlerCallBack(this, new NewsListCallback(this)));
        // Banner request and news page 1 are sent at once, and their callbacks may arrive in
        // either order.
        pageIndex=1;
        loadNewsPage(pageIndex,  false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_news);
        loginPhone = AppUtils.ReadSharedPerference("app","loginphone");
        token = AppUtils.ReadSharedPerference("app", "token");
        initView();
        initData();
    }
    @Override
    public void onPause() {
        Analytics.onPageEnd("page_find_out");
        Analytics.onPause(this);
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("page_find_out");

        Analytics.onResume(this);
        // Removing message 1 first keeps repeated resumes from starting several 3-second cycles;
        // the handler then schedules itself again.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 3000L);
    }

    //========================================================================================= news list
    int pageIndex = 1;
    boolean firstLoad = true;
    ArrayList<GetReleaseInfoListBean.ListBean> posters = new ArrayList<GetReleaseInfoListBean.ListBean>();
    ArrayList<GetReleaseInfoListBean.ListBean> newsItems = new ArrayList<GetReleaseInfoListBean.ListBean>();
    NewsAdapter newsAdapter;
    private Handler handler = new NewsHandlerCallback(this);

    @Override
    public void onStop() {
        // Stops the banner rotation; onResume starts it again.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * The parameter hides the field of the same name; smooth=true means append to newsItems, false
     * means replace.
     */
    private void loadNewsPage(int pageIndex, boolean smooth) {
        nHttpClient.getReleaseInfoList(token, areaId,communityId,buildId,cellId,RGetReleaseInfoList.DISCOVERY_COMMON,pageIndex,15, new NHttpResponseHandlerCallBack(this, new NewsPageCallback(this, smooth)));
    }


    /**
     * Rebuilds one dot per poster, selects the first, refreshes the banner adapter and stops the
     * spinner.
     */
    private void initIndicatorDots(final int pages) {
        Logger.i(TAG,"初始化小圆点"+pages);

        // With no posters a placeholder banner is added, so there is always at least one dot and
        // getChildAt(0) below is never null. Example: a failed banner request clears posters, size
        // is 0, the placeholder is added and one dot is drawn.
        if (pages == 0)
             posters.add(new GetReleaseInfoListBean.ListBean("",12,"", "drawable://" + R.drawable.default_banner, "", "", "", "", ""));

        indicatorLayout.removeAllViews();
        for (int i = 0; i < posters.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.drawable.tab_selector_viewpager);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            if (i > 0) {
                // The 20 dp gap goes before every dot except the first and is converted with the
                // screen density: at density 2.0 it becomes 40 px.
                lp.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
            }
            iv.setLayoutParams(lp);
            indicatorLayout.addView(iv);
        }
        indicatorLayout.getChildAt(0).setSelected(true);
        posterAdapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }




    static final class BackClickListener2 implements View.OnClickListener {
        private final CommunityNewsActivity activity;

        BackClickListener2(CommunityNewsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }

    /** Turns the poster banner on message 1, every 3 s. */
    static final class NewsHandlerCallback extends Handler {
        private final CommunityNewsActivity activity;

        NewsHandlerCallback(CommunityNewsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message message) {
            // Each handled message schedules the next one 3 seconds later, so a single send from
            // onResume keeps the banner turning until the queue is cleared. With 3 posters the
            // pager moves from page 2 to (2+1)%3 = 0.
            if (message.what == 1) {
                // With no posters the pager is left alone, but the next tick is still scheduled.
                if (activity.posters.size() > 0) {
                    activity.posterPager.setCurrentItem((activity.posterPager.getCurrentItem() + 1) % activity.posters.size());
                }
                sendEmptyMessageDelayed(1, 3000L);
            }
        }
    }

    /** The banner: image ids are resolved to URLs, then the posters and their dots are replaced. */
    static final class NewsListCallback implements ResponseCallBcak {
        private final CommunityNewsActivity activity;

        NewsListCallback(CommunityNewsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean body) {
            final List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean) body).getList();
            // An empty or missing result keeps the current posters and only redraws their dots,
            // adding the placeholder if there are none.
            if (list == null || list.size() == 0) {
                activity.initIndicatorDots(activity.posters.size());
                return;
            }
            List<String> ids = new ArrayList<>();
            for (GetReleaseInfoListBean.ListBean item : list) {
                ids.add(item.getImgId());
            }
            AppUtils.getOrderImagUrl(ids, activity.token, activity, new ListCallback() {
                @Override
                public void result(List<String> urls) {
                    // URLs are matched to items by position and replace the image id in each item;
                    // if fewer URLs come back, the remaining items keep their ids.
                    for (int i = 0; i < urls.size(); i++) {
                        list.get(i).setImgId(urls.get(i));
                    }
                    // clear and addAll change the list the adapter already holds, and
                    // initIndicatorDots then notifies the adapter.
                    activity.posters.clear();
                    activity.posters.addAll(list);
                    activity.initIndicatorDots(activity.posters.size());
                }
            });
        }

        @Override
        public void faile() {
            // After a failure the banner shows only the placeholder that initIndicatorDots adds to
            // the empty list.
            activity.posters.clear();
            activity.initIndicatorDots(activity.posters.size());
        }
    }

    /** One page of news: thumbnails resolved, page 1 replaces the list, a next page appends; an empty next page ends paging. */
    static final class NewsPageCallback implements ResponseCallBcak {
        private final CommunityNewsActivity activity;
        private final boolean smooth;

        NewsPageCallback(CommunityNewsActivity activity, boolean smooth) {
            this.activity = activity;
            this.smooth = smooth;
        }

        @Override
        public void success(CommonBean body) {
            final List<GetReleaseInfoListBean.ListBean> list = ((GetReleaseInfoListBean) body).getList();
            // A missing list is handled like an empty page: the spinner stops and the adapter gets
            // status 2.
            if (list == null) {
                activity.refreshLayout.setRefreshing(false);
                activity.newsAdapter.changeMoreStatus(2);
                return;
            }
            List<String> ids = new ArrayList<>();
            for (GetReleaseInfoListBean.ListBean item : list) {
                ids.add(item.getThumbImgId());
            }
            AppUtils.getOrderImagUrl(ids, activity.token, activity, new ListCallback() {
                @Override
                public void result(List<String> urls) {
                    for (int i = 0; i < urls.size(); i++) {
                        list.get(i).setThumbImgId(urls.get(i));
                    }
                    // A first load or pull replaces the list; a scroll load appends its page to
                    // it.
                    if (!smooth) {
                        activity.newsItems.clear();
                    }
                    activity.newsItems.addAll(list);
                    activity.refreshLayout.setRefreshing(false);
                    // An empty page sets status 2 and a non-empty one sets status 0, the same
                    // values used for a missing list.
                    if (list.size() == 0) {
                        activity.newsAdapter.changeMoreStatus(2);
                    } else {
                        activity.newsAdapter.changeMoreStatus(0);
                    }
                }
            });
        }

        @Override
        public void faile() {
            // Only an append rolls back the counter: after a failed load of page 3 it returns to
            // 2, and the next scroll requests page 3 again.
            if (smooth) {
                activity.pageIndex--;
            }
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
