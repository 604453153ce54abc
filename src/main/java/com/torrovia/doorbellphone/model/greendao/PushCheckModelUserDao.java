/*
 * Stores PushCheckModelUser records in PUSH_CHECK_MODEL_USER through EntityDao. The fields are
 * looked up by the names below in the entity's superclass chain, because the class itself declares
 * none.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.PushCheckModelUser;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_CHECK_MODEL_USER" (entity PushCheckModelUser).
 */
public class PushCheckModelUserDao extends EntityDao<PushCheckModelUser> {

    public static final String TABLENAME = "PUSH_CHECK_MODEL_USER";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A null push_id is left unbound on insert and stored as NULL. Nothing in this table makes
         * PUSH_ID unique, so the same id can be stored twice.
         */
        public final static Property Push_id = new Property(1, String.class, "push_id", false, "PUSH_ID");
        public final static Property Push_time = new Property(2, Long.class, "push_time", false, "PUSH_TIME");
        public final static Property Push_jpush = new Property(3, String.class, "push_jpush", false, "PUSH_JPUSH");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
    }

    /**
     * With a null session, construction still resolves all five field names and throws if one is
     * missing.
     */
    public PushCheckModelUserDao(DaoConfig config) {
        super(config, null, PushCheckModelUser.class);
    }

    public PushCheckModelUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, PushCheckModelUser.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * readEntity gets this blank record and copies each column into it.
     */
    @Override
    protected PushCheckModelUser newEntity() {
        return new PushCheckModelUser();
    }
}
