// Stand-in for Realm's io.realm.RealmMigration (Realm's mobile database, whose native library
// cannot load on the JVM). Called by Realm.getDefaultInstance when the configured schema version
// is above the one the in-memory store was opened with.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
