// Stand-in for Realm (io.realm.RealmConfiguration): the file name, schema version and migration of a realm. The
// Builder's members carry the names the project calls them by (e = name, f = schemaVersion, a = allow writes on
// the UI thread; app/util/AppUtils).
package io.realm;

public class RealmConfiguration {
    private final String realmFileName;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final boolean allowWritesOnUiThread;

    private RealmConfiguration(Builder builder) {
        this.realmFileName = builder.fileName;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.allowWritesOnUiThread = builder.allowWritesOnUiThread;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public boolean isAllowWritesOnUiThread() {
        return allowWritesOnUiThread;
    }

    public static class Builder {
        private String fileName = "default.realm";
        private long schemaVersion = 0;
        private RealmMigration migration;
        private boolean allowWritesOnUiThread;

        public Builder() {
        }

        /** name(String) */
        public Builder e(String filename) {
            // A null or empty name is kept here, unlike Realm, which throws
            // IllegalArgumentException.
            this.fileName = filename;
            return this;
        }

        /** schemaVersion(long) */
        public Builder f(long schemaVersion) {
            // A negative version is accepted here, unlike Realm, which throws
            // IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** allowWritesOnUiThread(boolean) */
        public Builder a(boolean allowWritesOnUiThread) {
            this.allowWritesOnUiThread = allowWritesOnUiThread;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
