/*
 * Lists the gateway's zones, each with a switch, and sends control commands either for one zone or
 * for the whole house. The zone list is loaded from getDefenceStatu when the view is created, on
 * pull-to-refresh and after every command reply, and DefenceStatusCallback rebuilds the devices
 * list that DeviceSwitchAdapter shows. The two buttons, or an adapter event, open popup 3. When
 * the popup reports back, adapter.selectedPosition decides between a whole-house command and one
 * for the selected row.
 */
package com.torrovia.doorbellphone.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.adapter.AdapterEventListener;
import com.torrovia.doorbellphone.adapter.DeviceSwitchAdapter;
import com.torrovia.doorbellphone.model.DeviceItem;
import com.torrovia.doorbellphone.net.HttpClient;
import com.torrovia.doorbellphone.net.HttpResponseHandler;
import com.torrovia.net.callback.ApiCallback;
import app.http.Logger;
import com.torrovia.smarthouse.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class SecurityOpFragment extends BaseFragment implements View.OnClickListener, AdapterEventListener {
    SwipeRefreshLayout refreshLayout;
    ArrayList<DeviceItem> devices;
    DeviceSwitchAdapter adapter;

    /**
     * 1 from the defence button, 2 from the all-repeal button, or a value passed by the adapter;
     * sent as the command type.
     */
    int controlType = 0;

    boolean loaded = true;

    public SecurityOpFragment() {
        super();
        setArguments(new Bundle());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initList(view);
        initRefresh(view);
        loadDefenceStatus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_are_security, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dismissPopup();
    }

    private void initView(View v) {
        Button btn = (Button) v.findViewById(R.id.btn_back);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(this);

        TextView tvTitle = (TextView) getView().findViewById(R.id.tv_title);
        tvTitle.setText(R.string.security_area_operation);

        v.findViewById(R.id.tv_fragmentsecurit_defence).setOnClickListener(this);
        v.findViewById(R.id.tv_fragmentsecurit_allrepeal).setOnClickListener(this);
    }

    private void initRefresh(View v) {
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.id_swipe);
        refreshLayout.setColorSchemeResources(R.color.color_theme_blue, android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SecurityOpRefreshListener(this));
    }

    private void initList(View view) {
        devices = new ArrayList<>();
        adapter = new DeviceSwitchAdapter(getActivity(), devices);
        adapter.setMyAdapterListener(this);
        ListView lvSecurityDevice = (ListView) view.findViewById(R.id.listview);
        lvSecurityDevice.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_back:
                getActivity().finish();
                break;

            case R.id.tv_fragmentsecurit_defence:
                showPopup(3, null);
                controlType = 1;
                // A selectedPosition of -1 makes onPopupEvent send a whole-house command.
                adapter.selectedPosition = -1;
                break;

            case R.id.tv_fragmentsecurit_allrepeal:
                showPopup(3, null);
                controlType = 2;
                adapter.selectedPosition = -1;
                break;

            default:
                break;
        }
    }

    @Override
    public void listener(String key, Object value) {
        if (key.equals("controlType")) {
            // Only the "controlType" key changes the type, but any key opens the popup;
            // selectedPosition, as the adapter left it, picks the target.
            controlType = Integer.valueOf(value.toString());
        }
        showPopup(3, null);
    }

    final void loadDefenceStatus() {
        HttpClient.getDefenceStatu(readSharedPreference("a_user_id"), "0", "0", "99",
                new HttpResponseHandler(getActivity(), new DefenceStatusCallback(this)));
    }

    private void sendControl(boolean isAll, String type, int partition, int operClass, String actions) {
        String userId = readSharedPreference("a_user_id");
        String mark = readSharedPreference("mark");
        // type goes as the command, followed by the row's device number and then its zone number;
        // a whole-house command passes 0 for both.
        HttpClient.control(mark, userId, type, String.valueOf(partition), String.valueOf(operClass),
                actions, new HttpResponseHandler(getActivity(), new ControlResultCallback(this, isAll)));
    }

    @Override
    protected void onPopupEvent(int idx, Object value) {
        super.onPopupEvent(idx, value);
        if (adapter.selectedPosition == -1) {
            // A whole-house command sends the button's controlType with device 0 and zone 0.
            sendControl(true, String.valueOf(controlType), 0, 0, value.toString());
        } else {
            DeviceItem dev = devices.get(adapter.selectedPosition);
            int status = devices.get(adapter.selectedPosition).getStatu();
            // For a single row, the type comes from the row's current state: statu 2 sends 1 and
            // anything else sends 2, replacing the value the listener set. Example: a zone with
            // statu 2 gets type 1.
            controlType = (status == 2) ? 1 : 2;
            Logger.i("SecurityOpFragment", controlType + "---" + status);

            sendControl(false, String.valueOf(controlType), dev.getDevice_num(), dev.getZoneno(), value.toString());
        }
    }

    /** Pull to refresh: the zones are read again. */
    static class SecurityOpRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        final SecurityOpFragment fragment;

        SecurityOpRefreshListener(SecurityOpFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh() {
            fragment.loadDefenceStatus();
        }
    }

    /** Option/getAlertStatu: the rows (device_num, zoneno, statu, name) become the zone list. */
    static class DefenceStatusCallback implements ApiCallback {
        final SecurityOpFragment fragment;

        DefenceStatusCallback(SecurityOpFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(JSONObject jsonObject) {
            // The refresh spinner stops on both success and failure.
            fragment.refreshLayout.setRefreshing(false);
            // The list is rebuilt from scratch, and with no "rows" it ends up empty. Missing
            // fields read as 0, or as an empty name, through optInt and optString.
            fragment.devices.clear();
            JSONArray rows = jsonObject.optJSONArray("rows");
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                fragment.devices.add(new DeviceItem(row.optInt("device_num"), row.optInt("zoneno"),
                        row.optInt("statu"), row.optString("name")));
            }
            fragment.adapter.notifyDataSetChanged();
        }

        @Override
        public void faile() {
            fragment.refreshLayout.setRefreshing(false);
        }
    }

    /** Option/alert: the zones are read again either way, so the switches show the host's state. */
    static class ControlResultCallback implements ApiCallback {
        final SecurityOpFragment fragment;
        final boolean isAll;

        ControlResultCallback(SecurityOpFragment fragment, boolean isAll) {
            this.fragment = fragment;
            this.isAll = isAll;
        }

        @Override
        public void success(JSONObject jsonObject) {
            fragment.loadDefenceStatus();
        }

        @Override
        public void faile() {
            fragment.loadDefenceStatus();
        }
    }
}
