// Stand-in for Realm (io.realm.Realm): the Realm library is Android-native code with a bytecode transformer and
// cannot run on the JVM. This keeps every realm in memory, one store per file name, with the members the project
// calls (init, getInstance, isEmpty, where, copyFromRealm, close, deleteRealm) plus transactions and insert so a
// test can put an older install's data in a realm. Opening a store with a newer schema version runs the
// configuration's RealmMigration on it.
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    /** One in-memory store per realm file name; it lives until deleteRealm. */
    static final class Store {
        long schemaVersion;
        final Map<Class<?>, List<Object>> objects = new LinkedHashMap<>();
        final Map<String, RealmObjectSchema> schemas = new LinkedHashMap<>();

        List<Object> listOf(Class<?> clazz) {
            List<Object> list = objects.get(clazz);
            if (list == null) {
                list = new ArrayList<>();
                objects.put(clazz, list);
            }
            return list;
        }
    }

    private static final Map<String, Store> stores = new HashMap<>();
    private static Context applicationContext;

    private final RealmConfiguration configuration;
    private final Store store;
    private boolean closed;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
    }

    public static synchronized void init(Context context) {
        applicationContext = context;
    }

    /**
     * Opens (or creates) the realm named by the configuration. A stored realm with an older schema version is
     * migrated with the configuration's migration; without one it cannot be opened, like the library.
     */
    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        Store store = stores.get(configuration.getRealmFileName());
        if (store == null) {
            store = new Store();
            store.schemaVersion = configuration.getSchemaVersion();
            stores.put(configuration.getRealmFileName(), store);
        } else if (store.schemaVersion < configuration.getSchemaVersion()) {
            if (configuration.getMigration() == null) {
                // Realm throws RealmMigrationNeededException in this case; this stub throws
                // IllegalStateException instead.
                throw new IllegalStateException("Migration is required: " + configuration.getRealmFileName()
                        + " has schema version " + store.schemaVersion + ", expected " + configuration.getSchemaVersion());
            }
            configuration.getMigration().migrate(new DynamicRealm(store), store.schemaVersion, configuration.getSchemaVersion());
            store.schemaVersion = configuration.getSchemaVersion();
        } else if (store.schemaVersion > configuration.getSchemaVersion()) {
            throw new IllegalArgumentException("Provided schema version " + configuration.getSchemaVersion()
                    + " is less than last set version " + store.schemaVersion);
        }
        return new Realm(configuration, store);
    }

    /** Removes the realm's data; like the library it returns true when the realm is gone afterwards. */
    public static synchronized boolean deleteRealm(RealmConfiguration configuration) {
        // Removes the store even while instances of it are still open, unlike Realm, which throws
        // IllegalStateException then.
        stores.remove(configuration.getRealmFileName());
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public boolean isEmpty() {
        checkOpen();
        for (List<Object> list : store.objects.values()) {
            if (!list.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        List<E> items = new ArrayList<>();
        for (Object item : store.listOf(clazz)) {
            items.add(clazz.cast(item));
        }
        return new RealmQuery<>(items);
    }

    /** Detached copies: here a new list holding the stored objects. */
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        // The stored objects themselves are returned, so editing one edits the realm's data,
        // unlike Realm's detached copies.
        List<E> copies = new ArrayList<>();
        for (E item : realmObjects) {
            copies.add(item);
        }
        return copies;
    }

    public void beginTransaction() {
        checkOpen();
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            // On an exception the finally still commits and objects already added stay, unlike
            // Realm, which cancels the transaction and rethrows.
            commitTransaction();
        }
    }

    /** Adds an object to the realm; only inside a transaction, like the library. */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkOpen();
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
        // The object itself is stored, not a managed copy, and there is no primary key check,
        // unlike Realm, which throws on a duplicate key.
        store.listOf(object.getClass()).add(object);
        String name = object.getClass().getSimpleName();
        if (!store.schemas.containsKey(name)) {
            store.schemas.put(name, new RealmObjectSchema(store, name));
        }
        return object;
    }

    public void insert(RealmObject object) {
        copyToRealm(object);
    }

    public void deleteAll() {
        checkOpen();
        store.objects.clear();
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }
}
