/*
 * Callback to show a page by index, fragment class and Bundle, or to finish.
 */
package com.torrovia.doorbellphone;

import android.os.Bundle;

/**
 * 跳转页面 监听回调
 */
interface PageChangeListener {

    void onPageChange(int page, Class<? extends ActivitySuggestion.BaseSuggestFragment> targetClazz, Bundle bundle);

    void finishActivity();
}
