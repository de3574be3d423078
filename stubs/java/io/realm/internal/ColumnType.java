// Stand-in for Realm's ColumnType: a small working replacement written from the app's calls.
package io.realm.internal;

public enum ColumnType {
    BOOLEAN, INTEGER, STRING, LINK_LIST
}
