/*
 * Fills one log row of the feedback detail list from a log bean: the time formatted from its
 * string form, and the message without its PhoneInfo tail. The root view is tagged with the holder
 * so the adapter can rebind a recycled row.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackLogBean;

class SuggestLogItemHolder extends SuggestDetailViewHolder<GetFeedbackLogBean.ListBean> {
    final SuggestDetailFragment fragment3;

    StringBuilder timeBuilder=new StringBuilder();
    private View rootView;
    private TextView msgView;
    private TextView timeView;

    public SuggestLogItemHolder(SuggestDetailFragment fragment, Context context) {
        super(fragment,context);
        this.fragment3=fragment;
        rootView = View.inflate(context, R.layout.mysuggest_log_item, null);
        msgView = (TextView) rootView.findViewById(R.id.log_msg_text);
        timeView = (TextView) rootView.findViewById(R.id.log_time_text);
        rootView.setTag(this);
    }

    /**
     * Takes the time as a string of at least 12 characters, or substring throws. "123456789012"
     * becomes "1234.56.78 90:12".
     */
    private String formatTime(String longTime) {
        timeBuilder.delete(0, timeBuilder.length());
        timeBuilder
                .append(longTime.substring(0, 4)).append(".")
                .append(longTime.substring(4, 6)).append(".")
                .append(longTime.substring(6, 8)).append(" ")
                .append(longTime.substring(8, 10)).append(":")
                .append(longTime.substring(10, 12));
        return timeBuilder.toString();
    }

    @Override
    public void bindData(GetFeedbackLogBean.ListBean data) {
        timeView.setText(formatTime(data.getTime()));
        String message = data.getMsg();
        // Text from the last "PhoneInfo" onward is dropped before display.
        int phoneInfoIndex = message.lastIndexOf("PhoneInfo");
        if (phoneInfoIndex != -1) {
            message =message. substring(0, phoneInfoIndex);
        }
        msgView.setText(message);
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
