/*
 * Holds two lists of entries, doorbells and enclosures, beside three identifying strings:
 * communityId, buildId and cellNum. Entries in both lists carry the same five fields, bluetooth,
 * doorId, index, name and num, but as separate types, so code that reads both has to handle each
 * list on its own.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetDoorListBean extends CommonBean {

    private String buildId;
    /**
     * Kept as text like the two ids beside it; nothing here checks it against the entries in
     * either list.
     */
    private String cellNum;
    private String communityId;
    /**
     * Each list is null until set, and one may be null while the other is filled, so check each
     * separately.
     */
    private List<DoorbellsBean> doorbells;
    private List<EnclosuresBean> enclosures;

    public String getBuildId() {
        return buildId;
    }

    public String getCellNum() {
        return cellNum;
    }

    public String getCommunityId() {
        return communityId;
    }

    public List<DoorbellsBean> getDoorbells() {
        return doorbells;
    }

    public List<EnclosuresBean> getEnclosures() {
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

    public void setDoorbells(List<DoorbellsBean> doorbells) {
        this.doorbells = doorbells;
    }

    public void setEnclosures(List<EnclosuresBean> enclosures) {
        this.enclosures = enclosures;
    }

    /**
     * Same fields as DoorbellsBean but a separate type, so neither can be passed where
     * the other is expected. index defaults to 0.
     */
    public static class EnclosuresBean {

        private String bluetooth;
        /**
         * doorId and num are both strings, and nothing here keeps them unique within the list.
         */
        private String doorId;
        private int index;
        private String name;
        private String num;

        public String getBluetooth() {
            return bluetooth;
        }

        public String getDoorId() {
            return doorId;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public void setBluetooth(String bluetooth) {
            this.bluetooth = bluetooth;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }

    /**
     * Matches EnclosuresBean field for field and accessor for accessor, but a change to one class
     * does not carry over to the other. Where both lists must be read alike, the two classes have
     * to be kept in step.
     */
    public static class DoorbellsBean {

        private String bluetooth;
        private String doorId;
        /**
         * An int, so an unset index reads 0 and cannot be told apart from an index really set to
         * 0.
         */
        private int index;
        private String name;
        private String num;

        public String getBluetooth() {
            return bluetooth;
        }

        public String getDoorId() {
            return doorId;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public void setBluetooth(String bluetooth) {
            this.bluetooth = bluetooth;
        }

        public void setDoorId(String doorId) {
            this.doorId = doorId;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
