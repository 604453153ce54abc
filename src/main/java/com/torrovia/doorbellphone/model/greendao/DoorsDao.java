/*
 * Saves and loads DoorInfo objects in the DOORS table through EntityDao. EntityDao copies each
 * field named in Properties to or from the column at the same position, and DaoMaster creates and
 * drops the table together with the rest of the schema.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.model.DoorInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOORS" (entity DoorInfo).
 */
public class DoorsDao extends EntityDao<DoorInfo> {

    public static final String TABLENAME = "DOORS";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Build_id = new Property(1, String.class, "build_id", false, "BUILD_ID");
        /**
         * Index and DoorType are ints, so they are NOT NULL in SQL and read as 0 from a NULL.
         * createTable quotes every column name, which lets INDEX, an SQL keyword, serve as a
         * column.
         */
        public final static Property Index = new Property(2, int.class, "index", false, "INDEX");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property DoorId = new Property(4, String.class, "doorId", false, "DOOR_ID");
        public final static Property Num = new Property(5, String.class, "num", false, "NUM");
        public final static Property CommunityId = new Property(6, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property CellNum = new Property(7, String.class, "cellNum", false, "CELL_NUM");
        public final static Property DoorType = new Property(8, int.class, "doorType", false, "DOOR_TYPE");
        public final static Property BuildNum = new Property(9, String.class, "buildNum", false, "BUILD_NUM");
    }

    /**
     * EntityDao resolves the ten field names against DoorInfo here, so a renamed DoorInfo field
     * fails when the DAO is built, not at the first query.
     */
    public DoorsDao(DaoConfig config) {
        super(config, null, DoorInfo.class);
    }

    public DoorsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, DoorInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * readEntity gets this blank DoorInfo and fills it column by column.
     */
    @Override
    protected DoorInfo newEntity() {
        return new DoorInfo();
    }
}
