// Stand-in for Realm's io.realm.RealmResults (Realm's mobile database, whose native library cannot
// load on the JVM). The rows a query matched, in stored order, as the stored instances themselves.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmResults<E> extends ArrayList<E> {

    RealmResults(Collection<E> rows) {
        super(rows);
    }

    /**
     * Deletes every matched row from the store (inside a write transaction) and empties this list.
     * Returns whether anything was deleted.
     */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) {
            return false;
        }
        for (E row : this) {
            Store.deleteObject((RealmObject) row);
        }
        clear();
        return true;
    }
}
