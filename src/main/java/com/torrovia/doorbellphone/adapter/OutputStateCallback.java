/*
 * Applies the result of a switch command. On success the row's stored output state becomes the
 * control type that was sent, 1 for on or 0 for off. On failure nothing is stored and the list is
 * not redrawn.
 */
package com.torrovia.doorbellphone.adapter;

import com.torrovia.net.callback.ApiCallback;

import org.json.JSONObject;

class OutputStateCallback implements ApiCallback {
    final OutputSwitchAdapter adapter;
    final int position;
    final int state;
    OutputStateCallback(OutputSwitchAdapter adapter, int position, int state){
        this.adapter = adapter;
        this.position = position;
        this.state = state;
    }
    @Override
    public void faile() {

    }

    @Override
    public void success(JSONObject jsonObject) {
        this.adapter.devices.get(this.position).setOutput_state( this.state);
    }

}
