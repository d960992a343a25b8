// Stand-in for Realm's io.realm.RealmList (Realm's mobile database, whose native library cannot
// load on the JVM). A plain mutable list; when its owner is stored, the store keeps this very list,
// so edits made inside a transaction stay stored.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
        super();
    }
}
