/*
 * Builds a poster carousel that appears endless. When the item list is non-empty it reports 666
 * pages and maps each page to item position % size, so the posters repeat. Each page inflates a
 * view, shows the item's title and loads its image with Universal Image Loader. A click listener
 * on the image opens ActivityNews for that item. notifyDataSetChanged sets a countdown that makes
 * getItemPosition force the existing pages to be rebuilt.
 */
package com.torrovia.doorbellphone.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import com.torrovia.doorbellphone.ActivityNews;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.torrovia.doorbellphone.net.body.bean.GetReleaseInfoListBean;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;

/**
 * @desc 发现页海报轮播Adapter
 */
public class FragmentDiscoverViewPagerAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<GetReleaseInfoListBean.ListBean> items;
    String category;
    /**
     * Number of upcoming getItemPosition calls that should still answer POSITION_NONE after a data
     * change.
     */
    private int refreshCount = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public FragmentDiscoverViewPagerAdapter(Activity activity, ArrayList<GetReleaseInfoListBean.ListBean> items, String category) {
        this.activity = activity;
        this.items = items;
        this.category = category;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // An empty list gives 0 pages; otherwise there are 666 pages. Example: with 3 items, page
        // 4 shows item 4 % 3 = 1.
        return items.size() == 0 ? items.size() : 666;
    }

    @Override
    public int getItemPosition(Object object) {
        int val = super.getItemPosition(object);
        // Each call made while the countdown runs returns POSITION_NONE, so the pager drops and
        // re-instantiates pages instead of keeping stale views.
        if(refreshCount > 0) {
            refreshCount--;
            val = POSITION_NONE;
        }
        return val;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // getCount is 0 for an empty list, so the pager does not reach this point with loop at 0.
        int loop = items.size();

        View view = View.inflate(activity, R.layout.item_discover_viewpager, null);
        ImageView mImageView = (ImageView) view.findViewById(R.id.iv_fragmentdiscover_poster);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        TextView mTestTextView = (TextView) view.findViewById(R.id.tv_fragmentdiscover_tittle);//测试标题
        // The item's image id is passed to displayImage as the image address, and it is also
        // handed to the click listener.
        String visitUrl = items.get(position % loop).getImgId();
        mTestTextView.setText(items.get(position % loop).getTitle());
        // Built once and shared by every page. Memory caching is off and disk caching is on; an
        // empty address or a failed load shows the default notice drawable, and RGB_565 uses 2
        // bytes per pixel.
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.main_notic_default)
                    .showImageOnFail(R.drawable.main_notic_default)
                    .cacheInMemory(false)
                    .cacheOnDisk(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        imageLoader.displayImage(visitUrl, mImageView, displayOptions);

        container.addView(view);

        // The listener keeps this page's position and the list size, and looks up the item again
        // when clicked.
        mImageView.setOnClickListener(new PosterClickListener(this, position, loop, visitUrl));

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {

        // Set before super runs so that the getItemPosition calls made during the pager's update
        // see the countdown; 666 for a non-empty list, 0 for an empty one.
        refreshCount = getCount();
        super.notifyDataSetChanged();
    }

    /** A tap on a poster opens its notice: its link as a page, else the notice by id. */
    static final class PosterClickListener implements View.OnClickListener {
        /**
         * These are captured when the page is built; position % loop selects the item from the
         * adapter's current list at click time.
         */
        private final FragmentDiscoverViewPagerAdapter adapter;
        private final int position;
        private final int loop;
        private final String imageUrl;

        PosterClickListener(FragmentDiscoverViewPagerAdapter adapter, int position, int loop, String imageUrl) {
            this.adapter = adapter;
            this.position = position;
            this.loop = loop;
            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View v) {
            GetReleaseInfoListBean.ListBean item = adapter.items.get(position % loop);
            Intent intent = new Intent(adapter.activity, ActivityNews.class);
            // Every poster opens with the community-news type label.
            intent.putExtra("newtype", adapter.activity.getString(R.string.community_news));
            // An item with neither a url nor an id does nothing. An id alone opens the notice as a
            // normal message; a url opens it as a special message and also passes the poster's
            // image address.
            if (TextUtils.isEmpty(item.getUrl())) {
                if (TextUtils.isEmpty(item.getId())) {
                    return;
                }
                intent.putExtra("isSpecialMsg", false);
                intent.putExtra("id", item.getId());
            } else {
                intent.putExtra("isSpecialMsg", true);
                intent.putExtra("url", item.getUrl());
                intent.putExtra("topnewsurl", imageUrl);
            }
            adapter.activity.startActivity(intent);
        }
    }
}
