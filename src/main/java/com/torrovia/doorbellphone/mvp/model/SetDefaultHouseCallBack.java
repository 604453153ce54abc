package com.torrovia.doorbellphone.mvp.model;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

/** Result of making a house the default: the house, or fail(). */
public interface SetDefaultHouseCallBack {
    void success(GetCellListBean.ListBean house);

    void fail();
}
