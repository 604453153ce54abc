/*
 * Receives the time and the house entry that a picker confirms.
 */
package com.torrovia.doorbellphone.fragment;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

public interface HouseTimeCallback {
    void confirmTime(String time);

    void confirmHouse(GetCellListBean.ListBean house);
}
