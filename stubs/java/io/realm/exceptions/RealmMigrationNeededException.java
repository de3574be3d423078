// Stand-in for Realm's RealmMigrationNeededException: a small working replacement written from the
// app's calls. Thrown by the proxies' validateTable when the stored schema does not match a class.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
    private final String path;

    public RealmMigrationNeededException(String path, String message) {
        super(message);
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
