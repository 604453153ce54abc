/*
 * Callbacks for choosing a house: the selection list or its failure, and the cell bean set as
 * default.
 */
package com.torrovia.doorbellphone.callback;

import com.torrovia.doorbellphone.model.HouseSelection;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

import java.util.List;

public interface HouseSelectCallback {
    void getHousesListSuccess(List<HouseSelection> mmList);
    void getHousesListFail();
    void setDefaultHouseSuccess(GetCellListBean.ListBean cellListBean);
}
