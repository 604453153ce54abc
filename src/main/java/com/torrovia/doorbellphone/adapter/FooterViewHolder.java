/*
 * Holds the footer row of NewsAdapter: a progress bar and a status text inside one layout, which
 * NewsAdapter switches between its load-more, loading and no-more states and can reveal through
 * setFooterViewVisible.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;

class FooterViewHolder extends RecyclerView.ViewHolder {

   final NewsAdapter adapter;
   ProgressBar progressBar;
   TextView footerText;
   LinearLayout footerLayout;// 包含进度和文字的布局

   public FooterViewHolder(NewsAdapter adapter,View itemView) {
      super(itemView);
      this.adapter = adapter;
      progressBar = (ProgressBar) itemView.findViewById(R.id.news_footer_progressbar);
      footerText = (TextView) itemView.findViewById(R.id.news_footer_text);
      footerLayout = (LinearLayout) itemView.findViewById(R.id.layout_news_footer);
   }
}
