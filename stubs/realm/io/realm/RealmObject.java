// Stand-in for Realm (io.realm), whose native engine does not load on the JVM: see README.
package io.realm;

/** Base class of the stored models. */
public abstract class RealmObject {
    /** The store that holds this object; transient, so Gson and the field copy leave it out. */
    transient Realm.Store store;

    public void deleteFromRealm() {
        if (store != null) {
            store.objectsOf(getClass()).remove(this);
            store = null;
        }
    }
}
