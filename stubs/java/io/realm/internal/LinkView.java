// Stand-in for Realm's LinkView: a small working replacement written from the app's calls.
// The links of one list cell: row indices into the column's target table, in order.
package io.realm.internal;

import java.util.List;

public class LinkView {
    private final Table table;
    private final long columnIndex;
    private final long rowIndex;

    LinkView(Table table, long columnIndex, long rowIndex) {
        this.table = table;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }

    @SuppressWarnings("unchecked")
    private List<Long> links() {
        return (List<Long>) table.getValue(columnIndex, rowIndex);
    }

    public void add(long targetRowIndex) {
        links().add(targetRowIndex);
    }

    public void clear() {
        links().clear();
    }

    public long size() {
        return links().size();
    }

    public long getTargetRowIndex(long position) {
        return links().get((int) position);
    }
}
