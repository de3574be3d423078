// Stand-in for Realm's RealmList: a small working replacement written from the app's calls.
// A managed list over a LinkView: elements are proxies bound to the linked rows.
package io.realm;

import io.realm.internal.LinkView;

import java.util.AbstractList;

/**
 * In this stub remove and set throw UnsupportedOperationException from AbstractList, while Realm's
 * RealmList supports them.
 */
public class RealmList<E extends RealmObject> extends AbstractList<E> {
    private final Class<E> clazz;
    private final LinkView view;
    private final Realm realm;

    public RealmList(Class<E> clazz, LinkView view, Realm realm) {
        this.clazz = clazz;
        this.view = view;
        this.realm = realm;
    }

    @Override
    public E get(int location) {
        return realm.get(clazz, view.getTargetRowIndex(location));
    }

    @Override
    public int size() {
        return (int) view.size();
    }

    @Override
    public boolean add(E object) {
        view.add(object.row.getIndex());
        return true;
    }

    @Override
    public void clear() {
        view.clear();
    }
}
