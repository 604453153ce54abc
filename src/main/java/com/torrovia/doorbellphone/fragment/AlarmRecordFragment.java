/*
 * Lists a user's alarm or control records 15 at a time, with pull-to-refresh and a footer button
 * that fetches the next page. loadRecords sends the request, and AlarmRecordCallback records the
 * page it was sent for. The callback drops replies that arrive after the fragment has left or
 * after page has moved. When page 1 comes back it clears the list, then appends the parsed rows
 * and advances page while fewer records are held than the server's total. setRecordType chooses
 * which field of each row is parsed, so it must run before the view is created if the first load
 * is to use it.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torrovia.doorbellphone.adapter.RecordAdapter;
import com.torrovia.doorbellphone.model.OperationLog;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.net.callback.ApiCallback;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlarmRecordFragment extends BaseFragment {
    SwipeRefreshLayout swipeRefresh;
    ArrayList<OperationLog> records;
    RecordAdapter adapter;
    /**
     * The next page to request, starting at 1. The callback advances it after any page that still
     * leaves records to fetch, and refresh sets it back to 1.
     */
    int page = 1;
    private View footerView;
    private TextView moreText;
    /**
     * "1" reads each row's "alarm" field and "2" its "control_log" field.
     */
    private String recordType = "1";

    public AlarmRecordFragment() {
        // Installs an empty argument bundle, so getArguments() has a bundle even when the creator
        // passes none.
        setArguments(new Bundle());
    }

    final void resetList() {
        // Runs inside the reply handler before rows are appended. Only a page-1 reply starts the
        // list over, so later pages add to what is already shown.
        if (page == 1) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.lv_add:
                // Asks for the current page, which the last reply has already moved past the rows
                // on screen.
                loadRecords(page);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_security_record, null);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (records != null) {
            records.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh list and page 1 on every view creation, so a recreated view never shows rows
        // from an earlier view.
        records = new ArrayList<>();
        page = 1;
        adapter = new RecordAdapter(getActivity(), records);
        initSwipeRefresh(view);
        initListView(view);
        loadRecords(page);
    }

    final void loadRecords(int page) {
        String alarmId = "";
        String name = "";
        String type = "";
        String sell = "";
        String sort = "num";
        String order = "desc";
        String userId = readSharedPreference("a_user_id");
        readSharedPreference("mark");
        String pageSize = "15";
        HttpClient.getLog(sell, userId, recordType, alarmId, name, page, pageSize, sort, order, type,
                new HttpResponseHandler(getActivity(), new AlarmRecordCallback(this)));
    }

    ///刷新
    private void initSwipeRefresh(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe);
        swipeRefresh.setColorSchemeResources(R.color.color_theme_blue);
        swipeRefresh.setOnRefreshListener(new RefreshListener2(this));
    }

    protected void setRecordType(boolean isConntrol) {
        // true selects control records ("2") and false selects alarm records ("1").
        recordType = isConntrol ? "2" : "1";
    }

    private void initListView(View view) {
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footview_record, null);
        footerView.findViewById(R.id.lv_add).setOnClickListener(this);
        ListView listView;
        moreText = (TextView) footerView.findViewById(com.garleno.zzwcamear.R.id.tv_more);
        listView = (ListView) view.findViewById(R.id.list_record_alarm);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    private void updateFooter(boolean isHadMore) {
        // With more to load, the footer reads load_more and stays clickable. Otherwise it reads
        // all_load_over and its button is disabled, so no further request can be made from it.
        moreText.setText(getString(isHadMore ? R.string.load_more : R.string.all_load_over));
        footerView.findViewById(R.id.lv_add).setEnabled(isHadMore);
    }

    private String getRecordText(JSONObject pend) {
        String text = "";
        try {
            // A row lacking the chosen field throws inside getString, and the method returns the
            // empty string. An unknown record type returns null. The callback skips both.
            if (recordType.equals("1")) {
                text = pend.getString("alarm");
            } else if (recordType.equals("2")) {
                text = pend.getString("control_log");
            } else {
                text = null;
            }
        } catch (Exception e) {
        }
        return text;
    }


    /** Pull to refresh: the first page again. */
    static class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
        final AlarmRecordFragment fragment;

        RefreshListener2(AlarmRecordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            // Reset before loading, so the reply clears the list and the callback built in
            // loadRecords records page 1.
            fragment.page = 1;
            fragment.loadRecords(fragment.page);
        }
    }

    /**
     * Alert/info: each row holds its record under "alarm" or "control_log"; while the host has
     * more than is listed, the footer asks for the next page.
     */
    static class AlarmRecordCallback implements ApiCallback {
        final AlarmRecordFragment fragment;
        final int requestPage;

        AlarmRecordCallback(AlarmRecordFragment fragment) {
            this.fragment = fragment;
            // Captured when the request is sent. For example, a page-2 request still in flight
            // when the user pulls to refresh finds page back at 1, and its reply is dropped.
            this.requestPage = fragment.page;
        }

        @Override
        public void success(JSONObject jsonObject) {
            // Returns without touching any view when the fragment is no longer added or the reply
            // is for a page other than the current one.
            if (!fragment.isAdded() || requestPage != fragment.page) {
                return;
            }
            fragment.swipeRefresh.setRefreshing(false);
            fragment.resetList();
            JSONArray rows = jsonObject.optJSONArray("rows");
            Gson gson = new Gson();
            for (int i = 0; rows != null && i < rows.length(); i++) {
                String text = fragment.getRecordText(rows.optJSONObject(i));
                if (text != null && !text.isEmpty()) {
                    // Each row's chosen field holds a JSON string, and Gson turns it into one
                    // OperationLog.
                    fragment.records.add(gson.fromJson(text, OperationLog.class));
                }
            }
            fragment.adapter.notifyDataSetChanged();
            // Compares all records held so far with the server's total. With a total of 40, the
            // first page gives 15 < 40, so page becomes 2. When the third page brings the list to
            // 40, 40 < 40 is false and the footer shows everything loaded. A missing total reads
            // as 0.
            boolean hasMore = fragment.records.size() < jsonObject.optInt("total");
            if (hasMore) {
                fragment.page++;
            }
            fragment.updateFooter(hasMore);
        }

        @Override
        public void faile() {
            // On failure only the spinner stops. The list, page and footer stay as they were, so
            // the same page can be requested again.
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}
