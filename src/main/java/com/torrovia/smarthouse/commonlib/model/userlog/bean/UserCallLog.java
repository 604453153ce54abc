/*
 * Holds one call-log record as a plain mutable object: an id, a short type code, a call time as a
 * long, an id, number and name for a cell and for a building, and a phone number. Values enter
 * through the all-fields constructor or the setters and leave through the getters and toString,
 * with no checks or conversion along the way.
 */
package com.torrovia.smarthouse.commonlib.model.userlog.bean;

public class UserCallLog {
    private Long id;
    /**
     * Kept as a short, so a wider int code must be narrowed by the caller before it is set.
     */
    private short type;
    private long calltime;
    private String cellId;
    private String cellNum;
    private String cellName;
    private String buildId;
    private String buildNum;
    private String buildName;
    private String phoneNum;

    public UserCallLog() {
    }

    /**
     * Takes every field in declaration order, cell strings before building strings; since seven of
     * the arguments are Strings, swapping two of them still compiles and silently stores values in
     * the wrong fields.
     */
    public UserCallLog(Long id, short type, long calltime, String cellId,
            String cellNum, String cellName, String buildId, String buildNum,
            String buildName, String phoneNum) {
        this.id = id;
        this.type = type;
        this.calltime = calltime;
        this.cellId = cellId;
        this.cellNum = cellNum;
        this.cellName = cellName;
        this.buildId = buildId;
        this.buildNum = buildNum;
        this.buildName = buildName;
        this.phoneNum = phoneNum;
    }

    /**
     * The build and cell accessors use underscore names such as getBuild_id while the fields are
     * camelCase, so anything that maps by accessor name sees build_id rather than buildId;
     * renaming either side changes that visible name.
     */
    public String getBuild_id() {
        return this.buildId;
    }

    public String getBuild_name() {
        return this.buildName;
    }

    public String getBuild_num() {
        return this.buildNum;
    }

    public long getCalltime() {
        return this.calltime;
    }

    public String getCell_id() {
        return this.cellId;
    }

    public String getCell_name() {
        return this.cellName;
    }

    public String getCell_num() {
        return this.cellNum;
    }

    public Long getId() {
        return this.id;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public short getType() {
        return this.type;
    }

    public void setBuild_id(String build_id) {
        this.buildId = build_id;
    }

    public void setBuild_name(String build_name) {
        this.buildName = build_name;
    }

    public void setBuild_num(String build_num) {
        this.buildNum = build_num;
    }

    public void setCalltime(long calltime) {
        this.calltime = calltime;
    }

    public void setCell_id(String cell_id) {
        this.cellId = cell_id;
    }

    public void setCell_name(String cell_name) {
        this.cellName = cell_name;
    }

    public void setCell_num(String cell_num) {
        this.cellNum = cell_num;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setType(short type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // calltime is wrapped in quotes like the string fields even though it is a long, so a
        // value of 1500 prints as calltime='1500'.
        return "UserCallLog{" +
                "id=" + id +
                ", type=" + type +
                ", calltime='" + calltime + '\'' +
                ", cell_id='" + cellId + '\'' +
                ", cell_num='" + cellNum + '\'' +
                ", cell_name='" + cellName + '\'' +
                ", build_id='" + buildId + '\'' +
                ", build_num='" + buildNum + '\'' +
                ", build_name='" + buildName + '\'' +
                ", phoneNum='" + phoneNum + '\'' +
                '}';
    }
}
