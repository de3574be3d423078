// Stand-in for Realm's UncheckedRow: a small working replacement written from the app's calls.
// A row is a table and a row index; every access goes to the table's current data.
package io.realm.internal;

public class UncheckedRow implements Row {
    private final Table table;
    private final long index;

    UncheckedRow(Table table, long index) {
        this.table = table;
        this.index = index;
    }

    @Override
    public long getIndex() {
        return index;
    }

    @Override
    public Table getTable() {
        return table;
    }

    /**
     * Attachment is only an index range check here, so a row counts as attached again once enough
     * rows are re-added after clear, while a Realm row stays detached after its table is cleared.
     */
    @Override
    public boolean isAttached() {
        return index < table.size();
    }

    @Override
    public long getLong(long columnIndex) {
        return (Long) table.getValue(columnIndex, index);
    }

    @Override
    public void setLong(long columnIndex, long value) {
        table.setValue(columnIndex, index, value);
    }

    @Override
    public boolean getBoolean(long columnIndex) {
        return (Boolean) table.getValue(columnIndex, index);
    }

    @Override
    public void setBoolean(long columnIndex, boolean value) {
        table.setValue(columnIndex, index, value);
    }

    @Override
    public String getString(long columnIndex) {
        return (String) table.getValue(columnIndex, index);
    }

    @Override
    public void setString(long columnIndex, String value) {
        table.setValue(columnIndex, index, value);
    }

    @Override
    public LinkView getLinkList(long columnIndex) {
        return new LinkView(table, columnIndex, index);
    }
}
