// Stand-in for Realm's RealmMigration: a small working replacement written from the app's calls.
package io.realm;

public interface RealmMigration {
    /** Brings the tables from the stored version up; returns the version they now match. */
    long execute(Realm realm, long version);
}
