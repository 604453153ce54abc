package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCellBandListBean extends CommonBean {

    /**
     * Stays null until set, so check it before iterating.
     */
    private List<GetCellBandListBean$ListBean> list;

    public List<GetCellBandListBean$ListBean> getList() {
        return list;
    }

    public void setList(List<GetCellBandListBean$ListBean> list) {
        this.list = list;
    }

}
