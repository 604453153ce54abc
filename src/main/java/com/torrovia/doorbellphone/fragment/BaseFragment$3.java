/*
 * Saves the app tapped in the fragment's app list as the camera app, storing its package name and
 * display name, then closes the selector.
 */
package com.torrovia.doorbellphone.fragment;

import com.torrovia.doorbellphone.adapter.OnAppClickListener;
import com.torrovia.doorbellphone.model.AppInfo;

class BaseFragment$3 implements OnAppClickListener {
    final BaseFragment fragment;
    
    BaseFragment$3(BaseFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void listener(int position)
    {
        AppInfo appInfo = BaseFragment.getAppInfo(fragment, position);
        if (appInfo != null) {
            fragment.saveSetting("cameraapp", appInfo.getPackageName());
            fragment.saveSetting("cameraappname", appInfo.getAppName());
        }
        // The selector closes even when no app is found, so a failed lookup leaves both saved
        // settings unchanged.
        fragment.dismissSelector();
    }
}
