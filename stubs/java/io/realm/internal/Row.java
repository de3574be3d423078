// Stand-in for Realm's Row: a small working replacement written from the app's calls.
package io.realm.internal;

public interface Row {
    long getIndex();

    Table getTable();

    boolean isAttached();

    long getLong(long columnIndex);

    void setLong(long columnIndex, long value);

    boolean getBoolean(long columnIndex);

    void setBoolean(long columnIndex, boolean value);

    String getString(long columnIndex);

    void setString(long columnIndex, String value);

    LinkView getLinkList(long columnIndex);
}
