/*
 * Connects a RemoteConfigCallback view to a CommunityConfigModel for community config. Callers ask
 * this presenter for the local or remote config, and it passes the request to the model. The model
 * answers through the reciver methods, and the presenter relays those answers to the view. In both
 * directions the call is skipped when the target reference is null.
 */
package com.torrovia.doorbellphone.presenter2;

import android.content.Context;

import com.torrovia.doorbellphone.presenter.CommunityConfigContract;
import com.torrovia.doorbellphone.presenter.CommunityConfigModel;
import com.torrovia.doorbellphone.callback.RemoteConfigCallback;
import com.torrovia.doorbellphone.model.LifeFunctionCatalog;

import java.util.List;

public class ConfigPresenter implements ConfigView {
    private CommunityConfigContract model;//社区配置的model映射
    private RemoteConfigCallback view;//社区配置View视图映射


    public ConfigPresenter(RemoteConfigCallback view) {
        this.view = view;
        // The model is given this presenter as its listener, so its results come back through
        // reciverLocalConfig and reciverRemoteConfigCallBack below.
        this.model = new CommunityConfigModel(this);
    }

    @Override
    public void reciverLocalConfig(List<LifeFunctionCatalog> list) {
        if(view != null){
            view.reciverFuctionModel(list);
        }
    }

    @Override
    public void reciverRemoteConfigCallBack(boolean state) {
        if(view != null){
            view.reciverRemoteConfigCallback(state);
        }
    }

    @Override
    public void getLocalConfig(Context context) {
        if(model != null){
            model.getLocalConfig(context);
        }
    }

    @Override
    public void getRemoteConfig(Context context) {
        if(model != null){
            model.getRemoteConfig(context);
        }
    }
}
