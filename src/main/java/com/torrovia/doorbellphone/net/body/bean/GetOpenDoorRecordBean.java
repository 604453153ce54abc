/*
 * Holds a set of open-door records: a list of ListBean entries plus a separate total count, on top
 * of whatever CommonBean carries. ListBean is a flat holder for one record, and every one of its
 * fields is a String, including the times and the lock type. Values go in through setters and out
 * through getters with no checks or conversions, and no member depends on another.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

/**
 * 功能：开门记录集合提供的bean
 */

public class GetOpenDoorRecordBean extends CommonBean {
    /**
     * Null until setList is called; the getter hands back this same list object, so edits made
     * through it change the bean.
     */
    private List<ListBean> list;
    /**
     * Stored separately from the list; nothing here keeps it equal to list.size(), so total can be
     * 50 while the list holds 10 entries.
     */
    private int total;

    public List<ListBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * 功能：开门记录集合中的一条记录
     */
    public static class ListBean {
        /**
         * Every field is text and reads back as null when never set; unlike OpenDoorLogBean, this
         * bean has no numeric default of 0.
         */
        private String bodyTemp;
        private String buildId;
        private String buildName;
        private String buildNum;
        private String cellId;
        private String cellName;
        private String cellNum;
        private String communityId;
        private String communityName;
        private String deviceSys;
        private String deviceType;
        private String id;
        /**
         * lockType, logTime and openTime are Strings here but int and long in OpenDoorLogBean, so
         * moving a value between the two beans needs parsing, for example turning the text 1 into
         * the int 1.
         */
        private String lockType;
        private String logTime;
        private String openInfo;
        private String openTime;
        private String openType;

        /**
         * Each getter returns its field unchanged, and each setter below overwrites just one field
         * without validation.
         */
        public String getBodyTemp() {
            return bodyTemp;
        }

        public String getBuildId() {
            return buildId;
        }

        public String getBuildName() {
            return buildName;
        }

        public String getBuildNum() {
            return buildNum;
        }

        public String getCellId() {
            return cellId;
        }

        public String getCellName() {
            return cellName;
        }

        public String getCellNum() {
            return cellNum;
        }

        public String getCommunityId() {
            return communityId;
        }

        public String getCommunityName() {
            return communityName;
        }

        public String getDeviceSys() {
            return deviceSys;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getId() {
            return id;
        }

        public String getLockType() {
            return lockType;
        }

        public String getLogTime() {
            return logTime;
        }

        public String getOpenInfo() {
            return openInfo;
        }

        public String getOpenTime() {
            return openTime;
        }

        public String getOpenType() {
            return openType;
        }

        /**
         * The setters accept null and empty strings alike.
         */
        public void setBodyTemp(String bodyTemp) {
            this.bodyTemp = bodyTemp;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setBuildName(String buildName) {
            this.buildName = buildName;
        }

        public void setBuildNum(String buildNum) {
            this.buildNum = buildNum;
        }

        public void setCellId(String cellId) {
            this.cellId = cellId;
        }

        public void setCellName(String cellName) {
            this.cellName = cellName;
        }

        public void setCellNum(String cellNum) {
            this.cellNum = cellNum;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setCommunityName(String communityName) {
            this.communityName = communityName;
        }

        public void setDeviceSys(String deviceSys) {
            this.deviceSys = deviceSys;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLockType(String lockType) {
            this.lockType = lockType;
        }

        public void setLogTime(String logTime) {
            this.logTime = logTime;
        }

        public void setOpenInfo(String openInfo) {
            this.openInfo = openInfo;
        }

        public void setOpenTime(String openTime) {
            this.openTime = openTime;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }
    }
}
