/*
 * Response holder for a user list on top of CommonBean. Each ListBean entry carries a userId,
 * name, phone and type, all as Strings, with plain getters and setters.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetUserListBean extends CommonBean {
    /**
     * The list is null until setList runs, and getList returns the same list object.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String userId;
        private String name;
        private String phone;
        /**
         * type is a String here, so callers compare it as text rather than as a number.
         */
        private String type;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
