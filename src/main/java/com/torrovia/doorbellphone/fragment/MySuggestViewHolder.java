/*
 * Holds one suggestion row's views and fills them from a feedback bean: a formatted time, the
 * message without any trailing PhoneInfo part, and a state label whose colour depends on the state
 * code. One holder is created per row view, and bind runs each time that row is reused.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;

class MySuggestViewHolder {
    /**
     * Emptied at the start of every formatTime call, so one builder serves every bind of this row.
     */
    StringBuilder timeBuilder;
    View rootView;
    private TextView msgView;
    private TextView timeView;
    private TextView stateView;
    final MySuggestFragment fragment;


    MySuggestViewHolder(MySuggestFragment fragment,Context context) {
        this.fragment=fragment;
        timeBuilder= new StringBuilder();
        rootView = View.inflate(context, R.layout.mysuggest_layout, null);
        msgView = (TextView) rootView.findViewById(R.id.textview);
        timeView = (TextView) rootView.findViewById(R.id.time_text);
        stateView = (TextView) rootView.findViewById(R.id.state_text);
    }

    /**
     * Also sets stateView's text colour as a side effect. Codes 0 and 1 each get their own colour
     * and string; 2, 3 and any other code share the grey colour, and unlisted codes get the
     * Unknown string.
     */
    private String getStateLabel(int state) {
        String stateLabel;
        switch (state) {
            case 0:
                stateView.setTextColor(Color.parseColor("#2c9fff"));
                stateLabel = fragment.getString(R.string.suggestion_state_handling);
                break;
            case 1:
                stateView.setTextColor(Color.parseColor("#11CEC3"));
                stateLabel = fragment.getString(R.string.suggestion_state_handled);
                break;
            case 2:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment.getString(R.string.suggestion_state_un_handle);
                break;
            case 3:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment.getString(R.string.suggestion_state_handle_fail);
                break;
            default:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment.getString(R.string.Unknown);
                break;
        }
        return stateLabel;
    }

    /**
     * The decimal form must have at least 12 digits, or substring throws. For example,
     * 123456789012 becomes "1234.56.78 90:12", and digits past the twelfth are dropped.
     */
    private String formatTime(long timeStamp) {
        String longTime = "" + timeStamp;
        timeBuilder.delete(0, timeBuilder.length());
        timeBuilder
                .append(longTime.substring(0, 4)).append(".")
                .append(longTime.substring(4, 6)).append(".")
                .append(longTime.substring(6, 8)).append(" ")
                .append(longTime.substring(8, 10)).append(":")
                .append(longTime.substring(10, 12));
        return timeBuilder.toString();
    }

    void bind(GetFeedbackListBean.ListBean suggest) {
        timeView.setText(formatTime(suggest.getTime()));
        String message = suggest.getMsg();
        // Everything from the last "PhoneInfo" onward is cut, so "Door sticks PhoneInfo:x" shows
        // as "Door sticks ". A message without it is shown whole.
        int phoneInfoIndex = message.lastIndexOf("PhoneInfo");
        if (phoneInfoIndex != -1) {
            message = message.substring(0, phoneInfoIndex);
        }
        msgView.setText(message);
        stateView.setText(getStateLabel(suggest.getState()));
    }
}
