// Stand-in for Realm's RealmObjectProxy: a small working replacement written from the app's calls.
// Marks the io.realm.XRealmProxy classes, whose accessors read and write a table row.
package io.realm.internal;

public interface RealmObjectProxy {
}
