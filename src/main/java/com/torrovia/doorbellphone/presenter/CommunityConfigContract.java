/*
 * Contract for loading community function settings from local storage or from the server.
 */
package com.torrovia.doorbellphone.presenter;

import android.content.Context;

public interface CommunityConfigContract {
    void getLocalConfig(Context context);
    void getRemoteConfig(Context context);
}
