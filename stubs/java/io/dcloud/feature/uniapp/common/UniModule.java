package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Stand-in for the uni-app (DCloud) runtime's UniModule: base class of a native module that
 * the JS side calls. The runtime (UniSDKEngine) sets the page instance it belongs to and
 * hands it the activity's permission results.
 */
public class UniModule {
    public AbsSDKInstance mUniSDKInstance;

    /** The page's activity got the result of a permission request. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
