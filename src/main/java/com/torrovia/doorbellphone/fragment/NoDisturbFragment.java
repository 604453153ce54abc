/*
 * Shows a do-not-disturb switch above a row with the quiet time range, and keeps the row's
 * visibility in step with the switch. Flipping the switch plays a 200 ms slide-and-fade on the
 * row, and the switch stays unclickable until AnimEndListener re-enables it. Tapping the row asks
 * the owning NoDisturbActivity to switch to SetNoDisturbFragment. The switch state and the cached
 * start and end times come from that activity, so onAttach must have stored it before onCreateView
 * calls bindViews. onFragmentVisible reloads the switch from the activity and the time text from
 * the "nodisturb" preference.
 */
package com.torrovia.doorbellphone.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.torrovia.doorbellphone.NoDisturbActivity;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.smarthouse.R;

public class NoDisturbFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    SwitchButton switchButton;
    View timeItemView;
    private TextView timeText;
    private NoDisturbActivity activity;
    private Animator showAnimator;
    private Animator hideAnimator;

    /**
     * Built once and then cached, so the row's height is read only on the first call and the slide
     * distance stays fixed afterwards; for a row 80 px tall the row moves from 0 to -80 while
     * alpha drops from 1 to 0.
     */
    public Animator getOutAnimator() {
        if (hideAnimator != null) {
            return hideAnimator;
        }
        int height = timeItemView.getHeight();
        Animator translationY = ObjectAnimator.ofFloat(timeItemView, "translationY", 0, -1 * height);
        Animator alphaAnimator = ObjectAnimator.ofFloat(timeItemView, "alpha", 1f, 0f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alphaAnimator);
        set.setDuration(200);
        hideAnimator = set;
        return hideAnimator;
    }

    /**
     * Mirror of getOutAnimator: the row moves from minus its height back to 0 and fades in, and
     * the animator is cached after the first build.
     */
    private Animator getShowAnimator() {
        if (showAnimator != null) {
            return showAnimator;
        }
        int height = timeItemView.getHeight();
        Animator translationY = ObjectAnimator.ofFloat(timeItemView, "translationY", -1 * height, 0);
        Animator alphaAnimator = ObjectAnimator.ofFloat(timeItemView, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(translationY, alphaAnimator);
        set.setDuration(200);
        showAnimator = set;
        return showAnimator;
    }

    public boolean getCurState() {
        return switchButton.isChecked();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to NoDisturbActivity; any other host throws
        // ClassCastException here.
        this.activity = (NoDisturbActivity)context;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // true slides the time row in, false slides it out.
        animateSwitch(isChecked);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_nodisturb_timeItem) {
            activity.switchPage(SetNoDisturbFragment.class, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nodisturb, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the cached animators and the activity reference releases the views and the host
        // they point to.
        if (showAnimator != null) {
            showAnimator = null;
        }
        if (hideAnimator != null) {
            hideAnimator = null;
        }
        timeItemView.clearAnimation();
        activity = null;
    }

    public void onFragmentVisible() {
        switchButton.setChecked(activity.isSetNoDisturb());
        // The stored text is shown as is, except the value "none", which shows as 00:00-00:00.
        String time = AppUtils.ReadSharedPerference("app","nodisturb");
        if ("none".equals(time)) {
            time = "00:00-00:00";
        }
        timeText.setText(time);
    }

    private void bindViews(View parent) {
        switchButton = (SwitchButton)parent.findViewById(R.id.sb_nodisturb);
        // setChecked runs before the listener is attached, so building the view never starts an
        // animation.
        switchButton.setChecked(activity.isSetNoDisturb());
        switchButton.setOnCheckedChangeListener(this);
        timeItemView = parent.findViewById(R.id.rl_nodisturb_timeItem);
        timeText = (TextView)parent.findViewById(R.id.tv_nodistrub_time);
        timeItemView.setOnClickListener(this);
        // Only the visible case is set here; when the switch is off, the row keeps whatever
        // visibility the layout gives it.
        if (activity.isSetNoDisturb()) {
            timeItemView.setVisibility(View.VISIBLE);
        }
        String time;
        if (activity.hasCacheNoDistrubTime()) {
            int[] startTimes = activity.getStartTime();
            int[] endTimes = activity.getEndTime();
            // Each part is zero-padded by formatTime, so start {8, 5} and end {22, 30} give
            // "08:05-22:30"; element 0 goes before the colon and element 1 after it.
            time = formatTime(startTimes[0]) + ":" + formatTime(startTimes[1]) + "-" +
                    formatTime(endTimes[0]) + ":" + formatTime(endTimes[1]);
        }else {
            time = "00:00-00:00";
        }
        timeText.setText(time);
    }

    private void animateSwitch(boolean show) {
        Animator animator = getAnimator(show);
        // Blocks further toggles while the animator runs, so a second flip cannot start the
        // opposite animator on the same row midway.
        switchButton.setClickable(false);
        if (show) {
            // The row is made visible before a slide-in starts so the animation can be seen; for a
            // slide-out, hiding waits for AnimEndListener.
            timeItemView.setVisibility(View.VISIBLE);
        }
        animator.addListener(new AnimEndListener(this,show));
        animator.start();
    }

    private Animator getAnimator(boolean show) {
        return show?getShowAnimator():getOutAnimator();
    }

    public boolean isNeedUpdate() {
        // True when the switch disagrees with AppUtils.isStatusActive(2), false when they match.
        return switchButton.isChecked() != AppUtils.isStatusActive(2);
    }

    private String formatTime(int time) {
        // Pads one-digit values: 7 becomes "07", while 12 stays "12".
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    /** End of the slide: the switch works again; a hidden row goes away. */
    static class AnimEndListener extends android.animation.AnimatorListenerAdapter {
        final NoDisturbFragment fragment;
        final boolean show;

        AnimEndListener(NoDisturbFragment fragment, boolean show) {
            this.fragment = fragment;
            this.show = show;
        }

        @Override
        public void onAnimationEnd(android.animation.Animator animation) {
            // Re-enables the switch disabled in animateSwitch; for a hide, the row leaves the
            // layout only after the fade has finished.
            fragment.switchButton.setClickable(true);
            if (!show) {
                fragment.timeItemView.setVisibility(View.GONE);
            }
        }
    }
}
