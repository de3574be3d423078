// Stand-in for Realm (io.realm.Realm): a small working replacement written from the app's calls.
// The tables of a file are kept in memory while any instance of it is open, shared by all threads,
// and saved to the file (with the schema version) on every commit. A transaction works on a copy
// of the tables and publishes it on commit, so other threads only ever see committed data. Like
// Realm, instances are cached per thread and reference counted. The storing and reading of each
// model class is done by its io.realm.<Class>RealmProxy, called by name.
package io.realm;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public final class Realm implements Closeable {

    /** The tables of one file, shared by every instance on every thread. */
    private static class Store {
        final File file;
        /** -1 for a new file. */
        long version = -1;
        volatile Map<String, Table.Data> committed = new LinkedHashMap<String, Table.Data>();
        final ReentrantLock writeLock = new ReentrantLock();
        /** Classes whose proxy has validated its table (and so set its column indices). */
        final Set<Class<?>> validated = Collections.synchronizedSet(new HashSet<Class<?>>());
        int openCount;

        Store(File file) {
            this.file = file;
        }

        @SuppressWarnings("unchecked")
        void load() {
            if (!file.exists()) {
                return;
            }
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
                    return Class.forName(desc.getName(), false, Realm.class.getClassLoader());
                }
            }) {
                version = in.readLong();
                committed = (Map<String, Table.Data>) in.readObject();
            } catch (IOException | ClassNotFoundException e) {
                throw new RuntimeException("Could not read " + file, e);
            }
        }

        void save() {
            try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
                out.writeLong(version);
                out.writeObject(committed);
            } catch (IOException e) {
                throw new RuntimeException("Could not write " + file, e);
            }
        }
    }

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<String, Store>();
    private static final ThreadLocal<Map<String, Realm>> threadRealms =
            new ThreadLocal<Map<String, Realm>>() {
        @Override
        protected Map<String, Realm> initialValue() {
            return new HashMap<String, Realm>();
        }
    };

    private final RealmConfiguration configuration;
    private final Store store;
    private final ImplicitTransaction transaction;
    /** The write copy of the tables while a transaction is open, else null. */
    private Map<String, Table.Data> working;
    private int referenceCount;
    private boolean closed;
    private boolean migrating;

    private Realm(RealmConfiguration configuration, Store store) {
        this.configuration = configuration;
        this.store = store;
        this.transaction = new ImplicitTransaction() {
            @Override
            public String getPath() {
                return Realm.this.getPath();
            }

            @Override
            protected Map<String, Table.Data> tables() {
                return working != null ? working : Realm.this.store.committed;
            }
        };
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        String path = configuration.getPath();
        Realm realm = threadRealms.get().get(path);
        if (realm == null) {
            synchronized (stores) {
                Store store = stores.get(path);
                boolean loaded = store == null;
                if (loaded) {
                    store = new Store(new File(path));
                    store.load();
                    // Only an older stored version without a migration is refused; a stored
                    // version newer than the configured one opens as it is, where Realm throws
                    // IllegalArgumentException.
                    if (store.version >= 0 && store.version < configuration.getSchemaVersion()
                            && configuration.getMigration() == null) {
                        throw new RealmMigrationNeededException(path, "Realm on disk need to migrate from v"
                                + store.version + " to v" + configuration.getSchemaVersion());
                    }
                    stores.put(path, store);
                }
                store.openCount++;
                realm = new Realm(configuration, store);
                if (loaded && store.version < configuration.getSchemaVersion()) {
                    realm.migrate();
                }
            }
            threadRealms.get().put(path, realm);
        }
        realm.referenceCount++;
        return realm;
    }

    /** A new file gets the configured version; an older one runs the configured migration. */
    private void migrate() {
        beginTransaction();
        if (store.version >= 0) {
            migrating = true;
            store.version = configuration.getMigration().execute(this, store.version);
            migrating = false;
        } else {
            store.version = configuration.getSchemaVersion();
        }
        commitTransaction();
    }

    public String getPath() {
        return configuration.getPath();
    }

    void checkIfValid() {
        // Only a closed instance is refused; Realm also throws IllegalStateException when an
        // instance is used from a thread other than the one that opened it, which this stub lets
        // pass.
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public void beginTransaction() {
        checkIfValid();
        store.writeLock.lock();
        working = new LinkedHashMap<String, Table.Data>();
        for (Map.Entry<String, Table.Data> entry : store.committed.entrySet()) {
            working.put(entry.getKey(), entry.getValue().copy());
        }
    }

    public void commitTransaction() {
        checkIfValid();
        try {
            store.committed = working;
            working = null;
            store.save();
        } finally {
            store.writeLock.unlock();
        }
    }

    /** Drops the open transaction's changes. */
    public void cancelTransaction() {
        checkIfValid();
        working = null;
        store.writeLock.unlock();
    }

    /** The last close of this thread's instance drops an open transaction. */
    @Override
    public void close() {
        if (--referenceCount > 0) {
            return;
        }
        if (working != null) {
            working = null;
            store.writeLock.unlock();
        }
        closed = true;
        threadRealms.get().remove(getPath());
        synchronized (stores) {
            if (--store.openCount == 0) {
                stores.remove(getPath());
            }
        }
    }

    private static String tableName(Class<?> clazz) {
        return "class_" + clazz.getSimpleName();
    }

    private static Object invoke(Class<?> clazz, String methodName, Object... args) {
        try {
            Class<?> proxyClass = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
            for (Method method : proxyClass.getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    return method.invoke(null, args);
                }
            }
            throw new IllegalArgumentException(proxyClass.getName() + " has no " + methodName);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) {
                throw (RuntimeException) e.getCause();
            }
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * On a class's first use: its table is created if missing (initTable, in a transaction of its
     * own when none is open) and checked (validateTable). Not during a migration, which works on
     * the stored tables as they are.
     */
    private void ensure(Class<?> clazz) {
        // Realm instead creates and validates the table of every model class when the file is
        // opened, not on first use.
        if (migrating || store.validated.contains(clazz)) {
            return;
        }
        if (!transaction.hasTable(tableName(clazz))) {
            boolean ownTransaction = working == null;
            if (ownTransaction) {
                beginTransaction();
            }
            invoke(clazz, "initTable", transaction);
            if (ownTransaction) {
                commitTransaction();
            }
        }
        invoke(clazz, "validateTable", transaction);
        store.validated.add(clazz);
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        ensure(clazz);
        return transaction.getTable(tableName(clazz));
    }

    /** A proxy of clazz bound to the given row of its table. */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> E get(Class<E> clazz, long rowIndex) {
        Table table = getTable(clazz);
        E object;
        try {
            Class<?> proxyClass = Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
            object = (E) proxyClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        object.realm = this;
        object.row = table.getUncheckedRow(rowIndex);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        return get(clazz, getTable(clazz).addEmptyRow());
    }

    <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        Table table = getTable(clazz);
        long rowIndex = table.addEmptyRow();
        table.setValue(table.getPrimaryKey(), rowIndex, primaryKeyValue);
        return get(clazz, rowIndex);
    }

    public <E extends RealmObject> E copyToRealm(E object) {
        return copyOrUpdate(object, false);
    }

    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        return copyOrUpdate(object, true);
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E copyOrUpdate(E object, boolean update) {
        // A null object fails here with a NullPointerException, where Realm throws
        // IllegalArgumentException.
        Class<? extends RealmObject> clazz = object.getClass();
        ensure(clazz);
        Map<RealmObject, RealmObjectProxy> cache = new HashMap<RealmObject, RealmObjectProxy>();
        return (E) invoke(clazz, "copyOrUpdate", this, object, update, cache);
    }

    /** Each object of the JSON array is stored, updating the row with the same primary key. */
    public <E extends RealmObject> void createOrUpdateAllFromJson(Class<E> clazz, String json) {
        ensure(clazz);
        try {
            // An empty string fails to parse and ends in the exception below, where Realm returns
            // without doing anything for an empty or null string.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                invoke(clazz, "createOrUpdateUsingJsonObject", this, array.getJSONObject(i), true);
            }
        } catch (JSONException e) {
            // Realm wraps the JSONException in a RealmException rather than an
            // IllegalArgumentException.
            throw new IllegalArgumentException("Could not create JSON array from string", e);
        }
    }

    public void clear(Class<? extends RealmObject> clazz) {
        getTable(clazz).clear();
    }
}
