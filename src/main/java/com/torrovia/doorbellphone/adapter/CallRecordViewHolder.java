/*
 * Looks up the views of one call record row once, when CallRecordAdapter inflates it. Later binds
 * of a reused row then use the same views directly. typeText comes from the build_name view.
 * checkBox is an image that acts as a check mark through its selected state.
 */
package com.torrovia.doorbellphone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class CallRecordViewHolder {
    final CallRecordAdapter adapter;
    ImageView backgroundView;
    TextView typeText;
    TextView timeText;
    TextView dateText;
    TextView nameText;
    ImageView checkBox;
    RelativeLayout itemLayout;

    public CallRecordViewHolder(CallRecordAdapter adapter, View view) {
        this.adapter = adapter;
        backgroundView = (ImageView) view.findViewById(R.id.rec_back);
        typeText = (TextView) view.findViewById(R.id.build_name);
        timeText = (TextView) view.findViewById(R.id.record_time);
        dateText = (TextView) view.findViewById(R.id.record_date);
        nameText = (TextView) view.findViewById(R.id.door_name);
        checkBox = (ImageView) view.findViewById(R.id.check_select);
        itemLayout = (RelativeLayout) view.findViewById(R.id.record_item);
    }
}
