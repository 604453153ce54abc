/*
 * Handles the server reply to a device rename. On either outcome it closes the adapter's loading
 * dialog; on success it stores the new name in the captured row and redraws the list.
 */
package com.torrovia.doorbellphone.adapter;

import com.torrovia.net.callback.ApiCallback;

import org.json.JSONObject;

class DeviceNameCallback implements ApiCallback {
    final DeviceSwitchAdapter adapter;
    final int position;
    final String name;
    DeviceNameCallback(DeviceSwitchAdapter adapter, int position, String name){
        this.adapter = adapter;
        this.position = position;
        this.name = name;
    }

    @Override
    public void faile() {
        this.adapter.dismissLoading();
    }

    @Override
    public void success(JSONObject jsonObject) {
        this.adapter.dismissLoading();
        this.adapter.devices.get(this.position).setName( this.name);
        this.adapter.notifyDataSetChanged();
    }
}
