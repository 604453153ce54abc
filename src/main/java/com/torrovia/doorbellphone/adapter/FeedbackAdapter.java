/*
 * Feeds a RecyclerView with one header row followed by one row per feedback message. Position 0 is
 * bound from the header texts and header images. Position n shows message n-1 with its sender
 * label, a color chosen by sender and a formatted time. When the message lists images, it also
 * shows a horizontal strip whose image URLs are resolved asynchronously through
 * AppUtils.getOrderImagUrl, using the token read once at construction. Image taps in both the
 * header and the messages go to the same ImageSelectListener through HorizontalImageAdapter.
 */
package com.torrovia.doorbellphone.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.body.bean.GetFeedbackBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.StringUtils;
import com.torrovia.net.callback.ListCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackViewHolder> {

    /**
     * View type of position 0; FeedbackViewHolder tests for the literal 2 of TYPE_ITEM, so these
     * two values must stay in step with it.
     */
    private final int TYPE_HEADER = 1;
    private final int TYPE_ITEM = 2;
    Context context;
    /**
     * 所有反馈消息列表
     */
    private List<GetFeedbackBean.ListBean> feedbackList;
    /**
     * Screen height in pixels: the header image strip is a ninth of it and a message image strip a
     * thirteenth.
     */
    int screenHeight;
    private String[] headerTexts;
    private List<String> headerImages;
    /**
     * Read from shared preferences once, when the adapter is built, so a token saved later isn't
     * seen by this adapter.
     */
    private final String token;
    /**
     * 图片选择
     */
    ImageSelectListener headerCallback;

    /**
     * 所有反馈消息列表
     *
     * @param headerTexts   头部文本数组
     * @param feedbackList  所有反馈消息列表
     * @param screenHeight  屏幕高度
     */
    public FeedbackAdapter(Context context, String[] headerTexts, List<String> headerImages, List<GetFeedbackBean.ListBean> feedbackList, int screenHeight,ImageSelectListener headerCallback) {
        this.feedbackList = feedbackList;
        this.context = context;
        this.screenHeight = screenHeight;
        this.headerCallback = headerCallback;
        this.headerTexts = headerTexts;
        this.headerImages = headerImages;
        this.token = AppUtils.ReadSharedPerference("app","token");
    }

    /** The details screen's listener: a tapped image, and a reply to one message of the order. */
    public interface DeleteListener extends ImageSelectListener {
        void deleteOrder(View view, int position);
    }

    /**
     * Returns the live list the adapter binds from; changes to it show only after the caller
     * notifies the adapter.
     */
    public List<GetFeedbackBean.ListBean> getFeedBackBean() {
        return feedbackList;
    }

    @Override
    public int getItemCount() {
        return feedbackList.size() + 1; // 加1是头部
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, which is why message rows read list index position - 1.
        if (position != 0) {
            return TYPE_ITEM;
        } else {
            return TYPE_HEADER;
        }
    }

    @Override
    public void onBindViewHolder(final FeedbackViewHolder viewHolder, int position) {
        // Both the holder's type and the position are checked, so a header holder is never bound
        // as a message.
        if (viewHolder.viewType == TYPE_ITEM && position > 0) {
            final GetFeedbackBean.ListBean bean = feedbackList.get(position - 1);
            // Each known user type code sets its own label resource; any other value sets none, so
            // the view keeps whatever label it already had.
            if ("0".equals(bean.getUserType())) {
                viewHolder.typeText.setText(R.string.feedback_type_user);
            } else if ("3".equals(bean.getUserType())) {
                viewHolder.typeText.setText(R.string.feedback_2);
            } else if ("2".equals(bean.getUserType())) {
                viewHolder.typeText.setText(R.string.feedback_system);
            } else if ("1".equals(bean.getUserType())) {
                viewHolder.typeText.setText(R.string.feedback_sevice_manager);
            }

            // User messages (code "0") get one text color for message and label; every other
            // sender gets the other color.
            if ("0".equals(bean.getUserType())) {
                viewHolder.messageText.setText(bean.getMsg());
                viewHolder.messageText.setTextColor(Color.parseColor("#333333"));
                viewHolder.typeText.setTextColor(Color.parseColor("#333333"));
            } else {
                viewHolder.messageText.setText(bean.getMsg());
                viewHolder.messageText.setTextColor(Color.parseColor("#2c80ff"));
                viewHolder.typeText.setTextColor(Color.parseColor("#2c80ff"));
            }
            // The time must have at least 14 digits laid out as year, month, day, hour, minute and
            // second; fewer characters make substring throw. For example 12345678901234 becomes
            // "1234.56.78 90:12:34".
            String yyyyMMddHHmmss = String.valueOf(bean.getTime());
            String commitTime = StringUtils.join(
                    new String[]{yyyyMMddHHmmss.substring(0, 4), ".", yyyyMMddHHmmss.substring(4, 6), ".", yyyyMMddHHmmss.substring(6, 8),
                            " ",
                            yyyyMMddHHmmss.substring(8, 10), ":", yyyyMMddHHmmss.substring(10, 12), ":", yyyyMMddHHmmss.substring(12, 14)},
                    "");
            viewHolder.timeText.setText(commitTime);
            final String imgs = bean.getImgs();
            // The bean is tagged on the strip so the asynchronous callback can tell whether this
            // holder still shows the same message.
            viewHolder.imageList.setTag(bean);
            if (!TextUtils.isEmpty(imgs)) {
                // Image ids arrive comma separated and are turned into URLs by
                // AppUtils.getOrderImagUrl with the saved token.
                List<String> imgList = Arrays.asList(imgs.split(","));
                final ArrayList<String> resultList = new ArrayList<>();
                AppUtils.getOrderImagUrl(imgList, token, context, new ListCallback() {
                    @Override
                    public void result(List<String> imgs) {
                        // If the holder was rebound to another message before the URLs arrived,
                        // the result belongs to the old message and is dropped.
                        if (viewHolder.imageList.getTag() != bean) {
                            return;
                        }
                        resultList.clear();
                        resultList.addAll(imgs);
                        if (resultList.size() > 0) {
                            viewHolder.imageList.setVisibility(View.VISIBLE);
                            // Strip height is a thirteenth of the screen height, e.g. 1920 / 13 =
                            // 147 pixels by integer division; the same size goes to
                            // HorizontalImageAdapter for its images.
                            viewHolder.imageList.getLayoutParams().height = screenHeight / 13;
                            viewHolder.imageList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                            HorizontalImageAdapter adapter = new HorizontalImageAdapter(context, resultList, screenHeight / 13, headerCallback);
                            viewHolder.imageList.setAdapter(adapter);
                        } else {
                            viewHolder.imageList.setVisibility(View.GONE);
                        }
                    }
                });

            } else {
                viewHolder.imageList.setVisibility(View.GONE);
            }
        } else {
            // The header needs at least five texts; a shorter array throws
            // ArrayIndexOutOfBoundsException here.
            viewHolder.headerTextView1.setText(headerTexts[0]);
            viewHolder.headerTextView2.setText(headerTexts[1]);
            viewHolder.headerTextView3.setText(headerTexts[2]);
            viewHolder.headerTextView4.setText(headerTexts[3]);
            viewHolder.headerTextView5.setText(headerTexts[4]);
            if (headerImages.size() != 0) {
                viewHolder.headerImageList.setVisibility(View.VISIBLE);
                // Header images get a taller strip, a ninth of the screen, e.g. 1920 / 9 = 213
                // pixels.
                viewHolder.headerImageList.getLayoutParams().height = screenHeight / 9;
                viewHolder.headerImageList.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                HorizontalImageAdapter adapter = new HorizontalImageAdapter(context, headerImages, screenHeight / 9, headerCallback);
                viewHolder.headerImageList.setAdapter(adapter);
            } else {
                viewHolder.headerImageList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public FeedbackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // TYPE_ITEM rows use the message layout and every other type the header layout; the type
        // is passed on so the holder knows which views to look up.
        if (viewType == TYPE_ITEM) {
            v = LayoutInflater.from(context).inflate(R.layout.item_feed, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.item_feed_header, parent, false);
        }
        return new FeedbackViewHolder(this, v,viewType);
    }
}
