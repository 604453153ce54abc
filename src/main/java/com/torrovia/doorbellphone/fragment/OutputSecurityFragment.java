/*
 * Shows the host's switchable outputs in a pull-to-refresh list with "all on" and "all off"
 * buttons. onViewCreated builds the title bar, the list and the refresh layout. onResume and each
 * pull then call loadOutputStatus, whose OutStatusCallback rebuilds the shared outputItems list
 * and notifies listAdapter. controlAll sets every item's state locally, sends one control request
 * and reloads the list whether that request succeeds or fails. An empty result opens a
 * single-button notice whose button finishes the activity.
 */
package com.torrovia.doorbellphone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.OutputSwitchAdapter;
import com.torrovia.doorbellphone.model.DeviceOutput;
import com.torrovia.doorbellphone.diywidget.dialog.SingleButtonDialog;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.net.callback.ApiCallback;
import com.torrovia.smarthouse.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class OutputSecurityFragment extends BaseFragment implements View.OnClickListener {

    OutputSwitchAdapter listAdapter;
    ArrayList<DeviceOutput> outputItems;
    SwipeRefreshLayout refreshLayout;

    private SingleButtonDialog loadingDialog;

    private int pageIndex = 0;
    boolean firstLoad = true;

    public OutputSecurityFragment() {
        // Starts with an empty arguments Bundle, so getArguments is non-null for instances made
        // here.
        setArguments(new Bundle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.tv_fragmentsecurit_defence:
                // Passes 1 for all outputs on and 0 for all off; the value goes unchanged to each
                // item and to the request.
                controlAll(1);
                break;
            case R.id.tv_fragmentsecurit_allrepeal:

                controlAll(0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_are_security, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the list is fetched when the page opens
        // and again whenever it returns to the front.
        loadOutputStatus();
        firstLoad = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        // OutStatusCallback uses outputItems, listAdapter and refreshLayout, so these setups must
        // be done before any load reply arrives.
        initList(view);
        initRefresh(view);
    }

    private void initRefresh(View v) {
        refreshLayout = (SwipeRefreshLayout)v.findViewById(R.id.id_swipe);

        /**
         * 设置刷新颜色
         * */
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue,android.R.color.holo_green_light,
                android.R.color.holo_orange_light,android.R.color.holo_red_light);

        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    private void controlAll(int state) {
        // Local states change first, and the notifyDataSetChanged below shows them at once; the
        // reload in ControlOutputCallback then replaces them with the server's list.
        for(DeviceOutput k:outputItems){
            k.setOutput_state(state);
        }

        // "mark" and "a_user_id" come from the "app" preferences, and the callback reloads on
        // success and on failure alike.
        HttpClient.controlOutput(AppUtils.ReadSharedPerference("app", "mark"),
                AppUtils.ReadSharedPerference("app", "a_user_id"),
                "0", "0", state, new HttpResponseHandler((Activity) context,new ControlOutputCallback(this)));

        listAdapter.notifyDataSetChanged();
    }

    private void initView(View v) {
        ((Button) v.findViewById(R.id.btn_back)).setVisibility(View.VISIBLE);
        ((Button) v.findViewById(R.id.btn_back)).setOnClickListener(this);
        ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.switch_operation);
        TextView tvAllEnable = (TextView) v.findViewById(R.id.tv_fragmentsecurit_defence);
        tvAllEnable.setText(R.string.all_open);
        tvAllEnable.setOnClickListener(this);
        TextView tvAllDisable = (TextView) v.findViewById(R.id.tv_fragmentsecurit_allrepeal);
        tvAllDisable.setOnClickListener(this);
        tvAllDisable.setText(R.string.all_close);
    }

    private void initList(View v) {
        outputItems = new ArrayList<DeviceOutput>();
        // The adapter shares outputItems, so the callbacks refill that same list and only need
        // notifyDataSetChanged.
        listAdapter = new OutputSwitchAdapter(getActivity(), outputItems);
        ((ListView) v.findViewById(R.id.listview)).setAdapter(listAdapter);
    }

    /**
     * 加载输出信息
     */
    final void loadOutputStatus() {
        String user_id = readSharedPreference("a_user_id");
        String messageId = "0";
        String pageNnmber = "1";
        // Requests page 1 with up to 99 entries, sending message id "0" as is.
        String pageSize = "99";
        HttpClient.getOutStatu(user_id, messageId, pageNnmber, pageSize,
                new HttpResponseHandler(getActivity(),new OutStatusCallback(OutputSecurityFragment.this)));
    }

    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    final void showNoAreaDialog() {
        // Any earlier dialog is cancelled first, so loadingDialog only ever holds the latest
        // notice.
        if (loadingDialog != null) {
            dismissLoading();
        }
        loadingDialog = SingleButtonDialog.with(getActivity())
                .setContent(getString(R.string.none_area_operation))
                .setBtnText(getString(R.string._close))
                .onClickListener(new DialogClickListener(this))
                .show();
    }

    /** Pull to refresh: the outputs are read again. */
    static class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final OutputSecurityFragment fragment;

        RefreshListener(OutputSecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.loadOutputStatus();
        }
    }

    /** Option/switchOpt for all outputs: the list is read again, so it shows the host's state. */
    static class ControlOutputCallback implements ApiCallback {
        final OutputSecurityFragment fragment;

        ControlOutputCallback(OutputSecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(JSONObject jsonObject) {
            fragment.loadOutputStatus();
        }

        @Override
        public void faile() {
            fragment.loadOutputStatus();
        }
    }

    /**
     * Option/getSwitchStatu: the rows (device_num, outid, state, name) become the output list; a
     * host without outputs shows the "no output" notice.
     */
    static class OutStatusCallback implements ApiCallback {
        final OutputSecurityFragment fragment;

        OutStatusCallback(OutputSecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(JSONObject jsonObject) {
            // The refresh spinner stops on every reply, success or failure, so a pull never stays
            // spinning.
            fragment.refreshLayout.setRefreshing(false);
            fragment.outputItems.clear();
            // A missing "rows" array counts as empty: the loop is skipped and the notice below
            // appears. For example, one row {device_num 1, outid 2, state 1, name "Lamp"} gives a
            // single DeviceOutput(1, 2, 1, "Lamp").
            JSONArray rows = jsonObject.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                fragment.outputItems.add(new DeviceOutput(row.optInt("device_num"), row.optInt("outid"),
                        row.optInt("state"), row.optString("name")));
            }
            fragment.listAdapter.notifyDataSetChanged();
            if (fragment.outputItems.isEmpty()) {
                fragment.showNoAreaDialog();
            }
        }

        @Override
        public void faile() {
            // On failure the old list stays on screen unchanged.
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    /** "Close" on the no-output notice: the notice and the page close. */
    static class DialogClickListener implements View.OnClickListener {
        final OutputSecurityFragment fragment;

        DialogClickListener(OutputSecurityFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Clears loadingDialog before finishing, so no reference to the closed dialog remains.
            fragment.dismissLoading();
            fragment.getActivity().finish();
        }
    }
}
