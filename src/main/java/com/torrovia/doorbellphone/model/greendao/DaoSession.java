/*
 * Holds one set of DAOs that share a single database connection, each with its own per-session
 * entity cache. The constructor copies each shared DaoConfig, gives the copy an identity scope of
 * the requested type, builds the DAO on that copy and registers it under its entity class so the
 * base session's generic calls can find it. clear() empties those caches, and the getters hand out
 * the DAOs built here.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.CommunityConfig;
import com.torrovia.doorbellphone.model.DoorInfo;
import com.torrovia.doorbellphone.model.FunctionSwitches;
import com.torrovia.doorbellphone.model.PushCheckModelWarning;
import com.torrovia.doorbellphone.model.PushCheckModelNotice;
import com.torrovia.doorbellphone.model.PushCheckModelUser;
import com.torrovia.doorbellphone.model.PushCheckModelCalling;
import com.torrovia.doorbellphone.residence.ResidenceInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configs, each holding the identity scope its DAO caches
     * entities in.
     */
    private final DaoConfig communityConfigDaoConfig;
    private final DaoConfig communityConfigTabDaoConfig;
    private final DaoConfig doorsDaoConfig;
    private final DaoConfig pushCheckModelCallingDaoConfig;
    private final DaoConfig pushCheckModelNoticeDaoConfig;
    private final DaoConfig pushCheckModelUserDaoConfig;
    private final DaoConfig pushCheckModelWarningDaoConfig;
    private final DaoConfig cellBeanDaoConfig;

    private final CommunityConfigDao communityConfigDao;
    private final CommunityConfigTabDao communityConfigTabDao;
    private final DoorsDao doorsDao;
    private final PushCheckModelCallingDao pushCheckModelCallingDao;
    private final PushCheckModelNoticeDao pushCheckModelNoticeDao;
    private final PushCheckModelUserDao pushCheckModelUserDao;
    private final PushCheckModelWarningDao pushCheckModelWarningDao;
    private final CellBeanDao cellBeanDao;

    /**
     * daoConfigMap must hold an entry for all eight DAO classes, because a missing one makes get
     * return null and the clone call throw NullPointerException. type sets the cache kind, such as
     * no caching or a per-session cache.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's cache apart from other sessions built from the same map,
        // and the scope must exist before the DAO below is built on this config.
        communityConfigDaoConfig = daoConfigMap.get(CommunityConfigDao.class).clone();
        communityConfigDaoConfig.initIdentityScope(type);

        communityConfigTabDaoConfig = daoConfigMap.get(CommunityConfigTabDao.class).clone();
        communityConfigTabDaoConfig.initIdentityScope(type);

        doorsDaoConfig = daoConfigMap.get(DoorsDao.class).clone();
        doorsDaoConfig.initIdentityScope(type);

        pushCheckModelCallingDaoConfig = daoConfigMap.get(PushCheckModelCallingDao.class).clone();
        pushCheckModelCallingDaoConfig.initIdentityScope(type);

        pushCheckModelNoticeDaoConfig = daoConfigMap.get(PushCheckModelNoticeDao.class).clone();
        pushCheckModelNoticeDaoConfig.initIdentityScope(type);

        pushCheckModelUserDaoConfig = daoConfigMap.get(PushCheckModelUserDao.class).clone();
        pushCheckModelUserDaoConfig.initIdentityScope(type);

        pushCheckModelWarningDaoConfig = daoConfigMap.get(PushCheckModelWarningDao.class).clone();
        pushCheckModelWarningDaoConfig.initIdentityScope(type);

        cellBeanDaoConfig = daoConfigMap.get(CellBeanDao.class).clone();
        cellBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, each taking its config and this
        // session.
        communityConfigDao = new CommunityConfigDao(communityConfigDaoConfig, this);
        communityConfigTabDao = new CommunityConfigTabDao(communityConfigTabDaoConfig, this);
        doorsDao = new DoorsDao(doorsDaoConfig, this);
        pushCheckModelCallingDao = new PushCheckModelCallingDao(pushCheckModelCallingDaoConfig, this);
        pushCheckModelNoticeDao = new PushCheckModelNoticeDao(pushCheckModelNoticeDaoConfig, this);
        pushCheckModelUserDao = new PushCheckModelUserDao(pushCheckModelUserDaoConfig, this);
        pushCheckModelWarningDao = new PushCheckModelWarningDao(pushCheckModelWarningDaoConfig, this);
        cellBeanDao = new CellBeanDao(cellBeanDaoConfig, this);

        // Entity classes are paired with DAOs as written here, not by matching names:
        // FunctionSwitches goes through CommunityConfigDao, CommunityConfig through
        // CommunityConfigTabDao, DoorInfo through DoorsDao and ResidenceInfo through CellBeanDao,
        // so generic calls such as insert(entity) or load(Class, key) reach those tables.
        registerDao(FunctionSwitches.class, communityConfigDao);
        registerDao(CommunityConfig.class, communityConfigTabDao);
        registerDao(DoorInfo.class, doorsDao);
        registerDao(PushCheckModelCalling.class, pushCheckModelCallingDao);
        registerDao(PushCheckModelNotice.class, pushCheckModelNoticeDao);
        registerDao(PushCheckModelUser.class, pushCheckModelUserDao);
        registerDao(PushCheckModelWarning.class, pushCheckModelWarningDao);
        registerDao(ResidenceInfo.class, cellBeanDao);
    }
    
    /**
     * Empties every cache so later loads read rows from the database again instead of returning
     * held objects, while the stored rows stay untouched and objects fetched earlier keep their
     * state.
     */
    public void clear() {
        communityConfigDaoConfig.clearIdentityScope();
        communityConfigTabDaoConfig.clearIdentityScope();
        doorsDaoConfig.clearIdentityScope();
        pushCheckModelCallingDaoConfig.clearIdentityScope();
        pushCheckModelNoticeDaoConfig.clearIdentityScope();
        pushCheckModelUserDaoConfig.clearIdentityScope();
        pushCheckModelWarningDaoConfig.clearIdentityScope();
        cellBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the DAO registered for ResidenceInfo entities.
     */
    public CellBeanDao getCellBeanDao() {
        return cellBeanDao;
    }

    /**
     * Returns the DAO registered for FunctionSwitches, not for CommunityConfig.
     */
    public CommunityConfigDao getCommunityConfigDao() {
        return communityConfigDao;
    }

    /**
     * Returns the DAO registered for CommunityConfig entities.
     */
    public CommunityConfigTabDao getCommunityConfigTabDao() {
        return communityConfigTabDao;
    }

    public DoorsDao getDoorsDao() {
        return doorsDao;
    }

    public PushCheckModelCallingDao getPushCheckModelCallingDao() {
        return pushCheckModelCallingDao;
    }

    public PushCheckModelNoticeDao getPushCheckModelNoticeDao() {
        return pushCheckModelNoticeDao;
    }

    public PushCheckModelUserDao getPushCheckModelUserDao() {
        return pushCheckModelUserDao;
    }

    public PushCheckModelWarningDao getPushCheckModelWarningDao() {
        return pushCheckModelWarningDao;
    }

}
