/*
 * Lets the user pick the start and end of a do-not-disturb range with an hour wheel and a minute
 * wheel, then sends that range to the server. The saved range is read from shared preferences into
 * startTime/endTime and the two text views when the view is created. switchPicker chooses which of
 * the two the wheels edit, and each wheel stop writes the picked value into that array and its
 * text. checkAndSubmit, reached from onCenterClick, compares the picks with the activity's current
 * times and calls commitTime; the response callback then stores the "HH:mm-HH:mm" range and
 * switches the activity's page.
 */
package com.torrovia.doorbellphone.fragment;

import com.torrovia.doorbellphone.diywidget.WheelSelectListener;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.diywidget.WheelView2;
import com.torrovia.doorbellphone.diywidget.dialog.LoadingDialog;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.torrovia.smarthouse.R;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Must be hosted by NoDisturbActivity: onAttach casts the host to it, and checkAndSubmit and the
 * response callback call back into it.
 */
public class SetNoDisturbFragment extends Fragment implements View.OnClickListener {

    private WheelView2 hourWheel, minuteWheel;
    private TextView startTimeText, endTimeText;//开始时间，结束时间
    private ImageView startArrow, endArrow;
    private TextView startDesc, endDesc;
    /**
     * Picked start as {hour, minute}, taking the wheels' values 0..23 and 0..59; loadSavedTime
     * overwrites it from the saved string.
     */
    private int[] startTime = new int[]{0, 0};
    private int[] endTime = new int[]{0, 0};
    LoadingDialog loadingDialog;
    /**
     * Starts at -1 so the first switchPicker(0) call is not skipped by its same-index check; 0
     * means the wheels edit the start, 1 means the end.
     */
    private int pickerIndex = -1;
    /**
     * Bits set by wheel stops: start minute sets 1, start hour 2, end minute 4, end hour 1;
     * checkAndSubmit tests it for nonzero and for 15.
     */
    int changedFlags = 0;
    NoDisturbActivity activity;
    CommonBean commonBean;
    long lastUpdateTime;
    /**
     * Milliseconds when the last request was sent; the method of the same name sets it.
     */
    long commitTime;
    Handler handler = new Handler();
    /**
     * HH:mm-HH:mm form of the last sent range, e.g. "22:30-07:00", built in commitTime and written
     * to preferences by the success callback.
     */
    String timeRange;

    private NHttpResponseHandlerCallBack responseCallback = new NHttpResponseHandlerCallBack(getActivity(), new NoDisturbResponseCallback(SetNoDisturbFragment.this));
    private boolean hasCustomTime;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the arrows and texts exist; marks the start time as the one
        // being edited and moves the wheels to it.
        switchPicker(0);
        activity.setTitle(R.string.time_paragraph);
    }

    @Override
    public void onAttach(Activity activity1) {
        super.onAttach(activity1);
        // The cast throws ClassCastException if the host is any other activity.
        this.activity = (NoDisturbActivity) activity1;
    }

    public void onCenterClick() {
        checkAndSubmit();
    }

    Runnable pendingTask = new PendingTimeTask(this);

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.rl_setnodisturb_endtime:
                switchPicker(1);
                break;
            case R.id.rl_setnodisturb_starttime:
                switchPicker(0);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setnodisturb, null);
        bindViews(view);
        // Needs the text views from bindViews. The wheels are not moved here: syncWheels in
        // bindViews ran while pickerIndex was -1, and switchPicker(0) in onActivityCreated later
        // positions them on the loaded start time.
        loadSavedTime();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the success callback, which checks for null, skips the page switch once the
        // fragment is gone.
        this.activity = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_disturb_time_set");
    }

    /**
     * Position i holds hour i zero-padded, e.g. position 7 is "07"; the minute list below does the
     * same for 0..59.
     */
    private List<String> buildHourList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 24; i++) {
            list.add(i < 10 ? "0" + i : i + "");
        }

        return list;
    }

    private List<String> buildMinuteList() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            list.add(i < 10 ? "0" + i : i + "");
        }

        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("page_disturb_time_set");
    }

    /**
     * Zero-pads values below 10: 7 gives "07", 15 gives "15".
     */
    private String formatTwoDigits(int num) {
        return num < 10 ? "0" + num : num + "";
    }

    /**
     * A "none" value means no range is saved: both texts show 00:00 and the arrays stay at 0. Any
     * other value is expected as "HH:mm-HH:mm", e.g. "22:30-07:00" gives startTime {22,30} and
     * endTime {7,0}. A value not in that shape throws from the array indexing or from parseInt.
     */
    private void loadSavedTime() {
        String timeString = AppUtils.ReadSharedPerference("app", "nodisturb");
        if ("none".equals(timeString)) {
            startTimeText.setText("00:00");
            endTimeText.setText("00:00");
            hasCustomTime = false;
        } else {
            String[] splites = timeString.split("-");
            hasCustomTime = true;
            startTimeText.setText(splites[0]);
            endTimeText.setText(splites[1]);
            String[] startField = splites[0].split(":");
            String[] endField = splites[1].split(":");

            startTime[0] = Integer.parseInt(startField[0]);
            startTime[1] = Integer.parseInt(startField[1]);
            endTime[0] = Integer.parseInt(endField[0]);
            endTime[1] = Integer.parseInt(endField[1]);
        }
    }

    /**
     * Moves both wheels to the time being edited; while pickerIndex is -1, neither case matches
     * and nothing happens.
     */
    private void syncWheels() {
        switch (pickerIndex) {
            case 0:
                hourWheel.setDefault(startTime[0]);
                minuteWheel.setDefault(startTime[1]);
                break;
            case 1:
                hourWheel.setDefault(endTime[0]);
                minuteWheel.setDefault(endTime[1]);
                break;
        }
    }

    /**
     * Called when the minute wheel stops. Replaces the minute in the active text and array; the
     * number is the wheel's text, such as "05", and is trimmed before parsing.
     */
    private void onMinutePicked(String number) {

        switch (pickerIndex) {
            case 0:
                setMinuteText(startTimeText, number);
                changedFlags |= 1;
                startTime[1] = Integer.parseInt(number.trim());
                break;

            case 1:
                changedFlags |= 4;
                setMinuteText(endTimeText, number);
                endTime[1] = Integer.parseInt(number.trim());
                break;
        }

    }

    /**
     * Keeps the text before ':' and puts the new minute after it, e.g. "22:30" with "05" gives
     * "22:05".
     */
    private void setMinuteText(TextView textView, String minute) {
        String textContent = textView.getText().toString();
        String[] fields = textContent.split(":");
        textView.setText(fields[0] + ":" + minute);
    }

    // 初始化视图
    private void bindViews(View parent) {
        hourWheel = (WheelView2) parent.findViewById(R.id.wv_setnodistrub_hour);
        minuteWheel = (WheelView2) parent.findViewById(R.id.wv_setnodistrub_minute);
        parent.findViewById(R.id.rl_setnodisturb_starttime).setOnClickListener(this);
        parent.findViewById(R.id.rl_setnodisturb_endtime).setOnClickListener(this);
        startArrow = (ImageView) parent.findViewById(R.id.iv_setnodistrub_arrow1);
        endArrow = (ImageView) parent.findViewById(R.id.iv_setnodistrub_arrow2);
        startDesc = (TextView) parent.findViewById(R.id.tv_setnodistrub_desc1);
        endDesc = (TextView) parent.findViewById(R.id.tv_setnodistrub_desc2);
        startTimeText = (TextView) parent.findViewById(R.id.tv_setnodistrub_time1);
        endTimeText = (TextView) parent.findViewById(R.id.tv_setnodistrub_time2);

        // Each listener holds the fragment and forwards only endSelect, ignoring selecting, so the
        // texts and arrays change only when a wheel stops.
        hourWheel.setData(buildHourList());
        minuteWheel.setData(buildMinuteList());

        hourWheel.setOnSelectListener(new HourSelectListener(this));
        minuteWheel.setOnSelectListener(new MinuteSelectListener(this));
        //默认选择
        syncWheels();
    }

    /**
     * Sends start and end as HH:mm:ss with seconds 00, e.g. {7,5} gives "07:05:00", together with
     * the fixed arguments "0" and "1". It then shows the waiting dialog, records the send time and
     * builds timeRange by cutting the last three characters off each time, giving for example
     * "07:05-08:00".
     */
    private void commitTime() {

        String token = AppUtils.ReadSharedPerference("app", "token");
        String timeStart = formatTwoDigits(startTime[0]) + ":" + formatTwoDigits(startTime[1]) + ":00";
        String timeEnd = formatTwoDigits(endTime[0]) + ":" + formatTwoDigits(endTime[1]) + ":00";
        nHttpClient.updateUserSet(token, "0", "1", timeStart, timeEnd, new NHttpResponseHandlerCallBack(getActivity(), new NoDisturbResponseCallback(this)));

        loadingDialog = LoadingDialog.with(getActivity()).loadingDescText(getString(R.string.awaiting)).show();
        commitTime = System.currentTimeMillis();
        timeRange = timeStart.substring(0,timeStart.length()-3) + "-"+timeEnd.substring(0,timeEnd.length()-3);
    }

    /**
     * Called when the hour wheel stops; it mirrors onMinutePicked but replaces the hour part of
     * the active text and array.
     */
    private void onHourPicked(String number) {
        switch (pickerIndex) {
            case 0:
                changedFlags |= 2;
                setHourText(startTimeText, number);
                startTime[0] = Integer.parseInt(number.trim());
                break;

            case 1:
                changedFlags |= 1;
                setHourText(endTimeText, number);
                endTime[0] = Integer.parseInt(number.trim());
                break;
        }

    }

    // 在开始时间/结束时切换
    private void switchPicker(int index) {
        // Returns at once for the index already active, so a repeated tap does not move the
        // wheels. The active side gets the triangle arrow and enabled texts, while the other side
        // gets image resource 0 and disabled texts; then the wheels jump to the active time.
        if (index == pickerIndex) {
            return;
        }
        pickerIndex = index;
        if (index == 0) {
            startArrow.setImageResource(R.drawable.ic_triangle);
            endArrow.setImageResource(0);
            startDesc.setEnabled(true);
            endDesc.setEnabled(false);
            startTimeText.setEnabled(true);
            endTimeText.setEnabled(false);
        } else {
            endArrow.setImageResource(R.drawable.ic_triangle);
            startArrow.setImageResource(0);
            endDesc.setEnabled(true);
            startDesc.setEnabled(false);
            endTimeText.setEnabled(true);
            startTimeText.setEnabled(false);
        }
        syncWheels();
    }

    /**
     * Reads fields[1], so the text must already contain ':'; e.g. "22:30" with "07" gives "07:30".
     */
    private void setHourText(TextView textView, String hour) {
        String textContent = textView.getText().toString();
        String[] fields = textContent.split(":");
        textView.setText(hour + ":" + fields[1]);
    }

    /**
     * With a saved range, this sends only when some wheel has stopped (changedFlags nonzero) and
     * the start or end differs from the activity's getStartTime/getEndTime. For example, an
     * activity start of {22,0} and a picked start of {23,0} sends, while an unchanged pair shows
     * time_no_change. Without a saved range, it sends unless changedFlags equals 15.
     */
    private void checkAndSubmit() {

        if (hasCustomTime) {
            int[] start = activity.getStartTime();
            int[] end = activity.getEndTime();
            if (changedFlags != 0 && (start[0] != startTime[0] || start[1] != startTime[1])) {
                commitTime();
            } else {
                if (changedFlags != 0 && (end[0] != endTime[0] || end[1] != endTime[1])) {
                    commitTime();
                } else {
                    ToastUtils2.showToast(getString(R.string.time_no_change));
                }
            }

        } else {

            if (changedFlags == 15) {
                ToastUtils2.showToast(getString(R.string.not_commit));
                return;
            }
            commitTime();
        }
    }



    /** Saved: the range is kept and shown on the main page. */
    static class NoDisturbResponseCallback implements ResponseCallBcak {
        final SetNoDisturbFragment fragment;

        NoDisturbResponseCallback(SetNoDisturbFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void success(CommonBean bean) {
            fragment.commonBean = bean;
            fragment.lastUpdateTime = System.currentTimeMillis();
            fragment.dismissLoading();
            // Stores timeRange under "nodisturb", which loadSavedTime reads the next time this
            // screen is built.
            AppUtils.SharedPerferencesCreat("app", "nodisturb", fragment.timeRange);
            AppUtils.saveStatus(2, true);
            if (fragment.activity != null) {
                fragment.activity.switchPage(NoDisturbFragment.class, null);
            }
        }

        @Override
        public void faile() {
            // On failure only the dialog closes; the arrays, texts and changedFlags keep the
            // picks, so the user can submit again.
            fragment.dismissLoading();
        }
    }

    /** Closes the waiting dialog of a commit. */
    static class PendingTimeTask implements Runnable {
        final SetNoDisturbFragment fragment;

        PendingTimeTask(SetNoDisturbFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.dismissLoading();
        }
    }

    static class HourSelectListener implements WheelSelectListener {
        final SetNoDisturbFragment fragment;

        HourSelectListener(SetNoDisturbFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void endSelect(int index, String text) {
            // Passes the wheel's text rather than its index; onHourPicked parses that text.
            fragment.onHourPicked(text);
        }

        @Override
        public void selecting(int index, String text) {
        }
    }

    static class MinuteSelectListener implements WheelSelectListener {
        final SetNoDisturbFragment fragment;

        MinuteSelectListener(SetNoDisturbFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void endSelect(int index, String text) {
            fragment.onMinutePicked(text);
        }

        @Override
        public void selecting(int index, String text) {
        }
    }

    /**
     * The null check and reset let the callbacks and PendingTimeTask each call this; after the
     * first dismiss, later calls do nothing.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
