/*
 * Holds nine strings beside CommonBean's fields, from msg and title through the ids to url, with
 * plain getters and setters and no conversion.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

public class GetInfoBean extends CommonBean {

    private String msg;
    /**
     * type is a String here, unlike the int type fields in the other beans of this package.
     */
    private String type;
    private String communityId;
    private String buildId;
    private String cellId;
    /**
     * imgs is a single String even though its name is plural; splitting it into several values is
     * up to the caller.
     */
    private String imgs;
    /**
     * stime stays text and no time parsing happens here, so sorting by it uses string order, e.g.
     * "9" sorts after "10".
     */
    private String stime;
    private String title;
    private String url;

    public String getBuildId() {
        return buildId;
    }

    public String getCellId() {
        return cellId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public String getImgs() {
        return imgs;
    }

    public String getMsg() {
        return msg;
    }

    public String getStime() {
        return stime;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBuildId(String buildId) {
        this.buildId = buildId;
    }

    public void setCellId(String cellId) {
        this.cellId = cellId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
