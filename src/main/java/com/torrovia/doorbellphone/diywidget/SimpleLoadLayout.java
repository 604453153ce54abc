package com.torrovia.doorbellphone.diywidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrovia.smarthouse.R;

/**
 * Load state of a page: a line of text while loading, when the load failed (tap it to try
 * again), when there is nothing, when the server failed; hidden on success. "Check the network"
 * under a failure opens the settings (through the listener).
 */
public class SimpleLoadLayout extends LinearLayout {

    public interface OnLoadActionListener {
        /** tryCount: how often the user has asked to load again. */
        void onReLoadClick(int tryCount);

        void onCheckNet();
    }

    private final TextView stateText;
    private final TextView checkNetText;
    private OnLoadActionListener listener;
    private int tryCount;

    public SimpleLoadLayout(Context context) {
        this(context, null);
    }

    public SimpleLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        checkNetText = new TextView(context);
        checkNetText.setText(R.string.check_net_connect);
        addView(stateText);
        addView(checkNetText);
        stateText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && Boolean.TRUE.equals(stateText.getTag())) {
                    tryCount++;
                    listener.onReLoadClick(tryCount);
                }
            }
        });
        checkNetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCheckNet();
                }
            }
        });
        show(null, false, false);
    }

    public void setOnLoadActionListener(OnLoadActionListener listener) {
        this.listener = listener;
    }

    public void onLoading() {
        show(getContext().getString(R.string.awaiting), false, false);
    }

    public void onLoadSuccess() {
        show(null, false, false);
    }

    public void onLoadEmpty() {
        show(getContext().getString(R.string.no_data), false, false);
    }

    public void onLoadFail() {
        show(getContext().getString(R.string.load_fail), true, true);
    }

    public void onServerError() {
        show(getContext().getString(R.string.unknow_error), true, false);
    }

    private void show(String text, boolean retry, boolean checkNet) {
        stateText.setText(text);
        stateText.setTag(retry);
        setVisibility(text == null ? GONE : VISIBLE);
        checkNetText.setVisibility(checkNet ? VISIBLE : GONE);
    }
}
