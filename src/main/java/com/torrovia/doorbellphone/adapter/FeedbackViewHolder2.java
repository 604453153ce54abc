/*
 * Holds the text views of one feedback row. For view type 2 it looks up the message, time and
 * state views; for any other type it looks up only footerView, so the fields of the other kind
 * stay null.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class FeedbackViewHolder2 extends RecyclerView.ViewHolder {


    final FeedbackListAdapter adapter;

    TextView messageView;
    TextView timeView;
    TextView stateView;
    TextView footerView;

    /**
     * Read by FeedbackListAdapter.onBindViewHolder to decide whether this row is bound as the
     * footer.
     */
    int viewType = 0;

    public FeedbackViewHolder2(FeedbackListAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        // 2 is FeedbackListAdapter's itemType; any other value is treated as the footer.
        if (viewType == 2) {
            messageView = (TextView) itemView.findViewById(R.id.feedbackListItem_text);
            timeView = (TextView) itemView.findViewById(R.id.feedbackListItem_time);
            stateView = (TextView) itemView.findViewById(R.id.feedbackListItem_state);
        } else {
            footerView = (TextView) itemView.findViewById(R.id.footView_text);
        }
    }
}
