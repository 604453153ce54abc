/*
 * Stores PushCheckModelNotice records in their own table, PUSH_CHECK_MODEL_NOTICE. The columns
 * match the calling table, but notice records have separate keys and rows. EntityDao binds and
 * reads the fields, and DaoMaster creates and drops the table with the rest of the schema.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.PushCheckModelNotice;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PUSH_CHECK_MODEL_NOTICE" (entity PushCheckModelNotice).
 */
public class PushCheckModelNoticeDao extends EntityDao<PushCheckModelNotice> {

    public static final String TABLENAME = "PUSH_CHECK_MODEL_NOTICE";

    public static class Properties {
        /**
         * createTable produces "_id" INTEGER PRIMARY KEY AUTOINCREMENT,"PUSH_ID" TEXT,"PUSH_TIME"
         * INTEGER,"PUSH_JPUSH" TEXT,"MSG" TEXT; only the key is an INTEGER PRIMARY KEY.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Push_id = new Property(1, String.class, "push_id", false, "PUSH_ID");
        public final static Property Push_time = new Property(2, Long.class, "push_time", false, "PUSH_TIME");
        public final static Property Push_jpush = new Property(3, String.class, "push_jpush", false, "PUSH_JPUSH");
        public final static Property Msg = new Property(4, String.class, "msg", false, "MSG");
    }

    public PushCheckModelNoticeDao(DaoConfig config) {
        super(config, null, PushCheckModelNotice.class);
    }

    public PushCheckModelNoticeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, PushCheckModelNotice.class);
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
    protected PushCheckModelNotice newEntity() {
        return new PushCheckModelNotice();
    }
}
