// Stand-in for Realm (io.realm.RealmMigration): called by Realm.getInstance when a stored realm's schema is older.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
