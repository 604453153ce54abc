/*
 * A single shared manager that attaches AppMsg views to their activity's content frame. A
 * main-thread handler removes each one after its duration, and showing tracks the messages still
 * on screen.
 */
package com.torrovia.doorbellphone.diywidget;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** Shows AppMsg messages over their screen's content, each for its duration. */
public class AppMsgView {
    private static final AppMsgView instance = new AppMsgView();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AppMsg> showing = new ArrayList<>();

    public static AppMsgView getInstance() {
        return instance;
    }

    public void add(final AppMsg msg) {
        View view = msg.getView();
        // A view that is already attached is not added again; it is only made visible, and a new
        // removal is posted alongside any earlier one.
        if (view.getParent() == null) {
            ViewGroup content = (ViewGroup) msg.getActivity().findViewById(android.R.id.content);
            content.addView(view, msg.getLayoutParams());
        }
        view.setVisibility(View.VISIBLE);
        showing.add(msg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                remove(msg);
            }
        }, msg.getDuration());
    }

    public void remove(AppMsg msg) {
        View view = msg.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        showing.remove(msg);
    }

    public void clearAll() {
        // Iterates over a copy because remove changes showing. Afterwards every pending callback
        // on this handler is dropped, including all removal timers.
        for (AppMsg msg : new ArrayList<>(showing)) {
            remove(msg);
        }
        handler.removeCallbacksAndMessages(null);
    }
}
