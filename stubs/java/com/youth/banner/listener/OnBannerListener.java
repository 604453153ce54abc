/*
 * Stand-in for youth Banner (com.youth.banner, not served by a public registry): click callback
 * of a banner page.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
