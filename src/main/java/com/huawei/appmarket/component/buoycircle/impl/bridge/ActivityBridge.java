/*
 * Implements BridgeCallback by keeping a weak reference to the activity passed to
 * onBridgeActivityCreate and asking CutoutManager for its cutout size. Any activity result then
 * finishes that activity, and the other callbacks do nothing.
 */
package com.huawei.appmarket.component.buoycircle.impl.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.huawei.appmarket.component.buoycircle.impl.callback.BridgeCallback;

import java.lang.ref.WeakReference;

public class ActivityBridge implements BridgeCallback {
    /**
     * Set only in onBridgeActivityCreate, and weak so this callback does not keep a destroyed
     * activity alive.
     */
    private WeakReference<Activity> mActivity;

    @Override
    public int getRequestCode() {
        return 0;
    }

    @Override
    public void onKeyUp(int keyCode, KeyEvent keyEvent) {
    }

    @Override
    public void onBridgeActivityDestroy() {
    }

    @Override
    public void onBridgeConfigurationChanged() {
    }

    @Override
    public void onBridgeActivityCreate(Activity activity) {
        this.mActivity = new WeakReference<>(activity);
        CutoutManager.getInstance().getCutoutSize(activity);
    }

    @Override
    public boolean onBridgeActivityResult(int requestCode, int resultCode, Intent data) {
        // Null if no activity was created yet or it was collected; the result still counts as
        // handled.
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            currentActivity.finish();
        }
        return true;
    }

    private Activity getCurrentActivity() {
        WeakReference<Activity> weakReference = this.mActivity;
        if (weakReference == null) {
            return null;
        }
        return weakReference.get();
    }
}
