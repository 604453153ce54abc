/*
 * Lists the user's feedback work orders page by page, under a filter tab bar, with
 * pull-to-refresh, a load-more footer and a create button in the host activity's toolbar. A tab
 * click sets filterType and calls reloadList, which resets to page 1, bumps requestSeq and
 * fetches. The footer raises pageIndex and fetches the next page. Each FeedbackRequestCallback
 * remembers the sequence and page it was issued for and ignores answers that have gone stale. A
 * live answer replaces or extends the shared feedbackList and posts to FeedBackHandler, which
 * refreshes the adapter or shows a failure toast. onResume reloads page 1 every time the fragment
 * comes back.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.torrovia.doorbellphone.ActivityAddFeedBack;
import com.torrovia.doorbellphone.adapter.FeedbackListAdapter;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;
import android.support.v7.widget.DividerItemDecoration;
import com.torrovia.doorbellphone.ActivityFeedBackDetails;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FeedBackFragment extends BaseFragment implements View.OnClickListener {

    SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private TextView allTab, fixTab, ideaTab, complainTab, otherTab;
    private Button addButton;
    /**
     * Items asked for per page; a page returning at least this many is taken to have a next one.
     */
    private int pageSize = 10;
    List<GetFeedbackListBean.ListBean> feedbackList;
    FeedbackListAdapter adapter;
    /**
     * Page number is 1-based; the callback captures it when getData sends the request.
     */
    int pageIndex = 1;
    private FeedBackHandler handler;
    /** Incremented on each reload from page 1; answers to requests sent before it are dropped. */
    private int requestSeq;
    /**
     * Filter sent to the server: -1 for all, 1, 2 and 3 for the fix, idea and complain tabs, 0 for
     * other.
     */
    private short filterType = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        handler = new FeedBackHandler(this);
        // The create button lives in the host activity's layout, not in this fragment's view, so
        // the activity must contain btn_more. Its clicks arrive in this fragment's onClick.
        addButton = (Button) getActivity().findViewById(R.id.btn_more);
        addButton.setText(R.string.creat);
        addButton.setVisibility(View.VISIBLE);
        addButton.setOnClickListener(this);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_ly);
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_worklist);
        allTab = (TextView) view.findViewById(R.id.tv_fragmentfeedback_all);
        allTab.setSelected(true);
        allTab.setOnClickListener(this);
        fixTab = (TextView) view.findViewById(R.id.tv_fragmentfeedback_fix);
        fixTab.setOnClickListener(this);
        ideaTab = (TextView) view.findViewById(R.id.tv_fragmentfeedback_idea);
        ideaTab.setOnClickListener(this);
        complainTab = (TextView) view.findViewById(R.id.tv_fragmentfeedback_complain);
        complainTab.setOnClickListener(this);
        otherTab = (TextView) view.findViewById(R.id.tv_fragmentfeedback_other);
        otherTab.setOnClickListener(this);
        return view;
    }

    /**
     * Skips a message that is already queued, so several callbacks in a row cause a single refresh
     * or toast.
     */
    final void sendHandlerMessage(int what) {
        if(handler != null){
            if(!handler.hasMessages(what)){
                handler.sendEmptyMessage(what);
            }
        }
    }
    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive. A
     * message arriving after it is gone is dropped.
     */
    private static class FeedBackHandler extends Handler{
        WeakReference<FeedBackFragment> fragmentRef;
        public FeedBackHandler(FeedBackFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FeedBackFragment fragment = fragmentRef.get();
            if(fragment != null){
                switch (msg.what){
                    // 1 refreshes the list; 2 shows the failure toast, but only while the fragment
                    // is attached, since getString needs the activity.
                    case 1:
                        fragment.refreshAdapter();
                        break;
                    case 2:
                        if(fragment.isAdded()){
                            fragment.showToast(fragment.getString(R.string.request_fail));
                        }
                        break;
                }
            }
        }
    }


    /**
     * Shows the refresh spinner, then requests the current filter and page. The new callback reads
     * requestSeq and pageIndex at this moment, so both must be set before the call.
     */
    final void getData() {
        if (refreshLayout != null) {
            if(!refreshLayout.isRefreshing()){
                refreshLayout.setRefreshing(true);
            }
        }
        nHttpClient.getFeedbackList(readSharedPreference("token"), filterType, pageIndex, pageSize,
                new NHttpResponseHandlerCallBack(getActivity(), new FeedbackRequestCallback(this)));
    }

    /**
     * Needs the adapter, which initView creates in onActivityCreated; onResume is the earliest
     * call and comes after it.
     */
    final void reloadList() {
        pageIndex = 1;
        // Bumping the sequence before getData makes any answer still in flight, for an older
        // filter or page, be ignored.
        requestSeq++;
        // Marks the list as possibly having more; the answer to this request then sets the real
        // value from its size.
        adapter.getMore(true);
        getData();
    }

    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        feedbackList = new ArrayList<>();
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        adapter = new FeedbackListAdapter(getActivity(), feedbackList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // 1 is DividerItemDecoration.VERTICAL, a line between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        recyclerView.setAdapter(adapter);
        adapter.setMyRecycleViewOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_fragmentfeedback_all:
                updateTabSelection(0);
                filterType = -1;
                reloadList();
                break;
            case R.id.tv_fragmentfeedback_fix:
                updateTabSelection(1);
                filterType = 1;
                reloadList();
                break;

            case R.id.tv_fragmentfeedback_idea:
                updateTabSelection(2);
                filterType = 2;
                reloadList();
                break;
            case R.id.tv_fragmentfeedback_complain:
                updateTabSelection(3);
                filterType = 3;
                reloadList();
                break;
            case R.id.tv_fragmentfeedback_other:
                updateTabSelection(4);
                filterType = 0;
                reloadList();
                break;
            case R.id.btn_more:
                Analytics.onEvent(getActivity(), "btn_click_repair");
                Intent intent = new Intent(getActivity(), ActivityAddFeedBack.class);
                intent.putExtra("openType", "addFeedBack");
                startActivity(intent);
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_bxfw_list");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("page_bxfw_list");
        // Runs on every resume, e.g. after returning from ActivityAddFeedBack, reloading page 1
        // with the current filter.
        reloadList();
    }

    /**
     * Selects exactly one tab: 0 to 4 map to all, fix, idea, complain and other. Any other value
     * changes nothing.
     */
    private void updateTabSelection(int position) {
        switch (position) {
            case 0:
                allTab.setSelected(true);
                fixTab.setSelected(false);
                ideaTab.setSelected(false);
                complainTab.setSelected(false);
                otherTab.setSelected(false);
                break;
            case 1:
                fixTab.setSelected(true);
                allTab.setSelected(false);
                ideaTab.setSelected(false);
                complainTab.setSelected(false);
                otherTab.setSelected(false);
                break;
            case 2:
                ideaTab.setSelected(true);
                allTab.setSelected(false);
                fixTab.setSelected(false);
                complainTab.setSelected(false);
                otherTab.setSelected(false);
                break;
            case 3:
                complainTab.setSelected(true);
                allTab.setSelected(false);
                fixTab.setSelected(false);
                ideaTab.setSelected(false);
                otherTab.setSelected(false);
                break;
            case 4:
                otherTab.setSelected(true);
                allTab.setSelected(false);
                fixTab.setSelected(false);
                ideaTab.setSelected(false);
                complainTab.setSelected(false);
                break;
        }
    }
    /** A page of work orders: the first page replaces the list, later pages add to it. */
    static class FeedbackRequestCallback implements ResponseCallBcak {
        final FeedBackFragment fragment;
        /**
         * requestSeq at the time the request was sent; success and faile compare it to detect
         * stale answers.
         */
        final int seq;
        /**
         * Page this request asked for; 1 means the list is replaced instead of extended.
         */
        final int requestPage;

        FeedbackRequestCallback(FeedBackFragment fragment) {
            this.fragment = fragment;
            this.seq = fragment.requestSeq;
            this.requestPage = fragment.pageIndex;
        }

        @Override
        public void success(CommonBean commonBean) {
            // Example: the user switches tabs while page 2 is loading. requestSeq has moved on, so
            // that page is not mixed into the new list.
            if (seq != fragment.requestSeq) {
                return;
            }
            // The response is cast to GetFeedbackListBean; a null list still clears page 1 and
            // adds nothing.
            List<GetFeedbackListBean.ListBean> page = ((GetFeedbackListBean) commonBean).getList();
            if (requestPage == 1) {
                fragment.feedbackList.clear();
            }
            if (page != null) {
                fragment.feedbackList.addAll(page);
            }
            // a full page may have a next one
            fragment.adapter.getMore(page != null && page.size() >= fragment.pageSize);
            // The adapter itself is refreshed later through the handler, with what 1.
            fragment.refreshLayout.setRefreshing(false);
            fragment.sendHandlerMessage(1);
        }

        @Override
        public void faile() {
            if (seq != fragment.requestSeq) {
                return;
            }
            // A failed later page gives its number back, so the next footer tap asks for it again.
            // For example, page 3 fails, pageIndex returns to 2, and the next tap asks for 3. A
            // failed page 1 leaves the old list in place.
            if (requestPage > 1) {
                fragment.pageIndex = requestPage - 1;
            }
            fragment.refreshLayout.setRefreshing(false);
            fragment.sendHandlerMessage(2);
        }
    }

    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final FeedBackFragment fragment;

        RefreshListener(FeedBackFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh reloads from page 1 with the current filter.
            fragment.reloadList();
        }
    }

    /** The footer loads the next page; a work order opens its details. */
    static class ItemClickListener implements com.torrovia.doorbellphone.adapter.ItemClickListener {
        final FeedBackFragment fragment;

        ItemClickListener(FeedBackFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void listener(View v, int index) {
            // An index past the last order is the footer row. For example, with 10 orders, index
            // 10 asks for the next page.
            if (index >= fragment.feedbackList.size()) {
                fragment.pageIndex++;
                fragment.getData();
                return;
            }
            Intent intent = new Intent(fragment.getActivity(), ActivityFeedBackDetails.class);
            // The details screen receives the work order's id under "id".
            intent.putExtra("id", fragment.feedbackList.get(index).getId());
            fragment.startActivity(intent);
        }
    }
}
