package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCallLogBean extends CommonBean {

    /**
     * Set independently of list, and nothing here ties it to list.size(). list stays null until
     * filled.
     */
    private int total;

    private List<GetCallLogBean$ListBean> list;

    public List<GetCallLogBean$ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<GetCallLogBean$ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
