/*
 * Holds a name, a user id, the openpsw and selCell strings, and a list of ListBean records. Each
 * record gives the ids, names and numbers of a community, area, building and cell, plus a type and
 * the unableNetworkOpenDoor value. Every field is a String or a list with a plain getter and
 * setter, so no value is validated, parsed or defaulted here.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class InitUserBean extends CommonBean {

    private String name;
    private String userId;
    private String openpsw;
    private String selCell;
    /**
     * Null until setList runs; the getter returns the held list itself, not a copy.
     */
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOpenpsw() {
        return openpsw;
    }

    public void setOpenpsw(String openpsw) {
        this.openpsw = openpsw;
    }

    public String getSelCell() {
        return selCell;
    }

    public void setSelCell(String selCell) {
        this.selCell = selCell;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Has only the implicit no-argument constructor, so each instance starts with every field null
     * and is filled through setters.
     */
    public static class ListBean {
        /**
         * Kept as text, not a boolean, so any caller that treats it as a flag must parse it.
         */
        private String unableNetworkOpenDoor;
        private String communityName;
        /**
         * A String here, unlike the int type of GetReleaseInfoListBean.ListBean, so the two cannot
         * be compared without a conversion.
         */
        private String type;
        /**
         * Places come as id and text pairs (communityId/communityName, areaId/area,
         * buildId/buildName, cellId/cellName), with buildNum and cellNum kept separately; nothing
         * here ties the pairs together.
         */
        private String buildNum;
        private String communityId;
        private String cellNum;
        private String cellId;
        private String buildId;
        private String areaId;
        private String area;
        private String cellName;
        private String buildName;

        public String getUnableNetworkOpenDoor() {
            return unableNetworkOpenDoor;
        }

        public void setUnableNetworkOpenDoor(String unableNetworkOpenDoor) {
            this.unableNetworkOpenDoor = unableNetworkOpenDoor;
        }

        public String getCommunityName() {
            return communityName;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getBuildNum() {
            return buildNum;
        }

        public void setBuildNum(String buildNum) {
            this.buildNum = buildNum;
        }

        public String getCommunityId() {
            return communityId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public String getCellNum() {
            return cellNum;
        }

        public void setCellNum(String cellNum) {
            this.cellNum = cellNum;
        }

        public String getCellId() {
            return cellId;
        }

        public void setCellId(String cellId) {
            this.cellId = cellId;
        }

        public String getBuildId() {
            return buildId;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCellName() {
            return cellName;
        }

        public void setCellName(String cellName) {
            this.cellName = cellName;
        }

        public String getBuildName() {
            return buildName;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }
    }
}
