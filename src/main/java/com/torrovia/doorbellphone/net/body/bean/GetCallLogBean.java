/*
 * Holds a call-record result: an int total beside a list of ListBean entries, on top of whatever
 * CommonBean declares. The two are separate fields, so nothing here keeps total equal to
 * list.size().
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetCallLogBean extends CommonBean {

    /**
     * Defaults to 0 when never set, which a reader cannot tell apart from a real count of zero.
     */
    private int total;

    /**
     * Null until set rather than an empty list, so code that iterates it needs a null check.
     */
    private List<ListBean> list;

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
     * One record. As a static nested class it can exist without a GetCallLogBean, and it does not
     * extend CommonBean.
     */
    public static class ListBean {
        private String buildId;
        private String callId;
        private String callName;
        /**
         * callType and calleeType are bare ints with no constants defined here, so their meanings
         * belong to whoever fills or reads them; both default to 0.
         */
        private int callType;
        private String calleeId;
        private String calleeName;
        private int calleeType;
        /**
         * Held as a long, so values past Integer.MAX_VALUE (2147483647) fit without overflow.
         */
        private long calltime;
        private String cellId;
        private String communityId;
        private String id;
        private String img;
        /**
         * Starts false and changes only through setSelect; it sits beside the record fields, and
         * its getter is named isSelect rather than getIsSelect.
         */
        private boolean isSelect;

        public String getBuildId() {
            return this.buildId;
        }

        public String getCallId() {
            return this.callId;
        }

        public String getCallName() {
            return this.callName;
        }

        public int getCallType() {
            return this.callType;
        }

        public String getCalleeId() {
            return this.calleeId;
        }

        public String getCalleeName() {
            return this.calleeName;
        }

        public int getCalleeType() {
            return this.calleeType;
        }

        public long getCalltime() {
            return this.calltime;
        }

        public String getCellId() {
            return this.cellId;
        }

        public String getCommunityId() {
            return this.communityId;
        }

        public String getId() {
            return this.id;
        }

        public String getImg() {
            return this.img;
        }

        public boolean isSelect() {
            return this.isSelect;
        }

        public void setBuildId(String buildId) {
            this.buildId = buildId;
        }

        public void setCallId(String callId) {
            this.callId = callId;
        }

        public void setCallName(String callName) {
            this.callName = callName;
        }

        public void setCallType(int callType) {
            this.callType = callType;
        }

        public void setCalleeId(String calleeId) {
            this.calleeId = calleeId;
        }

        public void setCalleeName(String calleeName) {
            this.calleeName = calleeName;
        }

        public void setCalleeType(int calleeType) {
            this.calleeType = calleeType;
        }

        public void setCalltime(long calltime) {
            this.calltime = calltime;
        }

        public void setCellId(String cellId) {
            this.cellId = cellId;
        }

        public void setCommunityId(String communityId) {
            this.communityId = communityId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setSelect(boolean select) {
            this.isSelect = select;
        }
    }
}
