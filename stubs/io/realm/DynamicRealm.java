// Stand-in for Realm's io.realm.DynamicRealm (Realm's mobile database, whose native library
// cannot load on the JVM). Handed to a RealmMigration; it gives access to the schema, and can
// delete every stored object.
package io.realm;

public class DynamicRealm {

    private final RealmSchema schema;

    DynamicRealm(RealmSchema schema) {
        this.schema = schema;
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public void deleteAll() {
        Store.deleteAll();
    }
}
