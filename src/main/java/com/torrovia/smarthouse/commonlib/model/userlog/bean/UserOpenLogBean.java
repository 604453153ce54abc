/*
 * Carries one open-log record as a mutable object of twenty-four fields: a Long id, String fields
 * for device, opening, time, location, door and image data, five short codes and a long save time.
 * UserOpenLogBeanDao persists it, and its column order, from id at position 0 to imgId at 23,
 * matches both the field order here and the all-args constructor's parameter order. Implementing
 * Serializable lets whole records be passed as serialized objects; the getters and setters add no
 * validation.
 */
package com.torrovia.smarthouse.commonlib.model.userlog.bean;

import java.io.Serializable;

public class UserOpenLogBean implements Serializable {
    /**
     * Fixed at 1L, so serialized forms stay readable across compatible field changes; changing
     * this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Package-private unlike the other fields; it stays null until set by a caller or by
     * UserOpenLogBeanDao.updateKeyAfterInsert, and a null id is left unbound on insert so the
     * database assigns one.
     */
    Long id;
    private String mobileType;
    private String mobileSys;
    /**
     * Stored in an INTEGER NOT NULL column; as a primitive it is always written, with 0 when never
     * set.
     */
    private short openType;

    private String openInfo;
    private short lockType;
    /**
     * Kept as text, unlike saveTime which is a long; the DAO stores it in a TEXT column without
     * parsing, so its format is whatever the caller supplies.
     */
    private String openTime;

    private String areaId;
    private String area;
    private String communityId;
    private String communityName;
    private String buildId;
    private String buildName;
    private String buildNum;
    private String cellId;
    private String cellName;
    private String cellNum;

    /**
     * indexs, feedback and updated are shorts like openType and lockType; each maps to an INTEGER
     * NOT NULL column and is read back with Cursor.getShort.
     */
    private short indexs;
    private short feedback;
    private String feedbackTime;
    private short updated;
    /**
     * Apart from id, the only 64-bit value; stored as INTEGER NOT NULL and 0 when never set.
     */
    private long saveTime;
    private String doorId;
    private String imgId;
 
    public UserOpenLogBean() {
    }
 
    /**
     * Parameters follow the DAO column order exactly, which readEntity relies on when it passes
     * cursor columns 0 to 23 positionally; reordering them here without changing the DAO shifts
     * values into the wrong fields, and most neighbours share the String type so the compiler will
     * not notice.
     */
    public UserOpenLogBean(Long id, String mobileType, String mobileSys,
            short openType, String openInfo, short lockType, String openTime,
            String areaId, String area, String communityId, String communityName,
            String buildId, String buildName, String buildNum, String cellId,
            String cellName, String cellNum, short indexs, short feedback,
            String feedbackTime, short updated, long saveTime, String doorId,
            String imgId) {
        this.id = id;
        this.mobileType = mobileType;
        this.mobileSys = mobileSys;
        this.openType = openType;
        this.openInfo = openInfo;
        this.lockType = lockType;
        this.openTime = openTime;
        this.areaId = areaId;
        this.area = area;
        this.communityId = communityId;
        this.communityName = communityName;
        this.buildId = buildId;
        this.buildName = buildName;
        this.buildNum = buildNum;
        this.cellId = cellId;
        this.cellName = cellName;
        this.cellNum = cellNum;
        this.indexs = indexs;
        this.feedback = feedback;
        this.feedbackTime = feedbackTime;
        this.updated = updated;
        this.saveTime = saveTime;
        this.doorId = doorId;
        this.imgId = imgId;
    }
 
    public String getArea() {
        return this.area;
    }
 
    public String getAreaId() {
        return this.areaId;
    }
 
    public String getBuildId() {
        return this.buildId;
    }
 
    public String getBuildName() {
        return this.buildName;
    }
 
    public String getBuildNum() {
        return this.buildNum;
    }
 
    public String getCellId() {
        return this.cellId;
    }
 
    public String getCellName() {
        return this.cellName;
    }
 
    public String getCellNum() {
        return this.cellNum;
    }
 
    public String getCommunityId() {
        return this.communityId;
    }
 
    public String getCommunityName() {
        return this.communityName;
    }
 
    public String getDoorId() {
        return this.doorId;
    }
 
    public short getFeedback() {
        return this.feedback;
    }
 
    public String getFeedbackTime() {
        return this.feedbackTime;
    }
 
    public Long getId() {
        return this.id;
    }
 
    public String getImgId() {
        return this.imgId;
    }
 
    public short getIndexs() {
        return this.indexs;
    }
 
    public short getLockType() {
        return this.lockType;
    }
 
    public String getMobileSys() {
        return this.mobileSys;
    }
 
    public String getMobileType() {
        return this.mobileType;
    }
 
    public String getOpenInfo() {
        return this.openInfo;
    }
 
    public String getOpenTime() {
        return this.openTime;
    }
 
    public short getOpenType() {
        return this.openType;
    }
 
    public long getSaveTime() {
        return this.saveTime;
    }
 
    public short getUpdated() {
        return this.updated;
    }
 
    public void setArea(String area) {
        this.area = area;
    }
 
    public void setAreaId(String areaId) {
        this.areaId = areaId;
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
 
    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }
 
    public void setFeedback(short feedback) {
        this.feedback = feedback;
    }
 
    public void setFeedbackTime(String feedbackTime) {
        this.feedbackTime = feedbackTime;
    }
 
    /**
     * Accepts null, after which UserOpenLogBeanDao.hasKey reports false for this entity and an
     * insert lets the database pick the key.
     */
    public void setId(Long id) {
        this.id = id;
    }
 
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
 
    public void setIndexs(short indexs) {
        this.indexs = indexs;
    }
 
    public void setLockType(short lockType) {
        this.lockType = lockType;
    }
 
    public void setMobileSys(String mobileSys) {
        this.mobileSys = mobileSys;
    }
 
    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }
 
    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }
 
    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
 
    public void setOpenType(short openType) {
        this.openType = openType;
    }
 
    public void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
    }
 
    public void setUpdated(short updated) {
        this.updated = updated;
    }
}
