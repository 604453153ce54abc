package com.garleno.com.zzwcamera.diywidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The camera pager of CameraListFragment: one page per device. */
public class DeviceViewPager extends ViewPager {
    public DeviceViewPager(Context context) {
        super(context);
    }

    public DeviceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
