/*
 * Response holder for a page of feedback items. On top of the inherited CommonBean part, it holds
 * a total and a list of ListBean summaries, each with an id, msg, time, state and type.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.io.Serializable;

import java.util.List;

public class GetFeedbackListBean extends CommonBean {
    /**
     * The total is kept as a String, so callers must parse it before doing any arithmetic with it.
     */
    private String total;
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Implements Serializable, so a summary can be written with Java object serialization. Its
     * fields are all String, long or int, and these serialize without extra work.
     */
    public static class ListBean implements Serializable {
        private String id;
        private String msg;
        private long time;
        private int state;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
