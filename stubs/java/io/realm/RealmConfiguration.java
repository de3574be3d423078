// Stand-in for Realm's RealmConfiguration: a small working replacement written from the app's
// calls. The file is "default.realm" in the app's files dir.
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final String path;
    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.folder, DEFAULT_REALM_NAME).getAbsolutePath();
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public String getPath() {
        return path;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private final File folder;
        private long schemaVersion;
        private RealmMigration migration;

        public Builder(Context context) {
            folder = context.getFilesDir();
        }

        /**
         * A negative version is stored as given in this stub, while Realm's builder rejects it
         * with IllegalArgumentException.
         */
        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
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
