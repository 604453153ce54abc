/*
 * Runs the same one-shot layout pass for the two success-screen tips. After layout, each tip is
 * rewrapped by wrapText with its 1、 or 2、 prefix and set only if the result is non-empty. The
 * listener then unregisters from both views so it does not run on later layouts.
 */
package com.torrovia.doorbellphone.fragment;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

/**
 * 人脸录入成功提示文字格式化监听器
 */
class FaceSuccessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final FaceRecogntionSuccessFragmnet fragment;

    FaceSuccessLayoutListener(FaceRecogntionSuccessFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        //在这个方法回调时可以 获取到 { @link android.widget.TextView#getLayout()  getLayout}
        String first_1 = fragment.wrapText(fragment.firstTip, "1、");
        String second_1 = fragment.wrapText(fragment.secondTip, "2、");

        if (!TextUtils.isEmpty(first_1)) {
            fragment.firstTip.setText(first_1);
        }
        if (!TextUtils.isEmpty(second_1)) {
            fragment.secondTip.setText(second_1);
        }

        //用完需要将这个监听移除掉, 避免多次调用
        fragment.firstTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.secondTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
