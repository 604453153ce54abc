package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

/**
 * Stand-in for the uni-app (DCloud) runtime's UniModule: base class of a native module that
 * the JS side calls. The runtime (UniSDKEngine) sets the page instance it belongs to.
 */
public class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
