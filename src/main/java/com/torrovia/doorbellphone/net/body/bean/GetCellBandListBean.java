/*
 * Holds a list of entries on top of whatever CommonBean declares, each ListBean pairing an int
 * type with an InfoBean of details. Only the outer class extends CommonBean; the nested classes
 * are plain holders reached through getList().get(i).getInfo().
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCellBandListBean extends CommonBean {

    /**
     * Null until set, so to a caller a missing list and an empty one are different states.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * Set separately from type, so it may be null whatever type holds; type defaults to 0.
         */
        private InfoBean info;
        private int type;

        public InfoBean getInfo() {
            return this.info;
        }

        public int getType() {
            return this.type;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * Plain text fields plus one list; nothing here checks addressId, phone or the server
         * address string.
         */
        public static class InfoBean {

                private String addressId;
                private String ajbAlert;
                private String ajbNum;
                private String ajbServerip;
                /**
                 * A list rather than a single id, so an entry can name several, none, or be null
                 * if never set.
                 */
                private List<String> ipcId;
                /**
                 * Kept as a plain String and returned unchanged by getPassword.
                 */
                private String password;
                private String phone;

                public String getAddressId() {
                    return addressId;
                }

                public String getAjbAlert() {
                    return ajbAlert;
                }

                public String getAjbNum() {
                    return ajbNum;
                }

                public String getAjbServerip() {
                    return ajbServerip;
                }

                public List<String> getIpcId() {
                    return ipcId;
                }

                public String getPassword() {
                    return password;
                }

                public String getPhone() {
                    return phone;
                }

                public void setAddressId(String addressId) {
                    this.addressId = addressId;
                }

                public void setAjbAlert(String ajbAlert) {
                    this.ajbAlert = ajbAlert;
                }

                public void setAjbNum(String ajbNum) {
                    this.ajbNum = ajbNum;
                }

                public void setAjbServerip(String ajbServerip) {
                    this.ajbServerip = ajbServerip;
                }

                public void setIpcId(List<String> ipcId) {
                    this.ipcId = ipcId;
                }

                public void setPassword(String password) {
                    this.password = password;
                }

                public void setPhone(String phone) {
                    this.phone = phone;
                }
        }
    }
}
