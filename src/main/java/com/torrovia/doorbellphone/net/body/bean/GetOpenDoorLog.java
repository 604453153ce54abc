/*
 * Holds the result of looking up a single open-door record. The outer class adds one nested record
 * to whatever CommonBean already carries, and the nested OpenDoorLogBean is a flat holder of that
 * record's fields. Values go in through the public setters and come out through the matching
 * getters, with no checks or conversions in between. No accessor reads or writes another field, so
 * the members share no state and can be called in any order. Unset fields keep Java defaults: null
 * for strings and objects, 0 for ints and longs.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

/**
 * * 功能：获取开门记录成功后提供的 bean
 */

public class GetOpenDoorLog extends CommonBean {

    /**
     * The one record carried by this response; it stays null until setOpenDoorLog is called, so
     * callers must check for null before reading its fields.
     */
    private OpenDoorLogBean openDoorLog;

    /**
     * Returns the stored reference itself, so changes made through it show up in this bean.
     */
    public OpenDoorLogBean getOpenDoorLog() {
        return openDoorLog;
    }

    /**
     * Replaces the record without any check; passing null clears it.
     */
    public void setOpenDoorLog(OpenDoorLogBean openDoorLog) {
        this.openDoorLog = openDoorLog;
    }

    /**
     * * 功能：开门记录信息 实体类
     */
    public static class OpenDoorLogBean {
        /**
         * Text fields are kept exactly as given, with no trimming or validation, and read back as
         * null when never set.
         */
        private String           buildNum;
        private String           cellNum;
        private String           img;
        private String           cellName;
        private String doorName;
        /**
         * Kept as an int here, unlike the String lockType of the list record in
         * GetOpenDoorRecordBean, so code that moves values between the two beans must convert.
         */
        private int lockType;
        private String deviceId;
        private String openType;

        /**
         * Numeric fields default to 0 when never set, so a 0 here cannot be told apart from a
         * missing value.
         */
        private int             feedback;
        private long            feedbackTime;
        private String          deviceSys;
        private String          communityName;
        private String          id;
        private String          communityId;
        /**
         * The time fields are plain longs with no unit or time zone applied anywhere in this
         * class; any conversion is left to the caller.
         */
        private long openTime;
        private String areaId;
        private String area;
        private String deviceType;
        private String buildName;
        private String buildId;
        /**
         * updateTime, logTime and createTime are also independent; nothing here keeps them in
         * order relative to each other or to openTime.
         */
        private long updateTime;
        private String cellId;
        private String userId;
        private long logTime;
        private long createTime;
        private int userType;
        private String openInfo;
        /**
         * Held as text rather than as a number, so callers must parse it before comparing; the
         * string 36.5, for example, has to be turned into a number first.
         */
        private String bodyTemp;// 体温
        private String doorId;
        private String userName;

        /**
         * Each getter returns its field as stored, with no defaulting or formatting, and none of
         * them reads any other field.
         */
        public String getArea() {
            return area;
        }

        public String getAreaId() {
            return areaId;
        }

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

        public long getCreateTime() {
            return createTime;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceSys() {
            return deviceSys;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public String getDoorId() {
            return doorId;
        }

        public String getDoorName() {
            return doorName;
        }

        public int getFeedback() {
            return feedback;
        }

        public long getFeedbackTime() {
            return feedbackTime;
        }

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getLockType() {
            return lockType;
        }

        public long getLogTime() {
            return logTime;
        }

        public String getOpenInfo() {
            return openInfo;
        }

        public long getOpenTime() {
            return openTime;
        }

        public String getOpenType() {
            return openType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public int getUserType() {
            return userType;
        }

        /**
         * Each setter overwrites one field without validation and leaves every other field alone,
         * so the setters can be called in any order.
         */
        public void setArea(String area) {
            this.area = area;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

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

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceSys(String deviceSys) {
            this.deviceSys = deviceSys;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public void setDoorName(String doorName) {
            this.doorName = doorName;
        }

        public void setFeedback(int feedback) {
            this.feedback = feedback;
        }

        public void setFeedbackTime(long feedbackTime) {
            this.feedbackTime = feedbackTime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setLockType(int lockType) {
            this.lockType = lockType;
        }

        public void setLogTime(long logTime) {
            this.logTime = logTime;
        }

        public void setOpenInfo(String openInfo) {
            this.openInfo = openInfo;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public void setOpenType(String openType) {
            this.openType = openType;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        /**
         * Builds a one-line debug string by concatenation. Text fields appear in single quotes and
         * numbers appear bare, so a buildNum of "3" and a lockType of 1 print as buildNum='3' and
         * lockType=1. A null text field prints as 'null'.
         */
        @Override
        public String toString() {
            return "OpenDoorLogBean{" +
                    "buildNum='" + buildNum + '\'' +
                    ", cellNum='" + cellNum + '\'' +
                    ", img='" + img + '\'' +
                    ", cellName='" + cellName + '\'' +
                    ", doorName='" + doorName + '\'' +
                    ", lockType=" + lockType +
                    ", deviceId='" + deviceId + '\'' +
                    ", openType=" + openType +
                    ", feedback=" + feedback +
                    ", feedbackTime=" + feedbackTime +
                    ", deviceSys='" + deviceSys + '\'' +
                    ", communityName='" + communityName + '\'' +
                    ", id='" + id + '\'' +
                    ", communityId='" + communityId + '\'' +
                    ", openTime=" + openTime +
                    ", doorId='" + doorId + '\'' +
                    ", area='" + area + '\'' +
                    ", deviceType='" + deviceType + '\'' +
                    ", buildName='" + buildName + '\'' +
                    ", buildId='" + buildId + '\'' +
                    ", updateTime=" + updateTime +
                    ", cellId='" + cellId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", logTime=" + logTime +
                    ", areaId='" + areaId + '\'' +
                    ", createTime=" + createTime +
                    ", userType=" + userType +
                    ", openInfo='" + openInfo + '\'' +
                    ", bodyTemp='" + bodyTemp + '\'' +
                    '}';
        }
    }
}
