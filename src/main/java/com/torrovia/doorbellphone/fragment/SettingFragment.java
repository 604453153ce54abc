/*
 * Shows the account settings screen: user name, house role, community address and app version,
 * read from shared preferences, plus rows that open the house and notice screens or ask the server
 * for app info. getInstance keeps a single instance in a static field, and onDestroy clears it.
 * Views are bound in onViewCreated, and the preference-backed texts are refreshed on every
 * onResume, which also starts a background task on a worker thread.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.AcitvityMyHouse;
import com.torrovia.doorbellphone.ActivityNotic;
import com.torrovia.doorbellphone.diywidget.ShSwitchView;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.util.ThreadUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Shared by getInstance; onDestroy sets it back to null, so the next call builds a new
     * fragment.
     */
    private static SettingFragment instance;
    private String token;
    String unusedText;
    private TextView versionText;
    private TextView addressText;
    private String tag = "SettingFragment";

    public SettingFragment() {
        super();
        setArguments(new Bundle());
    }

    /**
     * Maps the "user_house_type" values "1", "2" and "3" to fixed labels; any other value,
     * including a missing one, leaves tv_type as the layout set it.
     */
    private void setUserTypeText(View view) {

        String houseType = readSharedPreference("user_house_type");

        TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
        if ("1".equals(houseType)) {
            tv_type.setText("户主");
        } else if ("2".equals(houseType)) {
            tv_type.setText("成员");
        } else if ("3".equals(houseType)) {
            tv_type.setText("租客");
        }
    }

    public static SettingFragment getInstance() {
        if (instance == null) {
            instance = new SettingFragment();
        }
        return instance;
    }

    /**
     * Sends the token read in onViewCreated; AppInfoCallback receives both this fragment and the
     * installed version code.
     */
    private void checkVersion() {

        final int currentCode = AppUtils.getVersion(getActivity());
        nHttpClient.getAppInfo(token, new NHttpResponseHandlerCallBack(getActivity(), new AppInfoCallback(this, currentCode)));
    }

    private void initView(View view) {

        view.findViewById(R.id.but_update).setOnClickListener(this);
        view.findViewById(R.id.but_exit).setOnClickListener(this);
        view.findViewById(R.id.but_login_psw).setOnClickListener(this);
        view.findViewById(R.id.but_notic).setOnClickListener(this);
        view.findViewById(R.id.but_housemy).setOnClickListener(this);
        view.findViewById(R.id.rl_info).setOnClickListener(this);
        view.findViewById(R.id.but_uncall).setOnClickListener(this);
        view.findViewById(R.id.btn_clean_cache).setOnClickListener(this);
        view.findViewById(R.id.tv_settingfragment_about).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_user_procotol)).setOnClickListener(this);
    }

    /**
     * Skipped when the fragment is not attached; otherwise BackgroundTask runs through
     * ThreadUtils.runOnSubThread.
     */
    private void startBackgroundTask() {
        if (!isAdded()) {
            return;
        }

        ThreadUtils.runOnSubThread(new BackgroundTask(this));
    }

    /**
     * Joins three preferences with '-', e.g. community "A", building "3" and cell "2" give
     * "A-3-2"; addressText must already be bound by onViewCreated.
     */
    private void showCommunityAddress()
    {
        String community_name = readSharedPreference("community_name");
        String build_name = readSharedPreference("build_name");
        String cell_num = readSharedPreference("cell_num");
        addressText.setText(community_name+"-"+build_name+"-"+cell_num);

    }

    /**
     * BaseFragment's onClick runs first; then a fast double click is dropped before the switch.
     * but_housemy falls through to rl_info, so both open AcitvityMyHouse, while other bound ids,
     * such as but_exit, reach the default branch here.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (AppUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.but_housemy:
                // 我的房屋
            case R.id.rl_info:
                Intent intent = new Intent(getActivity(), AcitvityMyHouse.class);
                startActivity(intent);

            break;
            case R.id.but_notic:
                // 门禁使用说明
                Analytics.onEvent(getActivity(), "btn_click_instructions");
                Intent intent1 = new Intent(getActivity(), ActivityNotic.class);
                startActivity(intent1);
                break;
            case R.id.but_update:
                // 检查更新
                Analytics.onEvent(getActivity(),"btn_check_update");
                // 获取新版本
                checkVersion();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Refreshes on every resume so that changes saved elsewhere show; the view exists here because
     * onViewCreated has already run.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUserName(getView());
        setUserTypeText(getView());
        showCommunityAddress();
        startBackgroundTask();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        versionText = (TextView) view.findViewById(R.id.tv_version);
        versionText.setText("V" + AppUtils.getAppVersionName(getActivity()));
        addressText=(TextView) view.findViewById(R.id.tv_address);
        // Read once per view creation; checkVersion sends this value.
        token = AppUtils.ReadSharedPerference("app", "token");
        initView(getView());
        ShSwitchView switchView = (ShSwitchView) getView().findViewById(R.id.switch_auto_open);
        switchView.setOnSwitchStateChangeListener(new SwitchStateListener(this));
        String autoOpen=readSharedPreference("auto_open");
        // equals is called on the preference value itself, so that value must not be null; "1"
        // turns the switch on and anything else turns it off.
        if (autoOpen.equals("1")) {
            switchView.setOn(true);
        } else {
            switchView.setOn(false);
        }


    }

    private void showUserName(View view) {

        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
        String name = readSharedPreference("name");
        tv_name.setText(name);
    }

}
