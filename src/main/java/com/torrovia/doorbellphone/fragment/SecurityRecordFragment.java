/*
 * Hosts the security records page, a two-tab indicator over a swipeable SViewPager. The first tab
 * shows AlarmRecordFragment and the second ControllRecordFragment. The page fragments are created
 * in onViewCreated before initView builds the TabAdapter that hands them out. The back arrow
 * finishes the hosting activity.
 */
package com.torrovia.doorbellphone.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.smarthouse.R;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

public class SecurityRecordFragment extends BaseFragment implements IndicatorViewPager.OnIndicatorPageChangeListener {
    private SViewPager viewPager;
    private Indicator indicator;
    private IndicatorViewPager indicatorHelper;

    private AlarmRecordFragment alarmFragment = null;
    private ControllRecordFragment controlFragment = null;

    public SecurityRecordFragment() {
        super();
        setArguments(new Bundle());
    }


    @Override
    public void onIndicatorPageChange(int preItem, int currentItem) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page fragments must exist before initView sets the adapter, because
        // getFragmentForPage returns these fields.
        createFragments();
        initView(view);
    }

    private void createFragments() {
        alarmFragment = new AlarmRecordFragment();
        controlFragment = new ControllRecordFragment();
    }

    private void initView(View view) {
        viewPager = (SViewPager) view.findViewById(R.id.tabfragmentmain_viewPager);
        indicator = (Indicator) view.findViewById(R.id.tabfragmentmain_indicator);
        ImageView backImageView = (ImageView) view.findViewById(R.id.iv_fragmentmain_back);

        backImageView.setOnClickListener(new BackClickListener(this));
        indicatorHelper = new IndicatorViewPager(indicator, viewPager);

        Resources res = getResources();
        int selectColor = res.getColor(R.color.blue_normal);
        int unSelectColor = res.getColor(R.color.black_text);

        indicatorHelper.setOnIndicatorPageChangeListener(this);
        // The bar under the selected tab takes blue_normal, with 5 passed to its constructor and a
        // width of 120.
        ColorBar scrollBar = new ColorBar(APP.getContext(), selectColor, 5);
        scrollBar.setWidth(120);
        indicator.setScrollBar(scrollBar);
        // Tab text moves between blue_normal and black_text, and between the sizes 18.2 and 14, as
        // the selection changes.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(18.199999F, 14.0F));
        // The adapter is built on the activity's fragment manager.
        indicatorHelper.setAdapter(new TabAdapter(getActivity().getSupportFragmentManager()));

        viewPager.setCanScroll(true);
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping.
        viewPager.setOffscreenPageLimit(2);
    }

    private class TabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * The two titles fix getCount at 2. They are read when TabAdapter is built in initView,
         * and getString there needs an attached fragment.
         */
        private String[] titles = {getString(R.string.alarm_record),
                getString(R.string.operation_record)};
        int textColor = getResources().getColor(R.color.text_color);
        private LayoutInflater inflater;

        public TabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(APP.getContext());
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // A recycled tab view is reused, and every tab gets the base text colour and its own
            // title.
            if (convertView == null) {
                convertView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setTextColor(textColor);
            textView.setText(titles[position]);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Any index other than 0 or 1 falls back to the alarm page.
            switch (position) {
                case 0:
                    return alarmFragment;
                case 1:
                    return controlFragment;
                default:
                    return alarmFragment;
            }
        }

    }

    /** The back arrow closes the records page. */
    static class BackClickListener implements View.OnClickListener {
        final SecurityRecordFragment fragment;

        BackClickListener(SecurityRecordFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.getActivity().finish();
        }
    }
}
