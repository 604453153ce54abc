/*
 * Stores ResidenceInfo objects as rows of CELL_BEAN through the shared EntityDao, which does all
 * binding and cursor reading. This class supplies only the table name, the ordered column list and
 * a way to make an empty entity. DaoMaster uses the static createTable and dropTable together with
 * the other DAOs of the schema.
 */
package com.torrovia.doorbellphone.model.greendao;

import com.torrovia.doorbellphone.residence.ResidenceInfo;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CELL_BEAN" (entity ResidenceInfo).
 */
public class CellBeanDao extends EntityDao<ResidenceInfo> {

    public static final String TABLENAME = "CELL_BEAN";

    /**
     * Each Property's name must equal a field declared in ResidenceInfo or one of its
     * superclasses, or the EntityDao constructor throws. Its ordinal is the column position, so Id
     * at 0 is the first column and serves as the Long key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AreaId = new Property(1, String.class, "areaId", false, "AREA_ID");
        public final static Property Area = new Property(2, String.class, "area", false, "AREA");
        public final static Property CommunityId = new Property(3, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property CommunityName = new Property(4, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property BuildId = new Property(5, String.class, "buildId", false, "BUILD_ID");
        public final static Property BuildName = new Property(6, String.class, "buildName", false, "BUILD_NAME");
        public final static Property BuildNum = new Property(7, String.class, "buildNum", false, "BUILD_NUM");
        public final static Property CellId = new Property(8, String.class, "cellId", false, "CELL_ID");
        public final static Property CellName = new Property(9, String.class, "cellName", false, "CELL_NAME");
        public final static Property CellNum = new Property(10, String.class, "cellNum", false, "CELL_NUM");
        /**
         * Type is the only primitive column here, so it becomes INTEGER NOT NULL and is read as 0
         * if the column is ever NULL. All the other columns are nullable TEXT.
         */
        public final static Property Type = new Property(11, int.class, "type", false, "TYPE");
        public final static Property Disable = new Property(12, String.class, "disable", false, "DISABLE");
    }

    public CellBeanDao(DaoConfig config) {
        super(config, null, ResidenceInfo.class);
    }

    public CellBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession, ResidenceInfo.class);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        createTable(db, ifNotExists, TABLENAME, Properties.class);
    }

    public static void dropTable(Database db, boolean ifExists) {
        dropTable(db, ifExists, TABLENAME);
    }

    /**
     * readEntity calls this for a blank ResidenceInfo, then copies each cursor column into it by
     * reflection.
     */
    @Override
    protected ResidenceInfo newEntity() {
        return new ResidenceInfo();
    }
}
