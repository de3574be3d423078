/*
 * Maps a PurchaseLogResponse onto one row of a Realm table, so every getter and setter reads or
 * writes that row instead of Java fields. initTable builds the table for a new realm.
 * validateTable checks an existing table and records the column positions in static fields that
 * all accessors share, so it must run before any accessor or they use position 0. copyOrUpdate
 * either sends an object to update, which rewrites the row whose remote_id matches, or to copy,
 * which inserts a new row. Both paths register the source object against its managed proxy in the
 * caller's cache.
 */
package io.realm;

import com.dortavo.manflowyoga.core.models.authentication.PurchaseLogResponse;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

/**
 * PurchaseLogResponse backed by a row of the class_PurchaseLogResponse table, stored by copyToRealm
 * and copyToRealmOrUpdate.
 */
public class PurchaseLogResponseRealmProxy extends PurchaseLogResponse
    implements RealmObjectProxy {

    /**
     * Column indices into class_PurchaseLogResponse, filled only by validateTable.
     */
    private static long INDEX_REMOTE_ID;
    /**
     * Being static, these positions are shared by every proxy instance and are overwritten
     * whenever validateTable runs again.
     */
    private static long INDEX_SUBSCRIPTION;
    private static long INDEX_UNLOCKED;
    private static long INDEX_CREATED_AT;

    @Override
    public String getRemote_id() {
        // Every accessor checks the owning realm before touching row, so a failing check stops the
        // call before any read or write.
        realm.checkIfValid();
        return row.getString(INDEX_REMOTE_ID);
    }

    @Override
    public void setRemote_id(String value) {
        realm.checkIfValid();
        row.setString(INDEX_REMOTE_ID, value);
    }

    @Override
    public String getSubscription() {
        realm.checkIfValid();
        return row.getString(INDEX_SUBSCRIPTION);
    }

    @Override
    public void setSubscription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SUBSCRIPTION, value);
    }

    @Override
    public boolean isUnlocked() {
        realm.checkIfValid();
        // Booleans are read from a BOOLEAN column; initTable and validateTable both tie unlocked
        // to that type.
        return row.getBoolean(INDEX_UNLOCKED);
    }

    @Override
    public void setUnlocked(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_UNLOCKED, value);
    }

    @Override
    public String getCreated_at() {
        realm.checkIfValid();
        return row.getString(INDEX_CREATED_AT);
    }

    @Override
    public void setCreated_at(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CREATED_AT, value);
    }

    /**
     * Creates class_PurchaseLogResponse with its 4 columns only when the table does not yet exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The hasTable test keeps columns from being added to a table that already exists; in this
        // branch getTable returns a new, empty table.
        if (!transaction.hasTable("class_PurchaseLogResponse")) {
            Table table = transaction.getTable("class_PurchaseLogResponse");
            // Columns are created in the order remote_id 0, subscription 1, unlocked 2, created_at
            // 3, but validateTable finds them by name, so nothing else relies on this order.
            table.addColumn(ColumnType.STRING, "remote_id");
            table.addColumn(ColumnType.STRING, "subscription");
            table.addColumn(ColumnType.BOOLEAN, "unlocked");
            table.addColumn(ColumnType.STRING, "created_at");
            // remote_id gets both a search index and the primary key, the two properties
            // validateTable later demands of that column.
            table.addSearchIndex(table.getColumnIndex("remote_id"));
            table.setPrimaryKey("remote_id");
            return table;
        }
        // An existing table is returned without any schema check; validateTable is where
        // mismatches are caught.
        return transaction.getTable("class_PurchaseLogResponse");
    }

    /**
     * Checks the stored class_PurchaseLogResponse table against this class and throws
     * RealmMigrationNeededException on the first mismatch. Sets every INDEX_ field.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_PurchaseLogResponse")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The PurchaseLogResponse class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_PurchaseLogResponse");
        // Checking the count first guarantees exactly 4 columns, so the loop below can read
        // positions 0 to 3 without going past the end.
        if (table.getColumnCount() != 4) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 4 but was " + table.getColumnCount());
        }
        // Keyed by column name, so each later check is a lookup; for a fresh table this holds
        // remote_id, subscription and created_at as STRING and unlocked as BOOLEAN.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 4; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // Positions are stored before the type checks run, so they are set from this table even
        // when a check below throws.
        INDEX_REMOTE_ID = table.getColumnIndex("remote_id");
        INDEX_SUBSCRIPTION = table.getColumnIndex("subscription");
        INDEX_UNLOCKED = table.getColumnIndex("unlocked");
        INDEX_CREATED_AT = table.getColumnIndex("created_at");

        // With the count fixed at 4, finding all four names below means the table has exactly
        // these columns and no others.
        if (!columnTypes.containsKey("remote_id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'remote_id'");
        } else if (columnTypes.get("remote_id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'remote_id'");
        }
        // getPrimaryKey yields a column position, so this passes only when the key is the
        // remote_id column itself.
        if (table.getPrimaryKey() != INDEX_REMOTE_ID) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'remote_id'");
        }
        if (!table.hasSearchIndex(INDEX_REMOTE_ID)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'remote_id'");
        }
        if (!columnTypes.containsKey("subscription")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'subscription'");
        } else if (columnTypes.get("subscription") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'subscription'");
        }
        if (!columnTypes.containsKey("unlocked")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'unlocked'");
        } else if (columnTypes.get("unlocked") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'unlocked'");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created_at'");
        } else if (columnTypes.get("created_at") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'created_at'");
        }
    }

    /**
     * Copies an unmanaged PurchaseLogResponse into realm, or, when update is true, updates the
     * stored row with the same remote_id. An object already in a realm with the same path is
     * returned unchanged.
     */
    public static PurchaseLogResponse copyOrUpdate(Realm realm, PurchaseLogResponse object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Comparing paths means an object already managed by this realm is handed back without a
        // write, while one from a realm at another path is copied like an unmanaged object.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        // With update false the lookup is skipped and a new row is always inserted through copy.
        if (update) {
            Table table = realm.getTable(PurchaseLogResponse.class);
            long pkColumnIndex = table.getPrimaryKey();
            // The search runs on the primary key column; -1 means no stored row has this
            // remote_id.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getRemote_id());
            if (rowIndex != -1) {
                // A proxy is bound directly to the found row, giving update a managed object to
                // write through.
                PurchaseLogResponse realmObject = new PurchaseLogResponseRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache entry is added before any field is written, mapping the caller's
                // object to the proxy that now represents it.
                cache.put(object, (RealmObjectProxy) realmObject);
                return update(realm, realmObject, object, cache);
            }
        }
        // Reached when update is false or no row matched the remote_id.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates a new row keyed by newObject's remote_id and copies every field; null strings are
     * stored as "".
     */
    public static PurchaseLogResponse copy(Realm realm, PurchaseLogResponse newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with its primary key value already set.
        PurchaseLogResponse realmObject = realm.createObject(PurchaseLogResponse.class, newObject.getRemote_id());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // remote_id is written again after creation, with null turned into "".
        realmObject.setRemote_id(newObject.getRemote_id() != null ? newObject.getRemote_id() : "");
        realmObject.setSubscription(newObject.getSubscription() != null ? newObject.getSubscription() : "");
        // A primitive boolean cannot be null, so it is copied without a default.
        realmObject.setUnlocked(newObject.isUnlocked());
        realmObject.setCreated_at(newObject.getCreated_at() != null ? newObject.getCreated_at() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row from newObject except remote_id, the key it was
     * found by.
     */
    static PurchaseLogResponse update(Realm realm, PurchaseLogResponse realmObject, PurchaseLogResponse newObject, Map<RealmObject, RealmObjectProxy> cache) {
        // Example: a stored row with subscription "monthly" updated from an object whose
        // subscription is null ends with subscription ""; unlocked and created_at are overwritten
        // as well.
        realmObject.setSubscription(newObject.getSubscription() != null ? newObject.getSubscription() : "");
        realmObject.setUnlocked(newObject.isUnlocked());
        realmObject.setCreated_at(newObject.getCreated_at() != null ? newObject.getCreated_at() : "");
        // The returned object is the proxy passed in, not newObject.
        return realmObject;
    }
}
