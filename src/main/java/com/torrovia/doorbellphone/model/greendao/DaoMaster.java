/*
 * Ties the eight DAOs of schema 21 to one database. It can create or drop all their tables, and
 * once constructed it hands out DaoSessions built from one DaoConfig per registered DAO class. A
 * new table has to be listed in createAllTables, dropAllTables and the constructor alike, because
 * nothing links these three lists.
 */
package com.torrovia.doorbellphone.model.greendao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of schema 21: creates the tables and starts the DaoSessions over one database.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster as the version of this set of tables.
     */
    public static final int SCHEMA_VERSION = 21;

    /**
     * With ifNotExists true, tables that already exist are left as they are, including their
     * columns.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CommunityConfigDao.createTable(db, ifNotExists);
        CommunityConfigTabDao.createTable(db, ifNotExists);
        DoorsDao.createTable(db, ifNotExists);
        PushCheckModelCallingDao.createTable(db, ifNotExists);
        PushCheckModelNoticeDao.createTable(db, ifNotExists);
        PushCheckModelUserDao.createTable(db, ifNotExists);
        PushCheckModelWarningDao.createTable(db, ifNotExists);
        CellBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        CommunityConfigDao.dropTable(db, ifExists);
        CommunityConfigTabDao.dropTable(db, ifExists);
        DoorsDao.dropTable(db, ifExists);
        PushCheckModelCallingDao.dropTable(db, ifExists);
        PushCheckModelNoticeDao.dropTable(db, ifExists);
        PushCheckModelUserDao.dropTable(db, ifExists);
        PushCheckModelWarningDao.dropTable(db, ifExists);
        CellBeanDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass builds a DaoConfig for that DAO from its nested Properties class. A
     * DAO left out here has no config in the sessions created below.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CommunityConfigDao.class);
        registerDaoClass(CommunityConfigTabDao.class);
        registerDaoClass(DoorsDao.class);
        registerDaoClass(PushCheckModelCallingDao.class);
        registerDaoClass(PushCheckModelNoticeDao.class);
        registerDaoClass(PushCheckModelUserDao.class);
        registerDaoClass(PushCheckModelWarningDao.class);
        registerDaoClass(CellBeanDao.class);
    }

    /**
     * Default sessions use session identity scope, so within one session a row loaded twice by key
     * comes back as the same object.
     */
    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
