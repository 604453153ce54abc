/*
 * Maps UserOpenLogBean objects to rows of the USER_OPEN_LOG_BEAN table for the greenDAO base
 * class. Properties, createTable, bindValues and readEntity all follow one column order, from _id
 * at position 0 to IMG_ID at 23, so a column must be added or moved in all of them together. On
 * write, bindValues fills a reused statement and leaves null strings and a null id unbound; after
 * an insert the generated row id flows back into the entity through updateKeyAfterInsert. On read,
 * readKey and readEntity take columns starting at a caller-given offset, and getKey and hasKey
 * expose the id the base class uses to track entities.
 */
package com.torrovia.smarthouse.commonlib.model.userlog.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_OPEN_LOG_BEAN".
*/
public class UserOpenLogBeanDao extends AbstractDao<UserOpenLogBean, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_OPEN_LOG_BEAN";

    /**
     * Properties of entity UserOpenLogBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, used as the cursor offset and, plus one, as the bind
         * position; id is the only primary-key property and maps to the column _id rather than ID.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mobileType = new Property(1, String.class, "mobileType", false, "MOBILE_TYPE");
        public final static Property mobileSys = new Property(2, String.class, "mobileSys", false, "MOBILE_SYS");
        /**
         * short and long properties correspond to INTEGER NOT NULL columns, while String
         * properties map to nullable TEXT columns.
         */
        public final static Property openType = new Property(3, short.class, "openType", false, "OPEN_TYPE");
        public final static Property openInfo = new Property(4, String.class, "openInfo", false, "OPEN_INFO");
        public final static Property lockType = new Property(5, short.class, "lockType", false, "LOCK_TYPE");
        public final static Property openTime = new Property(6, String.class, "openTime", false, "OPEN_TIME");
        public final static Property areaId = new Property(7, String.class, "areaId", false, "AREA_ID");
        public final static Property area = new Property(8, String.class, "area", false, "AREA");
        public final static Property communityId = new Property(9, String.class, "communityId", false, "COMMUNITY_ID");
        public final static Property communityName = new Property(10, String.class, "communityName", false, "COMMUNITY_NAME");
        public final static Property buildId = new Property(11, String.class, "buildId", false, "BUILD_ID");
        public final static Property buildName = new Property(12, String.class, "buildName", false, "BUILD_NAME");
        public final static Property buildNum = new Property(13, String.class, "buildNum", false, "BUILD_NUM");
        public final static Property cellId = new Property(14, String.class, "cellId", false, "CELL_ID");
        public final static Property cellName = new Property(15, String.class, "cellName", false, "CELL_NAME");
        public final static Property cellNum = new Property(16, String.class, "cellNum", false, "CELL_NUM");
        public final static Property indexs = new Property(17, short.class, "indexs", false, "INDEXS");
        public final static Property feedback = new Property(18, short.class, "feedback", false, "FEEDBACK");
        public final static Property feedbackTime = new Property(19, String.class, "feedbackTime", false, "FEEDBACK_TIME");
        public final static Property updated = new Property(20, short.class, "updated", false, "UPDATED");
        public final static Property saveTime = new Property(21, long.class, "saveTime", false, "SAVE_TIME");
        public final static Property doorId = new Property(22, String.class, "doorId", false, "DOOR_ID");
        public final static Property imgId = new Property(23, String.class, "imgId", false, "IMG_ID");
    }


    /**
     * Builds a DAO with no session; the two-argument constructor is the one UserLogDaoSession
     * calls.
     */
    public UserOpenLogBeanDao(DaoConfig config) {
        super(config);
    }
    
    public UserOpenLogBeanDao(DaoConfig config, UserLogDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement gains IF NOT EXISTS, so running it against an
        // existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a row inserted without a bound id gets a
        // new id larger than any used before in this table, and that value is the row id the
        // insert returns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_OPEN_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MOBILE_TYPE\" TEXT," + // 1: mobileType
                "\"MOBILE_SYS\" TEXT," + // 2: mobileSys
                "\"OPEN_TYPE\" INTEGER NOT NULL ," + // 3: openType
                "\"OPEN_INFO\" TEXT," + // 4: openInfo
                "\"LOCK_TYPE\" INTEGER NOT NULL ," + // 5: lockType
                "\"OPEN_TIME\" TEXT," + // 6: openTime
                "\"AREA_ID\" TEXT," + // 7: areaId
                "\"AREA\" TEXT," + // 8: area
                "\"COMMUNITY_ID\" TEXT," + // 9: communityId
                "\"COMMUNITY_NAME\" TEXT," + // 10: communityName
                "\"BUILD_ID\" TEXT," + // 11: buildId
                "\"BUILD_NAME\" TEXT," + // 12: buildName
                "\"BUILD_NUM\" TEXT," + // 13: buildNum
                "\"CELL_ID\" TEXT," + // 14: cellId
                "\"CELL_NAME\" TEXT," + // 15: cellName
                "\"CELL_NUM\" TEXT," + // 16: cellNum
                "\"INDEXS\" INTEGER NOT NULL ," + // 17: indexs
                "\"FEEDBACK\" INTEGER NOT NULL ," + // 18: feedback
                "\"FEEDBACK_TIME\" TEXT," + // 19: feedbackTime
                "\"UPDATED\" INTEGER NOT NULL ," + // 20: updated
                "\"SAVE_TIME\" INTEGER NOT NULL ," + // 21: saveTime
                "\"DOOR_ID\" TEXT," + // 22: doorId
                "\"IMG_ID\" TEXT);"); // 23: imgId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_OPEN_LOG_BEAN\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are one-based, one more than the Properties ordinal: mobileType with ordinal
     * 1 binds at 2, and imgId with ordinal 23 binds at 24.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserOpenLogBean entity) {
        // The statement is reused across entities, so bindings are cleared first; without this, a
        // null field skipped below would keep the previous entity's value instead of becoming SQL
        // NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and stored as NULL, which lets AUTOINCREMENT assign the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobileType = entity.getMobileType();
        if (mobileType != null) {
            stmt.bindString(2, mobileType);
        }
 
        String mobileSys = entity.getMobileSys();
        if (mobileSys != null) {
            stmt.bindString(3, mobileSys);
        }
        // Primitive short fields are bound unconditionally, widened to long; an unset one is
        // written as 0, which satisfies the NOT NULL constraint.
        stmt.bindLong(4, entity.getOpenType());
 
        String openInfo = entity.getOpenInfo();
        if (openInfo != null) {
            stmt.bindString(5, openInfo);
        }
        stmt.bindLong(6, entity.getLockType());
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(7, openTime);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(8, areaId);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(9, area);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(10, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(11, communityName);
        }
 
        String buildId = entity.getBuildId();
        if (buildId != null) {
            stmt.bindString(12, buildId);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(13, buildName);
        }
 
        String buildNum = entity.getBuildNum();
        if (buildNum != null) {
            stmt.bindString(14, buildNum);
        }
 
        String cellId = entity.getCellId();
        if (cellId != null) {
            stmt.bindString(15, cellId);
        }
 
        String cellName = entity.getCellName();
        if (cellName != null) {
            stmt.bindString(16, cellName);
        }
 
        String cellNum = entity.getCellNum();
        if (cellNum != null) {
            stmt.bindString(17, cellNum);
        }
        stmt.bindLong(18, entity.getIndexs());
        stmt.bindLong(19, entity.getFeedback());
 
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(20, feedbackTime);
        }
        stmt.bindLong(21, entity.getUpdated());
        // saveTime is already a long and is bound unchanged.
        stmt.bindLong(22, entity.getSaveTime());
 
        String doorId = entity.getDoorId();
        if (doorId != null) {
            stmt.bindString(23, doorId);
        }
 
        String imgId = entity.getImgId();
        if (imgId != null) {
            stmt.bindString(24, imgId);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for Android's SQLiteStatement; the two
     * must change together or the two write paths store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserOpenLogBean entity) {
        // Clearing is needed here for the same reason: nulls skipped below must not inherit values
        // from the last bound entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mobileType = entity.getMobileType();
        if (mobileType != null) {
            stmt.bindString(2, mobileType);
        }
 
        String mobileSys = entity.getMobileSys();
        if (mobileSys != null) {
            stmt.bindString(3, mobileSys);
        }
        stmt.bindLong(4, entity.getOpenType());
 
        String openInfo = entity.getOpenInfo();
        if (openInfo != null) {
            stmt.bindString(5, openInfo);
        }
        stmt.bindLong(6, entity.getLockType());
 
        String openTime = entity.getOpenTime();
        if (openTime != null) {
            stmt.bindString(7, openTime);
        }
 
        String areaId = entity.getAreaId();
        if (areaId != null) {
            stmt.bindString(8, areaId);
        }
 
        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(9, area);
        }
 
        String communityId = entity.getCommunityId();
        if (communityId != null) {
            stmt.bindString(10, communityId);
        }
 
        String communityName = entity.getCommunityName();
        if (communityName != null) {
            stmt.bindString(11, communityName);
        }
 
        String buildId = entity.getBuildId();
        if (buildId != null) {
            stmt.bindString(12, buildId);
        }
 
        String buildName = entity.getBuildName();
        if (buildName != null) {
            stmt.bindString(13, buildName);
        }
 
        String buildNum = entity.getBuildNum();
        if (buildNum != null) {
            stmt.bindString(14, buildNum);
        }
 
        String cellId = entity.getCellId();
        if (cellId != null) {
            stmt.bindString(15, cellId);
        }
 
        String cellName = entity.getCellName();
        if (cellName != null) {
            stmt.bindString(16, cellName);
        }
 
        String cellNum = entity.getCellNum();
        if (cellNum != null) {
            stmt.bindString(17, cellNum);
        }
        stmt.bindLong(18, entity.getIndexs());
        stmt.bindLong(19, entity.getFeedback());
 
        String feedbackTime = entity.getFeedbackTime();
        if (feedbackTime != null) {
            stmt.bindString(20, feedbackTime);
        }
        stmt.bindLong(21, entity.getUpdated());
        stmt.bindLong(22, entity.getSaveTime());
 
        String doorId = entity.getDoorId();
        if (doorId != null) {
            stmt.bindString(23, doorId);
        }
 
        String imgId = entity.getImgId();
        if (imgId != null) {
            stmt.bindString(24, imgId);
        }
    }

    /**
     * Reads only the key column at offset, giving null for a NULL _id, so a key is available
     * without building the whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserOpenLogBean readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, 0 for a plain query; with
        // offset 5, mobileType comes from column 6 and imgId from column 28. Values go
        // positionally into the constructor in column order, and the short and long columns are
        // read without isNull checks because they are declared NOT NULL.
        UserOpenLogBean entity = new UserOpenLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mobileType
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobileSys
            cursor.getShort(offset + 3), // openType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // openInfo
            cursor.getShort(offset + 5), // lockType
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // openTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // areaId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // area
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // communityId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // communityName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // buildId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // buildName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // buildNum
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cellId
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cellName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cellNum
            cursor.getShort(offset + 17), // indexs
            cursor.getShort(offset + 18), // feedback
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // feedbackTime
            cursor.getShort(offset + 20), // updated
            cursor.getLong(offset + 21), // saveTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // doorId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23) // imgId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserOpenLogBean entity, int offset) {
        // Fills an object the caller already holds from the same columns, overwriting every field,
        // including setting String fields and the id to null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMobileType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMobileSys(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // NOT NULL columns are read directly with getShort or getLong, with no null branch.
        entity.setOpenType(cursor.getShort(offset + 3));
        entity.setOpenInfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLockType(cursor.getShort(offset + 5));
        entity.setOpenTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAreaId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setArea(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCommunityId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCommunityName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBuildId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setBuildName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setBuildNum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCellId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCellName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCellNum(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setIndexs(cursor.getShort(offset + 17));
        entity.setFeedback(cursor.getShort(offset + 18));
        entity.setFeedbackTime(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setUpdated(cursor.getShort(offset + 20));
        entity.setSaveTime(cursor.getLong(offset + 21));
        entity.setDoorId(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setImgId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserOpenLogBean entity, long rowId) {
        // rowId is the SQLite row id of the inserted row, which equals _id because an INTEGER
        // PRIMARY KEY column aliases it; writing it into the entity gives the object and the row
        // the same key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserOpenLogBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserOpenLogBean entity) {
        // True only once an id is present, whether set by a caller or written by
        // updateKeyAfterInsert after an insert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true declares that entity objects may be modified by the DAO, as
        // updateKeyAfterInsert does when it sets the id.
        return true;
    }
    
}
