/*
 * Builds and holds one DAO per entity type, for call logs and open logs, over a shared database
 * handle, each with its own copy of the configuration taken from the map passed in. The
 * constructor wires everything before the getters are used, and clear empties both entity caches
 * together.
 */
package com.torrovia.smarthouse.commonlib.model.userlog.bean;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserLogDaoSession extends AbstractDaoSession {

    private final DaoConfig userCallLogDaoConfig;
    private final DaoConfig userOpenLogBeanDaoConfig;

    private final UserCallLogDao userCallLogDao;
    private final UserOpenLogBeanDao userOpenLogBeanDao;

    public UserLogDaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map; a missing map entry makes get return null and the clone call throw.
        userCallLogDaoConfig = daoConfigMap.get(UserCallLogDao.class).clone();
        userCallLogDaoConfig.initIdentityScope(type);

        userOpenLogBeanDaoConfig = daoConfigMap.get(UserOpenLogBeanDao.class).clone();
        userOpenLogBeanDaoConfig.initIdentityScope(type);

        userCallLogDao = new UserCallLogDao(userCallLogDaoConfig, this);
        userOpenLogBeanDao = new UserOpenLogBeanDao(userOpenLogBeanDaoConfig, this);

        // Registering ties each entity class to its DAO, so base-session calls that take an entity
        // resolve the right DAO.
        registerDao(UserCallLog.class, userCallLogDao);
        registerDao(UserOpenLogBean.class, userOpenLogBeanDao);
    }
    
    /**
     * Drops cached entity instances from both identity scopes, so later loads read rows from the
     * database again instead of returning cached objects.
     */
    public void clear() {
        userCallLogDaoConfig.clearIdentityScope();
        userOpenLogBeanDaoConfig.clearIdentityScope();
    }

    public UserCallLogDao getUserCallLogDao() {
        return userCallLogDao;
    }

    public UserOpenLogBeanDao getUserOpenLogBeanDao() {
        return userOpenLogBeanDao;
    }

}
