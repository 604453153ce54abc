/*
 * Keeps the app's local greenDAO data: push-check records in four tables, the community
 * feature-switch row, doors and residence cells. checkPushData runs switchTable, then getPushTag
 * and computePushStatus, then updates or inserts a record. switchTable writes the `table` field
 * that every push helper and cleanCurrentPushData read, so the push kind switched last decides
 * which table later calls touch. saveCommunityConfig turns a server service list into that row
 * plus "app" preference flags and tells the ConfigDateListener. Door and cell saves replace their
 * whole table. Most public data methods are synchronized; checkPushData and cleanCurrentPushData
 * are not.
 */
package com.torrovia.doorbellphone.residence;

import android.text.TextUtils;

import com.torrovia.common.callback.PushCheckModel;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.model.CommunityConfig;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.model.FunctionSwitches;
import com.torrovia.doorbellphone.model.PushCheckModelCalling;
import com.torrovia.doorbellphone.model.PushCheckModelNotice;
import com.torrovia.doorbellphone.model.PushCheckModelUser;
import com.torrovia.doorbellphone.model.PushCheckModelWarning;
import com.torrovia.doorbellphone.model.greendao.CellBeanDao;
import com.torrovia.doorbellphone.model.greendao.CommunityConfigDao;
import com.torrovia.doorbellphone.model.greendao.CommunityConfigTabDao;
import com.torrovia.doorbellphone.model.greendao.DoorsDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelCallingDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelNoticeDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelUserDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelWarningDao;
import com.torrovia.doorbellphone.net.body.bean.GetConfigBean;
import com.torrovia.doorbellphone.util.AppUtils;
import com.torrovia.doorbellphone.util.CommunityConfigSaver;
import com.torrovia.doorbellphone.config.MenuConfig;
import com.torrovia.doorbellphone.util.LogUtil2;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;

public class DbManager {

    private final String TAG = "DBManager";
    private DoorDataListener doorDataListener;
    /**
     * Single listener slot, set by addConfigDateChangeListener, read by saveCommunityConfig and
     * cleared by release.
     */
    private ConfigDateListener configDateListener;
    private CellSaveListener cellListener;
    /**
     * Push table the record helpers act on. It starts as calling and only switchTable changes it;
     * an unrecognised push kind leaves the previous choice in place.
     */
    private String table = "calling";
    /**
     * The four values switchTable may assign to table; each push helper branches on them with
     * equals.
     */
    private final String callingTable = "calling";
    private final String noticeTable = "notice";
    private final String userTable = "user";
    private final String warningTable = "warning";

    /**
     * Looks up the row with this push_id in the current table and reduces it to 1 (keep and
     * refresh the existing row) or 0 (insert a new one) through computePushStatus. With no
     * matching row the time, saved message and push_jpush are all null, which yields 0. greenDAO's
     * unique() throws if several rows share the push_id; checkPushData catches that.
     */
    private int getPushTag(String push_id, String msg) {
        PushCheckModel pushCheckModel = null;
        String jiguang_msg = null;
        String savedMsg = null;
        Long time = null;
        Property idName;
        LogUtil2.i(TAG, "getPushTag");

        if (table.equals(callingTable)) {
            QueryBuilder<PushCheckModelCalling> callingQueryBuilder = APP.getDaoSession().getPushCheckModelCallingDao().queryBuilder();
            idName = PushCheckModelCallingDao.Properties.Push_id;
            pushCheckModel = callingQueryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();

        } else if (table.equals(userTable)) {
            QueryBuilder<PushCheckModelUser> userQueryBuilder = APP.getDaoSession().getPushCheckModelUserDao().queryBuilder();
            idName = PushCheckModelUserDao.Properties.Push_id;
            pushCheckModel = userQueryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        } else if (table.equals(noticeTable)) {
            QueryBuilder<PushCheckModelNotice> noticeQueryBuilder = APP.getDaoSession().getPushCheckModelNoticeDao().queryBuilder();
            idName = PushCheckModelNoticeDao.Properties.Push_id;
            pushCheckModel = noticeQueryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        } else if (table.equals(warningTable)) {
            QueryBuilder<PushCheckModelWarning> warningQueryBuilder = APP.getDaoSession().getPushCheckModelWarningDao().queryBuilder();
            idName = PushCheckModelWarningDao.Properties.Push_id;
            pushCheckModel = warningQueryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        }

        if (pushCheckModel != null) {
            time = pushCheckModel.getPush_time();
            jiguang_msg = pushCheckModel.getPush_jpush();
            savedMsg = pushCheckModel.getMsg();
        }
        return computePushStatus(savedMsg, msg, time, jiguang_msg);
    }

    // 1: 已有有效的推送记录, 0: 需要新增记录
    private int computePushStatus(String savedMsg, String msg, Long time, String jiguang) {
        int state = 0;
        // The shift-and-mask is nonzero exactly when jiguang is non-null: 1 << 1 is 2 and 2 & 7 is
        // 2, while 0 stays 0. So a row whose push_jpush is set counts as 1 unless isPushOutdated
        // calls it stale; a row without it, or no row, gives 0.
        if ((((jiguang == null) ? 0 : 1) << 1 & 7) != 0) {
            state = 1;
            if (isPushOutdated(time, savedMsg, msg)) {
                state = 0;
            }
        }
        return state;
    }


    private Long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Ignores msg and returns "push_jpush" for every input, so callers always take the push_jpush
     * branches when writing records.
     */
    private String analyticalPushClass(String msg) {
        String msg_jiguang = "push_jpush";
        return msg_jiguang;
    }

    /**
     * 根据服务名打开对应的功能开关,并保存到SharedPerference
     */
    private void applyServiceConfig(FunctionSwitches config, String service) {
        String key;
        // An unknown service name returns before anything is written. Each known name sets its
        // FunctionSwitches field to 1 and stores "1" under its own "app" preference key, which is
        // not always the name: "tempPassword" writes temp_password, "NFCCard" writes nfc.
        switch (service) {
            case "propertyMsg":
                config.setPropertyMsg(1);
                key = "config_propertyMsg";
                break;
            case "feedback":
                config.setFeedback(1);
                key = "config_feedback";
                break;
            case "ajbCamera":
                config.setAjbCamera(1);
                key = "config_ajbCamera";
                break;
            case "ajbGateway":
                config.setAjbGateway(1);
                key = "config_ajbGateway";
                break;
            case "CQNanAn":
                config.setCQNanAn(1);
                key = "config_CQNanAn";
                break;
            case "telephone":
                config.setTelephone(1);
                key = "config_telephone";
                break;
            case "propertyPay":
                config.setPropertyPay(1);
                key = "config_propertyPay";
                break;
            case "shakeOpenDoor":
                config.setShakeOpenDoor(1);
                key = "config_shakeOpenDoor";
                break;
            case "closePasswordOpen":
                config.setClosePasswordOpen(1);
                key = "config_closePasswordOpen";
                break;
            case "news":
                config.setNews(1);
                key = "news";
                break;
            case "faceRecognition":
                config.setFaceRecognition(1);
                key = "faceRecognition";
                break;
            case "tempPassword":
                config.setTempPassword(1);
                key = "temp_password";
                break;
            case "soundWaveOpenDoor":
                config.setSoundWaveOpenDoor(1);
                key = "sound_wave";
                break;
            case "lubanyangche":
                config.setLubanyangche(1);
                key = "lubanyangche";
                break;
            case "benlai":
                config.setBenlai(1);
                key = "benlai";
                break;
            case "unableAddUser":
                config.setUnableAddUser(1);
                key = "unable_add_user";
                break;
            case "NFCCard":
                config.setNFCCard(1);
                key = "nfc";
                break;
            case "elevatorControl":
                config.setElevatorControl(1);
                key = "elevator";
                break;
            case "millinkSmartHome":
                config.setMillinkSmartHome(1);
                key = "milinke";
                break;
            case "qieziFresh":
                config.setQieziFresh(1);
                key = "qiezifresh";
                break;
            case "AppUpdateFace":
                config.setAppUpdateFace(1);
                key = "app_update_face";
                break;
            case "AppMonitor":
                config.setAppMonitor(1);
                key = "app_monitor";
                break;
            case "elevatorQRControl":
                config.setElevatorQRControl(1);
                key = "elevatorQRControl";
                break;
            // These two have no FunctionSwitches field; they only overwrite the "0" that
            // saveCommunityConfig writes for them before its loop.
            case "unableNetworkOpenDoor":
                key = "unable_network_open_door";
                break;
            case "APPAD":
                key = "APPAD";
                break;
            default:
                return;
        }
        AppUtils.SharedPerferencesCreat("app", key, "1");
    }

    /**
     * 向当前的推送数据表添加一条新的推送记录
     */
    private void addNewPushData(String push_id, String msg, Long time, String pushChannel, String jiguang) {
        LogUtil2.i(TAG, "addNewPushData:");
        AbstractDao dao = null;
        PushCheckModel model = null;

        // Chooses the DAO and the entity subclass for the current table in the same branch, so the
        // insert gets an entity of the DAO's own type.
        if (table.equals(callingTable)) {
            dao = APP.getDaoSession().getPushCheckModelCallingDao();
            model = new PushCheckModelCalling();

        } else if (table.equals(userTable)) {
            dao = APP.getDaoSession().getPushCheckModelUserDao();
            model = new PushCheckModelUser();
        } else if (table.equals(noticeTable)) {
            dao = APP.getDaoSession().getPushCheckModelNoticeDao();
            model = new PushCheckModelNotice();
        } else if (table.equals(warningTable)) {
            dao = APP.getDaoSession().getPushCheckModelWarningDao();
            model = new PushCheckModelWarning();
        }

        if (dao != null && model != null) {
            model.setPush_id(push_id);
            model.setPush_time(time);
            model.setMsg(msg);

            // push_jpush is filled only for the jpush channel, and it is the field
            // computePushStatus later checks for non-null; a row inserted without it would always
            // give 0 there.
            if ("push_jpush".equals(pushChannel)) {
                LogUtil2.i(TAG, "addNewPushData:push_jiguang");
                model.setPush_jpush(jiguang);
            }
            LogUtil2.i(TAG, "addNewPushData--msg:" + msg);
            dao.insert(model);
        }
    }


    /**
     * 根据消息类型来更新对应的数据表里的数据
     */

    private void updatePushDataSomeone(String push_id, String pushChannel, String jiguang) {
        LogUtil2.i(TAG, "updatePushDataSomeone:");
        AbstractDao dao = null;
        PushCheckModel pushCheckModel = null;

        // Finds the row by push_id in the current table; if there is none, nothing is updated.
        if (table.equals(callingTable)) {
            dao = APP.getDaoSession().getPushCheckModelCallingDao();
            QueryBuilder<PushCheckModelCalling> queryBuilder = dao.queryBuilder();
            Property idName = PushCheckModelCallingDao.Properties.Push_id;
            pushCheckModel = queryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        } else if (table.equals(userTable)) {
            dao = APP.getDaoSession().getPushCheckModelUserDao();
            QueryBuilder<PushCheckModelUser> queryBuilder = dao.queryBuilder();
            Property idName = PushCheckModelUserDao.Properties.Push_id;
            pushCheckModel = queryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        } else if (table.equals(noticeTable)) {
            dao = APP.getDaoSession().getPushCheckModelNoticeDao();
            QueryBuilder<PushCheckModelNotice> queryBuilder = dao.queryBuilder();
            Property idName = PushCheckModelNoticeDao.Properties.Push_id;
            pushCheckModel = queryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        } else if (table.equals(warningTable)) {
            dao = APP.getDaoSession().getPushCheckModelWarningDao();
            QueryBuilder<PushCheckModelWarning> queryBuilder = dao.queryBuilder();
            Property idName = PushCheckModelWarningDao.Properties.Push_id;
            pushCheckModel = queryBuilder.where(idName.eq(push_id)).build().forCurrentThread().unique();
        }

        // Only push_jpush changes; push_time and msg keep their insert values, so the one-minute
        // window in isPushOutdated keeps counting from the first insert, not from this refresh.
        if (dao != null && pushCheckModel != null) {
            if ("push_jpush".equals(pushChannel)) {
                pushCheckModel.setPush_jpush(jiguang);
                LogUtil2.i(TAG, "updatePushDataSomeone:push_jiguang");
            }
            dao.update(pushCheckModel);
        }
    }

    /**
     * Returns true (stale, so a new row is inserted) except in two cases. If either message is
     * empty the answer rests on time alone: over a minute old is stale, and a null time is stale.
     * If both are non-empty, equal messages give false and different ones true. Example: saved "a"
     * with new "b" gives true; both empty on a row 30 s old gives false.
     */
    private boolean isPushOutdated(Long time, String savedMsg, String msg) {
        boolean status = true;
        if (TextUtils.isEmpty(savedMsg) || TextUtils.isEmpty(msg)) {
            if (time != null) {
                status = isOlderThanOneMinute(time);
            }
        } else if (savedMsg.equals(msg)) {
            status = false;
        }
        return status;
    }

    private boolean isOlderThanOneMinute(Long time) {
        // Strictly more than 60,000 ms counts as old, so a row exactly 60 s old is still fresh.
        // The Long is unboxed here, which is why isPushOutdated checks it for null first.
        long time_interval = currentTime() - time;
        return time_interval > 60 * 1000;
    }

    /**
     * Maps "call" to calling, "msg" to notice, "user" to user and "2" to warning. Null or blank
     * input returns null, telling checkPushData to skip storage; any other value keeps the earlier
     * table and still returns it, so that push is recorded in whichever table was chosen last
     * (calling on a fresh instance).
     */
    private String switchTable(String push) {
        if (push == null) {
            return null;
        }
        if (push.trim().isEmpty()) {
            return null;
        }
        if (push.equals("call")) {
            table = callingTable;
        } else if (push.equals("msg")) {
            table = noticeTable;
        } else if (push.equals("user")) {
            table = userTable;
        } else if (push.equals("2")) {
            table = warningTable;
        }
        LogUtil2.i(TAG, "switchTable:" + table);
        return table;
    }

    /**
     * Deletes rows of the current table whose push_time is before currentTime minus 86,400,000 ms;
     * that product fits in an int, so it does not overflow before widening to long. Rows with a
     * null push_time do not satisfy lt and stay, and already loaded entities are not detached from
     * the session.
     */
    private void cleanOldPushData(Long currentTime) {

        Long compareTime = currentTime - 24 * 60 * 60 * 1000;  // 一天以前
        String logText;
        if (table.equals(callingTable)) {
            APP.getDaoSession().getPushCheckModelCallingDao().queryBuilder().where(PushCheckModelCallingDao.Properties.Push_time.lt(compareTime)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            logText = "clean_calling";
        } else if (table.equals(userTable)) {
            APP.getDaoSession().getPushCheckModelUserDao().queryBuilder().where(PushCheckModelUserDao.Properties.Push_time.lt(compareTime)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            logText = "clean_user";
        } else if (table.equals(noticeTable)) {
            APP.getDaoSession().getPushCheckModelNoticeDao().queryBuilder().where(PushCheckModelNoticeDao.Properties.Push_time.lt(compareTime)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            logText = "clean_notice";
        } else if (table.equals(warningTable)) {
            APP.getDaoSession().getPushCheckModelWarningDao().queryBuilder().where(PushCheckModelWarningDao.Properties.Push_time.lt(compareTime)).buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            logText = "clean_warning";
        } else {
            return;
        }
        LogUtil2.i(TAG, logText);
    }

    /**
     * Package-private: code outside this package reaches the instance through getIntance.
     */
    DbManager() {
    }

    /**
     * Returns the one instance DbManagerHolder builds when it is first initialised; repeated calls
     * return the same object.
     */
    public static DbManager getIntance() {
        return DbManagerHolder.instance;
    }

    /**
     * Holds one listener; a later call replaces the earlier one.
     */
    public void addConfigDateChangeListener(ConfigDateListener listener) {
        configDateListener = listener;
    }


    /**
     * Returns true when the push counts as already handled: a null or blank push kind returns true
     * with no database access, and a matching live row returns true after its push_jpush is
     * refreshed to "1". Otherwise a row is inserted with the current time and false returned; any
     * exception is logged and also gives false. Example: two identical calls with empty msg within
     * a minute give false, then true. action only reaches analyticalPushClass.
     */
    public boolean checkPushData(String push, String push_id, String msg, String action) {

        boolean status = false;
        String pushChannel = analyticalPushClass(action);
        //根据push分类判断进入不同的数据表
        if (switchTable(push) == null) {
            return true;
        }

        try {
            int push_tag = getPushTag(push_id, msg);
            if (push_tag != 0) {
                LogUtil2.e(TAG, "push更新推送的记录");
                updatePushDataSomeone(push_id, pushChannel, "1");
                status = true;
            } else {
                LogUtil2.e(TAG, "push添加新的推送记录");
                addNewPushData(push_id, msg, currentTime(), pushChannel, "1");
            }
        } catch (Exception e) {
            LogUtil2.e(TAG, "push更新推送的记录异常 e:" + e.toString());
        }
        return status;
    }

    //删除数据
    public void cleanCurrentPushData() {
        // Only the table last chosen by switchTable is purged; the other three keep their old rows
        // until a push of their kind selects them.
        cleanOldPushData(currentTime());
    }

    /**
     * Returns the first FunctionSwitches row, or null when there is none; saveCommunityConfig
     * inserts only into an empty table, so this is the row it maintains.
     */
    public synchronized FunctionSwitches getLocalCommunityConfig() {
        List<FunctionSwitches> configs = APP.getDaoSession().getCommunityConfigDao().queryBuilder().build().forCurrentThread().list();
        if (configs == null || configs.size() == 0) {
            return null;
        } else {
            return configs.get(0);
        }
    }

    /**
     * 传小区id,获取本地是否配置了临时密码
     */
    public synchronized boolean judgeIsOpenTempPsw(String communityid) {
        // A missing row for the community calls CommunityConfigSaver.getAllCommunityConfig(null)
        // and answers false; unique() throws if the community has more than one row.
        boolean isOpenTempPsw = false;
        CommunityConfig configs = APP.getDaoSession().getCommunityConfigTabDao().queryBuilder().where(CommunityConfigTabDao.Properties.CommunityId.eq(communityid)).build().forCurrentThread().unique();

        if (configs == null) {
            CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
        } else {
            isOpenTempPsw = configs.services.contains("tempPassword");
        }
        return isOpenTempPsw;
    }

    /**
     * 传小区id和功能名,获取本地小区配置是否开启了该功能
     */
    public synchronized boolean judgeIsOpenSomething(String communityid, String service) {
        // Same lookup and missing-row handling as judgeIsOpenTempPsw, but the stored services pass
        // through MenuConfig.parse before the contains check, so service must match an entry of
        // the parsed result.
        CommunityConfig configs = APP.getDaoSession().getCommunityConfigTabDao().queryBuilder().where(CommunityConfigTabDao.Properties.CommunityId.eq(communityid)).build().forCurrentThread().unique();
        if (configs == null) {
            CommunityConfigSaver.getInstance().getAllCommunityConfig(null);
            return false;
        }
        return MenuConfig.parse(configs.services).contains(service);
    }

    public void release() {
        // Drops all three listener references so this long-lived instance no longer keeps them
        // reachable; saveCommunityConfig notifies nobody until addConfigDateChangeListener is
        // called again.
        if (doorDataListener != null) {
            doorDataListener = null;
        }

        if (configDateListener != null) {
            configDateListener = null;
        }

        if (cellListener != null) {
            cellListener = null;
        }
    }


    public synchronized void clearDB() {
        // Empties only the feature-switch and door tables; cells, per-community config rows and
        // push records stay.
        APP.getDaoSession().getCommunityConfigDao().deleteAll();
        APP.getDaoSession().getDoorsDao().deleteAll();
    }

    /**
     * Clears the feature keys in the "app" preferences so a service the server no longer lists
     * stops reading as on once saveCommunityConfig rewrites them. Some keys here are never written
     * by applyServiceConfig, and unable_network_open_door and APPAD are left to
     * saveCommunityConfig, which sets them to "0".
     */
    private void clearSpecialPreferences() {
        AppUtils.clearSpecialPerfssences("app", "config_propertyMsg");//清空物业消息

        AppUtils.clearSpecialPerfssences("app", "config_feedback");//清空意见反馈

        AppUtils.clearSpecialPerfssences("app", "config_ajbCamera");

        AppUtils.clearSpecialPerfssences("app", "config_ajbGateway");

        AppUtils.clearSpecialPerfssences("app", "config_CQNanAn");

        AppUtils.clearSpecialPerfssences("app", "config_telephone");//清空电话功能

        AppUtils.clearSpecialPerfssences("app", "config_propertyPay");//清空物业缴费

        AppUtils.clearSpecialPerfssences("app", "config_market");

        AppUtils.clearSpecialPerfssences("app", "config_home");

        AppUtils.clearSpecialPerfssences("app", "config_medical");

        AppUtils.clearSpecialPerfssences("app", "config_takeOut");

        AppUtils.clearSpecialPerfssences("app", "config_shakeOpenDoor");//清空摇一摇开门

        AppUtils.clearSpecialPerfssences("app", "config_smartHomeShop");

        AppUtils.clearSpecialPerfssences("app", "config_closePasswordOpen");

        AppUtils.clearSpecialPerfssences("app", "news");

        AppUtils.clearSpecialPerfssences("app", "faceRecognition");//人脸识别开门

        AppUtils.clearSpecialPerfssences("app", "camera_address");

        AppUtils.clearSpecialPerfssences("app", "temp_password");//临时密码

        AppUtils.clearSpecialPerfssences("app", "sound_wave");//声波开门

        AppUtils.clearSpecialPerfssences("app", "lubanyangche");

        AppUtils.clearSpecialPerfssences("app", "benlai");

        AppUtils.clearSpecialPerfssences("app", "unable_add_user");

        AppUtils.clearSpecialPerfssences("app", "nfc");

        AppUtils.clearSpecialPerfssences("app", "elevator");//电梯控制

        AppUtils.clearSpecialPerfssences("app", "milinke");

        AppUtils.clearSpecialPerfssences("app", "qiezifresh");

        AppUtils.clearSpecialPerfssences("app", "life_wangyi");

        AppUtils.clearSpecialPerfssences("app", "app_update_face");

        AppUtils.clearSpecialPerfssences("app", "app_monitor");

        AppUtils.clearSpecialPerfssences("app", "elevatorQRControl");

    }

    public synchronized void saveCommunityConfig(CommonBean jsonObjectBean) {

        // The cast throws ClassCastException for any non-null bean that is not a GetConfigBean; a
        // null bean passes and only skips the service handling.
        GetConfigBean body = (GetConfigBean) jsonObjectBean;
        CommunityConfigDao configDao = APP.getDaoSession().getCommunityConfigDao();
        List<FunctionSwitches> totalconfigs = configDao.queryBuilder().list();


        FunctionSwitches config;

        // With an empty table a fresh row is built with every switch but one at 0; otherwise the
        // first stored row is reused, so this method never adds a second row.
        if (totalconfigs != null && totalconfigs.size() == 0) {//如果数据库中没有保存数据，就new一个新的配置
            config = new FunctionSwitches(null, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        } else {
            config = totalconfigs.get(0);
        }

        if (body != null) {
            List<String> services = body.getServices();
            if (services != null) {
                //清空有些功能特殊的SharedPerference开关
                clearSpecialPreferences();
                // Absent from the services these read "0": the door opens over the network too,
                // and no ad replaces the open-door dialog.
                AppUtils.SharedPerferencesCreat("app", "unable_network_open_door", "0");
                AppUtils.SharedPerferencesCreat("app", "APPAD", "0");

                // Runs between clearing the preferences and the per-service loop, so the switches
                // set to 1 below come from this list on top of what setDefaultData leaves.
                config.setDefaultData();

                for (int i = 0; i < services.size(); i++) {
                    String service = services.get(i);
                    applyServiceConfig(config, service);
                }
            }
            //通知是否开启人脸识别
            if (configDateListener != null && services != null) {
                String faceValue, tempPasswordValue;
                boolean faceRecognition = services.contains("faceRecognition");
                boolean appUpdateFace = services.contains("AppUpdateFace");


                // Face is reported on only when both faceRecognition and AppUpdateFace are listed,
                // so ["faceRecognition"] alone gives "0". The second value follows
                // closePasswordOpen, not tempPassword. The listener runs inside this synchronized
                // method.
                faceValue = (faceRecognition && appUpdateFace) ? "1" : "0";
                tempPasswordValue = services.contains("closePasswordOpen") ? "1" : "0";
                configDateListener.onConfigDateGetFinish(faceValue, tempPasswordValue);
            }
            //配置表中保存配置信息，上面这些操作，都是为了保存配置信息

        }

        // A row with a null id is inserted, any other is updated; with a null body or null
        // services the row is still written, without the loop's changes.
        if (config.getId() == null) {

            configDao.insert(config);
        } else {
            configDao.update(config);
        }
    }

    /**
     * 清空门表后保存传入的所有门,并通知门数据已改变
     */
    public synchronized void saveAllDoors(ArrayList<DoorInfo> bodyBeans, DoorDataListener listener) {
        LogUtil2.i("PushConfig", "保存所有的门");
        DoorsDao doorDao = APP.getDaoSession().getDoorsDao();
        // The table is emptied first, so the DoorId lookup in the loop only finds doors inserted
        // earlier in this call: a DoorId repeated in bodyBeans is stored once, keeping the first
        // copy.
        doorDao.deleteAll();
        int size = bodyBeans.size();
        for (int i = 0; i < size; i++) {
            DoorInfo door = doorDao.queryBuilder().where(DoorsDao.Properties.DoorId.eq(bodyBeans.get(i).getDoorId())).build().forCurrentThread().unique(); //door = null,目的是为了看看数据库有没有存储相同的东西
            if (door == null) {
                doorDao.insert(bodyBeans.get(i)); //如果door真的没有，就添加这个门
            }
        }
        if (listener != null) {
            LogUtil2.i("PushConfig", "不等于空,回调");
            // size is the length of bodyBeans, counting duplicates skipped above, not the number
            // of rows stored.
            listener.doorDatanotifySetChanged(size);
        }
    }

    public synchronized List<DoorInfo> findDoorInfo(String doorid) {
        // Every door with this DoorId; when saveAllDoors filled the table that is at most one.
        List<DoorInfo> list = APP.getDaoSession().getDoorsDao().queryBuilder().where(DoorsDao.Properties.DoorId.eq(doorid)).list();
        return list;
    }

    public synchronized List<DoorInfo> getCurCommDoors() {
        // community_id and build_num are read from the "app" preferences on each call.
        String buildPermiess = AppUtils.ReadSharedPerference("app", "community_id");
        String buildNum = AppUtils.ReadSharedPerference("app", "build_num");
        QueryBuilder<DoorInfo> queryBuilder = APP.getDaoSession().getDoorsDao().queryBuilder().where(DoorsDao.Properties.CommunityId.eq(buildPermiess));
        // The second where is ANDed with the community filter: a door matches when its DoorType is
        // 0, or when it is another type and its BuildNum equals the stored build_num. Example with
        // build_num "3": a type-1 door of building 3 matches, a type-1 door of building 4 does
        // not, and a type-0 door always matches.
        queryBuilder.where(queryBuilder.or(DoorsDao.Properties.DoorType.eq(0), queryBuilder.and(DoorsDao.Properties.DoorType.notEq(0), DoorsDao.Properties.BuildNum.eq(buildNum))));
        List<DoorInfo> buildPermisslist = queryBuilder.list();
        return buildPermisslist;
    }

    public synchronized List<DoorInfo> getAllDoors() {
        List<DoorInfo> buildPermisslist = APP.getDaoSession().getDoorsDao().loadAll();
        return buildPermisslist;
    }


    /**
     * 功能描述:保存所有的房产信息
     */
    public synchronized void saveAllCells(ArrayList<ResidenceInfo> residenceInfoArrayList, CellSaveListener l) {
        LogUtil2.i(TAG, "保存所有的房产");
        LogUtil2.i(TAG, "房产数据" + residenceInfoArrayList);
        CellBeanDao cellDao = APP.getDaoSession().getCellBeanDao();
        // Deletes every stored cell first, so the table ends up holding this list alone; an empty
        // list leaves it empty.
        cellDao.deleteAll();

        int size = residenceInfoArrayList.size();
        for (int i = 0; i < size; i++) {
            cellDao.insert(residenceInfoArrayList.get(i));
        }
    }

    /**
     * 功能描述:获取我所有住址信息
     */
    public synchronized List<ResidenceInfo> getAllCells() {
        return APP.getDaoSession().getCellBeanDao().loadAll();
    }

    /**
     * 功能描述:查询指定小区ID的下的房产
     */
    public synchronized List<ResidenceInfo> findUserCellPermiess(String community_id) {
        // Cells whose CommunityId equals community_id; the list is empty when none match.
        CellBeanDao cellDao = APP.getDaoSession().getCellBeanDao();
        List<ResidenceInfo> list =
                cellDao.queryBuilder().where(CellBeanDao.Properties.CommunityId.eq(community_id)).list();
        return list;
    }

    /**
     * 查询用户住址信息
     */
    public synchronized List<ResidenceInfo> findUserCellAndBuildPermiess(String community_id, String build_id) {
        CellBeanDao cellDao = APP.getDaoSession().getCellBeanDao();

        cellDao.loadAll();
        // Conditions passed to one where call are ANDed, so a cell must match both the community
        // and the building.
        QueryBuilder<ResidenceInfo> queryBuilder = cellDao.queryBuilder().where(CellBeanDao.Properties.CommunityId.eq(community_id), CellBeanDao.Properties.BuildId.eq(build_id));
        List<ResidenceInfo> list = queryBuilder.list();
        return list;
    }

    public synchronized String findCellNum(String communityID) {
        // Reads the community's cell number from the stored doors, not from the cell table: the
        // first door in loadAll order with this CommunityId wins, and no doors or no match gives
        // "".
        List<DoorInfo> allDoors = getAllDoors();
        if (allDoors != null && allDoors.size() > 0) {
            int size = allDoors.size();
            for (int i = 0; i < size; i++) {
                if (allDoors.get(i).getCommunityId().equals(communityID)) {
                    return allDoors.get(i).getCellNum();
                }
            }
        }
        return "";
    }
}
