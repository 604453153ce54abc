package io.dcloud.feature.uniapp;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.dcloud.feature.uniapp.common.UniModule;

/**
 * Stand-in for the uni-app (DCloud) runtime's page instance that a module belongs to: gives the
 * module the context of the web-app activity that runs the page, and hands the activity's
 * permission results on to the page's modules.
 */
public class AbsSDKInstance {
    private final Context context;
    final List<UniModule> modules = new CopyOnWriteArrayList<>();

    public AbsSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (UniModule module : modules) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
