/*
 * Keeps the app's local greenDAO tables for doors, cells, ads, per-day ad counters, community
 * config and push records, behind one lazily created instance, many of whose methods are
 * synchronized on it. Door and cell saves replace the whole table, while the list ad save skips
 * ids already stored. saveCommunityConfig turns the server's service-name list into flags on a
 * single config row, mirrors each flag through n0 calls, and then hands two flags to the
 * registered listener. Push checks go through checkPushData, which first picks one of four tables
 * by setting the shared TABLE_NAME field. It then looks up the push id, decides whether the push
 * is new or a repeat, and inserts or updates a row.
 */
package com.torrovia.doorbellphone.db;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.b0.a;
import com.torrovia.doorbellphone.b0.b_2;
import com.torrovia.doorbellphone.b0.f_2;
import com.torrovia.doorbellphone.b0.k_2;
import com.torrovia.doorbellphone.b0.l_2;
import com.torrovia.doorbellphone.b0.m;
import com.torrovia.doorbellphone.b0.n;
import com.torrovia.doorbellphone.e0.n0;
import com.torrovia.doorbellphone.e0.s;
import com.torrovia.doorbellphone.model.greendao.ADBeanDao;
import com.torrovia.doorbellphone.model.greendao.ADPlayBeanDao;
import com.torrovia.doorbellphone.model.greendao.CellBeanDao;
import com.torrovia.doorbellphone.model.greendao.CommunityConfigTabDao;
import com.torrovia.doorbellphone.model.greendao.DoorsDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelCallingDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelNoticeDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelUserDao;
import com.torrovia.doorbellphone.model.greendao.PushCheckModelWarningDao;
import com.torrovia.doorbellphone.net.body.bean.CommonH5Bean;
import com.torrovia.doorbellphone.net.body.bean.GetConfigBean;
import com.garleno.zzwcamera.net.body.response.CommonBean;

import d.f.a.a.c_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

public class DBManager {
    private final String TAG = "DBManager";
    /**
     * Of these listener slots, configDateGetFinish is set by addConfigDateChangeListener and read
     * in saveCommunityConfig. The door and cell save methods take their callbacks as arguments
     * instead. release() nulls all three.
     */
    private LocaleDateGetFinish dateGetFinish;
    private ConfigDateGetFinish configDateGetFinish;
    private CellsDateGetFinish cellsDateGetFinish;
    /**
     * Holder idiom: the JVM initializes this nested class on the first getIntance call, and
     * class-initialization locking builds the instance exactly once.
     */
    private static class DBManagerClassHolder {
        private final static DBManager mDBManager = new DBManager();
    }
    /**
     * Private, so getIntance is the only way to reach the instance.
     */
    private DBManager() {

    }

    public static DBManager getIntance() {
        return DBManagerClassHolder.mDBManager;
    }

    /**
     * Only one config listener is kept, so a new call replaces the previous one.
     */
    public void addConfigDateChangeListener(ConfigDateGetFinish dateGetFinish) {
        this.configDateGetFinish = dateGetFinish;
    }

    /**
     * 保存所有的门
     */
    public synchronized void saveAllDoors(ArrayList<f_2> doors, LocaleDateGetFinish dateGetFinish) {

        s.i("PushConfig","保存所有的门");
        AbstractDao doorsDao = APP.getDaoSession().getDoorsDao();
        // The table is emptied first, so afterwards it holds exactly the incoming list. The lookup
        // below can therefore only match a door inserted earlier in this same loop: a repeated
        // DoorId keeps its first entry and drops later ones.
        doorsDao.deleteAll();
        int size = doors.size();
        for (int i = 0; i < size; i++) {
            // unique() yields null when no row has this DoorId, which is the case that inserts.
            f_2 door=(f_2) doorsDao.queryBuilder().where(DoorsDao.Properties.DoorId.eq(doors.get(i).getDoorId())).build().forCurrentThread().unique();
            if(door==null){
                doorsDao.insert(doors.get(i));
            }

        }
        // The callback gets the incoming list size, duplicates included. For example, three doors
        // where two share an id insert two rows but report 3.
        if (dateGetFinish != null) {
            s.i("PushConfig","不等于空,回调");
            dateGetFinish.doorDatanotifySetChanged(size);
        }
    }

    /**
     * 删除广告
     */
    public synchronized void deleteADBean(List<ADBean> aDBeans) {

        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        List<String> zzwIds = new ArrayList<>();
        for (ADBean plBean : aDBeans) {
            String id = plBean.getZzwId();
            zzwIds.add(id);
        }
        // Deletes the passed entities by key inside one transaction. Rows not in the list stay.
        adBeanDao.deleteInTx(aDBeans);
    }

    /**
     * 删除广告播放记录
     */
    public synchronized void deleteADPlayBean(List<ADPlayBean> aDPlayBeans) {
        AbstractDao adPlayBeanDao = APP.getDaoSession().getADPlayBeanDao();
        adPlayBeanDao.deleteInTx(aDPlayBeans);
    }

    /**
     * 保存广告列表,已存在的跳过
     */
    public synchronized void saveADBean(List<ADBean> aDBeans) {

        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        for (ADBean plBean : aDBeans) {
            // Any stored row with the same ZzwId counts as present. The incoming copy is then
            // skipped even if its fields differ, so this overload never updates an existing ad.
            long count = adBeanDao.queryBuilder().where(ADBeanDao.Properties.ZzwId.eq(plBean.getZzwId())).buildCount().count();
            if (count > 0) {
                continue;
            } else {
                adBeanDao.insert(plBean);
            }
        }
    }

    /**
     * 保存单个广告
     */
    public synchronized void saveADBean(ADBean aDBean) {

        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        // save() inserts when the entity has no key and updates it otherwise, so unlike the list
        // overload this one overwrites.
        adBeanDao.save(aDBean);
    }

    /**
     * 根据ZzwId获得广告
     */
    public synchronized ADBean getADBean(String ZzwId) {

        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        ADBean aDBean =
                (ADBean) adBeanDao.queryBuilder()
                        .where(ADBeanDao.Properties.ZzwId.eq(ZzwId))
                        .unique();
        return aDBean;
    }

    public synchronized void updateADPlayTimes(String ZzwId,int increaseCount) {
        // The day key is the string from getNowString2yyyyMMdd parsed as a long, so there is one
        // row per ad per day value. Long.valueOf throws on a non-numeric string.
        long date = Long.valueOf(com.torrovia.smarthouse.zzw.commonlib.c.c_2.getNowString2yyyyMMdd());
        AbstractDao adPlayBeanDao = APP.getDaoSession().getADPlayBeanDao();
        // limit(1) stops unique() from failing if several rows share this ad and day.
        ADPlayBean aDBean = (ADPlayBean)adPlayBeanDao.queryBuilder().where(ADPlayBeanDao.Properties.ZzwId.eq(ZzwId),ADPlayBeanDao.Properties.Date.eq(date)).limit(1).unique();
        // On the first play of a day, a new row starts at increaseCount; later calls add to it.
        // For example, calls with 1, 1 and 2 leave 4.
        if(aDBean==null) {
            aDBean = new ADPlayBean();
            aDBean.setZzwId(ZzwId);
            aDBean.setDate(date);
            aDBean.setPlayTimes(increaseCount);
            adPlayBeanDao.insert(aDBean);
        } else {
            int times = aDBean.getPlayTimes();
            aDBean.setPlayTimes(times+increaseCount);
            adPlayBeanDao.save(aDBean);
        }
    }

    /**
     * Uses the same per-day row as updateADPlayTimes. A row created here starts with only click
     * times set, and a later play update adds to that same row.
     */
    public synchronized void updateADClickTimes(String ZzwId,int increaseCount) {
        long date = Long.valueOf(com.torrovia.smarthouse.zzw.commonlib.c.c_2.getNowString2yyyyMMdd());
        AbstractDao adPlayBeanDao = APP.getDaoSession().getADPlayBeanDao();
        ADPlayBean aDBean = (ADPlayBean)adPlayBeanDao.queryBuilder().where(ADPlayBeanDao.Properties.ZzwId.eq(ZzwId),ADPlayBeanDao.Properties.Date.eq(date)).limit(1).unique();
        if(aDBean==null) {
            aDBean = new ADPlayBean();
            aDBean.setZzwId(ZzwId);
            aDBean.setDate(date);
            aDBean.setClickTimes(increaseCount);
            adPlayBeanDao.insert(aDBean);
        } else {
            int times = aDBean.getClickTimes();
            aDBean.setClickTimes(times+increaseCount);
            adPlayBeanDao.save(aDBean);
        }
    }

    /**
     * 获得所有的ADBean
     */
    public synchronized List<ADBean> getAllADBean() {
        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        return adBeanDao.loadAll();
    }

    /**
     * 获得应该播放的广告
     */
    public synchronized List<ADBean> getPlayAD(int type) {
        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        // Takes the ads of the requested ShowType, then removes those outside their time window
        // from this same list, which is the one returned.
        List<ADBean> aDBeansToCheck =  adBeanDao.queryBuilder().where(ADBeanDao.Properties.ShowType.eq(type)).list();
        List<ADBean> aDBeansToReturn ;
        aDBeansToReturn = aDBeansToCheck;
        Iterator<ADBean> iteratorNoReturn =aDBeansToReturn.iterator();
        long currentTime = System.currentTimeMillis();
        while (iteratorNoReturn.hasNext()) {
            ADBean aDBean = iteratorNoReturn.next();
            long beginTime ;
            // Start and end strings are converted to epoch millis with string2Millis before
            // comparing against now.
            beginTime = com.torrovia.smarthouse.zzw.commonlib.c.c_2.string2Millis(aDBean.getStart(), com.torrovia.smarthouse.zzw.commonlib.c.c_2.b);
            long endTime = com.torrovia.smarthouse.zzw.commonlib.c.c_2.string2Millis(aDBean.getEnd(), com.torrovia.smarthouse.zzw.commonlib.c.c_2.b);
            // Only strict comparisons remove an ad, so it is kept when start <= now <= end. With
            // now at 1000 ms, an ad spanning 500..2000 stays, while one starting at 1500 or ending
            // at 900 is dropped.
            if (beginTime > currentTime) {
                iteratorNoReturn.remove();
                continue;
            }
            if (currentTime > endTime) {
                iteratorNoReturn.remove();
                continue;
            }
        }

        return aDBeansToReturn;
    }

    /**
     * 获得要隐藏的广告
     */
    public synchronized List<ADBean> getEndAD() {
        // Unlike getPlayAD, this checks every ad regardless of ShowType and ignores start time. It
        // collects, into a new list, the ads whose end is strictly before now.
        AbstractDao adBeanDao = APP.getDaoSession().getADBeanDao();
        List<ADBean> aDBeansToCheck =  adBeanDao.loadAll();
        List<ADBean> aDBeansToReturn = new ArrayList<>();
        Iterator<ADBean> iteratorNoReturn =aDBeansToCheck.iterator();
        long currentTime = System.currentTimeMillis();
        while (iteratorNoReturn.hasNext()) {
            ADBean aDBean = iteratorNoReturn.next();
            long endTime = com.torrovia.smarthouse.zzw.commonlib.c.c_2.string2Millis(aDBean.getEnd(), com.torrovia.smarthouse.zzw.commonlib.c.c_2.b);
            if (currentTime > endTime) {
                aDBeansToReturn.add(aDBean);
            }
        }

        return aDBeansToReturn;
    }

    /**
     * 获得今天之前的广告播放记录
     */
    public synchronized List<ADPlayBean> getAllUpADPlayTimes() {
        AbstractDao adPlayBeanDao = APP.getDaoSession().getADPlayBeanDao();
        long today = Long.valueOf(com.torrovia.smarthouse.zzw.commonlib.c.c_2.getNowString2yyyyMMdd());
        // Returns rows whose day key is lower than today's, i.e. earlier days. Today's row, still
        // being counted, is left out.
        return adPlayBeanDao.queryBuilder().where(ADPlayBeanDao.Properties.Date.lt(today)).build().list();
    }

    /**
     * 保存园区配置
     */
    public synchronized void saveCommunityConfig(CommonBean commonBean) {
        // Callers must pass a GetConfigBean, or this cast throws ClassCastException.
        GetConfigBean data = (GetConfigBean) commonBean;
        AbstractDao commonConfigDao = APP.getDaoSession().getCommunityConfigDao();
        List<a> config = commonConfigDao.queryBuilder().list();
        a aConfig ;
        // With no stored row, a fresh one is built with a null id, which later selects insert.
        // Otherwise the first stored row is reused, so one config row is kept.
        if (config != null && config.size() == 0) {
            aConfig = new a(null, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0);
        } else {
            aConfig = config.get(0);

        }
        if (data != null) {
            List<String> services = data.getServices();
            // Flags are reset only when a service list is present: old keys are cleared, the row
            // takes its defaults, unable_network_open_door and APPAD are written as "0", and then
            // each listed service sets its own flag. A null list leaves the old flags but still
            // saves the row.
            if (services != null) {
                clearConfigSp();
                aConfig.setDefaultData();
                aConfig.setUnableNetworkOpenDoor(0);
                n0.SharedPerferencesCreat("app", "unable_network_open_door", "0");
                n0.SharedPerferencesCreat("app", "APPAD", "0");
                // setCommunityConfigValue ignores names it doesn't recognize, and a repeated name
                // just sets the same flag again.
                for (int i = 0; i < services.size(); i++) {
                    setCommunityConfigValue(aConfig, services.get(i));
                }
            }
            if (configDateGetFinish != null && services != null) {
                // The face flag is "1" only when both faceRecognition and AppUpdateFace are
                // listed. For example, a list holding only faceRecognition yields "0".
                boolean faceFlag = services.contains("faceRecognition") && services.contains("AppUpdateFace");
                String faceRecognitionFlag = faceFlag ? "1" : "0";
                boolean closePasswordFlag = services.contains("closePasswordOpen");
                String ClosePasswordFlag = closePasswordFlag ? "1" : "0";
                // The listener receives the face flag first and the close-password flag second.
                configDateGetFinish.onConfigDateGetFinish(faceRecognitionFlag, ClosePasswordFlag);
            }
        }
        // A null id means the row was built above and has never been stored.
        if (aConfig.getId() == null) {
            commonConfigDao.insert(aConfig);
        } else {
            commonConfigDao.update(aConfig);
        }

    }

    /**
     * Clears every config key under "app" before the new list is applied, so a service the server
     * drops doesn't keep an old "1". A new service needs its key both here and in
     * setCommunityConfigValue.
     */
    private void clearConfigSp(){
        n0.clearSpecialPerfssences("app", "config_propertyMsg");
        n0.clearSpecialPerfssences("app", "config_feedback");
        n0.clearSpecialPerfssences("app", "config_ajbCamera");
        n0.clearSpecialPerfssences("app", "config_ajbGateway");
        n0.clearSpecialPerfssences("app", "config_CQNanAn");
        n0.clearSpecialPerfssences("app", "config_telephone");
        n0.clearSpecialPerfssences("app", "config_propertyPay");
        n0.clearSpecialPerfssences("app", "config_market");
        n0.clearSpecialPerfssences("app", "config_home");
        n0.clearSpecialPerfssences("app", "config_medical");
        n0.clearSpecialPerfssences("app", "config_takeOut");
        n0.clearSpecialPerfssences("app", "config_shakeOpenDoor");
        n0.clearSpecialPerfssences("app", "config_smartHomeShop");
        n0.clearSpecialPerfssences("app", "config_closePasswordOpen");
        n0.clearSpecialPerfssences("app", "news");
        n0.clearSpecialPerfssences("app", "faceRecognition");
        n0.clearSpecialPerfssences("app", "camera_address");
        n0.clearSpecialPerfssences("app", "temp_password");
        n0.clearSpecialPerfssences("app", "sound_wave");
        n0.clearSpecialPerfssences("app", "lubanyangche");
        n0.clearSpecialPerfssences("app", "benlai");
        n0.clearSpecialPerfssences("app", "unable_add_user");
        n0.clearSpecialPerfssences("app", "nfc");
        n0.clearSpecialPerfssences("app", "elevator");
        n0.clearSpecialPerfssences("app", "milinke");
        n0.clearSpecialPerfssences("app", "qiezifresh");
        n0.clearSpecialPerfssences("app", "life_wangyi");
        n0.clearSpecialPerfssences("app", "app_update_face");
        n0.clearSpecialPerfssences("app", "app_monitor");
        n0.clearSpecialPerfssences("app", "elevatorQRControl");
        n0.clearSpecialPerfssences("app", "unable_network_open_door");
        n0.clearSpecialPerfssences("app", "APPAD");
        n0.clearSpecialPerfssences("app", "DJPropertyPay");
        n0.clearSpecialPerfssences("app", "JDPropertyPay");
        n0.clearSpecialPerfssences("app", "JDRepair");
        n0.clearSpecialPerfssences("app", "KeytopPark");
    }

    /**
     * 获取本地保存的园区配置
     */
    public synchronized a getLocalCommunityConfig() {

        AbstractDao commonConfigDao = APP.getDaoSession().getCommunityConfigDao();
        // Returns the first row, or null when the table is empty.
        List<a> config = commonConfigDao.queryBuilder().build().forCurrentThread().list();
        if (config != null && config.size() != 0) {
            return config.get(0);
        }
        return null;
    }
    /**
     * 根据园区ID获取园区配置
     */
    public static b_2 getCommunityConfigTab(String communityId) {
        // Treats null, empty, "none" and any casing of "null" as no community, returning null
        // without querying.
        if (communityId == null || communityId.equals("") || communityId.equals("none") || communityId.equalsIgnoreCase("null")) {
            return null;
        }
        AbstractDao communityConfigTabDao = APP.getDaoSession().getCommunityConfigTabDao();
        // This static lookup, like the two below it, is not synchronized on the instance.
        b_2 config = (b_2) communityConfigTabDao.queryBuilder().where(CommunityConfigTabDao.Properties.CommunityId.eq(communityId)).build().forCurrentThread().unique();
        return config;
    }

    /**
     * 获取园区开通的服务列表
     */
    public static List<String> getCommunityConfig(String communityId) {
        b_2 communityConfigTab = getCommunityConfigTab(communityId);
        List<String> config = null;
        if (communityConfigTab != null && communityConfigTab.c != null) {
            try {
                // Field c holds a JSON array of service names. A parse failure is swallowed and
                // leaves null, the same result as a missing row.
                config = JSON.parseArray(communityConfigTab.c, String.class);
            } catch (Exception e) {

            }
        }

        return config;
    }

    /**
     * 获取当前园区的h5配置
     */
    public static List<CommonH5Bean> getCommonH5(String communityId) {
        b_2 communityConfigTab = getCommunityConfigTab(communityId);
        if (communityConfigTab == null) {
            return null;
        }
        List<CommonH5Bean> CommonH5 = null;
        // The text "[]" is skipped, so the caller gets null rather than an empty list. A parse
        // failure also gives null.
        if (communityConfigTab.d != null && !communityConfigTab.d.equals("[]")) {
            try {
                CommonH5 = JSON.parseArray(communityConfigTab.d, CommonH5Bean.class);
            } catch (Exception e) {
            }
        }
        return CommonH5;
    }

    /**
     * 判断是否有相关的服务
     */
    public synchronized boolean judgeIsOpenSomething(String communityId, String service) {
        try {
            b_2 communityConfigTab = getCommunityConfigTab(communityId);
            if (communityConfigTab != null && communityConfigTab.c != null) {
                // This is String.contains on the raw JSON text, not on the parsed entries. For
                // example, with stored text ["faceRecognition"], asking for "face" also returns
                // true.
                return communityConfigTab.c.contains(service);
            }
        } catch (Exception e) {
        }
        return false;
    }

    public synchronized void saveAllCells(ArrayList<CellBean> list, CellsDateGetFinish cellsDateGetFinish) {

        s.i("DBManager", "保存所有的房产");
        s.i("DBManager", "房产数据" + list);
        AbstractDao commonCellDao = APP.getDaoSession().getCellBeanDao();
        // All cells are replaced by the incoming list, in its order, with no duplicate check.
        commonCellDao.deleteAll();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            commonCellDao.insert(list.get(i));
        }
    }

    public synchronized List<CellBean> getAllCells() {
        AbstractDao cellBeanDao = APP.getDaoSession().getCellBeanDao();
        // loadAll returns every cell row across all communities.
        List<CellBean> cellBeans = cellBeanDao.loadAll();
        return cellBeans;
    }

    public synchronized List<f_2> getAllDoors() {
        AbstractDao doorsDao = APP.getDaoSession().getDoorsDao();
        return doorsDao.loadAll();

    }
    /**
     * 根据园区ID获取门所在的房号,找不到返回空串
     */
    public synchronized String findCellNum(String communityId) {

        AbstractDao doorsDao = APP.getDaoSession().getDoorsDao();
        List<f_2> allDoors = doorsDao.loadAll();
        if (allDoors != null && allDoors.size() > 0) {
            int size = allDoors.size();
            for (int i = 0; i < size; i++) {
                // The first door whose communityId matches wins. An empty table or no match
                // returns "" rather than null.
                if (allDoors.get(i).getCommunityId().equals(communityId)) {
                    return allDoors.get(i).getCellNum();
                }
            }
        }
        return "";
    }

    /**
     * 根据门ID查询门信息
     */
    public synchronized List<f_2> findDoorInfo(String doorId) {
        AbstractDao cellBeanDao = APP.getDaoSession().getDoorsDao();
        // May return several rows, since door ids are not forced unique here.
        return cellBeanDao.queryBuilder()
                .where(DoorsDao.Properties.DoorId.eq(doorId))
                .list();
    }

    /**
     * 根据园区查询用户房产权限
     */
    public synchronized List<CellBean> findUserCellPermiess(String communityId) {

        AbstractDao cellBeanDao = APP.getDaoSession().getCellBeanDao();
        // Filters cells by community only; the building-level filter is in
        // findUserCellAndBuildPermiess.
        List<CellBean> cellBeans = cellBeanDao.queryBuilder()
                .where(CellBeanDao.Properties.CommunityId.eq(communityId))
                .list();
        return cellBeans;
    }

    public synchronized List<CellBean> getAllCommunityID() {
        AbstractDao cellBeanDao = APP.getDaoSession().getCellBeanDao();
        List<CellBean> cellBeans = cellBeanDao.loadAll();
        return cellBeans;
    }

    /**
     * 根据园区和楼栋查询用户权限
     */
    public synchronized List<CellBean> findUserCellAndBuildPermiess(String communityId, String buildId) {

        AbstractDao cellBeanDao = APP.getDaoSession().getCellBeanDao();
        List<CellBean> allCellBeans = cellBeanDao.loadAll();
        // Both conditions must hold: the same community and the same buildId.
        List<CellBean> cellBeans = cellBeanDao.queryBuilder()
                .where(CellBeanDao.Properties.CommunityId.eq(communityId), CellBeanDao.Properties.BuildId.eq(buildId))
                .list();
        return cellBeans;
    }

    /**
     * 获得当前园区中的门
     */
    public synchronized List<f_2> getCurCommDoors() {

        // The community and building values are read under keys community_id and build_num.
        String communityId = n0.ReadSharedPerference("app", "community_id");
        String buildNum = n0.ReadSharedPerference("app", "build_num");
        AbstractDao doorsDao = APP.getDaoSession().getDoorsDao();
        QueryBuilder<f_2> builder = null;
        builder = doorsDao.queryBuilder()
                .where(DoorsDao.Properties.CommunityId.eq(communityId));
        // Keeps doors whose Build_id is 0, or whose nonzero Build_id comes with a Num equal to the
        // saved building number. Successive where calls are ANDed, so the community filter still
        // applies.
        builder.where(builder.or(DoorsDao.Properties.Build_id.eq(0), builder.and(DoorsDao.Properties.Build_id.notEq(0), DoorsDao.Properties.Num.eq(buildNum))));
        return builder.list();
    }

    /**
     * Ignores the action and always returns push_jpush, so the push_jpush branches in update and
     * add always run.
     */
    private String getPushTypeByAction(String action) {
        return "push_jpush";
    }

    /**
     * 通过推送码查询当前表中的记录,并判断推送状态
     */
    private int getPushTag(String pushId, String msg) {
        s.i(TAG, "getPushTag");
        String beforeMsg = null;
        Long before = null;
        String before_jiguang = null;
        c_2 pushTable = null;
        // Reads whichever of the four tables TABLE_NAME currently names, so switchTable must have
        // run first.
        if (TABLE_NAME.equals(TABLE_DOORBELLCALLING)) {
            pushTable = APP.getDaoSession().getPushCheckModelCallingDao().queryBuilder()
                    .where(PushCheckModelCallingDao.Properties.Push_id.eq(pushId)).build().forCurrentThread()
                    .unique();
        } else if (TABLE_NAME.equals(TABLE_USER)) {
            pushTable = APP.getDaoSession().getPushCheckModelUserDao().queryBuilder()
                    .where(PushCheckModelUserDao.Properties.Push_id.eq(pushId)).build().forCurrentThread()
                    .unique();
        } else if (TABLE_NAME.equals(TABLE_NOTICE)) {
            pushTable = APP.getDaoSession().getPushCheckModelNoticeDao().queryBuilder()
                    .where(PushCheckModelNoticeDao.Properties.Push_id.eq(pushId)).build().forCurrentThread()
                    .unique();
        } else if (TABLE_NAME.equals(TABLE_WARNING)) {
            pushTable = APP.getDaoSession().getPushCheckModelWarningDao().queryBuilder()
                    .where(PushCheckModelWarningDao.Properties.Push_id.eq(pushId)).build().forCurrentThread()
                    .unique();
        }

        // With no record, all three prior values stay null, which checkPushStatus treats as a new
        // push.
        if (pushTable != null) {
            before = pushTable.getPush_time();
            before_jiguang = pushTable.getPush_jpush();
            beforeMsg = pushTable.getMsg();
        }

        return checkPushStatus(beforeMsg, msg, before, before_jiguang);
    }

    /**
     * Shared state: set by switchTable and read by getPushTag, cleanPushData,
     * updatePushDataSomeone and addNewPushData. It starts as "calling" and keeps its last value
     * between calls.
     */
    private String TABLE_NAME = "calling";
    private final String TABLE_DOORBELLCALLING = "calling";
    private final String TABLE_NOTICE = "notice";
    private final String TABLE_USER = "user";
    private final String TABLE_WARNING = "warning";

    /**
     * 删除一天前的推送记录
     *
     * @param nowTime 当前时间
     */
    private void cleanPushData(Long nowTime) {
        // The cutoff is 24 hours earlier. 1000*60*60*24 = 86,400,000 ms, an int product that fits
        // without overflow.
        Long threeDate = nowTime - 1000 * 60 * 60 * 24;
        // Only the table named by TABLE_NAME is pruned, deleting rows whose Push_time is strictly
        // below the cutoff.
        if (TABLE_NAME.equals(TABLE_DOORBELLCALLING)) {
            APP.getDaoSession().getPushCheckModelCallingDao().queryBuilder()
                    .where(PushCheckModelCallingDao.Properties.Push_time.lt(threeDate))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            s.i(TAG, "clean_calling");
        } else if (TABLE_NAME.equals(TABLE_USER)) {
            APP.getDaoSession().getPushCheckModelUserDao().queryBuilder()
                    .where(PushCheckModelUserDao.Properties.Push_time.lt(threeDate))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            s.i(TAG, "clean_user");
        } else if (TABLE_NAME.equals(TABLE_NOTICE)) {
            APP.getDaoSession().getPushCheckModelNoticeDao().queryBuilder()
                    .where(PushCheckModelNoticeDao.Properties.Push_time.lt(threeDate))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            s.i(TAG, "clean_notice");
        } else if (TABLE_NAME.equals(TABLE_WARNING)) {
            APP.getDaoSession().getPushCheckModelWarningDao().queryBuilder()
                    .where(PushCheckModelWarningDao.Properties.Push_time.lt(threeDate))
                    .buildDelete().forCurrentThread().executeDeleteWithoutDetachingEntities();
            s.i(TAG, "clean_warning");
        }

    }

    private boolean checkTime(Long pushTime) {
        // True when more than 60 seconds have passed since pushTime. Exactly 60000 ms still counts
        // as recent.
        if (getSystemTimeMillisByLong() - pushTime > 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkMsg(Long pushTime, String beforeMsg, String nowMsg) {
        // If either message is empty, the text can't be compared, so age decides: older than 60 s
        // is new, and with no time at all the push is new.
        if (TextUtils.isEmpty(beforeMsg) || TextUtils.isEmpty(nowMsg)) {
            if (pushTime != null) {
                return checkTime(pushTime);
            } else {
                return true;
            }
        }

        // When both messages are present, differing text means new and equal text means a repeat.
        return !beforeMsg.equals(nowMsg);
    }

    private int checkPushStatus(String beforeMsg, String nowMsg, Long before,
                                String before_jiguang) {

        // 只有带极光推送标识的记录才需要继续判断
        before_jiguang = before_jiguang == null ? "0" : "1";
        // The flag becomes "0" when absent and "1" otherwise. For "0", '0' (0x30) ^ '8' (0x38) = 8
        // and 7 & 8 = 0, so a record without the flag returns 0 (new) at once. For "1", '1' (0x31)
        // ^ '8' = 9 and 7 & 9 = 1, so a flagged record goes on to the message check.
        String make_jiguang = "8";
        int iIguang = before_jiguang.charAt(0) ^ make_jiguang.charAt(0);
        // 返回0表示新的推送,1表示重复的推送
        int iFlag = 7 & iIguang;
        if (iFlag != 0) {
            // 判断内容是否相同
            return checkMsg(before, beforeMsg, nowMsg) ? 0 : 1;
        } else {
            return iFlag;
        }
    }

    private Long getSystemTimeMillisByLong() {
        return System.currentTimeMillis();
    }

    /**
     * 检查推送是否重复,新的推送加入记录,重复的推送更新记录
     */
    public boolean checkPushData(String switch_table, String pushId, String msg, String action) {
        // push_type is always push_jpush, whatever action holds.
        String push_type = getPushTypeByAction(action);
        // 切换到当前数据内存库
        String iTableResult = switchTable(switch_table);
        int length = 0;
        boolean iResult = true;
        // A null or blank table name skips every check and reports true, the same answer as a
        // repeat.
        if (iTableResult == null) {
            return iResult;
        }
        try {
            // 0 means a new push; any other value is a repeat of a stored push id.
            length = getPushTag(pushId, msg);
            if (length != 0) {
                // 更新
                s.e(TAG, "push更新推送的记录");
                // 更新每个表的数据
                updatePushDataSomeone(pushId, push_type, "1");
            } else {
                // 添加
                s.e(TAG, "push添加新的推送记录");
                // A new push stores the current time, the message and a push_jpush of "1", so a
                // later push with the same id reaches the message comparison.
                addNewPushData(pushId, msg, getSystemTimeMillisByLong(), push_type, "1");
                iResult = false;
            }

        } catch (Exception e) {
            s.e(TAG, "push更新推送的记录异常 e:" + e.toString());
            // Any failure reports false, the same answer as a new push.
            iResult = false;
        }
        // Returns true for a repeat or a missing table, and false for a new push or an error.
        return iResult;
    }

    /**
     * 根据推送类型切换当前使用的推送表
     */
    private String switchTable(String table) {
        if (table == null || table.trim().isEmpty()) {
            return null;
        }
        // An unknown name leaves TABLE_NAME at its previous value but still returns non-null, so
        // checking proceeds on the previously selected table.
        if (table.equals("call")) {
            TABLE_NAME = TABLE_DOORBELLCALLING;
        } else if (table.equals("msg")) {
            TABLE_NAME = TABLE_NOTICE;
        } else if (table.equals("user")) {
            TABLE_NAME = TABLE_USER;
        } else if (table.equals("2")) {
            TABLE_NAME = TABLE_WARNING;
        }
        s.i(TAG, "switchTable:" + TABLE_NAME);
        return TABLE_NAME;
    }

    /**
     * 更新当前表中对应推送码的记录
     */
    private void updatePushDataSomeone(String pushId, String push_type, String make) {
        s.i(TAG, "updatePushDataSomeone:");
        c_2 iPushData = null;
        AbstractDao table = null;
        if (TABLE_NAME.equals(TABLE_DOORBELLCALLING)) {
            table = APP.getDaoSession().getPushCheckModelCallingDao();
            iPushData = (c_2) table
                    .queryBuilder()
                    .where(PushCheckModelCallingDao.Properties.Push_id.eq(pushId)).build().forCurrentThread().unique();

        } else if (TABLE_NAME.equals(TABLE_USER)) {
            table = APP.getDaoSession().getPushCheckModelUserDao();
            iPushData = (c_2) table
                    .queryBuilder()
                    .where(PushCheckModelUserDao.Properties.Push_id.eq(pushId)).build().forCurrentThread().unique();

        } else if (TABLE_NAME.equals(TABLE_NOTICE)) {
            table = APP.getDaoSession().getPushCheckModelNoticeDao();
            iPushData = (c_2) table
                    .queryBuilder()
                    .where(PushCheckModelNoticeDao.Properties.Push_id.eq(pushId)).build().forCurrentThread().unique();

        } else if (TABLE_NAME.equals(TABLE_WARNING)) {
            table = APP.getDaoSession().getPushCheckModelWarningDao();
            iPushData = (c_2) table
                    .queryBuilder()
                    .where(PushCheckModelWarningDao.Properties.Push_id.eq(pushId)).build().forCurrentThread().unique();

        }
        // Nothing is written when no row has this push id. Only push_jpush changes, while
        // push_time and msg keep their first values, so the 60 s age check stays tied to the first
        // arrival.
        if (table != null && iPushData != null) {
            if ("push_jpush".equals(push_type)) {// 极光推送标识
                iPushData.setPush_jpush(make);
                s.i(TAG, "updatePushDataSomeone:push_jiguang");
            }
            table.update(iPushData);
        }
    }

    /**
     * 清除推送时的数据表
     */
    public void cleanCurrentPushData(){
        // Prunes only the table TABLE_NAME currently selects. A checkPushData call with another
        // table name must run first to prune a different one.
        Long iTime = getSystemTimeMillisByLong();
        cleanPushData(iTime);
    }

    /**
     * 在当前表中添加一条新的推送记录
     */
    private void addNewPushData(String Push_id, String msg, Long Push_time, String pushType, String jpush) {
        s.i(TAG, "addNewPushData:");
        AbstractDao push_table = null;
        c_2 iPushData = null;
        if (TABLE_NAME.equals(TABLE_DOORBELLCALLING)) {
            push_table = APP.getDaoSession().getPushCheckModelCallingDao();
            iPushData = new k_2();
        } else if (TABLE_NAME.equals(TABLE_USER)) {
            push_table = APP.getDaoSession().getPushCheckModelUserDao();
            iPushData = new m();
        } else if (TABLE_NAME.equals(TABLE_NOTICE)) {
            push_table = APP.getDaoSession().getPushCheckModelNoticeDao();
            iPushData = new l_2();
        } else if (TABLE_NAME.equals(TABLE_WARNING)) {
            push_table = APP.getDaoSession().getPushCheckModelWarningDao();
            iPushData = new n();
        }
        // Each branch pairs a DAO with its own new object, all set through the same c_2 setters.
        // An unmatched TABLE_NAME inserts nothing.
        if (push_table != null && iPushData != null) {
            iPushData.setPush_id(Push_id);
            iPushData.setPush_time(Push_time);
            iPushData.setMsg(msg);
            if ("push_jpush".equals(pushType)) {// 极光推送标识
                s.i(TAG, "addNewPushData:push_jiguang");
                iPushData.setPush_jpush(jpush);
            }
            s.i(TAG, "addNewPushData--msg:" + msg);
            push_table.insert(iPushData);
        }
    }

    /**
     * Called by saveAllDoors with the incoming list size.
     */
    public interface LocaleDateGetFinish {
        void doorDatanotifySetChanged(int size);
    }

    public interface CellsDateGetFinish {
        void cellDateNotifySaveSucess(int size);
    }

    /**
     * Drops the listener references the instance holds. Afterwards saveCommunityConfig skips its
     * callback until addConfigDateChangeListener is called again.
     */
    public void release() {

        if (dateGetFinish != null) {
            dateGetFinish = null;
        }
        if (configDateGetFinish != null) {
            configDateGetFinish = null;
        }
        if (cellsDateGetFinish != null) {
            cellsDateGetFinish = null;
        }
    }

    /**
     * Receives "1" or "0" strings from saveCommunityConfig: the face flag first, then the
     * close-password flag.
     */
    public interface ConfigDateGetFinish {
        void onConfigDateGetFinish(String fields, String isOldAdd);
    }

    /**
     * Empties only the config and door tables; cells, ads, ad counters and push records stay.
     */
    public synchronized void clearDB() {
        AbstractDao communityConfigDao = APP.getDaoSession().getCommunityConfigDao();
        communityConfigDao.deleteAll();
        AbstractDao doorsDao = APP.getDaoSession().getDoorsDao();
        doorsDao.deleteAll();
    }

    /**
     * Sets one flag to 1 on the row and writes "1" under its key. Several keys differ from the
     * service name (tempPassword uses temp_password, NFCCard uses nfc, millinkSmartHome uses
     * milinke), so match keys against clearConfigSp rather than the case labels.
     */
    private void setCommunityConfigValue(a aConfig, String configName) {
        switch (configName) {
            case "propertyMsg":
                aConfig.setPropertyMsg(1);
                n0.SharedPerferencesCreat("app", "config_propertyMsg", "1");
                break;
            case "feedback":

                aConfig.setFeedback(1);
                n0.SharedPerferencesCreat("app", "config_feedback", "1");
                break;
            case "ajbCamera":

                aConfig.setAjbCamera(1);
                n0.SharedPerferencesCreat("app", "config_ajbCamera", "1");
                break;
            case "ajbGateway":

                aConfig.setAjbGateway(1);
                n0.SharedPerferencesCreat("app", "config_ajbGateway", "1");
                break;
            case "CQNanAn":

                aConfig.setCQNanAn(1);
                n0.SharedPerferencesCreat("app", "config_CQNanAn", "1");
                break;
            case "telephone":

                aConfig.setTelephone(1);
                n0.SharedPerferencesCreat("app", "config_telephone", "1");
                break;
            case "propertyPay":

                aConfig.setPropertyPay(1);
                n0.SharedPerferencesCreat("app", "config_propertyPay", "1");
                break;
            case "shakeOpenDoor":

                aConfig.setShakeOpenDoor(1);
                n0.SharedPerferencesCreat("app", "config_shakeOpenDoor", "1");
                break;
            // This service also decides the second argument passed to the config listener.
            case "closePasswordOpen":

                aConfig.setClosePasswordOpen(1);
                n0.SharedPerferencesCreat("app", "config_closePasswordOpen", "1");
                break;
            case "news":
                aConfig.setNews(1);
                n0.SharedPerferencesCreat("app", "news", "1");
                break;

            // Needed together with AppUpdateFace for the face flag that saveCommunityConfig
            // reports.
            case "faceRecognition":
                aConfig.setFaceRecognition(1);
                n0.SharedPerferencesCreat("app", "faceRecognition", "1");
                break;
            case "tempPassword":
                aConfig.setTempPassword(1);
                n0.SharedPerferencesCreat("app", "temp_password", "1");
                break;
            case "soundWaveOpenDoor":
                aConfig.setSoundWaveOpenDoor(1);
                n0.SharedPerferencesCreat("app", "sound_wave", "1");
                break;
            case "lubanyangche":
                aConfig.setLubanyangche(1);
                n0.SharedPerferencesCreat("app", "lubanyangche", "1");
                break;
            case "benlai":
                aConfig.setBenlai(1);
                n0.SharedPerferencesCreat("app", "benlai", "1");
                break;
            case "unableAddUser":
                aConfig.setUnableAddUser(1);
                n0.SharedPerferencesCreat("app", "unable_add_user", "1");
                break;
            case "NFCCard":
                aConfig.setNFCCard(1);
                n0.SharedPerferencesCreat("app", "nfc", "1");
                break;
            case "elevatorControl":
                aConfig.setElevatorControl(1);
                n0.SharedPerferencesCreat("app", "elevator", "1");
                break;
            case "millinkSmartHome":
                aConfig.setMillinkSmartHome(1);
                n0.SharedPerferencesCreat("app", "milinke", "1");
                break;
            case "qieziFresh":
                aConfig.setQieziFresh(1);
                n0.SharedPerferencesCreat("app", "qiezifresh", "1");
                break;

            case "AppUpdateFace":
                aConfig.setAppUpdateFace(1);
                n0.SharedPerferencesCreat("app", "app_update_face", "1");
                break;
            case "AppMonitor":
                aConfig.setAppMonitor(1);
                n0.SharedPerferencesCreat("app", "app_monitor", "1");
                break;
            case "elevatorQRControl":
                aConfig.setElevatorQRControl(1);
                n0.SharedPerferencesCreat("app", "elevatorQRControl", "1");
                break;
            // Overrides the "0" that saveCommunityConfig writes for this key before the loop.
            case "unableNetworkOpenDoor":
                aConfig.setUnableNetworkOpenDoor(1);

                n0.SharedPerferencesCreat("app", "unable_network_open_door", "1");
                break;
            // Overrides the "0" written for APPAD before the loop; without this service the key
            // stays "0".
            case "APPAD":
                aConfig.setAPPAD(1);
                n0.SharedPerferencesCreat("app", "APPAD", "1");
                break;
            case "DJPropertyPay":
                aConfig.setDJPropertyPay(1);
                n0.SharedPerferencesCreat("app", "DJPropertyPay", "1");
                break;

            case "JDPropertyPay":
                aConfig.setJDPropertyPay(1);
                n0.SharedPerferencesCreat("app", "JDPropertyPay", "1");
                break;
            case "JDRepair":
                aConfig.setJDRepair(1);
                n0.SharedPerferencesCreat("app", "JDRepair", "1");
                break;
            case "KeytopPark":
                aConfig.setKeytopPark(1);
                n0.SharedPerferencesCreat("app", "KeytopPark", "1");
                break;
        }

    }
}
