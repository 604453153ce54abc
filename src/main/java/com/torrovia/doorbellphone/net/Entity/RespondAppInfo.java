package com.torrovia.doorbellphone.net.Entity;

import com.torrovia.doorbellphone.net.body.bean.GetAppInfoBean;
import com.torrovia.doorbellphone.util.UrlSigner;

import java.util.List;

/**
 * The newest published version of the app, read from the app/getAppInfo answer: its version
 * number, whether the upgrade is forced, its description and download address.
 */
public class RespondAppInfo {
    private int version_id;
    private int is_force_upgrade;
    private String newest_description;
    private String update_url;

    /** The newest app of the answer, or null when it lists none. */
    public static RespondAppInfo from(GetAppInfoBean bean) {
        List<GetAppInfoBean.AppsBean> apps = bean == null ? null : bean.getApps();
        if (apps == null || apps.isEmpty()) {
            return null;
        }
        GetAppInfoBean.AppsBean newest = apps.get(0);
        for (GetAppInfoBean.AppsBean app : apps) {
            if (app.getVersion() > newest.getVersion()) {
                newest = app;
            }
        }
        RespondAppInfo info = new RespondAppInfo();
        info.version_id = newest.getVersion();
        info.is_force_upgrade = newest.getIs_force_upgrade();
        info.newest_description = newest.getInfo() == null ? "none" : newest.getInfo();
        info.update_url = UrlSigner.getRealUrl(newest.getUrl());
        return info;
    }

    public int getVersion_id() {
        return version_id;
    }

    public int getIs_force_upgrade() {
        return is_force_upgrade;
    }

    public String getNewest_description() {
        return newest_description;
    }

    public String getUpdate_url() {
        return update_url;
    }
}
