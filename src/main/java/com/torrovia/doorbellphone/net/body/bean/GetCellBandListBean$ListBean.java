package com.torrovia.doorbellphone.net.body.bean;

public class GetCellBandListBean$ListBean {

    private GetCellBandListBean$ListBean$InfoBean info;
    /**
     * type reads 0 and info reads null when never set.
     */
    private int type;

    public GetCellBandListBean$ListBean$InfoBean getInfo() {
        return this.info;
    }

    public int getType() {
        return this.type;
    }

    public void setInfo(GetCellBandListBean$ListBean$InfoBean info) {
        this.info = info;
    }

    public void setType(int type) {
        this.type = type;
    }
}
