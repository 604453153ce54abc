package com.torrovia.doorbellphone.net.body.bean;

import java.util.List;

/**
 * Details of one bound entry. Every field stays null until set.
 */
public class GetCellBandListBean$ListBean$InfoBean {

        private String addressId;
        private String ajbAlert;
        private String ajbNum;
        private String ajbServerip;
        /**
         * Unlike the other fields this is a list, so one entry can carry several ipcId values. It
         * may be null rather than empty.
         */
        private List<String> ipcId;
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
