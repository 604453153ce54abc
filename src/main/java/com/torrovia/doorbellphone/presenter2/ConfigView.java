/*
 * Contract for the community config presenter: two methods carry the model's results, and two
 * start a local or remote config load.
 */
package com.torrovia.doorbellphone.presenter2;

import android.content.Context;

import com.torrovia.doorbellphone.model.LifeFunctionCatalog;

import java.util.List;

public interface ConfigView {
    void reciverLocalConfig(List<LifeFunctionCatalog> list);

    void reciverRemoteConfigCallBack(boolean state);

    void getLocalConfig(Context context);

    void getRemoteConfig(Context context);
}
