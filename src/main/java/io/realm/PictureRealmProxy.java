/*
 * Stores Picture in the class_Picture table. initTable creates the table with its indexed primary
 * key, validateTable checks an existing one and records the column index the accessors use, and
 * the create and copy methods turn JSON or unmanaged Pictures into managed rows. validateTable
 * must therefore run before any accessor, and each accessor first checks that its realm is still
 * usable, then reads or writes the backing row directly.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dortavo.manflowyoga.core.models.Picture;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture backed by a row of the class_Picture table, whose only column, image_url, is the
 * primary key.
 */
public class PictureRealmProxy extends Picture
    implements RealmObjectProxy {

    /**
     * Filled only by validateTable, like the other proxies' indices.
     */
    private static long INDEX_IMAGE_URL;

    @Override
    public String getImage_url() {
        // checkIfValid throws when the realm is closed or used from another thread, before the row
        // is read.
        realm.checkIfValid();
        return row.getString(INDEX_IMAGE_URL);
    }

    @Override
    public void setImage_url(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGE_URL, value);
    }

    /**
     * Creates class_Picture only when the table does not yet exist.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        // The column, search index and primary key set here are exactly what validateTable later
        // demands.
        if (!transaction.hasTable("class_Picture")) {
            Table table = transaction.getTable("class_Picture");
            table.addColumn(ColumnType.STRING, "image_url");
            table.addSearchIndex(table.getColumnIndex("image_url"));
            table.setPrimaryKey("image_url");
            return table;
        }
        // An existing table is returned unchecked; validateTable compares it with the model.
        return transaction.getTable("class_Picture");
    }

    /**
     * Throws RealmMigrationNeededException unless class_Picture has exactly the indexed primary
     * key column image_url; sets INDEX_IMAGE_URL.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Picture")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Picture class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Picture");
        // Exactly one column, so any added or removed Picture field fails here until a migration
        // changes the table.
        if (table.getColumnCount() != 1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 1 but was " + table.getColumnCount());
        }
        // getColumnIndex gives -1 for an unknown name, which the next check turns into its own
        // message.
        INDEX_IMAGE_URL = table.getColumnIndex("image_url");
        if (INDEX_IMAGE_URL == -1) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_url'");
        } else if (table.getColumnType(INDEX_IMAGE_URL) != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image_url'");
        }
        if (table.getPrimaryKey() != INDEX_IMAGE_URL) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'image_url'");
        }
        if (!table.hasSearchIndex(INDEX_IMAGE_URL)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'image_url'");
        }
    }

    /**
     * With update true, a picture whose image_url is already stored is that row; otherwise a new
     * row is created. A null image_url is stored as "".
     */
    public static Picture createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Picture obj = null;
        if (update) {
            Table table = realm.getTable(Picture.class);
            long pkColumnIndex = table.getPrimaryKey();
            // org.json's isNull is also true for a missing key, so an absent or null image_url
            // skips the lookup and a new row is made even when update is true.
            if (!json.isNull("image_url")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("image_url"));
                if (rowIndex != -1) {
                    obj = new PictureRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            obj = realm.createObject(Picture.class);
        }
        // Only a present key is written; an absent one leaves the row as createObject made it.
        if (json.has("image_url")) {
            if (json.isNull("image_url")) {
                obj.setImage_url("");
            } else {
                obj.setImage_url(json.getString("image_url"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream and always creates a new Picture.
     */
    public static Picture createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Picture obj = realm.createObject(Picture.class);
        // The reader must be at the start of an object and is left just past its end, ready for
        // the next element.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("image_url")) {
                // The null must be consumed with skipValue, as nextString throws on a null token.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImage_url("");
                    reader.skipValue();
                } else {
                    obj.setImage_url(reader.nextString());
                }
            } else {
                // Unknown keys are skipped, so extra fields in the JSON are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns the managed Picture for object: itself when already in this realm, the stored row
     * with the same image_url when update is true (there is nothing else to update), else a copy.
     */
    public static Picture copyOrUpdate(Realm realm, Picture object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Compared by realm file path, so a Picture from any Realm instance of the same file is
        // returned as is.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        if (update) {
            Table table = realm.getTable(Picture.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getImage_url());
            if (rowIndex != -1) {
                Picture realmObject = new PictureRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the caller's object to its managed counterpart.
                cache.put(object, (RealmObjectProxy) realmObject);
                return realmObject;
            }
        }
        // No stored match, or update false: a new row holds a copy.
        return copy(realm, object, update, cache);
    }

    public static Picture copy(Realm realm, Picture newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The key value is given at creation, then written again below with null mapped to "".
        Picture realmObject = realm.createObject(Picture.class, newObject.getImage_url());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setImage_url(newObject.getImage_url() != null ? newObject.getImage_url() : "");
        return realmObject;
    }
}
