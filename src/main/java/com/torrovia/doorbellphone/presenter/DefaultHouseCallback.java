/*
 * Callback that gets the chosen default cell bean, or a failure signal.
 */
package com.torrovia.doorbellphone.presenter;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

public interface DefaultHouseCallback {
    void success(GetCellListBean.ListBean defaultHouse);

    void fail();
}
