// Stand-in for Realm's RealmResults: a small working replacement written from the app's calls.
// The rows a query found, as proxies bound to them; sort is stable.
package io.realm;

import io.realm.internal.Table;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * This stub's list is a snapshot taken when the query ran and does not change after later commits,
 * unlike Realm's auto-updating RealmResults.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final Table table;
    private final List<E> objects;

    RealmResults(Table table, List<E> objects) {
        this.table = table;
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    public void sort(String fieldName) {
        sort(fieldName, true);
    }

    public void sort(String fieldName, final boolean ascending) {
        final long column = table.getColumnIndex(fieldName);
        Collections.sort(objects, new Comparator<E>() {
            @Override
            public int compare(E lhs, E rhs) {
                int result = compareValues(table.getValue(column, lhs.row.getIndex()),
                        table.getValue(column, rhs.row.getIndex()));
                return ascending ? result : -result;
            }
        });
    }

    /** Strings ignoring case first (then by case), numbers and booleans naturally. */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object lhs, Object rhs) {
        if (lhs instanceof String) {
            int result = ((String) lhs).compareToIgnoreCase((String) rhs);
            return result != 0 ? result : ((String) lhs).compareTo((String) rhs);
        }
        return ((Comparable<Object>) lhs).compareTo(rhs);
    }
}
