/*
 * Relays between a PicWebSocketClient and a PicWebSocketCallback view held by weak reference. The
 * client is built with this presenter as its listener. Request methods pass straight to the
 * client, and each callback method looks up the view and drops the event if the view is gone or
 * detached. detachView stops events from reaching the view but keeps the client, so requests still
 * go out until requestCloseWebSocket.
 */
package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.presenter.PicWebSocketClient;
import com.torrovia.doorbellphone.callback.PicWebSocketCallback;

import java.lang.ref.WeakReference;

public class PicWebSocketPresenter implements PicSocketView {
    /**
     * Weak, so this presenter alone does not keep the view reachable; detachView sets the field to
     * null.
     */
    private WeakReference<PicWebSocketCallback> reference;
    private PicWebSocketClient model;

    public PicWebSocketPresenter(PicWebSocketCallback context) {
        this.reference = new WeakReference<>(context);
        this.model = new PicWebSocketClient(this);
    }

    /**
     * Returns null both after detachView and once the view has been collected, so each caller
     * checks a single value.
     */
    private PicWebSocketCallback getview() {
        return this.reference == null ? null : this.reference.get();
    }

    public void detachView() {
        if (this.reference != null) {
            this.reference.clear();
            this.reference = null;
        }
    }

    @Override
    public void setUpPicWebSocketStateCallback(boolean state) {
        PicWebSocketCallback view = getview();
        if (view != null) view.setUpPicWebScoketStateCallBack(state);
    }

    @Override
    public void clickOpendoorStateCallback(boolean state) {
        PicWebSocketCallback view = getview();
        if (view != null) view.clickOpendoorStateCallback(state);
    }

    @Override
    public void picOpendoorStateCallback(boolean state) {
        PicWebSocketCallback view = getview();
        if (view != null) view.picOpendoorStateCallBack(state);
    }

    @Override
    public void closedPicWebSocket() {
        PicWebSocketCallback view = getview();
        if (view != null) view.closedPicWebSocket();
    }

    /**
     * Named statCode here but url in the interface; the value reaches the view unchanged.
     */
    @Override
    public void backPicUrlCallback(String statCode) {
        PicWebSocketCallback view = getview();
        if (view != null) view.backPicUrlCallback(statCode);
    }

    @Override
    public void requestPicOpendoor() {
        this.model.sendPicOpendoor();
    }

    @Override
    public void requestGetPicUrl() {
        this.model.reuqestGetPicUrl();
    }

    /**
     * Not part of PicSocketView; closing leaves the view attached, so client events can still
     * reach it.
     */
    public void requestCloseWebSocket() {
        this.model.closeWebSocket();
    }

    @Override
    public void setUpPicWebSocket(String socketUrl) {
        this.model.setUpPicWebSocket(socketUrl);
    }
}
