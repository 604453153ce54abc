/*
 * Holds one door's ids, name and numbers, and derives a door type and a building number when it is
 * built with all eight values. The no-argument constructor skips that step, so such an object has
 * doorType 0 and a null buildNum until the setters run.
 */
package com.torrovia.doorbellphone.model;

/** Entity of DOORS: one door the user may open. */
public class DoorInfo {
    private Long id;
    private String build_id;
    private int index;
    private String name;
    private String doorId;
    private String num;
    /**
     * communityId and cellNum are public fields as well as being reachable through their
     * accessors.
     */
    public String communityId;
    public String cellNum;
    private int doorType;
    private String buildNum;

    public DoorInfo() {
    }

    /**
     * A build_id of "0" gives doorType 0. A build_id of "12", or a null one, gives 1, because
     * "0".equals(null) is false.
     */
    public DoorInfo(Long id, String build_id, int index, String name, String doorId, String num, String communityId, String cellNum) {
        this.id = id;
        this.build_id = build_id;
        this.index = index;
        this.name = name;
        this.doorId = doorId;
        this.num = num;
        this.communityId = communityId;
        this.cellNum = cellNum;
        // Enclosure doors are stored with build id "0" (type 0); the other doors are the build's (type 1).
        this.doorType = "0".equals(build_id) ? 0 : 1;
        // A building's door carries the building number (what getCurCommDoors matches).
        this.buildNum = num;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBuild_id() {
        return build_id;
    }

    public void setBuild_id(String build_id) {
        // Changing build_id later does not recompute doorType; only the constructor keeps the two
        // in step.
        this.build_id = build_id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoorId() {
        return doorId;
    }

    public void setDoorId(String doorId) {
        this.doorId = doorId;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        // In the same way, setNum leaves buildNum as it was.
        this.num = num;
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

    public int getDoorType() {
        return doorType;
    }

    public void setDoorType(int doorType) {
        this.doorType = doorType;
    }

    public String getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(String buildNum) {
        this.buildNum = buildNum;
    }
}
