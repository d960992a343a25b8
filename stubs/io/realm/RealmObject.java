// Stand-in for Realm's io.realm.RealmObject (Realm's mobile database, whose native library cannot
// load on the JVM). Base class of the stored model classes; the in-memory store in Store holds the
// very instances, so an object read from the store is the "managed" one.
package io.realm;

public abstract class RealmObject {

    public RealmObject() {
    }

    /**
     * Removes this object from the store: from its class's rows, from every stored RealmList that
     * holds it, and from every stored link to it (set to null). Only inside a write transaction.
     */
    public final void deleteFromRealm() {
        Store.deleteObject(this);
    }
}
