package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

/**
 * Doors of one cell, split into doorbells and enclosures. The two lists hold separate types with
 * the same fields, so code handling both must be written for each type.
 */
public class GetDoorListBean extends CommonBean {

    private String buildId;
    private String cellNum;
    private String communityId;
    /**
     * Either list may be null when not set.
     */
    private List<GetDoorListBean$DoorbellsBean> doorbells;
    private List<GetDoorListBean$EnclosuresBean> enclosures;

    public String getBuildId() {
        return buildId;
    }

    public String getCellNum() {
        return cellNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public List<GetDoorListBean$DoorbellsBean> getDoorbells() {
        return doorbells;
    }

    public List<GetDoorListBean$EnclosuresBean> getEnclosures() {
        return enclosures;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setCellNum(String cellNum) {
        this.cellNum = cellNum;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setDoorbells(List<GetDoorListBean$DoorbellsBean> doorbells) {
        this.doorbells = doorbells;
    }

    public void setEnclosures(List<GetDoorListBean$EnclosuresBean> enclosures) {
        this.enclosures = enclosures;
    }


}
