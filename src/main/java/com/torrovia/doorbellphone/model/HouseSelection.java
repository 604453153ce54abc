package com.torrovia.doorbellphone.model;

import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;

/** One house of the user in a choice list, and whether it is the default house. */
public class HouseSelection {
    private boolean deault;
    private GetCellListBean.ListBean myHoustInfo;

    public HouseSelection(boolean deault, GetCellListBean.ListBean myHoustInfo) {
        this.deault = deault;
        this.myHoustInfo = myHoustInfo;
    }

    public boolean isDeault() {
        return deault;
    }

    public void setDeault(boolean deault) {
        this.deault = deault;
    }

    public GetCellListBean.ListBean getMyHoustInfo() {
        return myHoustInfo;
    }
}
