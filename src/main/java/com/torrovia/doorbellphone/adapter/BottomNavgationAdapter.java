/*
 * Supplies the bottom-navigation pager with four fragments in a fixed order. Positions 0 to 3 are
 * the doorbell, life, smart-device and mine fragments, each obtained from its getInstance method.
 */
package com.torrovia.doorbellphone.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torrovia.doorbellphone.fragment.BaseFragment;
import com.torrovia.doorbellphone.fragment.DoorBellFragment;
import com.torrovia.doorbellphone.fragment.LifeFragment;
import com.torrovia.doorbellphone.fragment.MineFragment;
import com.torrovia.doorbellphone.fragment.SmartDeviceFragment;

import java.util.ArrayList;

/**
 * @desc 底部导航适配器
 */
public class BottomNavgationAdapter extends FragmentPagerAdapter {

    private ArrayList<BaseFragment> fragments;

    public BottomNavgationAdapter(FragmentManager fm) {
        super(fm);
        // The list is filled once, in the constructor, so getItem returns the same instances for
        // the adapter's lifetime and getCount is always 4.
        fragments = new ArrayList<>();
        fragments.add(DoorBellFragment.getInstance());
        fragments.add(LifeFragment.getInstance());
        fragments.add(SmartDeviceFragment.getInstance());
        fragments.add(MineFragment.getInstance());
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
