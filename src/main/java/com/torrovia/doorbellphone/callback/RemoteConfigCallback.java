/*
 * Callbacks reporting whether remote config arrived and passing the life-function catalog list.
 */
package com.torrovia.doorbellphone.callback;

import com.torrovia.doorbellphone.model.LifeFunctionCatalog;

import java.util.List;

public interface RemoteConfigCallback {
    void reciverRemoteConfigCallback(boolean success);
    void reciverFuctionModel(List<LifeFunctionCatalog> list);
}
