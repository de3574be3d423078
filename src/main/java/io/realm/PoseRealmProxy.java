/*
 * Presents a Pose whose fields are kept in a row of the Realm table class_Pose instead of in Java
 * fields. Each getter and setter reads or writes one column of that row through a static column
 * index. initTable creates the table's columns, including link lists to the Picture and Muscle
 * tables. validateTable checks an existing table against the expected layout and fills those
 * indices, so it must run before any accessor is used. The JSON readers and the copy/update
 * methods fill rows and recurse into PictureRealmProxy and MuscleRealmProxy; the copy methods
 * share a cache map so each source object is copied only once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dortavo.manflowyoga.core.models.Muscle;
import com.dortavo.manflowyoga.core.models.Picture;
import com.dortavo.manflowyoga.core.models.Pose;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one row of class_Pose; the realm and row fields it inherits from Pose must be set before
 * any accessor runs, either by realm.createObject or directly as in createOrUpdateUsingJsonObject
 * and copyOrUpdate.
 */
public class PoseRealmProxy extends Pose
    implements RealmObjectProxy {

    /**
     * Column positions for the nineteen fields. They are static, so every proxy shares one set,
     * and they keep Java's default of 0 until validateTable assigns them; an accessor called
     * before that would address column 0 whatever field it is for.
     */
    private static long INDEX_DAILYPOSE;
    private static long INDEX_GROUP;
    private static long INDEX_VIDEO_URL;
    private static long INDEX_CREATED_AT;
    private static long INDEX_IMAGE_UPDATED_AT;
    private static long INDEX_DESCRIPTION;
    private static long INDEX_DURATION;
    private static long INDEX_ID;
    private static long INDEX_IMAGE_URL;
    private static long INDEX_PICTURES;
    private static long INDEX_PREMIUM;
    private static long INDEX_TWO_SIDED;
    private static long INDEX_IMAGE_CONTENT_TYPE;
    private static long INDEX_NAME;
    private static long INDEX_IMAGE_FILE_NAME;
    private static long INDEX_IMAGE_FILE_SIZE;
    private static long INDEX_DIFFICULTY;
    private static long INDEX_MUSCLES;
    private static long INDEX_UPDATED_AT;

    /**
     * Ordered names of the nineteen persisted fields, in the same order initTable adds the
     * columns; validateTable walks this list to build columnIndices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("dailyPose");
        fieldNames.add("group");
        fieldNames.add("video_url");
        fieldNames.add("created_at");
        fieldNames.add("image_updated_at");
        fieldNames.add("description");
        fieldNames.add("duration");
        fieldNames.add("id");
        fieldNames.add("image_url");
        fieldNames.add("pictures");
        fieldNames.add("premium");
        fieldNames.add("two_sided");
        fieldNames.add("image_content_type");
        fieldNames.add("name");
        fieldNames.add("image_file_name");
        fieldNames.add("image_file_size");
        fieldNames.add("difficulty");
        fieldNames.add("muscles");
        fieldNames.add("updated_at");
        // Wrapping the list as unmodifiable means callers of getFieldNames can read it but cannot
        // change it.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column index, null until validateTable runs and replaced by a new map on every
     * run.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Boolean columns are read and written directly; like every scalar accessor here, it first
     * checks the owning Realm so that a stale object fails before touching the row.
     */
    @Override
    public boolean isDailyPose() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_DAILYPOSE);
    }

    @Override
    public void setDailyPose(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_DAILYPOSE, value);
    }

    /**
     * String accessors pass values to and from the row as they are; the JSON readers and copy
     * paths turn null input into an empty string before calling the setter.
     */
    @Override
    public String getGroup() {
        realm.checkIfValid();
        return row.getString(INDEX_GROUP);
    }

    @Override
    public void setGroup(String value) {
        realm.checkIfValid();
        row.setString(INDEX_GROUP, value);
    }

    @Override
    public String getVideo_url() {
        realm.checkIfValid();
        return row.getString(INDEX_VIDEO_URL);
    }

    @Override
    public void setVideo_url(String value) {
        realm.checkIfValid();
        row.setString(INDEX_VIDEO_URL, value);
    }

    @Override
    public String getCreated_at() {
        realm.checkIfValid();
        return row.getString(INDEX_CREATED_AT);
    }

    @Override
    public void setCreated_at(String value) {
        realm.checkIfValid();
        row.setString(INDEX_CREATED_AT, value);
    }

    @Override
    public String getImage_updated_at() {
        realm.checkIfValid();
        return row.getString(INDEX_IMAGE_UPDATED_AT);
    }

    @Override
    public void setImage_updated_at(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGE_UPDATED_AT, value);
    }

    @Override
    public String getDescription() {
        realm.checkIfValid();
        return row.getString(INDEX_DESCRIPTION);
    }

    @Override
    public void setDescription(String value) {
        realm.checkIfValid();
        row.setString(INDEX_DESCRIPTION, value);
    }

    /**
     * The INTEGER column holds a long, and the cast keeps only the low 32 bits; values written by
     * setDuration fit in an int and round-trip unchanged, while a stored 4294967297 would read
     * back as 1.
     */
    @Override
    public int getDuration() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_DURATION);
    }

    @Override
    public void setDuration(int value) {
        realm.checkIfValid();
        // The int is widened to long with its sign kept, so -5 is stored as -5.
        row.setLong(INDEX_DURATION, value);
    }

    /**
     * id is the primary-key column set by initTable; copyOrUpdate and
     * createOrUpdateUsingJsonObject find existing rows by this value.
     */
    @Override
    public long getId() {
        realm.checkIfValid();
        return row.getLong(INDEX_ID);
    }

    @Override
    public void setId(long value) {
        realm.checkIfValid();
        row.setLong(INDEX_ID, value);
    }

    @Override
    public String getImage_url() {
        realm.checkIfValid();
        return row.getString(INDEX_IMAGE_URL);
    }

    @Override
    public void setImage_url(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGE_URL, value);
    }

    /**
     * Builds a new RealmList view over the row's link list on every call; nothing is cached, so
     * changes made through the returned list go straight to the stored links.
     */
    @Override
    public RealmList<Picture> getPictures() {
        return new RealmList<Picture>(Picture.class, row.getLinkList(INDEX_PICTURES), realm);
    }

    /**
     * A null argument returns before clearing, so it leaves the stored links untouched; any other
     * list, even an empty one, replaces all links with the row indices of its elements, so every
     * element must already be a row of the linked Picture table.
     */
    @Override
    public void setPictures(RealmList<Picture> value) {
        LinkView links = row.getLinkList(INDEX_PICTURES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public boolean isPremium() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_PREMIUM);
    }

    @Override
    public void setPremium(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_PREMIUM, value);
    }

    @Override
    public boolean isTwo_sided() {
        realm.checkIfValid();
        return row.getBoolean(INDEX_TWO_SIDED);
    }

    @Override
    public void setTwo_sided(boolean value) {
        realm.checkIfValid();
        row.setBoolean(INDEX_TWO_SIDED, value);
    }

    @Override
    public String getImage_content_type() {
        realm.checkIfValid();
        return row.getString(INDEX_IMAGE_CONTENT_TYPE);
    }

    @Override
    public void setImage_content_type(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGE_CONTENT_TYPE, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public String getImage_file_name() {
        realm.checkIfValid();
        return row.getString(INDEX_IMAGE_FILE_NAME);
    }

    @Override
    public void setImage_file_name(String value) {
        realm.checkIfValid();
        row.setString(INDEX_IMAGE_FILE_NAME, value);
    }

    /**
     * Stored as a long like duration, with the same narrowing cast on read.
     */
    @Override
    public int getImage_file_size() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_IMAGE_FILE_SIZE);
    }

    @Override
    public void setImage_file_size(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_IMAGE_FILE_SIZE, value);
    }

    @Override
    public int getDifficulty() {
        realm.checkIfValid();
        return (int) row.getLong(INDEX_DIFFICULTY);
    }

    @Override
    public void setDifficulty(int value) {
        realm.checkIfValid();
        row.setLong(INDEX_DIFFICULTY, value);
    }

    /**
     * Same view-per-call behavior as getPictures, over the muscles link list.
     */
    @Override
    public RealmList<Muscle> getMuscles() {
        return new RealmList<Muscle>(Muscle.class, row.getLinkList(INDEX_MUSCLES), realm);
    }

    /**
     * Same rules as setPictures: null leaves the links as they are, and a non-null list replaces
     * them with its elements' row indices.
     */
    @Override
    public void setMuscles(RealmList<Muscle> value) {
        LinkView links = row.getLinkList(INDEX_MUSCLES);
        if (value == null) {
            return;
        }
        links.clear();
        for (RealmObject linkedObject : value) {
            links.add(linkedObject.row.getIndex());
        }
    }

    @Override
    public String getUpdated_at() {
        realm.checkIfValid();
        return row.getString(INDEX_UPDATED_AT);
    }

    @Override
    public void setUpdated_at(String value) {
        realm.checkIfValid();
        row.setString(INDEX_UPDATED_AT, value);
    }

    /**
     * Creates the class_Pose layout only when the table is absent; if it already exists, it is
     * returned without any check, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Pose")) {
            // Because hasTable was false, getTable yields a table with no columns, and the columns
            // below are added in FIELD_NAMES order.
            Table table = transaction.getTable("class_Pose");
            table.addColumn(ColumnType.BOOLEAN, "dailyPose");
            table.addColumn(ColumnType.STRING, "group");
            table.addColumn(ColumnType.STRING, "video_url");
            table.addColumn(ColumnType.STRING, "created_at");
            table.addColumn(ColumnType.STRING, "image_updated_at");
            table.addColumn(ColumnType.STRING, "description");
            table.addColumn(ColumnType.INTEGER, "duration");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "image_url");
            // addColumnLink needs its target table, so the Picture table is created first when
            // absent; if it already exists it is linked as is.
            if (!transaction.hasTable("class_Picture")) {
                PictureRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "pictures", transaction.getTable("class_Picture"));
            table.addColumn(ColumnType.BOOLEAN, "premium");
            table.addColumn(ColumnType.BOOLEAN, "two_sided");
            table.addColumn(ColumnType.STRING, "image_content_type");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "image_file_name");
            table.addColumn(ColumnType.INTEGER, "image_file_size");
            table.addColumn(ColumnType.INTEGER, "difficulty");
            // The Muscle table is created on demand for the same reason, just before the muscles
            // link column.
            if (!transaction.hasTable("class_Muscle")) {
                MuscleRealmProxy.initTable(transaction);
            }
            table.addColumnLink(ColumnType.LINK_LIST, "muscles", transaction.getTable("class_Muscle"));
            table.addColumn(ColumnType.STRING, "updated_at");
            // id receives both a search index and primary-key status, and validateTable later
            // demands both.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_Pose");
    }

    /**
     * Compares an existing class_Pose table with the expected layout and throws
     * RealmMigrationNeededException with the Realm's path at the first mismatch. Checks run in
     * this order: table present, exactly nineteen columns, every field name found, then type
     * checks per field in FIELD_NAMES order, with the id key and index and the two link targets
     * checked after their own fields.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_Pose")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The Pose class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_Pose");
        // An exact count is required, so a table with an extra column fails here even when all
        // nineteen expected columns exist.
        if (table.getColumnCount() != 19) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 19 but was " + table.getColumnCount());
        }
        // Collects each column's name and type; with the count fixed at nineteen, positions 0 to
        // 18 cover every column.
        Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        for (long i = 0; i < 19; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // The map and the static indices below are assigned before the type checks, so if a later
        // check throws, they keep the values from this run.
        columnIndices = new HashMap<String, Long>();
        for (String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // getColumnIndex reports an absent name as -1, which ends validation with the missing
            // field's name.
            if (index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type Pose");
            }
            columnIndices.put(fieldName, index);
        }

        // From here on, the accessors address the columns where this table actually has them,
        // which need not match the order initTable uses.
        INDEX_DAILYPOSE = table.getColumnIndex("dailyPose");
        INDEX_GROUP = table.getColumnIndex("group");
        INDEX_VIDEO_URL = table.getColumnIndex("video_url");
        INDEX_CREATED_AT = table.getColumnIndex("created_at");
        INDEX_IMAGE_UPDATED_AT = table.getColumnIndex("image_updated_at");
        INDEX_DESCRIPTION = table.getColumnIndex("description");
        INDEX_DURATION = table.getColumnIndex("duration");
        INDEX_ID = table.getColumnIndex("id");
        INDEX_IMAGE_URL = table.getColumnIndex("image_url");
        INDEX_PICTURES = table.getColumnIndex("pictures");
        INDEX_PREMIUM = table.getColumnIndex("premium");
        INDEX_TWO_SIDED = table.getColumnIndex("two_sided");
        INDEX_IMAGE_CONTENT_TYPE = table.getColumnIndex("image_content_type");
        INDEX_NAME = table.getColumnIndex("name");
        INDEX_IMAGE_FILE_NAME = table.getColumnIndex("image_file_name");
        INDEX_IMAGE_FILE_SIZE = table.getColumnIndex("image_file_size");
        INDEX_DIFFICULTY = table.getColumnIndex("difficulty");
        INDEX_MUSCLES = table.getColumnIndex("muscles");
        INDEX_UPDATED_AT = table.getColumnIndex("updated_at");

        if (!columnTypes.containsKey("dailyPose")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'dailyPose'");
        } else if (columnTypes.get("dailyPose") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'dailyPose'");
        }
        if (!columnTypes.containsKey("group")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'group'");
        } else if (columnTypes.get("group") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'group'");
        }
        if (!columnTypes.containsKey("video_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'video_url'");
        } else if (columnTypes.get("video_url") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'video_url'");
        }
        if (!columnTypes.containsKey("created_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'created_at'");
        } else if (columnTypes.get("created_at") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'created_at'");
        }
        if (!columnTypes.containsKey("image_updated_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_updated_at'");
        } else if (columnTypes.get("image_updated_at") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image_updated_at'");
        }
        if (!columnTypes.containsKey("description")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'description'");
        } else if (columnTypes.get("description") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'description'");
        }
        if (!columnTypes.containsKey("duration")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'duration'");
        } else if (columnTypes.get("duration") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'duration'");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'long' for field 'id'");
        }
        // The primary key must be the id column itself; a table with no primary key, or with a key
        // on another column, fails here.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        // A primary key alone is not enough; the id column must also carry a search index, as
        // initTable sets up.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("image_url")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_url'");
        } else if (columnTypes.get("image_url") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image_url'");
        }
        if (!columnTypes.containsKey("pictures")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'pictures'");
        } else if (columnTypes.get("pictures") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Picture' for field 'pictures'");
        }
        // The link target is checked only after the class_Picture table is confirmed to exist,
        // since getTable on an absent table would not give a table to compare against.
        if (!transaction.hasTable("class_Picture")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Picture' for field 'pictures'");
        }
        Table pictureTable = transaction.getTable("class_Picture");
        // The pictures column must point at a table whose layout matches class_Picture, compared
        // through hasSameSchema instead of by name.
        if (!table.getLinkTarget(INDEX_PICTURES).hasSameSchema(pictureTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'pictures': '" + table.getLinkTarget(INDEX_PICTURES).getName() + "' expected - was '" + pictureTable.getName() + "'");
        }
        if (!columnTypes.containsKey("premium")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'premium'");
        } else if (columnTypes.get("premium") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'premium'");
        }
        if (!columnTypes.containsKey("two_sided")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'two_sided'");
        } else if (columnTypes.get("two_sided") != ColumnType.BOOLEAN) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'boolean' for field 'two_sided'");
        }
        if (!columnTypes.containsKey("image_content_type")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_content_type'");
        } else if (columnTypes.get("image_content_type") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image_content_type'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        } else if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("image_file_name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_file_name'");
        } else if (columnTypes.get("image_file_name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'image_file_name'");
        }
        if (!columnTypes.containsKey("image_file_size")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'image_file_size'");
        } else if (columnTypes.get("image_file_size") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'image_file_size'");
        }
        if (!columnTypes.containsKey("difficulty")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'difficulty'");
        } else if (columnTypes.get("difficulty") != ColumnType.INTEGER) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'int' for field 'difficulty'");
        }
        if (!columnTypes.containsKey("muscles")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'muscles'");
        } else if (columnTypes.get("muscles") != ColumnType.LINK_LIST) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'Muscle' for field 'muscles'");
        }
        // Same existence and schema checks as for pictures, against class_Muscle.
        if (!transaction.hasTable("class_Muscle")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing class 'class_Muscle' for field 'muscles'");
        }
        Table muscleTable = transaction.getTable("class_Muscle");
        if (!table.getLinkTarget(INDEX_MUSCLES).hasSameSchema(muscleTable)) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid RealmList type for field 'muscles': '" + table.getLinkTarget(INDEX_MUSCLES).getName() + "' expected - was '" + muscleTable.getName() + "'");
        }
        if (!columnTypes.containsKey("updated_at")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'updated_at'");
        } else if (columnTypes.get("updated_at") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'updated_at'");
        }
    }

    /**
     * Name of the backing table, the same string initTable and validateTable use.
     */
    public static String getTableName() {
        return "class_Pose";
    }

    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Returns null if validateTable has not run yet.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * Applies a JSON object to a Pose and returns it. With update true and a non-null id, the row
     * holding that primary key is reused; otherwise a new object is created. A string key that is
     * present but null sets "", and an absent string key leaves the value unchanged;
     * JSONObject.isNull is also true for absent keys, so absent or null scalar and list keys
     * change nothing. For {"id":7,"name":null} with update true and no row keyed 7, a new object
     * is created, name becomes "" and id becomes 7.
     */
    public static Pose createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        Pose obj = null;
        if (update) {
            Table table = realm.getTable(Pose.class);
            long pkColumnIndex = table.getPrimaryKey();
            if (!json.isNull("id")) {
                // findFirstLong returns -1 when no row has this key, which leads to creating a new
                // object below.
                long rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
                if (rowIndex != -1) {
                    // A bare proxy is pointed at the found row by setting realm and row by hand,
                    // the two fields every accessor uses.
                    obj = new PoseRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        if (obj == null) {
            // Created without a key value; the id from the JSON is written further down.
            obj = realm.createObject(Pose.class);
        }
        if (!json.isNull("dailyPose")) {
            obj.setDailyPose(json.getBoolean("dailyPose"));
        }
        if (json.has("group")) {
            if (json.isNull("group")) {
                obj.setGroup("");
            } else {
                obj.setGroup(json.getString("group"));
            }
        }
        if (json.has("video_url")) {
            if (json.isNull("video_url")) {
                obj.setVideo_url("");
            } else {
                obj.setVideo_url(json.getString("video_url"));
            }
        }
        if (json.has("created_at")) {
            if (json.isNull("created_at")) {
                obj.setCreated_at("");
            } else {
                obj.setCreated_at(json.getString("created_at"));
            }
        }
        if (json.has("image_updated_at")) {
            if (json.isNull("image_updated_at")) {
                obj.setImage_updated_at("");
            } else {
                obj.setImage_updated_at(json.getString("image_updated_at"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.setDescription("");
            } else {
                obj.setDescription(json.getString("description"));
            }
        }
        if (!json.isNull("duration")) {
            obj.setDuration(json.getInt("duration"));
        }
        if (!json.isNull("id")) {
            // On the update path this writes back the same key that was used to find the row.
            obj.setId(json.getLong("id"));
        }
        if (json.has("image_url")) {
            if (json.isNull("image_url")) {
                obj.setImage_url("");
            } else {
                obj.setImage_url(json.getString("image_url"));
            }
        }
        // The list is cleared before the array is read, so the JSON replaces the stored links
        // instead of adding to them: three stored pictures and a two-element array leave two. Each
        // element is created or updated with the same update flag, and getJSONArray throws
        // JSONException if the value is not an array.
        if (!json.isNull("pictures")) {
            obj.getPictures().clear();
            JSONArray array = json.getJSONArray("pictures");
            for (int i = 0; i < array.length(); i++) {
                Picture item = PictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getPictures().add(item);
            }
        }
        if (!json.isNull("premium")) {
            obj.setPremium(json.getBoolean("premium"));
        }
        if (!json.isNull("two_sided")) {
            obj.setTwo_sided(json.getBoolean("two_sided"));
        }
        if (json.has("image_content_type")) {
            if (json.isNull("image_content_type")) {
                obj.setImage_content_type("");
            } else {
                obj.setImage_content_type(json.getString("image_content_type"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.setName("");
            } else {
                obj.setName(json.getString("name"));
            }
        }
        if (json.has("image_file_name")) {
            if (json.isNull("image_file_name")) {
                obj.setImage_file_name("");
            } else {
                obj.setImage_file_name(json.getString("image_file_name"));
            }
        }
        if (!json.isNull("image_file_size")) {
            obj.setImage_file_size(json.getInt("image_file_size"));
        }
        if (!json.isNull("difficulty")) {
            obj.setDifficulty(json.getInt("difficulty"));
        }
        // Same replace-then-fill behavior for muscles, with each element handled by
        // MuscleRealmProxy.
        if (!json.isNull("muscles")) {
            obj.getMuscles().clear();
            JSONArray array = json.getJSONArray("muscles");
            for (int i = 0; i < array.length(); i++) {
                Muscle item = MuscleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                obj.getMuscles().add(item);
            }
        }
        if (json.has("updated_at")) {
            if (json.isNull("updated_at")) {
                obj.setUpdated_at("");
            } else {
                obj.setUpdated_at(json.getString("updated_at"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object token by token into a newly created Pose; unlike the JSONObject path
     * it never looks up an existing row, and the new object's lists start empty, so array elements
     * are simply appended.
     */
    public static Pose createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        Pose obj = realm.createObject(Pose.class);
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // When dailyPose is null, this condition is false and the chain falls through to the
            // final else, whose skipValue consumes the null; every scalar and list branch relies
            // on that fall-through to keep the reader in step.
            if (name.equals("dailyPose") && reader.peek() != JsonToken.NULL) {
                obj.setDailyPose(reader.nextBoolean());
            } else if (name.equals("group")) {
                // A null string is stored as "", and skipValue then consumes the null token so the
                // next nextName call lands on a name.
                if (reader.peek() == JsonToken.NULL) {
                    obj.setGroup("");
                    reader.skipValue();
                } else {
                    obj.setGroup(reader.nextString());
                }
            } else if (name.equals("video_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setVideo_url("");
                    reader.skipValue();
                } else {
                    obj.setVideo_url(reader.nextString());
                }
            } else if (name.equals("created_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setCreated_at("");
                    reader.skipValue();
                } else {
                    obj.setCreated_at(reader.nextString());
                }
            } else if (name.equals("image_updated_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImage_updated_at("");
                    reader.skipValue();
                } else {
                    obj.setImage_updated_at(reader.nextString());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setDescription("");
                    reader.skipValue();
                } else {
                    obj.setDescription(reader.nextString());
                }
            } else if (name.equals("duration") && reader.peek() != JsonToken.NULL) {
                obj.setDuration(reader.nextInt());
            } else if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextLong());
            } else if (name.equals("image_url")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImage_url("");
                    reader.skipValue();
                } else {
                    obj.setImage_url(reader.nextString());
                }
            } else if (name.equals("pictures") && reader.peek() != JsonToken.NULL) {
                // Each array element is a whole object read by
                // PictureRealmProxy.createUsingJsonStream, which leaves the reader at the next
                // element or at the array's end.
                reader.beginArray();
                while (reader.hasNext()) {
                    Picture item = PictureRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getPictures().add(item);
                }
                reader.endArray();
            } else if (name.equals("premium") && reader.peek() != JsonToken.NULL) {
                obj.setPremium(reader.nextBoolean());
            } else if (name.equals("two_sided") && reader.peek() != JsonToken.NULL) {
                obj.setTwo_sided(reader.nextBoolean());
            } else if (name.equals("image_content_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImage_content_type("");
                    reader.skipValue();
                } else {
                    obj.setImage_content_type(reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setName("");
                    reader.skipValue();
                } else {
                    obj.setName(reader.nextString());
                }
            } else if (name.equals("image_file_name")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setImage_file_name("");
                    reader.skipValue();
                } else {
                    obj.setImage_file_name(reader.nextString());
                }
            } else if (name.equals("image_file_size") && reader.peek() != JsonToken.NULL) {
                obj.setImage_file_size(reader.nextInt());
            } else if (name.equals("difficulty") && reader.peek() != JsonToken.NULL) {
                obj.setDifficulty(reader.nextInt());
            } else if (name.equals("muscles") && reader.peek() != JsonToken.NULL) {
                reader.beginArray();
                while (reader.hasNext()) {
                    Muscle item = MuscleRealmProxy.createUsingJsonStream(realm, reader);
                    obj.getMuscles().add(item);
                }
                reader.endArray();
            } else if (name.equals("updated_at")) {
                if (reader.peek() == JsonToken.NULL) {
                    obj.setUpdated_at("");
                    reader.skipValue();
                } else {
                    obj.setUpdated_at(reader.nextString());
                }
            } else {
                // Unknown names have their values skipped, including nested objects and arrays, so
                // extra JSON keys do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        return obj;
    }

    /**
     * Returns a Pose stored in the given Realm. An object that already belongs to a Realm with the
     * same path is returned as it is. Otherwise, with update true, the row with the object's id is
     * looked up; if one is found, it is overwritten by update, and if not, the method falls back
     * to copy. For an unmanaged Pose with id 5 whose row already exists, the result is a proxy on
     * that row with every field overwritten from the object.
     */
    public static Pose copyOrUpdate(Realm realm, Pose object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        Pose realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Pose.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != -1) {
                realmObject = new PoseRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The source is cached as soon as its target row is known, so links reached during
                // update that lead back to this object reuse the row instead of copying it again.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // With no matching row, the only option is a fresh copy, but the caller's update
                // flag is still passed on so that linked objects can be updated.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            realmObject = update(realm, realmObject, object, cache);
        } else {
            realmObject = copy(realm, object, update, cache);
        }
        return realmObject;
    }

    /**
     * Creates a new row keyed by the source's id and copies every field into it. Null strings
     * become "". A null source list leaves the new row's list empty. Each linked item is reused
     * from the cache if it was already copied, and otherwise goes through copyOrUpdate with the
     * same update flag.
     */
    public static Pose copy(Realm realm, Pose newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        Pose realmObject = realm.createObject(Pose.class, Long.valueOf(newObject.getId()));
        // Caching before the lists are copied lets a cycle or a shared reference back to this Pose
        // resolve to the row just created.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setDailyPose(newObject.isDailyPose());
        realmObject.setGroup(newObject.getGroup() != null ? newObject.getGroup() : "");
        realmObject.setVideo_url(newObject.getVideo_url() != null ? newObject.getVideo_url() : "");
        realmObject.setCreated_at(newObject.getCreated_at() != null ? newObject.getCreated_at() : "");
        realmObject.setImage_updated_at(newObject.getImage_updated_at() != null ? newObject.getImage_updated_at() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setDuration(newObject.getDuration());
        // Writes the same key value that createObject received, so the row's key stays unchanged.
        realmObject.setId(newObject.getId());
        realmObject.setImage_url(newObject.getImage_url() != null ? newObject.getImage_url() : "");
        RealmList<Picture> picturesList = newObject.getPictures();
        if (picturesList != null) {
            RealmList<Picture> picturesRealmList = realmObject.getPictures();
            for (int i = 0; i < picturesList.size(); i++) {
                Picture picturesItem = picturesList.get(i);
                // The cache maps source objects to their managed counterparts; a Picture that
                // appears twice in the list, or also appears elsewhere in the object graph, is
                // copied once and then linked again.
                Picture cachepictures = (Picture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.add(cachepictures);
                } else {
                    picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesList.get(i), update, cache));
                }
            }
        }
        realmObject.setPremium(newObject.isPremium());
        realmObject.setTwo_sided(newObject.isTwo_sided());
        realmObject.setImage_content_type(newObject.getImage_content_type() != null ? newObject.getImage_content_type() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setImage_file_name(newObject.getImage_file_name() != null ? newObject.getImage_file_name() : "");
        realmObject.setImage_file_size(newObject.getImage_file_size());
        realmObject.setDifficulty(newObject.getDifficulty());
        RealmList<Muscle> musclesList = newObject.getMuscles();
        if (musclesList != null) {
            RealmList<Muscle> musclesRealmList = realmObject.getMuscles();
            for (int i = 0; i < musclesList.size(); i++) {
                Muscle musclesItem = musclesList.get(i);
                Muscle cachemuscles = (Muscle) cache.get(musclesItem);
                if (cachemuscles != null) {
                    musclesRealmList.add(cachemuscles);
                } else {
                    musclesRealmList.add(MuscleRealmProxy.copyOrUpdate(realm, musclesList.get(i), update, cache));
                }
            }
        }
        realmObject.setUpdated_at(newObject.getUpdated_at() != null ? newObject.getUpdated_at() : "");
        return realmObject;
    }

    /**
     * Overwrites every field of an existing row from newObject except id, which already matches
     * because the row was found by it. Null strings are stored as "", and linked items go through
     * copyOrUpdate with update true whatever flag the top-level call had.
     */
    static Pose update(Realm realm, Pose realmObject, Pose newObject, Map<RealmObject, RealmObjectProxy> cache) {
        realmObject.setDailyPose(newObject.isDailyPose());
        realmObject.setGroup(newObject.getGroup() != null ? newObject.getGroup() : "");
        realmObject.setVideo_url(newObject.getVideo_url() != null ? newObject.getVideo_url() : "");
        realmObject.setCreated_at(newObject.getCreated_at() != null ? newObject.getCreated_at() : "");
        realmObject.setImage_updated_at(newObject.getImage_updated_at() != null ? newObject.getImage_updated_at() : "");
        realmObject.setDescription(newObject.getDescription() != null ? newObject.getDescription() : "");
        realmObject.setDuration(newObject.getDuration());
        realmObject.setImage_url(newObject.getImage_url() != null ? newObject.getImage_url() : "");
        RealmList<Picture> picturesList = newObject.getPictures();
        RealmList<Picture> picturesRealmList = realmObject.getPictures();
        // The list is cleared before the null check, so a source with a null pictures list leaves
        // the stored row with no pictures; setPictures, by contrast, leaves links untouched on
        // null.
        picturesRealmList.clear();
        if (picturesList != null) {
            for (int i = 0; i < picturesList.size(); i++) {
                Picture picturesItem = picturesList.get(i);
                // Items already handled in this copy are linked from the cache instead of being
                // looked up or copied again.
                Picture cachepictures = (Picture) cache.get(picturesItem);
                if (cachepictures != null) {
                    picturesRealmList.add(cachepictures);
                } else {
                    picturesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, picturesList.get(i), true, cache));
                }
            }
        }
        realmObject.setPremium(newObject.isPremium());
        realmObject.setTwo_sided(newObject.isTwo_sided());
        realmObject.setImage_content_type(newObject.getImage_content_type() != null ? newObject.getImage_content_type() : "");
        realmObject.setName(newObject.getName() != null ? newObject.getName() : "");
        realmObject.setImage_file_name(newObject.getImage_file_name() != null ? newObject.getImage_file_name() : "");
        realmObject.setImage_file_size(newObject.getImage_file_size());
        realmObject.setDifficulty(newObject.getDifficulty());
        RealmList<Muscle> musclesList = newObject.getMuscles();
        RealmList<Muscle> musclesRealmList = realmObject.getMuscles();
        // Same clear-then-refill behavior as pictures: a null source list empties the stored
        // muscles.
        musclesRealmList.clear();
        if (musclesList != null) {
            for (int i = 0; i < musclesList.size(); i++) {
                Muscle musclesItem = musclesList.get(i);
                Muscle cachemuscles = (Muscle) cache.get(musclesItem);
                if (cachemuscles != null) {
                    musclesRealmList.add(cachemuscles);
                } else {
                    musclesRealmList.add(MuscleRealmProxy.copyOrUpdate(realm, musclesList.get(i), true, cache));
                }
            }
        }
        realmObject.setUpdated_at(newObject.getUpdated_at() != null ? newObject.getUpdated_at() : "");
        return realmObject;
    }

    /**
     * Produces text such as Pose = [{dailyPose:false},{group:g},...,{updated_at:u}], with the two
     * lists shown only by size, such as RealmList<Picture>[3], instead of their contents.
     */
    @Override
    public String toString() {
        // An object that is no longer valid returns a fixed text before any accessor is called,
        // since the accessors check the Realm first.
        if (!isValid()) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Pose = [");
        stringBuilder.append("{dailyPose:");
        stringBuilder.append(isDailyPose());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{group:");
        stringBuilder.append(getGroup());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video_url:");
        stringBuilder.append(getVideo_url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_at:");
        stringBuilder.append(getCreated_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_updated_at:");
        stringBuilder.append(getImage_updated_at());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(getDescription());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(getDuration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_url:");
        stringBuilder.append(getImage_url());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pictures:");
        stringBuilder.append("RealmList<Picture>[").append(getPictures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{premium:");
        stringBuilder.append(isPremium());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{two_sided:");
        stringBuilder.append(isTwo_sided());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_content_type:");
        stringBuilder.append(getImage_content_type());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(getName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_file_name:");
        stringBuilder.append(getImage_file_name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image_file_size:");
        stringBuilder.append(getImage_file_size());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{difficulty:");
        stringBuilder.append(getDifficulty());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{muscles:");
        stringBuilder.append("RealmList<Muscle>[").append(getMuscles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated_at:");
        stringBuilder.append(getUpdated_at());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the object's identity in storage, not its field values, matching equals: the Realm
     * path, the table name and the row index are combined with the usual 17 and 31 multipliers.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits the way Long.hashCode does; for row 5 the high
        // half is zero, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, the same Realm path, the same table
     * name and the same row index, so two separately created proxies on one row are equal; field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass is compared instead of using instanceof, so a PoseRealmProxy is never equal to
        // a Pose that is not a proxy, even one with identical fields.
        if (o == null || getClass() != o.getClass()) return false;

        PoseRealmProxy aPose = (PoseRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aPose.realm.getPath();
        // The paths are compared null-safely: two null paths count as equal, and one null path
        // counts as different.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aPose.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is checked last, after the Realm and table are known to match, because the
        // same index in another table or Realm is a different row.
        if (row.getIndex() != aPose.row.getIndex()) return false;

        return true;
    }

}
