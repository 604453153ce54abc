package io.dcloud.feature.uniapp;

import android.content.Context;

/**
 * Stand-in for the uni-app (DCloud) runtime's page instance that a module belongs to: gives the
 * module the context of the web-app activity that runs the page.
 */
public class AbsSDKInstance {
    private final Context context;

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
