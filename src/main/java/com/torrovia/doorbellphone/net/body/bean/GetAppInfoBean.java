/*
 * Response holder for an app info query: besides the inherited CommonBean part it carries a list
 * of AppsBean entries, each with an appid, an int version, a url, an info text and an int
 * is_force_upgrade flag.
 */
package com.torrovia.doorbellphone.net.body.bean;

import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.List;

public class GetAppInfoBean extends CommonBean {
    private List<AppsBean> apps;

    public List<AppsBean> getApps() {
        return apps;
    }

    public void setApps(List<AppsBean> apps) {
        this.apps = apps;
    }

    public static class AppsBean {
        private String appid;
        private int version;
        private String url;
        private String info;
        /**
         * This field has a getter and no setter, so it keeps its default of 0 unless something
         * fills it by reflection.
         */
        private int is_force_upgrade;

        public int getIs_force_upgrade() {
            return is_force_upgrade;
        }

        public String getAppid() {
            return appid;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public int getVersion() {
            return version;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }
    }
}
