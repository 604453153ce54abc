/*
 * Feeds a RecyclerView of feedback entries, each showing a message, a formatted time and a
 * coloured state label, followed by one footer row. Positions 0 to size-1 are list entries and
 * position size is the footer, so the count is always one more than the list. Every created row
 * uses this adapter as its click listener, and the position stored in the row's tag at bind time
 * is what onClick passes to the registered ItemClickListener. The footer's text and whether it can
 * be clicked follow the hasMore flag, which callers set through getMore before the footer is
 * rebound.
 */
package com.torrovia.doorbellphone.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackListBean;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.torrovia.doorbellphone.util.StringUtils;

import java.util.List;

public class FeedbackListAdapter extends RecyclerView.Adapter<FeedbackViewHolder2> implements View.OnClickListener {
    /**
     * View type ids. FeedbackViewHolder2 tests the literal 2 to pick the item views, so itemType
     * must stay equal to that value.
     */
    private final int footerType = 1;//底部
    private final int itemType = 2;//每一条的view
    /**
     * The caller's list is kept as is; changes made to it elsewhere only show after the adapter is
     * notified.
     */
    private List<GetFeedbackListBean.ListBean> items;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts true, so the footer shows load_more and stays clickable until getMore(false) is
     * called.
     */
    private boolean hasMore = true;

    private ItemClickListener itemClickListener;

    public FeedbackListAdapter(Context c, List<GetFeedbackListBean.ListBean> items) {
        this.context = c;
        this.items = items;
        inflater = LayoutInflater.from(c);
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; an empty list gives a count of 1 and shows only the
        // footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 entries, positions 0 to 4 are itemType and position 5 is footerType.
        if (position == items.size()) {
            return footerType;
        }
        return itemType;
    }

    /**
     * 设置是否有更多数据
     */
    public void getMore(boolean more) {
        // Only stores the flag; the footer shows the change the next time it is bound.
        hasMore = more;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void onBindViewHolder(final FeedbackViewHolder2 feedbackViewHolder, int scrollIndex) {
        // 标记位置
        feedbackViewHolder.itemView.setTag(scrollIndex);

        // Either test sends the row to the footer branch, so entries are only read for positions
        // below items.size().
        if (scrollIndex == items.size() || feedbackViewHolder.viewType != itemType) {
            // 设置底部文字及是否可点击
            feedbackViewHolder.itemView.setEnabled(hasMore);
            feedbackViewHolder.footerView.setText(hasMore ? R.string.load_more : R.string.no_more_data);
            return;
        }

        feedbackViewHolder.messageView.setText(items.get(scrollIndex).getMsg());
        feedbackViewHolder.timeView.setText(orderTime(items.get(scrollIndex).getTime()));

        // States 0 to 4 each pick a label and a colour. Any other value sets neither, so a reused
        // row keeps the label and colour of the entry it showed before.
        if (0 == items.get(scrollIndex).getState()) {
            feedbackViewHolder.stateView.setText(R.string.feedback_state_pending);
            feedbackViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_pending));
        } else if (1 == items.get(scrollIndex).getState()) {
            feedbackViewHolder.stateView.setText(R.string.feedback_state_processing);
            feedbackViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_processing));
        } else if (2 == items.get(scrollIndex).getState()) {
            feedbackViewHolder.stateView.setText(R.string.feedback_state_solved);
            feedbackViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.text_color_gray));
        } else if (3 == items.get(scrollIndex).getState()) {
            // States 3 and 4 share the feedback_state_done colour, while state 2 uses the plain
            // gray text colour.
            feedbackViewHolder.stateView.setText(R.string.feedback_state_await_appraise);
            feedbackViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_done));
        } else if (4 == items.get(scrollIndex).getState()) {
            feedbackViewHolder.stateView.setText(R.string.feedback_state_closed);
            feedbackViewHolder.stateView.setTextColor(context.getResources().getColor(R.color.feedback_state_done));
        }
    }


    @Override
    public void onClick(View view) {
        if (itemClickListener != null) {
            LogUtil2.i("WorkListAdapter", "点击item");
            // The index is the position tagged at bind time. For the footer it equals
            // items.size(), so listeners must check it before indexing the list.
            itemClickListener.listener(view, (Integer) view.getTag());
        }
    }

    @Override
    public FeedbackViewHolder2 onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v;
        if (itemType == viewType) {
            v = inflater.inflate(R.layout.item_feedback, viewGroup, false);
        } else {
            v = inflater.inflate(R.layout.item_feedback_footer, viewGroup, false);
        }
        // One listener serves both entry and footer rows; onClick tells them apart only by the
        // tagged index.
        v.setOnClickListener(this);
        // The view type is passed so the holder looks up only the views that this layout contains.
        FeedbackViewHolder2 viewHolder = new FeedbackViewHolder2(this, v, viewType);
        return viewHolder;
    }

    /**
     * Replaces any earlier listener; passing null turns row clicks into no-ops.
     */
    public void setMyRecycleViewOnItemClickListener(ItemClickListener Listener) {
        this.itemClickListener = Listener;
    }


    /**
     * A work order's time, yyyyMMddHHmmss digits, as the list and the details show it.
     * getTime() must print as at least 14 digits. For example 12345678901234 becomes
     * "1234/56/78  90:12:34". Anything shorter throws StringIndexOutOfBoundsException.
     */
    public static String orderTime(long time) {
        String timeString = String.valueOf(time);
        // 将时间转换成年月日时分秒
        return StringUtils.join(new String[]{
                timeString.substring(0, 4),
                "/",
                timeString.substring(4, 6),
                "/",
                timeString.substring(6, 8),
                "  ",
                timeString.substring(8, 10),
                ":",
                timeString.substring(10, 12),
                ":",
                timeString.substring(12, 14)}, "");
    }
}
