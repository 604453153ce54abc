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

import com.torrovia.doorbellphone.adapter.OutputListAdapter;
import com.torrovia.doorbellphone.model.OutputItem;
import com.torrovia.doorbellphone.diywidget.dialog.CallControlView;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

/**
 * Output switch list with all-on, all-off and pull-to-refresh.
 */
public class OutputSecurityFragment extends BaseFragment implements View.OnClickListener {

    OutputListAdapter listAdapter;
    ArrayList<OutputItem> outputItems;
    SwipeRefreshLayout refreshLayout;

    private CallControlView loadingDialog;

    private int pageIndex = 0;
    boolean firstLoad = true;

    /**
     * An empty Bundle is set so getArguments is non-null for instances built with this
     * constructor.
     */
    public OutputSecurityFragment() {
        setArguments(new Bundle());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;
            case R.id.tv_fragmentsecurit_defence:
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
        // Reloads on every resume. firstLoad is true only during the first one.
        super.onResume();
        loadOutputStatus();
        firstLoad = false;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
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

    /**
     * state 1 turns every output on and 0 turns them off. Local items and the list change at once,
     * without waiting for the server reply.
     */
    private void controlAll(int state) {
        for(OutputItem k:outputItems){
            k.setOutput_state(state);
        }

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
        outputItems = new ArrayList<OutputItem>();
        listAdapter = new OutputListAdapter(getActivity(), outputItems);
        ((ListView) v.findViewById(R.id.listview)).setAdapter(listAdapter);
    }

    /**
     * 加载输出信息
     */
    final void loadOutputStatus() {
        String user_id = readSharedPreference("a_user_id");
        String messageId = "0";
        String pageNnmber = "1";
        // One request for page 1 with size 99, so at most 99 outputs are listed.
        String pageSize = "99";
        HttpClient.getOutStatu(user_id, messageId, pageNnmber, pageSize,
                new HttpResponseHandler(getActivity(),new OutStatusCallback(OutputSecurityFragment.this)));
    }

    /**
     * Safe to call repeatedly; the reference is cleared after cancelling.
     */
    final void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * Closes any open dialog first, so only one is shown.
     */
    final void showNoAreaDialog() {
        if (loadingDialog != null) {
            dismissLoading();
        }
        loadingDialog = CallControlView.with(getActivity())
                .setContent(getString(R.string.none_area_operation))
                .setBtnText(getString(R.string._close))
                .onClickListener(new DialogClickListener(this))
                .show();
    }
}
