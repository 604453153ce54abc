package io.realm;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.PrimaryKey;

/**
 * Stand-in for the Realm database (io.realm:realm-android-library needs the Realm Gradle
 * plugin's bytecode transformer, which a Maven build has not). In memory: one store per Realm
 * file (files dir + configuration name), tables keyed by the @PrimaryKey field. Rows read from
 * a Realm are the stored objects ("managed"); insertOrUpdate copies an object's fields into the
 * stored row. Write transactions hold a lock and cancelTransaction() rolls back rows and fields.
 * Members are those the app calls.
 */
public class Realm implements Closeable {
    private static Context appContext;
    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();

    private final Store store;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (appContext == null || defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` and set a default configuration first.");
        }
        String path = new File(appContext.getFilesDir(), defaultConfiguration.getRealmFileName()).getAbsolutePath();
        Store store = stores.get(path);
        if (store == null) {
            store = new Store();
            stores.put(path, store);
        }
        return new Realm(store);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    public void beginTransaction() {
        store.lock.lock();
        store.snapshot = store.snapshot();
    }

    public void commitTransaction() {
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a transaction.");
        }
        store.snapshot = null;
        store.lock.unlock();
    }

    public void cancelTransaction() {
        if (!store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Not in a transaction.");
        }
        store.restore(store.snapshot);
        store.snapshot = null;
        store.lock.unlock();
    }

    public void insertOrUpdate(RealmObject object) {
        store.put(object);
    }

    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.tables.remove(clazz);
            if (table != null) {
                for (RealmObject row : table.values()) {
                    row.realmStore = null;
                }
            }
        }
    }

    public <E extends RealmObject> E copyFromRealm(E object) {
        return copy(object);
    }

    @Override
    public void close() {
    }

    // ---- reflection helpers shared with RealmQuery ----

    static Field field(Class<?> clazz, String name) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignore) {
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + clazz.getSimpleName());
    }

    static Object read(Object row, Field field) {
        try {
            return field.get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> dataFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            int m = f.getModifiers();
            if (!Modifier.isStatic(m) && !Modifier.isTransient(m)) {
                f.setAccessible(true);
                fields.add(f);
            }
        }
        return fields;
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field f : dataFields(from.getClass())) {
                f.set(to, f.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(E object) {
        try {
            java.lang.reflect.Constructor<?> c = object.getClass().getDeclaredConstructor();
            c.setAccessible(true);
            E copy = (E) c.newInstance();
            copyFields(object, copy);
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object primaryKey(RealmObject object) {
        for (Field f : dataFields(object.getClass())) {
            if (f.getAnnotation(PrimaryKey.class) != null) {
                return read(object, f);
            }
        }
        return object;
    }

    /** One Realm file: its tables and the write lock. */
    static class Store {
        final Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        Map<RealmObject, RealmObject> snapshot;

        synchronized <E> List<E> rows(Class<E> clazz) {
            List<E> rows = new ArrayList<>();
            LinkedHashMap<Object, RealmObject> table = tables.get(clazz);
            if (table != null) {
                for (RealmObject row : table.values()) {
                    rows.add(clazz.cast(row));
                }
            }
            return rows;
        }

        synchronized void put(RealmObject object) {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(object.getClass(), table);
            }
            Object key = primaryKey(object);
            RealmObject row = table.get(key);
            if (row == null) {
                row = object.realmStore == this ? object : copy(object);
                row.realmStore = this;
                table.put(key, row);
            } else if (row != object) {
                copyFields(object, row);
            }
        }

        synchronized void remove(RealmObject object) {
            LinkedHashMap<Object, RealmObject> table = tables.get(object.getClass());
            if (table != null) {
                table.values().remove(object);
            }
            object.realmStore = null;
        }

        /** Each stored row with a copy of its fields. */
        synchronized Map<RealmObject, RealmObject> snapshot() {
            Map<RealmObject, RealmObject> snap = new IdentityHashMap<>();
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject row : table.values()) {
                    snap.put(row, copy(row));
                }
            }
            return snap;
        }

        synchronized void restore(Map<RealmObject, RealmObject> snap) {
            for (LinkedHashMap<Object, RealmObject> table : tables.values()) {
                for (RealmObject row : table.values()) {
                    if (!snap.containsKey(row)) {
                        row.realmStore = null;
                    }
                }
            }
            tables.clear();
            for (Map.Entry<RealmObject, RealmObject> e : snap.entrySet()) {
                RealmObject row = e.getKey();
                copyFields(e.getValue(), row);
                row.realmStore = this;
                LinkedHashMap<Object, RealmObject> table = tables.get(row.getClass());
                if (table == null) {
                    table = new LinkedHashMap<>();
                    tables.put(row.getClass(), table);
                }
                table.put(primaryKey(row), row);
            }
        }
    }
}
