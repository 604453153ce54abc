/*
 * Fills the feedback row at the bottom of the detail list from a feedback bean: a formatted time,
 * the message without its PhoneInfo tail, and a coloured state label. The holder inflates its own
 * layout and tags the root view with itself for recycling. It keeps its own reference to the
 * fragment for string lookups.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;

class SuggestDetailItemHolder extends SuggestDetailViewHolder<GetFeedbackListBean.ListBean> {
    /**
     * Same object as the base class's fragment field; used here for getString.
     */
    final SuggestDetailFragment fragment2;

    /**
     * Emptied and refilled by each formatTime call, so one builder serves every bind.
     */
    StringBuilder timeBuilder=new StringBuilder();
    private View rootView;
    private TextView msgView;
    private TextView timeView;
    private TextView stateView;

    public SuggestDetailItemHolder(SuggestDetailFragment fragment, Context context) {
        super(fragment,context);
        this.fragment2=fragment;
        rootView = View.inflate(context, R.layout.mysuggest_detail_item, null);

        msgView = (TextView) rootView.findViewById(R.id.textview);
        timeView = (TextView) rootView.findViewById(R.id.time_text);
        stateView = (TextView) rootView.findViewById(R.id.state_text);
        rootView.setTag(this);
    }

    /**
     * Besides returning the label, sets stateView's colour. Codes 0 and 1 each get their own
     * colour; 2, 3 and any other code share the grey colour, and unlisted codes get the Unknown
     * string.
     */
    private String getStateLabel(int state) {
        String stateLabel;
        switch (state) {
            case 0:
                stateView.setTextColor(Color.parseColor("#2c9fff"));
                stateLabel = fragment2.getString(R.string.suggestion_state_handling);
                break;
            case 1:
                stateView.setTextColor(Color.parseColor("#11CEC3"));
                stateLabel = fragment2.getString(R.string.suggestion_state_handled);
                break;
            case 2:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment2.getString(R.string.suggestion_state_un_handle);
                break;
            case 3:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment2.getString(R.string.suggestion_state_handle_fail);
                break;
            default:
                stateView.setTextColor(Color.parseColor("#999999"));
                stateLabel = fragment2.getString(R.string.Unknown);
                break;
        }
        return stateLabel;
    }

    /**
     * The decimal form must have at least 12 digits, or substring throws. For example,
     * 123456789012 is shown as "1234.56.78 90:12", and later digits are ignored.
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

    @Override
    public void bindData(GetFeedbackListBean.ListBean suggest) {
        timeView.setText(formatTime(suggest.getTime()));
        String message = suggest.getMsg();
        // Cuts from the last "PhoneInfo" onward, so "No signal PhoneInfo:x" shows "No signal ";
        // messages without it stay whole.
        int phoneInfoIndex = message.lastIndexOf("PhoneInfo");
        if (phoneInfoIndex != -1) {
            message =message. substring(0, phoneInfoIndex);
        }
        msgView.setText(message);
        stateView.setText(getStateLabel(suggest.getState()));
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
