/*
 * Click listener whose only action is to finish the community news activity, so any view it is set
 * on closes that screen.
 */
package com.torrovia.doorbellphone;

import android.view.View;

class CommunityNewsActivity$2 implements android.view.View.OnClickListener {
   
    CommunityNewsActivity$2(CommunityNewsActivity communitynewsactivity) {
        activity = communitynewsactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

    final CommunityNewsActivity activity;
}
