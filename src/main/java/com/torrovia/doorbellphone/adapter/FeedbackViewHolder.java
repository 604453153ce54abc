/*
 * Holds the views of one FeedbackAdapter row, looking up either the message views or the header
 * views depending on the view type it is built with. Only one set is filled and the other fields
 * stay null, so callers must check viewType first, as FeedbackAdapter.onBindViewHolder does.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    final FeedbackAdapter adapter;
    /**
     * Kept so the adapter can tell a header holder from a message holder when binding.
     */
    int viewType;
    TextView typeText;
    TextView messageText;
    TextView timeText;
    TextView headerTextView1;
    TextView headerTextView2;
    TextView headerTextView3;
    TextView headerTextView4;
    TextView headerTextView5;
    RecyclerView imageList;
    RecyclerView headerImageList;

    public FeedbackViewHolder(FeedbackAdapter adapter, View itemView, int viewType) {
        super(itemView);
        this.adapter = adapter;
        this.viewType = viewType;
        // 2 matches FeedbackAdapter's TYPE_ITEM; any other type is treated as the header.
        if (viewType == 2) {
            typeText = (TextView) itemView.findViewById(R.id.feed_item_type);
            messageText = (TextView) itemView.findViewById(R.id.feed_item_message);
            imageList = (RecyclerView) itemView.findViewById(R.id.feed_item_horizontal_list);
            timeText = (TextView) itemView.findViewById(R.id.feed_item_time);
        } else {
            headerTextView1 = (TextView) itemView.findViewById(R.id.feed_header_text1);
            headerTextView2 = (TextView) itemView.findViewById(R.id.feed_header_text2);
            headerTextView3 = (TextView) itemView.findViewById(R.id.feed_item_time);
            headerTextView4 = (TextView) itemView.findViewById(R.id.feed_header_text4);
            headerTextView5 = (TextView) itemView.findViewById(R.id.feed_header_text5);
            headerImageList = (RecyclerView) itemView.findViewById(R.id.feed_header_horizontal_list);
        }
    }
}
