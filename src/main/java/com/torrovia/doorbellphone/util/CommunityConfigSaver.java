/*
 * Fetches the configuration of every community the user's doors belong to and replaces the local
 * community config table with the results. getAllCommunityConfig collects distinct community ids,
 * sends one getProperty request per id and records each answer in a shared map. Whichever callback
 * fills the last slot calls saveAll. saveAll writes only when no community failed and reports
 * through the listener kept from the latest getAllCommunityConfig call, which release clears.
 */
package com.torrovia.doorbellphone.util;

import android.text.TextUtils;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.CommunityConfig;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.model.greendao.CommunityConfigTabDao;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetConfigBean;
import com.torrovia.doorbellphone.residence.DbManager;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.net.callback.SimpleCallback;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommunityConfigSaver {

    private final String logTag = "SaveUserAllCommunitCon";
    /**
     * Set by getAllCommunityConfig and read by saveAll once all answers arrive; after release it
     * is null, so results go unreported.
     */
    private SimpleCallback listener;
    /**
     * Cleared rather than replaced on each call, so one set lives as long as the instance.
     */
    private Set<String> communityIds;

    CommunityConfigSaver() {
        //I'm a singleton class.
    }

    /**
     * All-or-nothing: a single empty value from a failed or rejected request skips the write and
     * calls faile, leaving the old rows untouched. Otherwise the whole table is cleared before one
     * row per community is inserted, so communities no longer present disappear.
     */
    final void saveAll(Map<String, String> resultMap) {
        if (hasEmptyValue(resultMap)) {
            if (listener != null) {
                LogUtil2.i(logTag, "所有小区配置数据有失败数据");
                listener.faile();
            }
            return;
        }
        CommunityConfigTabDao communityConfigTabDao = APP.getDaoSession().getCommunityConfigTabDao();
        communityConfigTabDao.deleteAll();
        for (String communityId : resultMap.keySet()) {
            CommunityConfig communityConfig = new CommunityConfig(null, communityId, resultMap.get(communityId));
            communityConfigTabDao.insert(communityConfig);
        }
        if (listener != null) {
            LogUtil2.i(logTag, "所有小区配置数据保存完成");
            listener.success();
        }
    }

    private boolean hasEmptyValue(Map<String, String> resultMap) {
        for (String communityId : resultMap.keySet()) {
            if (TextUtils.isEmpty(resultMap.get(communityId))) {
                return true;
            }
        }
        return false;
    }

    public static CommunityConfigSaver getInstance() {
        return CommunityConfigHolder.instance;
    }

    public void getAllCommunityConfig(SimpleCallback listener) {
        this.listener = listener;
        String token = AppUtils.ReadSharedPerference("app", "token");
        List<DoorInfo> allDoors = DbManager.getIntance().getAllDoors();
        if (communityIds != null) {
            communityIds.clear();
        } else {
            communityIds = new HashSet<>();
        }
        final int allSize = allDoors.size();

        // With no stored doors, the community id saved in preferences becomes the only id fetched.
        if (allSize == 0) {
            communityIds.add(AppUtils.ReadSharedPerference("app", "community_id"));
        }

        for (int i = 0; i < allSize; i++) {
            communityIds.add((allDoors.get(i)).getCommunityId());
        }

        // Counted after de-duplication: doors in communities A, A and B give vSize 2, so saveAll
        // runs once both answers are in.
        final int vSize = communityIds.size();
        final Map<String, String> resultMap = new HashMap<>();
        for (final String communityId : communityIds) {
            nHttpClient.getProperty(token, communityId, new ResponseCallBcak() {
                @Override
                public void faile() {
                    LogUtil2.i(logTag, "所有小区配置数据有失败数据");
                    // Stored as empty so the count still reaches vSize and saveAll runs, where the
                    // empty value selects the failure path.
                    resultMap.put(communityId, "");
                    if (vSize == resultMap.size()) {
                        saveAll(resultMap);
                    }
                }

                @Override
                public void success(CommonBean commonBean) {
                    GetConfigBean getConfigBean = (GetConfigBean) commonBean;
                    if (getConfigBean != null) {
                        int errcode = getConfigBean.getError();
                        // Codes 0 and 201 both count as a valid answer; any other code is recorded
                        // as a failure.
                        if (errcode == 0 || errcode == 201) {
                            List<?> appBeanList = getConfigBean.getServices();
                            if (appBeanList != null && appBeanList.size() > 0) {
                                LogUtil2.i(logTag, communityId + "小区配置数据 " + appBeanList.toString());
                                resultMap.put(communityId, appBeanList.toString());
                            } else {
                                // a community without services still counts as answered
                                resultMap.put(communityId, "[]");
                            }

                        } else {
                            resultMap.put(communityId, "");
                        }
                    } else {
                        resultMap.put(communityId, "");
                    }

                    if (vSize == resultMap.size()) {
                        saveAll(resultMap);
                    }
                }
            });
        }
    }

    public void release() {
        if (listener != null) {
            listener = null;
        }
    }

}
