// Stand-in for Realm's RealmQuery: a small working replacement written from the app's calls.
// Conditions are equalities, all of which a row must meet.
package io.realm;

import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Long> columns = new ArrayList<Long>();
    private final List<Object> values = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
    }

    /**
     * A field name that is not a column is stored as index -1 with no check in this stub, unlike
     * Realm, which throws IllegalArgumentException at once.
     */
    private RealmQuery<E> equalTo(String fieldName, Object value) {
        columns.add(table.getColumnIndex(fieldName));
        values.add(value);
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, long value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, boolean value) {
        return equalTo(fieldName, (Object) value);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, (Object) value);
    }

    private List<Long> findRows() {
        realm.checkIfValid();
        List<Long> rows = new ArrayList<Long>();
        long size = table.size();
        for (long row = 0; row < size; row++) {
            boolean matches = true;
            for (int i = 0; i < columns.size() && matches; i++) {
                matches = table.getValue(columns.get(i), row).equals(values.get(i));
            }
            if (matches) {
                rows.add(row);
            }
        }
        return rows;
    }

    public E findFirst() {
        List<Long> rows = findRows();
        return rows.isEmpty() ? null : realm.get(clazz, rows.get(0));
    }

    public RealmResults<E> findAll() {
        List<E> objects = new ArrayList<E>();
        for (long row : findRows()) {
            objects.add(realm.get(clazz, row));
        }
        return new RealmResults<E>(table, objects);
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(fieldName, true);
    }

    public RealmResults<E> findAllSorted(String fieldName, boolean ascending) {
        RealmResults<E> results = findAll();
        results.sort(fieldName, ascending);
        return results;
    }

    public long count() {
        return findRows().size();
    }
}
