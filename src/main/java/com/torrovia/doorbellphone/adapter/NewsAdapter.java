/*
 * Feeds a RecyclerView with news items followed by one footer row that reports loading state. Each
 * item shows a thumbnail loaded through Universal Image Loader, a title, a summary and a formatted
 * time. A tap either opens the item's URL in ActivityNews or, when it has no URL, fetches the full
 * message by id with nHttpClient.getInfo and opens NewsDetailActivity with the result. The caller
 * drives the footer through changeMoreStatus, which rebinds every row, and through
 * setFooterViewVisible; both act on the holders this adapter last created or bound.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torrovia.doorbellphone.ActivityNews;
import com.torrovia.doorbellphone.NewsDetailActivity;
import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetInfoBean;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.util.UserUtilLib;

import java.util.ArrayList;

public class NewsAdapter extends RecyclerView.Adapter {

    Activity activity; // Activity的context
    ArrayList<GetReleaseInfoListBean.ListBean> newsList; // 新闻列表
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions; // 图片显示选项
    /**
     * Last item holder created or bound; overwritten on every call.
     */
    private NewsItemViewHolder newsHolder;
    /**
     * Last footer holder bound; setFooterViewVisible and showFooterProgress act on it, and it
     * stays null until the footer is first bound.
     */
    private FooterViewHolder footerHolder;
    String token;

    private int footerState = 0; //0:加载更多.1:正在加载,2:没有更多
    /**
     * Null until the first no-more binding; showFooterProgress restores the margin only once it is
     * set.
     */
    private Integer footerTextLeftMargin; // footer text margin from the layout, kept before state 2 clears it

    /**
     * 改变底部更多状态
     */
    public void changeMoreStatus(int state) {
        // notifyDataSetChanged rebinds every row, not just the footer, so the new state reaches
        // whichever holder shows the footer.
        footerState = state;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 如果数组为空，则不显示加载页面
        if (newsList.size() == 0)
            return newsList.size();
        // 显示各新闻+页脚
        return newsList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 最后一项为页脚
        if (position + 1 == getItemCount()) {
            // With 3 items getItemCount is 4, so only position 3 returns footer type 1 and
            // positions 0 to 2 return item type 0; an empty list has no positions at all.
            return 1;
        }
        return 0;
    }


    public NewsAdapter(Activity activity, ArrayList<GetReleaseInfoListBean.ListBean> newsList, String token) {
        this.activity = activity;
        this.newsList = newsList;
        this.token = token;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        LogUtil2.i("retrofit : onBindViewHolder ", "onBindViewHolder");
        // The listener is attached to every row, footer included, and captures this bind's
        // position; the footer's position equals the list size, so its taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == newsList.size())
                    return;
                String url = newsList.get(position).getUrl();
                // URLs containing either of the two listed store domains are ignored on tap.
                if (!TextUtils.isEmpty(url) && (url.contains("taobao.com") || url.contains("tmall.com")))
                    return;

                // Without a URL the item is opened by id: the full title and message are fetched
                // first, and an empty id stops here.
                if (TextUtils.isEmpty(url)) {
                    String postid = newsList.get(position).getId();
                    if (TextUtils.isEmpty(postid)) {
                        return;
                    }
                    nHttpClient.getInfo(token, postid, new NHttpResponseHandlerCallBack(activity, new ResponseCallBcak() {
                        @Override
                        public void success(CommonBean body) {
                            GetInfoBean d = (GetInfoBean) body;
                            // The list is read again by the bound position when the response
                            // arrives; a null start time opens nothing.
                            String stime = newsList.get(position).getStime();
                            if (stime == null) {
                                return;
                            }


                            // 格式化显示时间
                            String formattime = UserUtilLib.timeLong2Str(newsList.get(position).getStime());
                            // 消息的id
                            String id = newsList.get(position).getId();
                            String imageUrl = newsList.get(position).getThumbImgId();
                            // The detail screen gets the fetched title and message plus the list
                            // item's formatted time, id and thumbnail id.
                            Intent intent = new Intent(activity, NewsDetailActivity.class);
                            intent.putExtra("title", d.getTitle());
                            intent.putExtra("msg", d.getMsg());
                            intent.putExtra("formattime", formattime);
                            intent.putExtra("id", id);
                            intent.putExtra("imageUrl", imageUrl);
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }

                        // A failed request is ignored, so the tap has no visible result.
                        @Override
                        public void faile() {

                        }
                    }));
                } else {
                    // Items with a URL open in ActivityNews as a special message, with the
                    // thumbnail id passed as topnewsurl.
                    Intent intent = new Intent(activity, ActivityNews.class);
                    intent.putExtra("isSpecialMsg", true);
                    intent.putExtra("url", url);
                    intent.putExtra("newtype", activity.getString(R.string.push_message_news));
                    intent.putExtra("topnewsurl", newsList.get(position).getThumbImgId());
                    activity.startActivity(intent);
                }
            }
        });

        // 构建图片加载显示选项
        if (displayOptions == null) {
            // Built once and reused: empty or failed URIs show the error icon, images are cached
            // on disk but not in memory, and they are not scaled.
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.sos_icon_image_error)
                    .showImageOnFail(R.drawable.sos_icon_image_error).cacheInMemory(false)
                    .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565).build(); // 使用16位位图

        }
        // 构建并进行图片加载类的初始化
        if (imageLoader == null) {
            // Looked up once and kept for later binds.
            imageLoader = ImageLoader.getInstance();
        }

        if (holder instanceof NewsItemViewHolder) { // 各新闻列表
            newsHolder = (NewsItemViewHolder) holder;
            // 显示图片
            imageLoader.displayImage(newsList.get(position).getThumbImgId(),
                    newsHolder.thumbnail, displayOptions);
            // 标题
            newsHolder.titleText.setText(newsList.get(position).getTitle());
            // 新闻概要
            newsHolder.summaryText.setText(newsList.get(position).getSummary());
            String stime = newsList.get(position).getStime();
            // A null start time clears the time text and returns before the tag is set.
            if (stime == null) {
                newsHolder.timeText.setText("");
                return;
            }
            // The start time must be a decimal number string; any other text makes parseLong throw
            // NumberFormatException.
            long time = Long.parseLong(stime);
            // 时间
            newsHolder.timeText.setText(UserUtilLib.timeLong2Str(time));
            holder.itemView.setTag(position);
        } else if (holder instanceof FooterViewHolder) { // 页脚
            footerHolder = (FooterViewHolder) holder;
            // States 0 and 1 both show the progress bar and restore the text margin; only the text
            // differs.
            switch (footerState) {
                case 0:
                    showFooterProgress();
                    footerHolder.footerText.setText(R.string.load_more);
                    break;
                case 1:
                    showFooterProgress();
                    footerHolder.footerText.setText(R.string.loading);
                    break;
                case 2:
                    // State 2 hides the progress bar and moves the text to the left edge, saving
                    // the layout's margin the first time so showFooterProgress can put it back.
                    if (newsList.size() > 0) {
                        footerHolder.progressBar.setVisibility(View.GONE);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerHolder.footerText.getLayoutParams();
                        if (footerTextLeftMargin == null) {
                            footerTextLeftMargin = params.leftMargin;
                        }
                        params.leftMargin = 0;
                        footerHolder.footerText.setLayoutParams(params);
                        footerHolder.footerText.setText(R.string.no_more_news);
                    }
                    break;
                // Any other state leaves the footer as it was last bound.
                default:
                    break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 builds an item holder and type 1 a footer holder; any other type returns null.
        if (viewType == 0) { // 新闻列表
            holder = new NewsItemViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.layout_news_item, parent, false));
            newsHolder = (NewsItemViewHolder) holder;
        } else if (viewType == 1) { // 页脚
            holder = new FooterViewHolder(this, LayoutInflater.from(activity).inflate(R.layout.item_recycler_more, parent, false));
        }
        return holder;
    }

    /**
     * 设置底部提示视图
     */
    public void setFooterViewVisible() {
        // Does nothing until a footer has been bound, since footerHolder is only set in
        // onBindViewHolder.
        if (footerHolder != null) {
            footerHolder.footerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs footerHolder to be set; onBindViewHolder assigns it just before calling this.
     */
    private void showFooterProgress() {
        footerHolder.progressBar.setVisibility(View.VISIBLE);
        if (footerTextLeftMargin != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerHolder.footerText.getLayoutParams();
            params.leftMargin = footerTextLeftMargin;
            footerHolder.footerText.setLayoutParams(params);
        }
    }

}
