/*
 * Fetches the user's cells with the stored token, saves them and their doors to the local
 * database, builds a push alias and tags from them, and starts the push client. initPush hands the
 * work to a cached thread pool, and only when the network is up. In the success callback of the
 * cell-list request, getAlaisAndTags starts one door request per cell, saves the cells, recomputes
 * the tags and configures PushClient. Door results are gathered until one has arrived for each
 * cell; saveDoors then stores them and reports through the registered PushInitListener.
 */
package com.torrovia.doorbellphone.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.net.NHttpResponseHandlerCallBack;
import com.torrovia.doorbellphone.net.api.nHttpClient;
import com.torrovia.doorbellphone.net.body.bean.GetCellListBean;
import com.torrovia.doorbellphone.net.body.bean.GetDoorListBean;
import com.torrovia.doorbellphone.residence.CellSaveListener;
import com.torrovia.doorbellphone.residence.DbManager;
import com.torrovia.doorbellphone.residence.DoorDataListener;
import com.torrovia.doorbellphone.residence.ResidenceInfo;
import com.garleno.zzwcamera.iface.ResponseCallBcak;
import com.torrovia.smarthouse.zzw.commonlib.ice.IceUtils;
import com.torrovia.smarthouse.zzw.commonlib.model.push.manager.PushClient;
import com.torrovia.smarthouse.zzw.commonlib.model.push.config.DeviceInfo;
import com.torrovia.smarthouse.zzw.commonlib.model.push.config.PushBuildConfig;
import com.torrovia.smarthouse.zzw.commonlib.model.push.config.PushBuildConfigBuilder;
import com.torrovia.doorbellphone.util.ToastUtils2;
import com.garleno.zzwcamera.iface.runTask;
import com.garleno.zzwcamera.net.body.response.CommonBean;
import com.garleno.zzwcamera.requestThread;
import com.torrovia.smarthouse.zzw.commonlib.thread.ThreadUtils2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushManager {
    /**
     * Message code that makes the background handler call initPush.
     */
    private static final int type = 1;
    /**
     * Application context read once when the singleton is built; it is used for the network check,
     * the HTTP callbacks and every PushClient call.
     */
    Context context = APP.getContext();
    /**
     * Push alias; updateTags replaces it with the stored login phone, and getAlais maps null to an
     * empty string.
     */
    String alias = "";
    /**
     * Replaced as a whole by updateTags, never merged, so getTags returns what the last cell list
     * produced.
     */
    Set<String> tags = new HashSet<>();
    private HandlerThread pushThread;
    private Handler handler;
    /**
     * Read by the failure path and by the door-save callbacks; while it is null, results are only
     * logged or dropped.
     */
    PushInitListener listener;

    /**
     * Package-private so that PushManagerHolder creates the instance; the background thread starts
     * at construction.
     */
    PushManager() {
        initHandler();
    }

    /**
     * 初始化handler
     */
    public void initHandler() {
        // The guard keeps repeated calls (constructor, initPush) from starting a second thread;
        // once exit nulls the thread, the next call builds a fresh one.
        if (pushThread == null) {
            pushThread = new HandlerThread("PushConfig",
                    Process.THREAD_PRIORITY_BACKGROUND);
            pushThread.start();
            // Bound to the background looper, so handleMessage runs on the PushConfig thread and
            // not on the sender's.
            handler = new Handler(pushThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case type:
                            /** 初始化推送 */
                            initPush();
                            break;
                        default:
                            break;
                    }
                }
            };
        }
    }

    /**
     * 添加初始化完成监听
     */
    public void addInitPushFinishLisenter(PushInitListener lisenter) {
        // Overwrites any earlier listener instead of keeping a list.
        this.listener = lisenter;
    }

    /**
     * Returns the holder's instance, which is created once, by class initialization, on the first
     * call.
     */
    public static PushManager getInstance() {
        return PushManagerHolder.INSTANCE;
    }

    public String getAlais() {
        return alias != null ? alias : "";
    }

    public Set<String> getTags() {
        return tags;
    }

    public void exit() {
        if (handler != null) {
            // Drops pending messages before the looper is stopped; both fields are then nulled so
            // initHandler can rebuild them.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (pushThread != null) {
            // quitSafely exists only from API 18; older devices fall back to quit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                pushThread.quitSafely();
            } else {
                pushThread.quit();
            }
            pushThread = null;
        }
    }

    public void release() {
        // Once this is cleared, results that arrive later are no longer reported.
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * 启动push服务
     */
    public void initPush() {
        // Rebuilds the handler thread if exit stopped it.
        initHandler();
        // The request runs on a pooled thread, so initPush returns at once; with no connection
        // nothing happens and the listener is not told.
        ThreadUtils2
                .getCachedThreadPool()
                .execute(new requestThread(new runTask() {

                    @Override
                    public void runTask() {
                        if (AppUtils.isNetConneted(context)) {
                            getAlaisAndTags();
                        }
                    }

                }));

    }

    /**
     * 获取小区列表后保存数据并初始化推送
     */
    public void getAlaisAndTags() {
        // Read from the "app" preferences; the same token goes to the cell-list request and to
        // every door request.
        final String token = AppUtils.ReadSharedPerference("app", "token");
        nHttpClient.getCellList(token, new NHttpResponseHandlerCallBack(context, new ResponseCallBcak() {

            @Override
            public void faile() {
                LogUtil2.e("PushConfig", "初始化推送获取门口列表失败 faile");

                // On failure no cells, doors or push settings are touched; only the listener, if
                // set, hears of it.
                if (listener != null) {
                    LogUtil2.i("PushConfig",
                            "初始化推送获取门口列表失败");
                    listener.onGetDoorHaveFail();
                }

            }

            @Override
            public void success(CommonBean commonBean) {
                // The list may be null; loadDoorsForCells and saveCells then return early, and
                // updateTags yields an empty tag set.
                GetCellListBean list = (GetCellListBean) commonBean;
                List<GetCellListBean.ListBean> listP = list.getList();
                // Door requests only start here and finish later, so the push setup below does not
                // wait for them; updateTags must run before PushClient is called because it sets
                // the alias and tags passed there.
                loadDoorsForCells(token, listP);
                saveCells(listP);
                updateTags(listP);
                // Inside the network (isIN_NET true) JPush is skipped and device info built from
                // the stored community id and cell name is attached; outside it, JPush is
                // initialized instead. Presence, ZZW push and debug mode are off in both cases.
                PushBuildConfigBuilder config = new PushBuildConfigBuilder()
                        .setDebugModle(false)
                        .setInitJPush(!IceUtils.getInstance().isIN_NET())
                        .setInitPresence(false)
                        .setInitZZWPush(false);
                if (IceUtils.getInstance().isIN_NET()) {
                    config.setDeviceInfo(new DeviceInfo(
                            AppUtils.ReadSharedPerference(
                                    "app", "community_id"), AppUtils
                            .ReadSharedPerference("app",
                                    "cell_name")));
                }
                PushBuildConfig mConfig = config.build();
                // 初始化推送
                PushClient
                        .getInstance()
                        .init(mConfig)
                        .setPushAlaisAndTags(alias, tags)
                        .initPush(context);
            }
        }));

    }

    /**
     * 获取所有的门口列表
     */
    void loadDoorsForCells(final String token,
                           List<GetCellListBean.ListBean> list) {
        // A null or empty list starts no requests, so saveDoors never runs and the listener gets
        // no result.
        if (list == null) {
            return;
        }
        final int size = list.size();
        // Gathers one entry per cell in the order the answers arrive, not the order the requests
        // were sent; failures add null so the count still reaches size.
        final ArrayList<GetDoorListBean> cellInfos = new ArrayList<GetDoorListBean>();
        for (int i = 0; i < size; i++) {
            // Copied into finals so each callback stamps its result with its own cell's ids.
            final String communityId = list.get(i).getCommunityId();
            final String cellNum = list.get(i).getCellNum();
            final String buildId = list.get(i).getBuildId();
            nHttpClient.getDoor(token, communityId, buildId,
                    new ResponseCallBcak() {
                        @Override
                        public void faile() {
                            // A null marks this cell as failed; saveDoors treats any null as a
                            // failed fetch.
                            cellInfos.add(null);
                            // Whichever callback adds the last entry hands the whole list to
                            // saveDoors on a pooled thread. Example: with 3 cells, two successes
                            // and one failure make the size 3 and trigger the save.
                            if (cellInfos.size() == size) {
                                ThreadUtils2.getCachedThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveDoors(cellInfos);
                                    }
                                });
                            }
                        }

                        @Override
                        public void success(
                                CommonBean commonBean) {
                            GetDoorListBean info = (GetDoorListBean) commonBean;
                            // A null bean is still added, so it counts toward size and is later
                            // seen as a failure.
                            if (info != null) {
                                info.setCommunityId(communityId);
                                info.setCellNum(cellNum);
                                info.setBuildId(buildId);
                            }

                            cellInfos.add(info);
                            if (cellInfos.size() == size) {
                                ThreadUtils2.getCachedThreadPool().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        saveDoors(cellInfos);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    /**
     * 存储家与户
     */
    void saveCells(List<GetCellListBean.ListBean> list) {
        if (list == null) {
            return;
        }
        final int size = list.size();
        final ArrayList<ResidenceInfo> cellInfos = new ArrayList<ResidenceInfo>();
        for (int i = 0; i < size; i++) {
            // Each server cell becomes a ResidenceInfo with its id left null and every other field
            // copied one to one.
            ResidenceInfo info = new ResidenceInfo();
            info.setId(null);
            info.setAreaId(list.get(i).getAreaId());
            info.setArea(list.get(i).getArea());
            info.setCommunityId(list.get(i).getCommunityId());
            info.setCommunityName(list.get(i).getCommunityName());
            info.setBuildId(list.get(i).getBuildId());
            info.setBuildName(list.get(i).getBuildName());
            info.setBuildNum(list.get(i).getBuildNum());
            info.setCellId(list.get(i).getCellId());
            info.setCellName(list.get(i).getCellName());
            info.setCellNum(list.get(i).getCellNum());
            info.setType(list.get(i).getType());
            info.setDisable(list.get(i).getDisable());
            cellInfos.add(info);
        }
        // 保存家与户
        DbManager.getIntance().saveAllCells(cellInfos, new CellSaveListener() {

            // The saved count is ignored; this callback only releases DbManager.
            @Override
            public void cellDateNotifySaveSucess(int num) {
                DbManager.getIntance().release();

            }
        });
    }

    /**
     * 存储门
     */
    void saveDoors(List<GetDoorListBean> list) {
        // 把所有的门组合
        LogUtil2.i("PushConfig", "把所有的门组合");
        // Runs on a pooled thread once every door request has answered.
        final int size = list.size();

        final ArrayList<DoorInfo> doorInfos = new ArrayList<DoorInfo>();
        for (int i = 0; i < size; i++) {
            if (list.get(i) != null) {
                try {
                    List<GetDoorListBean.EnclosuresBean> enclosure = list.get(i).getEnclosures();
                    DoorInfo info;
                    // Enclosure doors are stored with build id "0", doorbells with the cell's real
                    // build id; both carry the cell's community id and cell number. Example: a
                    // cell with 2 enclosures and 1 doorbell adds 3 DoorInfo entries.
                    if (enclosure != null && enclosure.size() != 0) {
                        for (GetDoorListBean.EnclosuresBean tmp : enclosure) {
                            info = new DoorInfo(null, "0",
                                    tmp.getIndex(),
                                    tmp.getName(),
                                    tmp.getDoorId(),
                                    tmp.getNum(),
                                    list.get(i).getCommunityId(),
                                    list.get(i).getCellNum());
                            doorInfos.add(info);
                        }
                    }
                    List<GetDoorListBean.DoorbellsBean> doorbells = list.get(i).getDoorbells();
                    if (doorbells != null && doorbells.size() != 0) {
                        for (GetDoorListBean.DoorbellsBean tmp : doorbells) {
                            info = new DoorInfo(null, list.get(i).getBuildId(),
                                    tmp.getIndex(),
                                    tmp.getName(),
                                    tmp.getDoorId(),
                                    tmp.getNum(),
                                    list.get(i).getCommunityId(),
                                    list.get(i).getCellNum());
                            doorInfos.add(info);
                        }
                    }
                } catch (Exception e) {
                    // An exception while reading one cell shows a maintenance toast and skips only
                    // the rest of that cell; doors already added and later cells are kept.
                    e.printStackTrace();
                    ToastUtils2.showToast("服务维护中");
                }
            } else {
                // The first null entry aborts the save: no doors are stored. The failure is
                // reported and DbManager released only when a listener is set.
                if (listener != null) {
                    LogUtil2.i("PushConfig",
                            "有获取门失败的数据就不让用户登录");
                    listener.onGetDoorHaveFail();
                    DbManager.getIntance().release();
                }
                return;
            }
        }

        // 保存门口数据
        DbManager.getIntance().saveAllDoors(doorInfos, new DoorDataListener() {

            @Override
            public void doorDatanotifySetChanged(int num) {
                if (listener != null) {
                    LogUtil2.i("PushConfig", "初始化完成,保存门数据成功");
                    listener.onInitPushFinish(num);
                    DbManager.getIntance().release();
                }
            }
        });

    }

    /**
     * 生成推送的别名与标签
     */
    void updateTags(List<GetCellListBean.ListBean> list) {
        // A fresh set is built on each call, so tags from earlier cell lists vanish. Example:
        // community 7, build 3, cell 12 give c_7, b_3, cl_12, 12_alert, zzw and mobile; being a
        // set, zzw and mobile appear once however many cells there are.
        Set<String> mTags = new HashSet<String>();
        String phone = AppUtils.ReadSharedPerference("app",
                "loginphone");
        for (int i = 0; list != null && i < list.size(); i++) {
            String communityId = list.get(i).getCommunityId();
            String buildId = list.get(i).getBuildId();
            String cellIdDown = list.get(i).getCellId();
            mTags.add("c_" + communityId);
            mTags.add("b_" + buildId);
            mTags.add("cl_" + cellIdDown);
            mTags.add(cellIdDown + "_alert");
            mTags.add("zzw");
            mTags.add("mobile");
            LogUtil2.i("PushConfig", mTags.toString());
        }
        // The alias becomes the login phone even when the list is null or empty, in which case the
        // tags are an empty set.
        alias = phone;
        tags = mTags;
    }

    /**
     * 重新初始化推送
     */
    public void reInitPush() {
        String token = AppUtils.ReadSharedPerference("app", "token");
        // Skips when no login token is stored ("none" or empty); otherwise resets PushClient's
        // init type and reruns the whole cell, door and push flow.
        if ("none".equals(token) || "".equals(token)) {
            return;
        }
        PushClient.getInstance().clearPushInitType(context);
        initPush();
    }

    public void clearPush() {
        // Does nothing unless PushClient reports push as set.
        if (!pushHasSet()) {
            return;
        }
        PushClient.getInstance().clearAllPush(context);
    }

    public boolean pushHasSet() {
        return PushClient.getInstance().pushHasSet();
    }

    public void initContext(Context context) {
        // Only forwards the given context to PushClient; this class keeps using the application
        // context.
        PushClient.getInstance().initContext(context);
    }

}
