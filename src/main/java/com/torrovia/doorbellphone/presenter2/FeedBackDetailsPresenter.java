/*
 * Drives the feedback details screen. Each public method takes the activity from a weak reference
 * and hands the request, with a new callback object, to FeedbackPresenter. Those callbacks report
 * back through the package-visible view field. If the activity has already been collected, no
 * request is sent and the view gets the failure value at once: null data or false.
 */
package com.torrovia.doorbellphone.presenter2;

import com.torrovia.doorbellphone.ActivityFeedBackDetails;
import com.torrovia.doorbellphone.presenter.FeedbackPresenter;
import com.torrovia.doorbellphone.callback.FeedbackCallback;

import java.lang.ref.WeakReference;

public class FeedBackDetailsPresenter {
    private FeedbackPresenter model;
    /**
     * Weak, so this presenter alone does not keep the activity from being collected.
     */
    private WeakReference<ActivityFeedBackDetails> reference;
    /**
     * Read directly by GetDataCallback, ContentFeedbackCallback and UpdateFeedBackCallback in this
     * package.
     */
    FeedbackCallback view;

    public FeedBackDetailsPresenter(ActivityFeedBackDetails context, FeedbackCallback view) {
        this.reference = new WeakReference<>(context);
        this.view = view;
        this.model = new FeedbackPresenter();
    }

    public void getData(String feedbackId, String token) {
        ActivityFeedBackDetails context = this.reference.get();
        if (context != null) {
            // The fetched activity serves as the context for the request; a new GetDataCallback
            // carries the response back to view.
            this.model.getData(context, feedbackId, token, new GetDataCallback(this));
        } else {
            this.view.getDataBack(null);
        }
    }

    public void confirmEvaluate(String feedbackId, String token, int level, String deailsed) {
        ActivityFeedBackDetails context = this.reference.get();
        if (context != null) {
            this.model.contentFeedback(context, feedbackId, token, level, deailsed, new ContentFeedbackCallback(this));
        } else {
            this.view.contentFeedbackCallBack(false);
        }
    }

    public void updateFeedBackState(String feedbackId, String token, String currentStef) {
        ActivityFeedBackDetails context = this.reference.get();
        if (context != null) {
            this.model.updateFeedbackState(context, feedbackId, token, currentStef, new UpdateFeedBackCallback(this));
        } else {
            this.view.updateFeedBackCallBack(false);
        }
    }
}
