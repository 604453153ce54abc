/*
 * Callback that gets the list of cell beans on success, or a bare failure signal.
 */
package com.torrovia.doorbellphone.presenter;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

public interface CellListCallback {
    void success(List<GetCellListBean.ListBean> list);

    void fail();
}
