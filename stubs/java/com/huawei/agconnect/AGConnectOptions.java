package com.huawei.agconnect;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for Huawei's HMS push SDK (vendor repository, not served): AppGallery Connect options. The real one reads agconnect-services.json; this one reads
 * the same keys from the manifest's meta-data.
 */
public class AGConnectOptions {
    private final Context context;

    AGConnectOptions(Context context) {
        this.context = context;
    }

    public String getString(String path) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(path);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
