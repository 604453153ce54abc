/*
 * Holds a total count and a list of entries, each with an id, an int type, image and thumbnail
 * ids, a title, a URL, a summary and two time strings. Both levels are plain mutable holders, and
 * nothing here checks, converts or defaults any value.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetReleaseInfoListBean extends CommonBean {

    /**
     * Set separately from list, so it need not equal list.size(); nothing here keeps the two in
     * step.
     */
    private int total;
    /**
     * Null until setList runs; getList returns this same reference rather than a copy, so changes
     * made through it alter this object.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private int type;
        private String thumbImgId;
        private String summary;
        /**
         * stime and etime are stored as raw strings; nothing here parses them or checks their
         * order.
         */
        private String stime;
        private String imgId;
        private String title;
        private String id;
        private String etime;
        private String url;

        /**
         * The only constructor, so every entry needs all nine values. Its argument order (id,
         * type, imgId, thumbImgId, ...) differs from the field order above, so callers must match
         * arguments by name.
         */
        public ListBean(String id, int type, String imgId, String thumbImgId, String title, String url, String summary, String etime, String stime) {
            this.id = id;
            this.type = type;
            this.imgId = imgId;
            this.thumbImgId = thumbImgId;
            this.title = title;
            this.url = url;
            this.summary = summary;
            this.etime = etime;
            this.stime = stime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getThumbImgId() {
            return thumbImgId;
        }

        public void setThumbImgId(String thumbImgId) {
            this.thumbImgId = thumbImgId;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getStime() {
            return stime;
        }

        public void setStime(String stime) {
            this.stime = stime;
        }

        public String getImgId() {
            return imgId;
        }

        public void setImgId(String imgId) {
            this.imgId = imgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEtime() {
            return etime;
        }

        public void setEtime(String etime) {
            this.etime = etime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
