/*
 * Shows user feedback as a single FeedBackFragment under a title bar with a back button that
 * finishes the activity. After recreation it reuses the fragment the manager restored under the
 * tag "list" instead of adding another. Analytics calls are tied to onCreate, onPause and
 * onResume.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.fragment.FeedBackFragment;
import com.torrovia.doorbellphone.util.Analytics;
import app.http.Logger;
import com.torrovia.smarthouse.R;

public class ActivityFeedBack extends BaseActivity{

    private FeedBackFragment feedBackFragment;
    private FragmentManager fragmentManager;

    private void initFragment(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up by tag instead of added again.
        if (savedInstanceState != null) {
            Logger.i("ActivityWorkList", "activity被回收后重建");
            feedBackFragment = (FeedBackFragment) fragmentManager.findFragmentByTag("list");
        } else {
            feedBackFragment = new FeedBackFragment();
            fragmentTransaction.add(R.id.fl_worklist_list, feedBackFragment, "list");
        }
        fragmentTransaction.commit();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.feedback);
        Button backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFragment(savedInstanceState);
        Analytics.openActivityDurationTrack();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with Analytics.onResume so each visible period is reported with matching calls.
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onResume(this);
    }
}
