package io.realm;

/**
 * Stand-in for Realm's RealmObject (see io.realm.Realm). An object read from a Realm is
 * "managed": it is the stored row itself, so deleteFromRealm() removes that row.
 */
public abstract class RealmObject {
    transient Realm.Store realmStore;

    public final void deleteFromRealm() {
        if (realmStore == null) {
            throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
        }
        realmStore.remove(this);
    }
}
