/*
 * Rotates the banner automatically. Each message with what 1 advances the pager one page, wrapping
 * around at the end, and then posts itself again three seconds later, so the loop runs until those
 * messages are removed. Any other message code is ignored.
 */
package com.torrovia.doorbellphone;

import android.os.Handler;
import android.os.Message;

class CommunityNewsActivity$1 extends Handler {
   
    CommunityNewsActivity$1(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            default:
                return;

            case 1:
                int currentItem = activity.bannerPager.getCurrentItem();
                currentItem++;
                if(activity.bannerList.size() > 0) {
                    // The modulo wraps to the start. With 4 banners, item 3 becomes 4, which
                    // becomes 0. An empty list skips the move but still reschedules the next tick.
                    currentItem %= activity.bannerList.size();
                    activity.bannerPager.setCurrentItem(currentItem);
                }
                //3s后切换下一张
                sendEmptyMessageDelayed(1, 3000L);
                break;
        }
    }

    final CommunityNewsActivity activity;
}
