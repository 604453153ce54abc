/*
 * Response holder for one feedback item. Besides the inherited CommonBean part, it carries the
 * item's own type, num, time, state, imgs and msg, plus a list of ListBean entries. Each entry
 * repeats msg, imgs, time and type for one message and adds an id, a cid and a userType. There are
 * only plain getters and setters: nothing is checked or derived, so unset fields stay null or 0.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetFeedbackBean extends CommonBean {
    private int type;
    private String num;
    private long time;
    private int state;
    /**
     * Images are held as one String, not as a list.
     */
    private String imgs;
    private String msg;
    /**
     * getList returns this list itself, so a caller that changes it also changes the bean. The
     * list is null when it was never set.
     */
    private List<ListBean> list;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String cid;
        private String msg;
        private String imgs;
        private long time;
        private int type;
        /**
         * userType is a String while type is an int, so the two are compared differently.
         */
        private String userType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getImgs() {
            return imgs;
        }

        public void setImgs(String imgs) {
            this.imgs = imgs;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }
    }
}
