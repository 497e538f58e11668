// Stand-in for Realm (io.realm.RealmSchema): the classes of an in-memory realm, by name; a class is known once
// objects of it were stored or it was created here.
package io.realm;

public class RealmSchema {
    private final Realm.Store store;

    RealmSchema(Realm.Store store) {
        this.store = store;
    }

    /** The class's schema, or null when the realm has no such class. */
    public RealmObjectSchema get(String className) {
        return store.schemas.get(className);
    }

    public RealmObjectSchema create(String className) {
        // An existing class of that name is replaced, unlike Realm, which throws.
        RealmObjectSchema schema = new RealmObjectSchema(store, className);
        store.schemas.put(className, schema);
        return schema;
    }
}
