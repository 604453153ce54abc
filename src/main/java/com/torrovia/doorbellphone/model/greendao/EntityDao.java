/*
 * Implements greenDAO's statement binding and cursor reading once, by reflection, for every DAO of
 * this schema. At construction it resolves each configured Property to an entity field. After
 * that, field i is bound to statement parameter i + 1 and read from cursor column offset + i, and
 * field 0 is the key. The static helpers build CREATE and DROP statements from a DAO's Properties
 * class, so the table layout and the binding order come from the same declarations.
 */
package com.torrovia.doorbellphone.model.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Common body of the DAOs of this schema. Each DAO names its table (TABLENAME) and its columns
 * (nested Properties, one Property per entity field, ordinal = column position, column 0 the
 * Long id "_id"); this class binds and reads the entity's fields by those Properties.
 */
abstract class EntityDao<T> extends AbstractDao<T, Long> {

    /**
     * Holds one field per configured property, indexed by its position. Index 0 must be the Long
     * id, because getKey casts it to Long and updateKeyAfterInsert writes the row id there.
     */
    private final Field[] fields;

    EntityDao(DaoConfig config, AbstractDaoSession session, Class<T> entityClass) {
        super(config, session);
        Property[] properties = config.properties;
        fields = new Field[properties.length];
        for (int i = 0; i < properties.length; i++) {
            // Relies on config.properties being in the ordinal order that properties() sorts into
            // for createTable; otherwise values would land in the wrong columns.
            fields[i] = field(entityClass, properties[i].name);
        }
    }

    private static Field field(Class<?> cls, String name) {
        // Walks up the class chain because an entity may declare nothing itself:
        // PushCheckModelCalling has an empty body, so its id, push_id and msg are found higher up.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                // Allows private entity fields to be read and written.
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // Reached only when no class in the chain declares the name, so the error shows up at DAO
        // construction.
        throw new DaoException("No field " + name + " in " + cls.getName());
    }

    /** The Properties of a DAO, in column order. */
    static List<Property> properties(Class<?> propertiesClass) {
        List<Property> list = new ArrayList<>();
        // getFields returns the public fields in no guaranteed order, hence the sort below. Fields
        // that are not of type Property are skipped.
        for (Field f : propertiesClass.getFields()) {
            if (f.getType() == Property.class) {
                try {
                    // get(null) works because the Properties constants are static.
                    list.add((Property) f.get(null));
                } catch (IllegalAccessException e) {
                    throw new DaoException(e);
                }
            }
        }
        Property[] sorted = list.toArray(new Property[0]);
        Arrays.sort(sorted, new Comparator<Property>() {
            @Override
            public int compare(Property a, Property b) {
                // Subtraction cannot overflow here: the ordinals are column positions, 0 to 29 at
                // most in these DAOs.
                return a.ordinal - b.ordinal;
            }
        });
        return Arrays.asList(sorted);
    }

    static void createTable(Database db, boolean ifNotExists, String table, Class<?> propertiesClass) {
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + table + "\" (");
        List<Property> props = properties(propertiesClass);
        for (int i = 0; i < props.size(); i++) {
            Property p = props.get(i);
            if (i > 0) {
                sql.append(',');
            }
            sql.append('"').append(p.columnName).append("\" ");
            // The key column is INTEGER PRIMARY KEY, so SQLite assigns the row id when NULL is
            // inserted. Every other non-String type maps to INTEGER, with NOT NULL only for
            // primitives: int doorType gives INTEGER NOT NULL, but Long push_time gives a nullable
            // INTEGER.
            if (p.primaryKey) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else if (p.type == String.class) {
                sql.append("TEXT");
            } else {
                sql.append(p.type.isPrimitive() ? "INTEGER NOT NULL" : "INTEGER");
            }
        }
        db.execSQL(sql.append(");").toString());
    }

    static void dropTable(Database db, boolean ifExists, String table) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + table + "\"");
    }

    private Object get(T entity, int i) {
        try {
            return fields[i].get(entity);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    private void set(T entity, int i, Object value) {
        try {
            fields[i].set(entity, value);
        } catch (IllegalAccessException e) {
            throw new DaoException(e);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, T entity) {
        // Clearing first matters because null fields are skipped below. Without it, a parameter
        // bound for the previous entity on a reused statement would be kept; after clearing, it is
        // NULL.
        stmt.clearBindings();
        for (int i = 0; i < fields.length; i++) {
            Object v = get(entity, i);
            // A null id leaves _id unbound, so SQLite assigns a new row id on insert.
            if (v == null) {
                continue;
            }
            if (v instanceof String) {
                // SQLite numbers parameters from 1, hence i + 1.
                stmt.bindString(i + 1, (String) v);
            } else if (v instanceof Boolean) {
                stmt.bindLong(i + 1, ((Boolean) v) ? 1L : 0L);
            } else {
                // int, long and short values all go in as long; any field type not handled above
                // must be a Number.
                stmt.bindLong(i + 1, ((Number) v).longValue());
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, T entity) {
        // Wraps the raw statement so both overloads share the binding code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column at offset; a NULL there means no key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    protected abstract T newEntity();

    @Override
    public T readEntity(Cursor cursor, int offset) {
        // Gets a fresh object from the subclass, then fills it column by column.
        T entity = newEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, T entity, int offset) {
        for (int i = 0; i < fields.length; i++) {
            Class<?> type = fields[i].getType();
            // Column offset + i pairs with field i, the same order bindValues binds in.
            int col = offset + i;
            boolean isNull = cursor.isNull(col);
            Object v;
            if (type == String.class) {
                v = isNull ? null : cursor.getString(col);
            } else if (type == Long.class || type == long.class) {
                // NULL becomes 0 for primitive fields and null for boxed ones; a NULL PUSH_TIME
                // read into a Long, for example, gives null.
                v = isNull ? (type.isPrimitive() ? 0L : null) : cursor.getLong(col);
            } else if (type == Integer.class || type == int.class) {
                v = isNull ? (type.isPrimitive() ? 0 : null) : cursor.getInt(col);
            } else if (type == Short.class || type == short.class) {
                v = isNull ? (type.isPrimitive() ? (short) 0 : null) : cursor.getShort(col);
            } else {
                // Any remaining field type is read as a boolean, true for a nonzero value.
                v = isNull ? (type.isPrimitive() ? false : null) : cursor.getShort(col) != 0;
            }
            set(entity, i, v);
        }
    }

    /**
     * Stores the new row id in field 0, so later update and delete calls on the same object find
     * its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(T entity, long rowId) {
        set(entity, 0, rowId);
        return rowId;
    }

    @Override
    public Long getKey(T entity) {
        // A null entity gives a null key instead of throwing.
        return entity == null ? null : (Long) get(entity, 0);
    }

    @Override
    public boolean hasKey(T entity) {
        return getKey(entity) != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
