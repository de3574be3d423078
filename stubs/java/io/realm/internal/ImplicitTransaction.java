// Stand-in for Realm's ImplicitTransaction: a small working replacement written from the app's
// calls. It is the set of tables a Realm instance sees (its write copy inside a transaction, else
// the last committed tables); getTable creates a missing table, as the proxies' initTable expects.
package io.realm.internal;

import java.util.Map;

public abstract class ImplicitTransaction {

    public abstract String getPath();

    protected abstract Map<String, Table.Data> tables();

    public boolean hasTable(String name) {
        return tables().containsKey(name);
    }

    public Table getTable(String name) {
        if (!tables().containsKey(name)) {
            tables().put(name, new Table.Data());
        }
        return new Table(this, name);
    }
}
