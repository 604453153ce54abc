/*
 * Maps UserCallLog objects to rows of the USER_CALL_LOG SQLite table through greenDAO's
 * AbstractDao, keyed by a Long. The static createTable and dropTable manage the schema. The
 * bindValues overloads copy an entity's fields into a prepared statement for insert or update, and
 * the readEntity methods rebuild entities from a cursor row. All of them rely on one fixed column
 * order, id through phoneNum, which Properties records as ordinals 0 to 9.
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
 * DAO for table "USER_CALL_LOG".
*/
public class UserCallLogDao extends AbstractDao<UserCallLog, Long> {

    /**
     * The CREATE and DROP statements below spell out "USER_CALL_LOG" literally instead of using
     * this constant, so a rename must change all three.
     */
    public static final String TABLENAME = "USER_CALL_LOG";

    /**
     * Properties of entity UserCallLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position. It is the cursor offset read in readEntity, and
         * plus one it is the 1-based bind index in bindValues: Cell_id (3) is read at offset+3 and
         * bound at index 4. The fourth argument marks only Id as primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, short.class, "type", false, "TYPE");
        public final static Property Calltime = new Property(2, long.class, "calltime", false, "CALLTIME");
        public final static Property Cell_id = new Property(3, String.class, "cell_id", false, "CELL_ID");
        public final static Property Cell_num = new Property(4, String.class, "cell_num", false, "CELL_NUM");
        public final static Property Cell_name = new Property(5, String.class, "cell_name", false, "CELL_NAME");
        public final static Property Build_id = new Property(6, String.class, "build_id", false, "BUILD_ID");
        public final static Property Build_num = new Property(7, String.class, "build_num", false, "BUILD_NUM");
        public final static Property Build_name = new Property(8, String.class, "build_name", false, "BUILD_NAME");
        public final static Property PhoneNum = new Property(9, String.class, "phoneNum", false, "PHONE_NUM");
    }


    /**
     * Used when no session is attached; the second constructor also hands the UserLogDaoSession to
     * the superclass.
     */
    public UserCallLogDao(DaoConfig config) {
        super(config);
    }
    
    public UserCallLogDao(DaoConfig config, UserLogDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS "USER_CALL_LOG" (...), so
        // an existing table is left alone instead of causing an error. TYPE and CALLTIME are NOT
        // NULL because they map to primitive fields.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CALL_LOG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CALLTIME\" INTEGER NOT NULL ," + // 2: calltime
                "\"CELL_ID\" TEXT," + // 3: cell_id
                "\"CELL_NUM\" TEXT," + // 4: cell_num
                "\"CELL_NAME\" TEXT," + // 5: cell_name
                "\"BUILD_ID\" TEXT," + // 6: build_id
                "\"BUILD_NUM\" TEXT," + // 7: build_num
                "\"BUILD_NAME\" TEXT," + // 8: build_name
                "\"PHONE_NUM\" TEXT);"); // 9: phoneNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping an absent table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CALL_LOG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCallLog entity) {
        // The statement is reused across entities, so bindings are cleared first. A null field is
        // then simply not bound and stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves _id unbound, so INTEGER PRIMARY KEY AUTOINCREMENT assigns the next key
        // on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Type and calltime are primitives and are always bound; the short type widens to long.
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCalltime());
 
        String cell_id = entity.getCell_id();
        if (cell_id != null) {
            stmt.bindString(4, cell_id);
        }
 
        String cell_num = entity.getCell_num();
        if (cell_num != null) {
            stmt.bindString(5, cell_num);
        }
 
        String cell_name = entity.getCell_name();
        if (cell_name != null) {
            stmt.bindString(6, cell_name);
        }
 
        String build_id = entity.getBuild_id();
        if (build_id != null) {
            stmt.bindString(7, build_id);
        }
 
        String build_num = entity.getBuild_num();
        if (build_num != null) {
            stmt.bindString(8, build_num);
        }
 
        String build_name = entity.getBuild_name();
        if (build_name != null) {
            stmt.bindString(9, build_name);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(10, phoneNum);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; both
     * must keep identical indexes and null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCallLog entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
        stmt.bindLong(3, entity.getCalltime());
 
        String cell_id = entity.getCell_id();
        if (cell_id != null) {
            stmt.bindString(4, cell_id);
        }
 
        String cell_num = entity.getCell_num();
        if (cell_num != null) {
            stmt.bindString(5, cell_num);
        }
 
        String cell_name = entity.getCell_name();
        if (cell_name != null) {
            stmt.bindString(6, cell_name);
        }
 
        String build_id = entity.getBuild_id();
        if (build_id != null) {
            stmt.bindString(7, build_id);
        }
 
        String build_num = entity.getBuild_num();
        if (build_num != null) {
            stmt.bindString(8, build_num);
        }
 
        String build_name = entity.getBuild_name();
        if (build_name != null) {
            stmt.bindString(9, build_name);
        }
 
        String phoneNum = entity.getPhoneNum();
        if (phoneNum != null) {
            stmt.bindString(10, phoneNum);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at
        // offset+0; a NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserCallLog readEntity(Cursor cursor, int offset) {
        // Arguments follow column order 0 to 9 and must match UserCallLog's constructor parameter
        // order. Type and calltime skip the isNull check because their columns are NOT NULL.
        UserCallLog entity = new UserCallLog( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1), // type
            cursor.getLong(offset + 2), // calltime
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cell_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cell_num
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cell_name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // build_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // build_num
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // build_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // phoneNum
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserCallLog entity, int offset) {
        // Refreshes an existing instance in place from the same columns, overwriting every field
        // including id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getShort(offset + 1));
        entity.setCalltime(cursor.getLong(offset + 2));
        entity.setCell_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCell_num(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCell_name(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBuild_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBuild_num(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBuild_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPhoneNum(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(UserCallLog entity, long rowId) {
        // The row id returned by insert becomes the entity's id. Since _id is INTEGER PRIMARY KEY,
        // it is SQLite's rowid, so the two values are the same.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserCallLog entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserCallLog entity) {
        // Unlike getKey, the entity must not be null here. This is true once an id has been set or
        // assigned by insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the DAO update existing rows.
        return true;
    }
    
}
