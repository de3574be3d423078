/*
 * Maps a User onto one row of a Realm table keyed by the String id, with every accessor reading or
 * writing that row. initTable creates the table. validateTable checks a stored table and records
 * the column positions in static fields shared by all accessors, so it must run before them.
 * copyOrUpdate either binds a proxy to the row with a matching id and passes it to update, or
 * falls back to copy for a new row. Both paths record the source object against its managed proxy
 * in the cache.
 */
package io.realm;

import com.dortavo.manflowyoga.core.models.authentication.User;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * User backed by a row of the class_User table, stored by copyToRealm and copyToRealmOrUpdate.
 */
public class UserRealmProxy extends User
    implements RealmObjectProxy {

    /**
     * Column indices into class_User, filled only by validateTable.
     */
    private static long INDEX_ID;
    /**
     * Shared by all instances through static storage; they stay 0 until validateTable assigns
     * them.
     */
    private static long INDEX_DISPLAYNAME;
    private static long INDEX_AVATAR;
    private static long INDEX_EMAIL;

    @Override
    public String getId() {
        // The realm check precedes every row access, so a failing check stops the call before the
        // row is read.
        realm.checkIfValid();
        return row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public String getDisplayname() {
        realm.checkIfValid();
        return row.getString(INDEX_DISPLAYNAME);
    }

    @Override
    public void setDisplayname(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DISPLAYNAME, value);
    }

    @Override
    public String getAvatar() {
        realm.checkIfValid();
        return row.getString(INDEX_AVATAR);
    }

    @Override
    public void setAvatar(String value) {
        realm.checkIfValid();
        row.setString(INDEX_AVATAR, value);
    }

    @Override
    public String getEmail() {
        realm.checkIfValid();
        return row.getString(INDEX_EMAIL);
    }

    @Override
    public void setEmail(String value) {
        realm.checkIfValid();
        row.setString(INDEX_EMAIL, value);
    }

    /**
     * Creates class_User with its 4 columns only when the table does not yet exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The branch runs only for a new table, so columns are never added to an existing
        // class_User.
        if (!transaction.hasTable("class_User")) {
            Table table = transaction.getTable("class_User");
            // All four columns are STRING; their creation order is not relied on, since
            // validateTable looks them up by name.
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "displayname");
            table.addColumn(ColumnType.STRING, "avatar");
            table.addColumn(ColumnType.STRING, "email");
            // id gets a search index and the primary key, both of which validateTable checks
            // later.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_User");
    }

    /**
     * Checks the stored class_User table against this class and throws
     * RealmMigrationNeededException on the first mismatch. Sets every INDEX_ field.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_User")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The User class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_User");
        // Exactly 4 columns are required, which keeps the loop below within positions 0 to 3.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Positions are stored before the type checks, so they come from this table even if a
        // check below throws.
        INDEX_ID = table.getColumnIndex("id");
        INDEX_DISPLAYNAME = table.getColumnIndex("displayname");
        INDEX_AVATAR = table.getColumnIndex("avatar");
        INDEX_EMAIL = table.getColumnIndex("email");

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        // This compares positions, so it passes only when the primary key is the id column.
        if (table.getPrimaryKey() != INDEX_ID) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!table.hasSearchIndex(INDEX_ID)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        // The remaining columns are checked for presence and STRING type only; with the count
        // fixed at 4, this pins the column set exactly.
        if (!columnTypes.containsKey("displayname")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'displayname'");
        } else if (columnTypes.get("displayname") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'displayname'");
        }
        if (!columnTypes.containsKey("avatar")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'avatar'");
        } else if (columnTypes.get("avatar") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'avatar'");
        }
        if (!columnTypes.containsKey("email")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'email'");
        } else if (columnTypes.get("email") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'email'");
        }
    }

    /**
     * Copies an unmanaged User into realm, or, when update is true, updates the stored row with
     * the same id. An object already in a realm with the same path is returned unchanged.
     */
    public static User copyOrUpdate(Realm realm, User object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object managed by a realm at the same path is returned as is, with no write; objects
        // from another path are copied like unmanaged ones.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // With update false no lookup happens and copy always inserts a new row.
        if (update) {
            Table table = realm.getTable(User.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Searches the primary key column for the object's id; -1 means no row holds it.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != -1) {
                User realmObject = new UserRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry maps the caller's object to the bound proxy before any field is
                // written.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // Reached when update is false or no stored row matched the id.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's id and copies every field; null strings are stored
     * as "".
     */
    public static User copy(Realm realm, User newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The new row is created with its id already in the key column.
        User realmObject = realm.createObject(User.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // id is written again, with null replaced by "".
        realmObject.setId(newObject.getId() != null ? newObject.getId() : "");
        realmObject.setDisplayname(newObject.getDisplayname() != null ? newObject.getDisplayname() : "");
        realmObject.setAvatar(newObject.getAvatar() != null ? newObject.getAvatar() : "");
        realmObject.setEmail(newObject.getEmail() != null ? newObject.getEmail() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row from newObject except id, the key it was found
     * by.
     */
    static User update(Realm realm, User realmObject, User newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Example: a stored row with avatar "a.png" updated from an object whose avatar is null
        // ends with avatar ""; displayname and email are overwritten the same way.
        realmObject.setDisplayname(newObject.getDisplayname() != null ? newObject.getDisplayname() : "");
        realmObject.setAvatar(newObject.getAvatar() != null ? newObject.getAvatar() : "");
        realmObject.setEmail(newObject.getEmail() != null ? newObject.getEmail() : "");
        // Returns the proxy passed in rather than newObject.
        return realmObject;
    }
}
