/*
 * Stores CommunityConfig objects in COMMUNITY_CONFIG_TAB through the shared EntityDao: a Long key
 * plus two text columns, matched to entity fields by name.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.CommunityConfig;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COMMUNITY_CONFIG_TAB" (entity CommunityConfig).
 */
public class CommunityConfigTabDao extends EntityDao<CommunityConfig> {

    public static final String TABLENAME = "COMMUNITY_CONFIG_TAB";

    /**
     * createTable turns these into "_id" INTEGER PRIMARY KEY AUTOINCREMENT,"COMMUNITY_ID"
     * TEXT,"SERVICES" TEXT. A null communityId or services is skipped by bindValues and stored as
     * NULL.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CommunityId = new Property(1, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property Services = new Property(2, String.class, "services", false, "SERVICES");
    }

    public CommunityConfigTabDao(DaoConfig config) {
        super(config, null, CommunityConfig.class);
    }

    public CommunityConfigTabDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, CommunityConfig.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * A blank CommunityConfig, filled from the cursor by readEntity.
     */
    @Override
    protected CommunityConfig newEntity() {
        return new CommunityConfig();
    }
}
