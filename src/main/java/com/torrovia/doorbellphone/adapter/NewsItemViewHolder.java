/*
 * Holds the thumbnail, title, summary and time views of one NewsAdapter item row, looked up once
 * from the item layout when the holder is created so each bind only sets their contents.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class NewsItemViewHolder extends RecyclerView.ViewHolder {

   final NewsAdapter adapter;
   ImageView thumbnail;
   TextView titleText;  // 新闻的标题
   TextView summaryText; // 新闻的概要
   TextView timeText; // 时间

   public NewsItemViewHolder(NewsAdapter adapter,View view) {
      super(view);
      this.adapter = adapter;
      thumbnail = (ImageView) view.findViewById(R.id.iv_news_item_thumbnail);
      titleText = (TextView) view.findViewById(R.id.tv_news_item_title);
      summaryText = (TextView) view.findViewById(R.id.tv_news_item_summary);
      timeText = (TextView) view.findViewById(R.id.tv_news_item_time);
   }
}
