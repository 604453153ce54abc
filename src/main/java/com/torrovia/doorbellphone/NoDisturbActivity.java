/*
 * Screen for turning the "do not disturb" time window on or off, with two fragments swapped in one
 * container. onCreate asks the server for the user's config; UserSetCallback stores the first
 * unCallTime window in the "nodisturb" preference as "HH:mm-HH:mm" and records on or off in status
 * slot 2. Leaving the screen through the back button decides the save. If the main fragment
 * reports a change, it sends either the cached window or an all-zero window through updateUserSet.
 * NoDisturbUpdateCallback then writes the status and closes the screen. The startTime and endTime
 * arrays, needSave and the two dialogs are state shared with these callbacks and listeners.
 */
package com.torrovia.doorbellphone;

import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.diywidget.SimpleLoadLayout;
import com.torrovia.doorbellphone.diywidget.dialog.ConfirmDialog;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.fragment.NoDisturbFragment;
import com.torrovia.doorbellphone.fragment.SetNoDisturbFragment;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetUserSetBean;
import com.torrovia.doorbellphone.net.body.request.RToken;
import com.torrovia.doorbellphone.net.core.RequestApi;
import com.torrovia.doorbellphone.util.ApiCallback;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

import java.util.HashMap;
import java.util.Map;

public class NoDisturbActivity extends BaseActivity implements View.OnClickListener, SimpleLoadLayout.OnLoadActionListener {
    NoDisturbFragment noDisturbFragment;
    LoadingDialog loadingDialog;
    SimpleLoadLayout loadLayout;
    ConfirmDialog confirmDialog;
    private TextView titleView;
    private Button backButton;
    private Button saveButton;
    /**
     * Fragments keyed by their class so switchPage can look them up; both are created once in
     * initFragments.
     */
    private Map<Class<? extends Fragment>, Fragment> fragmentMap = new HashMap<Class<? extends Fragment>, Fragment>();
    private SetNoDisturbFragment setNoDisturbFragment;
    private FragmentManager fragmentManager;
    private boolean setNoDisturbActive;
    /**
     * Start as {hour, minute}, -1 until hasCacheNoDistrubTime fills both arrays. Fragments reach
     * them through the getters.
     */
    int[] startTime = new int[]{-1, -1};
    int[] endTime = new int[]{-1, -1};
    /**
     * Tells NoDisturbUpdateCallback whether the mode ends up on; false makes it reset the
     * preference to "none".
     */
    boolean needSave = false;
    private boolean hasCacheTime;
    /**
     * Both callbacks are built once with this activity, so reloads reuse the same instances.
     */
    private NHttpResponseHandlerCallBack updateCallback = new NHttpResponseHandlerCallBack(this, new NoDisturbUpdateCallback(this));
    private ApiCallback<GetUserSetBean> userSetCallback = new UserSetCallback(this);

    private void loadUserSet() {
        RToken token = new RToken(AppUtils.ReadSharedPerference("app", "token"));
        // The token from the "app" preferences is wrapped in RToken, and the answer arrives in
        // UserSetCallback.
        RequestApi.getInstance().getRequestAdapter().getUserSet(token).enqueue(userSetCallback);
    }

    private void showTimeConflictDialog() {
        // The right button resends the current window unchanged; the left one leaves without
        // saving.
        confirmDialog = ConfirmDialog.with(this).setContent(getString(R.string.time_no_eq))
                .setRightText(getString(R.string._comtinue_set))
                .setLeftText(getString(R.string.give_up_set))
                .onRightClickListener(new ContinueSetListener(this))
                .onLeftClickListener(new GiveUpSetListener(this))
                .show();
        Log.e("NoDisturbActivity", "showDialog: ");
    }

    /**
     * Returns the live array, not a copy; anything written into it is overwritten the next time
     * hasCacheNoDistrubTime runs.
     */
    public int[] getEndTime() {
        return endTime;
    }

    public int[] getStartTime() {
        return startTime;
    }

    public boolean hasCacheNoDistrubTime() {
        String nodisturbTime = AppUtils.ReadSharedPerference("app", "nodisturb");
        // "none" means no window is stored; both times become 0:00 and the method returns false.
        if ("none".equals(nodisturbTime)) {
            hasCacheTime = false;
            startTime[0] = 0;
            startTime[1] = 0;
            endTime[0] = 0;
            endTime[1] = 0;
        } else {
            // Expects "HH:mm-HH:mm" as UserSetCallback stores it. Example: "22:30-07:00" gives
            // startTime {22, 30} and endTime {7, 0}.
            String[] buffer = nodisturbTime.split("-");
            hasCacheTime = true;
            String[] start = buffer[0].split(":");
            String[] end = buffer[1].split(":");
            startTime[0] = Integer.parseInt(start[0]);
            startTime[1] = Integer.parseInt(start[1]);
            endTime[0] = Integer.parseInt(end[0]);
            endTime[1] = Integer.parseInt(end[1]);
        }
        return hasCacheTime;
    }

    public boolean isSetNoDisturb() {
        // Status slot 2 is the same one that UserSetCallback and NoDisturbUpdateCallback write.
        setNoDisturbActive = AppUtils.isStatusActive(2);
        return setNoDisturbActive;
    }

    @Override
    public void onCheckNet() {
        // Retry action from the load layout's network error state: opens the system settings
        // screen.
        this.startActivity(new Intent(Settings.ACTION_SETTINGS));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                titleView.setText(R.string.nodisturb_mode);
                // From the edit fragment, back returns to the main fragment. From a changed main
                // fragment, it saves or resets. Otherwise it closes the screen.
                if (setNoDisturbFragment.isVisible()) {
                    switchPage(NoDisturbFragment.class, null);
                } else if (noDisturbFragment.isVisible() && noDisturbFragment.isNeedUpdate()) {
                    if (noDisturbFragment.getCurState()) {
                        //开启时需要判断当前时间是否不合适
                        saveNoDisturb();
                        // Switch on: the cached window is sent or the conflict dialog is shown.
                        // needSave is set right after saveNoDisturb starts either path.
                        needSave = true;
                    } else {
                        needSave = false;
                        // Switch off: an all-zero window is sent and needSave tells the callback
                        // to forget the stored range.
                        resetNoDisturb();
                    }
                } else {
                    finish();
                }
                break;
            case R.id.but_menu_right:
                if (setNoDisturbFragment.isVisible()) {
                    //向fragment回调
                    setNoDisturbFragment.onCenterClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodisturb);
        Analytics.openActivityDurationTrack();
        initViews();
        initFragments();
        loadUserSet();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentMap.clear();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_disturb");
        Analytics.onPause(this);
    }

    @Override
    public void onReLoadClick(int index) {
        // Retries the config request and puts the load layout back into its loading state.
        loadUserSet();
        loadLayout.onLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_disturb");
        Analytics.onResume(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes into this screen's own title bar rather than the window title.
        titleView.setText(title);
    }

    public void switchPage(Class<? extends Fragment> clazz, Bundle bundle) {
        Fragment fragment = fragmentMap.get(clazz);
        // A class not registered in fragmentMap is ignored.
        if (fragment == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // replace swaps out whichever fragment is in the container, including the one first added
        // with tag "base".
        ft.replace(R.id.fl_nodisturb_pageContainer, fragment);
        ft.commit();
        if (fragment instanceof SetNoDisturbFragment) {
            saveButton.setVisibility(View.VISIBLE);
            // The save label comes from another package's resources. For the main page, INVISIBLE
            // keeps the button's space in the bar.
            saveButton.setText(com.garleno.zzwcamear.R.string.save);
        } else {
            titleView.setText(R.string.nodisturb_mode);
            saveButton.setVisibility(View.INVISIBLE);
        }
    }

    private void resetNoDisturb() {
        // An all-zero window goes out as "00:00:00" for both ends, which UserSetCallback later
        // reads as off.
        updateUserSet(0, 0, 0, 0);
    }

    private void saveNoDisturb() {
        hasCacheNoDistrubTime();
        // Equal ends, for example 08:00-08:00, show the conflict dialog. A "none" preference also
        // lands here, since it sets both ends to 0:00.
        if (startTime[0] == endTime[0] && startTime[1] == endTime[1]) {
            //提示是否继续设置
            showTimeConflictDialog();
        } else {
            updateUserSet(startTime[0], startTime[1], endTime[0], endTime[1]);
        }
    }

    //初始化fragment
    private void initFragments() {
        setNoDisturbFragment = new SetNoDisturbFragment();
        noDisturbFragment = new NoDisturbFragment();
        // Keys are the runtime classes, the same values switchPage receives as
        // NoDisturbFragment.class or SetNoDisturbFragment.class.
        fragmentMap.put(setNoDisturbFragment.getClass(), setNoDisturbFragment);
        fragmentMap.put(noDisturbFragment.getClass(), noDisturbFragment);

        loadLayout = (SimpleLoadLayout) this.findViewById(R.id.ll_nodistrub_load);
        loadLayout.setOnLoadActionListener(this);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(R.id.fl_nodisturb_pageContainer, noDisturbFragment, "base");
        ft.commit();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.nodisturb_mode);
        //返回按钮
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        backButton.setText("");
        saveButton = (Button) findViewById(R.id.but_menu_right);
        saveButton.setText("");
        saveButton.setOnClickListener(this);
    }

    private void updateUserSet(int sh, int sm, int eh, int em) {
        // Example: (22, 30, 7, 0) sends "22:30:00" as start and "07:00:00" as end. The response
        // goes to NoDisturbUpdateCallback through updateCallback.
        nHttpClient.updateUserSet(AppUtils.ReadSharedPerference("app", "token"),
                "0",
                "1",
                formatTime(sh) + ":" + formatTime(sm) + ":00",
                formatTime(eh) + ":" + formatTime(em) + ":00",
                updateCallback);
        // The dialog stays up until NoDisturbUpdateCallback calls dismissLoading on either
        // outcome.
        loadingDialog = LoadingDialog.with(this).loadingDescText(getString(R.string.awaiting))
                .show();
    }

    private String formatTime(int src) {
        // Pads to two digits: 7 gives "07", 30 gives "30".
        if (src < 10) {
            return "0" + src;
        } else {
            return src + "";
        }
    }

    /**
     * user/updateConfig from the main page: the switch state is kept (status 2) and the screen
     * closes; turning it off forgets the stored range.
     */
    static class NoDisturbUpdateCallback implements ResponseCallBcak {
        final NoDisturbActivity activity;

        NoDisturbUpdateCallback(NoDisturbActivity activity) {
            this.activity = activity;
        }

        @Override
        public void success(CommonBean bean) {
            activity.dismissLoading();
            // Records on or off in status slot 2 from needSave before the screen closes.
            AppUtils.saveStatus(2, activity.needSave);
            if (!activity.needSave) {
                AppUtils.SharedPerferencesCreat("app", "nodisturb", "none");
            }
            activity.finish();
        }

        @Override
        public void faile() {
            activity.dismissLoading();
        }
    }

    /**
     * user/getConfig: a stored window ("HH:mm:ss" start and end, not both midnight) turns the
     * mode on and is kept as "HH:mm-HH:mm"; the page then shows it.
     */
    static class UserSetCallback extends ApiCallback<GetUserSetBean> {
        final NoDisturbActivity activity;

        UserSetCallback(NoDisturbActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(GetUserSetBean body) {
            // A missing body or a non-zero error code shows the server-error state, and nothing is
            // stored.
            if (body == null || body.getError() != 0) {
                activity.loadLayout.onServerError();
                return;
            }
            boolean active = false;
            try {
                // A null config is parsed as an empty object, which has no unCallTime and so
                // leaves the mode off.
                org.json.JSONObject config = new org.json.JSONObject(body.getConfig() == null ? "{}" : body.getConfig());
                org.json.JSONArray times = config.optJSONArray("unCallTime");
                if (times != null && times.length() > 0) {
                    // Only the first window in unCallTime is read; missing fields default to
                    // midnight.
                    String start = times.getJSONObject(0).optString("start", "00:00:00");
                    String end = times.getJSONObject(0).optString("end", "00:00:00");
                    // Example: "22:30:00" and "07:00:00" turn the mode on and store "22:30-07:00".
                    // Midnight for both leaves it off and leaves the preference as it was.
                    if (!(start.startsWith("00:00") && end.startsWith("00:00"))) {
                        active = true;
                        AppUtils.SharedPerferencesCreat("app", "nodisturb", start.substring(0, 5) + "-" + end.substring(0, 5));
                    }
                }
            } catch (org.json.JSONException e) {
                // On malformed JSON, active stays false, so the mode is recorded as off and the
                // page still loads.
                Log.e("NoDisturbActivity", "config: " + e);
            }
            AppUtils.saveStatus(2, active);
            activity.loadLayout.onLoadSuccess();
            // The fragment is refreshed only when attached; the first one is added by
            // initFragments before this request is sent.
            if (activity.noDisturbFragment.isAdded()) {
                activity.noDisturbFragment.onFragmentVisible();
            }
        }

        @Override
        public void onFail(Throwable t) {
            // Network or call failures show the load layout's failure state, from which
            // onReLoadClick retries.
            activity.loadLayout.onLoadFail();
        }
    }

    /** Equal start and end: "give up" leaves the screen. */
    static class GiveUpSetListener implements View.OnClickListener {
        final NoDisturbActivity activity;

        GiveUpSetListener(NoDisturbActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
            activity.finish();
        }
    }

    /** Equal start and end: "continue" saves the range anyway. */
    static class ContinueSetListener implements View.OnClickListener {
        final NoDisturbActivity activity;

        ContinueSetListener(NoDisturbActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.confirmDialog.dismiss();
            // Sends the equal-ended window as it is; the update callback then saves the status and
            // closes the screen.
            activity.updateUserSet(activity.startTime[0], activity.startTime[1], activity.endTime[0], activity.endTime[1]);
        }
    }

    /**
     * Nulls the field after dismissing, so later calls do nothing until a new dialog is shown.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
