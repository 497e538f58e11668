// Stand-in for Realm (io.realm.DynamicRealm): the realm handed to a RealmMigration, giving its schema.
package io.realm;

public class DynamicRealm {
    private final RealmSchema schema;

    DynamicRealm(Realm.Store store) {
        this.schema = new RealmSchema(store);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
