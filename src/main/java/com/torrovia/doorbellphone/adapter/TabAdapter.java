/*
 * Keeps a fragment ViewPager, a TabBar and a title text in step. The constructor sets itself as
 * the pager's adapter and page-change listener and as the tab bar's listener, then selects tab 0.
 * Swiping to a page passes its position to the tab bar. Checking a tab switches the pager without
 * animation and sets the title from that tab's text.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torrovia.doorbellphone.R;
import com.torrovia.doorbellphone.diywidget.TabBar;
import com.torrovia.doorbellphone.diywidget.TabCheckListener;

public class TabAdapter extends FragmentStatePagerAdapter
							implements ViewPager.OnPageChangeListener, 
										TabCheckListener {
	
	private TextView titleView = null;
	private ViewPager viewPager = null;
	private TabBar tabBar = null;
	
	private Fragment[] fragments = null;
	
	public TabAdapter(FragmentManager fm, View titleBar, ViewPager viewPager, TabBar tabBar, Fragment[] fragments) {
		super(fm);
		
		this.fragments = fragments;
		
		// The title bar view must contain tv_title, or later title updates have no view to write
		// to.
		this.titleView = (TextView) titleBar.findViewById(R.id.tv_title);
		
		this.viewPager = viewPager;
		this.viewPager.setAdapter(this);
		// An offscreen limit equal to the fragment count keeps every page's fragment alive instead
		// of recreating it on each swipe.
		this.viewPager.setOffscreenPageLimit(fragments.length);
		this.viewPager.addOnPageChangeListener(this);
		
		this.tabBar = tabBar;
		this.tabBar.setOnTabChangedListener(this);
		this.tabBar.setCurrentTab(0);
	}
	
	private void selectPage(int position){
		if(viewPager != null){
			viewPager.setCurrentItem(position, false);
		}
	}
	
	protected void updateTitle(int position){
		titleView.setText(tabBar.getCurrentTabText(position));
	}
	
	@Override
	public int getCount() {
		return fragments != null ? fragments.length : 0;
	}

	public int getCurrentTab() {
		return tabBar != null ? tabBar.getCurrentTab() : 0;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments != null ? fragments[position] : null;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Only the tab bar is updated here; the title changes in onTabChecked.
	 */
	@Override
	public void onPageSelected(int position) {
		setCurrentTab(position);
	}

	@Override
	public void onTabChecked(int position) {
		selectPage(position);
		updateTitle(position);
	}

	public void setCurrentTab(int tab) {
		if(tabBar != null){
			tabBar.setCurrentTab(tab);
		}
	}

	/**
	 * The given text stays until the next onTabChecked replaces it with the tab text.
	 */
	public void setTitleBarText(String title) {
		titleView.setText(title);
	}
}
