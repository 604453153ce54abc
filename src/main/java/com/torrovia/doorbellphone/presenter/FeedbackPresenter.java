/*
 * Sends feedback requests through nHttpClient: submitting content, fetching one item by id, and
 * updating its state. Each method wraps the caller's ResponseCallBcak in an
 * NHttpResponseHandlerCallBack bound to the given Activity. It relays faile and success to the
 * caller unchanged. The presenter keeps no state, so the methods can be called in any order.
 */
package com.torrovia.doorbellphone.presenter;

import android.app.Activity;

import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.garleno.zzwcamera.net.body.response.CommonBean;

public class FeedbackPresenter {

    /**
     * callback must be non-null, because both relay branches call it without a check.
     */
    public void contentFeedback(Activity context, String wuyeId, String token, int communityFeedbackNature, String feedbackContent, final ResponseCallBcak callback) {

        nHttpClient.contentFeedback(wuyeId,token,communityFeedbackNature,feedbackContent,new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void faile() {
                callback.faile();
            }

            @Override
            public void success(CommonBean bean) {
                callback.success(bean);
            }
        }));
    }

    /**
     * The bean handed to success is passed on as the base CommonBean; casting it to a concrete
     * type is left to the caller.
     */
    public void getData(Activity context, String token,String id, final ResponseCallBcak callback) {

            nHttpClient.getFeedbackById(token,id, new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void faile() {
                callback.faile();
            }

            @Override
            public void success(CommonBean bean) {
                callback.success(bean);
            }
        }));
    }

    public void updateFeedbackState(Activity context, String wuyeId,String token,String communityFeedbackState, final ResponseCallBcak callback) {
        nHttpClient.updateFeedbackState(wuyeId,token,communityFeedbackState,new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {
            @Override
            public void faile() {
                callback.faile();
            }

            @Override
            public void success(CommonBean bean) {
                callback.success(bean);
            }
        }));
    }
}
