// Stand-in for Realm's RealmObject: a small working replacement written from the app's calls.
// A managed object is a proxy whose realm and row are set; the fields are transient so that
// Gson and serialization leave them alone.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected transient Row row;
    protected transient Realm realm;

    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
