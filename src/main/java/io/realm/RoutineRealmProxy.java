/*
 * Maps a Routine onto a row of a seven-column Realm table, keyed by the integer id. initTable
 * creates that table. validateTable checks a stored table and records each column position in
 * static fields that every accessor reads, so it has to run first. Objects enter the table only
 * from JSON: createOrUpdateUsingJsonObject either reuses the row whose id matches or creates a new
 * one, then writes each field the JSON carries. The int accessors keep their values in 64-bit
 * INTEGER columns and narrow them on the way out.
 */
package io.realm;

import com.dortavo.manflowyoga.core.models.Routine;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routine backed by a row of the class_Routine table. Routines are only stored through
 * createOrUpdateAllFromJson, so there is no copy path.
 */
public class RoutineRealmProxy extends Routine
    implements RealmObjectProxy {

    /**
     * Column indices into class_Routine, filled only by validateTable.
     */
    private static long INDEX_ID;
    /**
     * Static and shared by every instance; until validateTable assigns them they hold 0, the first
     * column's position.
     */
    private static long INDEX_NAME;
    private static long INDEX_DURATION;
    private static long INDEX_DURATIONINMINUTES;
    private static long INDEX_DIFFICULTY;
    private static long INDEX_PREMIUM;
    private static long INDEX_DURATIONS;

    @Override
    public long getId() {
        // The realm is checked before each row access, so a failing check stops the call before
        // the row is read.
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public int getDuration() {
        realm.checkIfValid();
        // Narrowing keeps the low 32 bits of the stored long; a value written through setDuration
        // round-trips exactly, while a stored 4294967297 would read back as 1.
        return (int) row.getLong(INDEX_DURATION);
    }

    @Override
    public void setDuration(int value) {
        realm.checkIfValid();
        // The int widens to long without loss, since INTEGER columns hold 64-bit values.
        row.setLong(INDEX_DURATION, value);
    }

    @Override
    public int getDurationInMinutes() {
        realm.checkIfValid();
        // Same narrowing as getDuration, applied to durationInMinutes.
        return (int) row.getLong(INDEX_DURATIONINMINUTES);
    }

    @Override
    public void setDurationInMinutes(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DURATIONINMINUTES, value);
    }

    @Override
    public int getDifficulty() {
        realm.checkIfValid();
        // Difficulty is kept as a plain integer with no range check on either side.
        return (int) row.getLong(INDEX_DIFFICULTY);
    }

    @Override
    public void setDifficulty(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DIFFICULTY, value);
    }

    @Override
    public boolean isPremium() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_PREMIUM);
    }

    @Override
    public void setPremium(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_PREMIUM, value);
    }

    @Override
    public String getDurations() {
        realm.checkIfValid();
        // durations is a single String column rather than a list, so any structure inside it is
        // left to the callers.
        return row.getString(INDEX_DURATIONS);
    }

    @Override
    public void setDurations(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DURATIONS, value);
    }

    /**
     * Creates class_Routine with its 7 columns only when the table does not yet exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // Columns are added only when the table is new; an existing class_Routine is returned
        // below unchanged.
        if (!transaction.hasTable("class_Routine")) {
            Table table = transaction.getTable("class_Routine");
            // At creation the positions run from id at 0 through durations at 6, but every later
            // lookup goes by name.
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.INTEGER, "duration");
            table.addColumn(ColumnType.INTEGER, "durationInMinutes");
            table.addColumn(ColumnType.INTEGER, "difficulty");
            table.addColumn(ColumnType.BOOLEAN, "premium");
            table.addColumn(ColumnType.STRING, "durations");
            // id gets a search index and the primary key, both of which validateTable insists on.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Routine");
    }

    /**
     * Checks the stored class_Routine table against this class and throws
     * RealmMigrationNeededException on the first mismatch; a version-10 table, which still has
     * "poses" instead of "durations", fails here until the migration has run. Sets every INDEX_
     * field.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Routine")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Routine class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Routine");
        // Only exactly 7 columns pass, which lets the loop below read positions 0 to 6.
        if (table.getColumnCount() != 7) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 7 but was " + table.getColumnCount());
        }
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 7; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }
        // All seven positions are stored before any type check, so they reflect this table even if
        // a check below throws.
        INDEX_ID = table.getColumnIndex("id");
        INDEX_NAME = table.getColumnIndex("name");
        INDEX_DURATION = table.getColumnIndex("duration");
        INDEX_DURATIONINMINUTES = table.getColumnIndex("durationInMinutes");
        INDEX_DIFFICULTY = table.getColumnIndex("difficulty");
        INDEX_PREMIUM = table.getColumnIndex("premium");
        INDEX_DURATIONS = table.getColumnIndex("durations");

        // Since the count is 7 and each of the 7 names must be found, a table that passes every
        // check has precisely this column set.
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id'");
        }
        // getPrimaryKey returns a position, so the key must be the id column itself.
        if (table.getPrimaryKey() != INDEX_ID) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!table.hasSearchIndex(INDEX_ID)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        } else if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        // int fields are stored as INTEGER, so duration, durationInMinutes and difficulty are all
        // checked against that type.
        if (!columnTypes.containsKey("duration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'duration'");
        } else if (columnTypes.get("duration") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'duration'");
        }
        if (!columnTypes.containsKey("durationInMinutes")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'durationInMinutes'");
        } else if (columnTypes.get("durationInMinutes") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'durationInMinutes'");
        }
        if (!columnTypes.containsKey("difficulty")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'difficulty'");
        } else if (columnTypes.get("difficulty") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'difficulty'");
        }
        if (!columnTypes.containsKey("premium")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'premium'");
        } else if (columnTypes.get("premium") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'premium'");
        }
        if (!columnTypes.containsKey("durations")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'durations'");
        } else if (columnTypes.get("durations") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'durations'");
        }
    }

    /**
     * Fills a Routine from a JSONObject. With update true and an id that matches a row, that row is
     * written in place; otherwise a new object is created. Absent keys leave fields unchanged; a
     * null string is stored as "".
     */
    public static Routine createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // obj stays null unless update is true and a row with the JSON id exists.
        Routine obj = null;
        if (update) {
            Table table = realm.getTable(Routine.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is true both for an absent key and for an explicit null, so either
            // case skips the lookup and a new row follows.
            if (!json.isNull("id")) {
                // getLong throws JSONException when the value cannot be read as a number, and the
                // exception reaches the caller.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
                if (rowIndex != -1) {
                    obj = new RoutineRealmProxy();
                    obj.realm = realm;
                    // The proxy is bound directly to the matched row, so the setters below
                    // overwrite it in place.
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Reached when update is false, the id is absent or null, or no row holds it.
        if (obj == null) {
            obj = realm.createObject(Routine.class);
        }
        // For a matched row this rewrites the same id; for a new row it is what gives the row its
        // key.
        if (!json.isNull("id")) {
            obj.setId(json.getLong("id"));
        }
        // Strings use has and isNull separately: an explicit null becomes "" while an absent key
        // leaves the field alone. Example: {"name": null} stores name "", and {} keeps the old
        // name.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName("");
            } else {
                obj.setName(json.getString("name"));
            }
        }
        // Number and boolean fields use isNull alone, so an explicit null is treated like an
        // absent key and the field is left as it was.
        if (!json.isNull("duration")) {
            obj.setDuration(json.getInt("duration"));
        }
        if (!json.isNull("durationInMinutes")) {
            obj.setDurationInMinutes(json.getInt("durationInMinutes"));
        }
        if (!json.isNull("difficulty")) {
            obj.setDifficulty(json.getInt("difficulty"));
        }
        if (!json.isNull("premium")) {
            // getBoolean throws JSONException for a value it cannot read as a boolean.
            obj.setPremium(json.getBoolean("premium"));
        }
        if (json.has("durations")) {
            if (json.isNull("durations")) {
                obj.setDurations("");
            } else {
                obj.setDurations(json.getString("durations"));
            }
        }
        // The result is either the updated proxy for an existing row or the newly created object.
        return obj;
    }
}
