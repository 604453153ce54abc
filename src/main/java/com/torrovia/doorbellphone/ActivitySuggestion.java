/*
 * Feedback screen with three fragment pages swapped in one container. The pages, by index, are the
 * feedback page (0), the user's own feedback list (1) and a detail page (2). A fragment requests
 * navigation through BaseSuggestFragment.navigateTo, which turns the target class into an index
 * and calls the PageListener. SuggestionPageListener passes that to showPage. showPage replaces
 * the container content, sets the title from pageTitles and records currentPage. The back button
 * steps down one index instead of using a back stack, finishing on page 0. The header's right
 * button jumps to the list page.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torrovia.doorbellphone.fragment.MySuggestFragment;
import com.torrovia.doorbellphone.fragment.SuggestDetailFragment;
import com.torrovia.doorbellphone.fragment.SuggestFragment;
import com.torrovia.doorbellphone.util.Analytics;
import com.torrovia.smarthouse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 建议和反馈
 */
public class ActivitySuggestion extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Position in this list is the page index used by showPage, navigateTo and pageTitles.
     */
    private List<BaseSuggestFragment> fragments = new ArrayList<>();
    private BaseSuggestFragment.PageListener pageListener = new SuggestionPageListener(this);

    /**
     * Index of the fragment now in the container. It starts at 0 to match the first page added by
     * setupFragments.
     */
    private int currentPage;
    /**
     * Parallel to fragments: pageTitles[i] is the title shown for fragments.get(i).
     */
    private String[] pageTitles;

    private TextView titleView;
    private Button rightButton;
    private Button backButton;

    private void setupFragments() {
        fragments.add(new SuggestFragment());
        fragments.add(new MySuggestFragment());
        fragments.add(new SuggestDetailFragment());
        // The listener is set before any page is shown, so navigateTo works from the first page.
        for (BaseSuggestFragment fragment : fragments) {
            fragment.setListener(pageListener);
        }

        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After the activity is recreated, the fragment manager puts back the old fragment
        // instance. It is removed so that only the fresh page 0 from the list is shown.
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_suggestion_pagerContainer);
        if (restored != null) {
            transaction.remove(restored);
        }
        transaction.add(R.id.fl_suggestion_pagerContainer, fragments.get(0));
        transaction.commit();
    }

    private void initViews() {
        pageTitles = new String[]{getString(R.string.idea_feedback), getString(R.string.my_feedback), getString(R.string.tickling_detail)};
        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setText(R.string.idea_feedback);

        rightButton = (Button) findViewById(R.id.but_menu_right);
        rightButton.setText(R.string.histroy_record);
        rightButton.setTextColor(getResources().getColor(R.color.blue_normal));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        backButton.setText("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Back walks down the indices: from 2 it goes to 1, from 1 to 0, and from 0 it
                // finishes. Going back passes null args.
                if (currentPage == 0) {
                    finish();
                } else {
                    showPage(currentPage - 1, null);
                }
                break;
            case R.id.but_menu_right:
                // Always opens the list page. showPage then hides this button, since it leaves
                // page 0.
                showPage(1, null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        initViews();
        setupFragments();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Analytics.onPageEnd("page_feadback");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.onPageStart("page_feadback");
        Analytics.onResume(this);
    }

    /**
     * Args are set before the transaction so the fragment can read them with getPageArgs once
     * attached. The swap is a remove plus an add, with no back stack entry.
     */
    private void showPage(int to, Bundle args) {
        BaseSuggestFragment toFragment = fragments.get(to);
        toFragment.setPageArgs(args);
        BaseSuggestFragment fromFragment = fragments.get(currentPage);
        fragmentManager
                .beginTransaction()
                .remove(fromFragment)
                .add(R.id.fl_suggestion_pagerContainer, toFragment)
                .commit();
        titleView.setText(pageTitles[to]);
        // Hidden when leaving page 0. It is restored only on the 1 → 0 step, which is the step the
        // back button takes from page 1.
        if (to != 0 && currentPage == 0) {
            rightButton.setVisibility(View.INVISIBLE);
        } else if (to == 0 && currentPage == 1) {
            rightButton.setVisibility(View.VISIBLE);
        }
        currentPage = to;
    }

    /**
     * Base for the three pages: holds the host listener and the args of the latest showPage.
     */
    public static abstract class BaseSuggestFragment extends Fragment {
        private PageListener listener;
        private Bundle pageArgs;

        void setListener(PageListener listener) {
            this.listener = listener;
        }

        protected Bundle getPageArgs() {
            return pageArgs;
        }

        /**
         * Maps MySuggestFragment to 1 and SuggestDetailFragment to 2; any other class maps to 0.
         * Without a listener nothing happens.
         */
        protected void navigateTo(Class<? extends BaseSuggestFragment> target, Bundle args) {
            if (listener != null) {
                int taget = 0;
                if (target == MySuggestFragment.class){
                    Analytics.onEvent(getActivity(),"btn_click_my_feedback");
                    taget = 1;
                }else if (target == SuggestDetailFragment.class){
                    taget = 2;
                }
                listener.onPageChange(taget, target, args);
            }
        }

        /**
         * Needs setListener to have run first, since the listener is used without a check.
         */
        protected void finishHost() {
            listener.finishActivity();
        }

        void setPageArgs(Bundle pageArgs) {
            this.pageArgs = pageArgs;
        }

        interface PageListener {
            void onPageChange(int to, Class<? extends BaseSuggestFragment> target, Bundle data);

            void finishActivity();
        }
    }

    /** Page changes of the feedback fragments: show the page, or close the screen. */
    static class SuggestionPageListener implements BaseSuggestFragment.PageListener {
        final ActivitySuggestion activity;

        SuggestionPageListener(ActivitySuggestion activity) {
            this.activity = activity;
        }

        @Override
        public void onPageChange(int to, Class<? extends BaseSuggestFragment> target, Bundle data) {
            // Only the index is used; the target class is not read.
            activity.showPage(to, data);
        }

        @Override
        public void finishActivity() {
            activity.finish();
        }
    }
}
