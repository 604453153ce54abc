/*
 * Rewraps the four numbered face-entry tips once layout has run, because only then does each
 * TextView have a Layout that wrapText can measure. Each tip is passed with its prefix, 1、 to 4、.
 * The result replaces the text only when it is non-empty. The listener then removes itself from
 * all four views' tree observers so the pass runs once.
 */
package com.torrovia.doorbellphone.fragment;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

/**
 * 人脸录入提示文字格式化监听器
 */
class FaceEnterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Owner of the four tip TextViews and of wrapText.
     */
    final FaceRecogntionEnteringFragmnet fragment;

    FaceEnterLayoutListener(FaceRecogntionEnteringFragmnet fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        //在这个方法回调时可以 获取到 { @link android.widget.TextView#getLayout()  getLayout}
        String first_1 = fragment.wrapText(fragment.firstTip, "1、");
        String second_1 = fragment.wrapText(fragment.secondTip, "2、");
        String thirf_1 = fragment.wrapText(fragment.thirdTip, "3、");
        String last_1 = fragment.wrapText(fragment.fourthTip, "4、");

        if (!TextUtils.isEmpty(first_1)) {
            fragment.firstTip.setText(first_1);
        }
        if (!TextUtils.isEmpty(second_1)) {
            fragment.secondTip.setText(second_1);
        }
        if (!TextUtils.isEmpty(thirf_1)) {
            fragment.thirdTip.setText(thirf_1);
        }
        if (!TextUtils.isEmpty(last_1)) {
            fragment.fourthTip.setText(last_1);
        }

        //用完需要将这个监听移除掉, 避免多次调用
        fragment.firstTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.secondTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.thirdTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.fourthTip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
