/*
 * Filters rows held in memory by reading each field through reflection, and findAll copies the
 * matches into a list at call time, unlike Realm, whose query results stay live and follow later
 * writes.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's query builder (see io.realm.Realm): equality filters on fields.
 */
public class RealmQuery<E> {
    private final Realm.Store store;
    private final Class<E> clazz;
    private final List<Object[]> filters = new ArrayList<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        filters.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        filters.add(new Object[]{fieldName, value});
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> rows = new ArrayList<>();
        for (E row : store.rows(clazz)) {
            if (matches(row)) {
                rows.add(row);
            }
        }
        return new RealmResults<>(rows);
    }

    public E findFirst() {
        RealmResults<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public Number max(String fieldName) {
        Number max = null;
        for (E row : findAll()) {
            Number n = (Number) Realm.read(row, Realm.field(clazz, fieldName));
            if (n != null && (max == null || n.doubleValue() > max.doubleValue())) {
                max = n;
            }
        }
        return max;
    }

    private boolean matches(E row) {
        for (Object[] f : filters) {
            Field field = Realm.field(clazz, (String) f[0]);
            Object v = Realm.read(row, field);
            Object want = f[1];
            if (v instanceof Number && want instanceof Number) {
                if (((Number) v).longValue() != ((Number) want).longValue()) {
                    return false;
                }
            } else if (v == null ? want != null : !v.equals(want)) {
                return false;
            }
        }
        return true;
    }
}
