/*
 * Mutable holder for one residence record: an id and a display name for each of the area,
 * community, building and cell levels, plus building and cell numbers, a numeric type and a
 * disable value kept as a String. It has only constructors, getters and setters, with no
 * validation or interpretation of any value.
 */
package com.torrovia.doorbellphone.residence;

public class ResidenceInfo {

    /**
     * id is a boxed Long, so it stays null after the no-arg constructor, unlike type.
     */
    private Long id;
    private String areaId;
    private String area;
    private String communityId;
    private String communityName;
    private String buildId;
    private String buildName;
    /**
     * Each level's id, name and number are separate Strings; nothing here keeps them consistent
     * with one another or with the level above.
     */
    private String buildNum;
    private String cellId;
    private String cellName;
    private String cellNum;
    /**
     * type is a primitive int, so it reads as 0 when never set, and no range is enforced.
     */
    private int type;
    /**
     * disable is held as a String, not a boolean, and this class never reads its content.
     */
    private String disable;

    /**
     * Leaves every reference field null and type at 0 until the setters are called.
     */
    public ResidenceInfo(){

    }
    /**
     * Stores all thirteen arguments as given, in field order. Many of the String arguments sit
     * next to each other, so swapping two of them, such as buildName and buildNum, still compiles.
     */
    public ResidenceInfo(Long id, String areaId, String area, String communityId, String communityName, String buildId, String buildName, String buildNum, String cellId, String cellName, String cellNum, int type, String disable) {
        this.id = id;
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
        this.type = type;
        this.disable = disable;
    }

    public String getArea() {
        return area;
    }

    public String getAreaId() {
        return areaId;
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

    public String getDisable() {
        return disable;
    }

    /**
     * Returns null when no id was set.
     */
    public Long getId() {
        return id;
    }

    /**
     * Returns 0 when type was never set.
     */
    public int getType() {
        return type;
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

    public void setDisable(String disable) {
        this.disable = disable;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
