package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCellListBean extends CommonBean {

    /**
     * Null until set, so check it before iterating.
     */
    private List<GetCellListBean$ListBean> list;

    public List<GetCellListBean$ListBean> getList() {
        return list;
    }

    public void setList(List<GetCellListBean$ListBean> list) {
        this.list = list;
    }

}
