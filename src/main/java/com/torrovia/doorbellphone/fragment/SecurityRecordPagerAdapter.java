/*
 * Supplies the two tabs of the security record pager. Each tab is a TextView titled from a string
 * resource, and each page is one of the owner's existing fragments. The tab count comes from the
 * title array, so titles and pages must stay in step.
 */
package com.torrovia.doorbellphone.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.R;
import com.shizhefei.view.indicator.IndicatorViewPager;

class SecurityRecordPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
    final SecurityRecordFragment owner;
    private LayoutInflater inflater;
    private String[] tabTitles;
    int tabTextColor;

    public SecurityRecordPagerAdapter(SecurityRecordFragment fragment, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner=fragment;
        // Built from the application context rather than the fragment's activity.
        inflater = LayoutInflater.from(APP.getContext());
        // All tabs use this one colour; nothing here changes it by selection.
        tabTextColor = owner.getResources().getColor(R.color.home_bottom_nav_text_selected);
        tabTitles = new String[]{owner.getString(R.string.security_alarm_record_title),
                owner.getString(R.string.security_phone_record_title)};
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        // A reused tab view keeps its TextView and only has its colour and text reset.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = (TextView) inflater.inflate(R.layout.tab_top, container, false);
        }
        textView.setTextColor(tabTextColor);
        textView.setText(tabTitles[position]);
        return textView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment;
        // Position 1 gives controlFragment, while 0 and any other position give alarmFragment.
        // Both fields must already be set on the owner when the pager asks for them.
        switch (position) {
            case 1:
                fragment = owner.controlFragment;
                break;
            case 0:
            default:
                fragment = owner.alarmFragment;
                break;
        }
        return fragment;
    }

}
