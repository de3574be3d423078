// Stand-in for Realm's Table: a small working replacement written from the app's calls.
// A Table is a name looked up in a Realm's current set of tables on every call, so rows and
// proxies always see that Realm's latest committed data (or its own write copy).
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Table {
    public static final long NO_MATCH = -1;
    public static final long NO_PRIMARY_KEY = -2;

    /** The stored content of one table: columns and rows of plain values (saved by serialization). */
    public static class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        final List<String> names = new ArrayList<String>();
        final List<ColumnType> types = new ArrayList<ColumnType>();
        final List<String> linkTargets = new ArrayList<String>();
        final List<Boolean> indexed = new ArrayList<Boolean>();
        String primaryKey;
        final List<List<Object>> rows = new ArrayList<List<Object>>();

        /** A deep copy, used as the write copy of a transaction. */
        public Data copy() {
            Data copy = new Data();
            copy.names.addAll(names);
            copy.types.addAll(types);
            copy.linkTargets.addAll(linkTargets);
            copy.indexed.addAll(indexed);
            copy.primaryKey = primaryKey;
            for (List<Object> row : rows) {
                List<Object> rowCopy = new ArrayList<Object>(row);
                for (int i = 0; i < rowCopy.size(); i++) {
                    if (rowCopy.get(i) instanceof List) {
                        rowCopy.set(i, new ArrayList<Object>((List<?>) rowCopy.get(i)));
                    }
                }
                copy.rows.add(rowCopy);
            }
            return copy;
        }
    }

    private final ImplicitTransaction transaction;
    private final String name;

    Table(ImplicitTransaction transaction, String name) {
        this.transaction = transaction;
        this.name = name;
    }

    private Data data() {
        return transaction.tables().get(name);
    }

    private static Object defaultValue(ColumnType type) {
        switch (type) {
            case BOOLEAN:
                return Boolean.FALSE;
            case INTEGER:
                return Long.valueOf(0);
            case STRING:
                return "";
            default:
                return new ArrayList<Long>();
        }
    }

    public String getName() {
        return name;
    }

    public long addColumn(ColumnType type, String columnName) {
        return addColumn(type, columnName, null);
    }

    public long addColumnLink(ColumnType type, String columnName, Table target) {
        return addColumn(type, columnName, target.getName());
    }

    /**
     * The name is appended with no check, so this stub accepts a name of any length, while Realm's
     * Table throws IllegalArgumentException for one longer than 63 characters.
     */
    private long addColumn(ColumnType type, String columnName, String target) {
        Data data = data();
        data.names.add(columnName);
        data.types.add(type);
        data.linkTargets.add(target);
        data.indexed.add(false);
        for (List<Object> row : data.rows) {
            row.add(defaultValue(type));
        }
        return data.names.size() - 1;
    }

    public void removeColumn(long columnIndex) {
        Data data = data();
        int i = (int) columnIndex;
        if (data.names.get(i).equals(data.primaryKey)) {
            data.primaryKey = null;
        }
        data.names.remove(i);
        data.types.remove(i);
        data.linkTargets.remove(i);
        data.indexed.remove(i);
        for (List<Object> row : data.rows) {
            row.remove(i);
        }
    }

    public long getColumnCount() {
        return data().names.size();
    }

    public String getColumnName(long columnIndex) {
        return data().names.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return data().types.get((int) columnIndex);
    }

    public long getColumnIndex(String columnName) {
        return data().names.indexOf(columnName);
    }

    public void addSearchIndex(long columnIndex) {
        data().indexed.set((int) columnIndex, true);
    }

    public boolean hasSearchIndex(long columnIndex) {
        return data().indexed.get((int) columnIndex);
    }

    /**
     * This stub stores the name alone and checks neither that the column exists nor that its
     * values are unique, while Realm's setPrimaryKey throws when either fails.
     */
    public void setPrimaryKey(String columnName) {
        data().primaryKey = columnName;
    }

    public long getPrimaryKey() {
        String primaryKey = data().primaryKey;
        return primaryKey == null ? NO_PRIMARY_KEY : getColumnIndex(primaryKey);
    }

    public Table getLinkTarget(long columnIndex) {
        return transaction.getTable(data().linkTargets.get((int) columnIndex));
    }

    /** Same column names and types in the same order. */
    public boolean hasSameSchema(Table other) {
        return data().names.equals(other.data().names) && data().types.equals(other.data().types);
    }

    public long size() {
        return data().rows.size();
    }

    public long addEmptyRow() {
        Data data = data();
        List<Object> row = new ArrayList<Object>();
        for (ColumnType type : data.types) {
            row.add(defaultValue(type));
        }
        data.rows.add(row);
        return data.rows.size() - 1;
    }

    public void clear() {
        data().rows.clear();
    }

    public UncheckedRow getUncheckedRow(long rowIndex) {
        return new UncheckedRow(this, rowIndex);
    }

    public long findFirstLong(long columnIndex, long value) {
        return findFirst(columnIndex, value);
    }

    public long findFirstString(long columnIndex, String value) {
        return findFirst(columnIndex, value);
    }

    /** Index of the first row whose cell equals value, or NO_MATCH. */
    public long findFirst(long columnIndex, Object value) {
        List<List<Object>> rows = data().rows;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).get((int) columnIndex).equals(value)) {
                return i;
            }
        }
        return NO_MATCH;
    }

    public Object getValue(long columnIndex, long rowIndex) {
        return data().rows.get((int) rowIndex).get((int) columnIndex);
    }

    /**
     * Nothing is checked on write in this stub: a value of the wrong type or a duplicate primary
     * key is stored as given, while Realm throws IllegalArgumentException for the type mismatch
     * and rejects the duplicate key.
     */
    public void setValue(long columnIndex, long rowIndex, Object value) {
        data().rows.get((int) rowIndex).set((int) columnIndex, value);
    }
}
