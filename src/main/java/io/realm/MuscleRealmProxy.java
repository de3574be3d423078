/*
 * Binds the Muscle model to a Realm table named class_Muscle, where each proxy instance reads and
 * writes one table row through its inherited realm and row fields. initTable creates the
 * nine-column table with id as its indexed primary key. validateTable checks an existing table and
 * fills the shared static column indices that every getter and setter uses, so it must run before
 * any accessor is called. Objects enter the table from a JSONObject, from a streaming JsonReader,
 * or by copying a Muscle through copyOrUpdate, which routes to update when a row with the same id
 * exists and to copy otherwise. Equality and hashing depend on the Realm path, table name and row
 * index, never on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.dortavo.manflowyoga.core.models.Muscle;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Muscle whose accessors go to the bound table row instead of Java fields; every
 * accessor dereferences realm and row, so both must be set (as createOrUpdateUsingJsonObject and
 * copyOrUpdate do) before an instance is used.
 */
public class MuscleRealmProxy extends Muscle
        implements RealmObjectProxy
{

    /**
     * Column positions of each field in class_Muscle, shared by every proxy instance; they hold
     * the Java default 0 until validateTable assigns them from the actual table.
     */
    private static long INDEX_CREATED_AT;
    private static long INDEX_ID;
    private static long INDEX_IMAGE_CONTENT_TYPE;
    private static long INDEX_IMAGE_FILE_NAME;
    private static long INDEX_IMAGE_FILE_SIZE;
    private static long INDEX_IMAGE_UPDATED_AT;
    private static long INDEX_IMAGE_URL;
    private static long INDEX_NAME;
    private static long INDEX_UPDATED_AT;
    /**
     * Field name to column index, rebuilt from scratch on each validateTable call and null until
     * the first call.
     */
    private static Map<String, Long> columnIndices;
    /**
     * Field names in the same order as the columns initTable adds, so on a freshly created table
     * the name at position i sits at column i; validateTable walks this list to look up indices.
     */
    private static final List<String> FIELD_NAMES;
    static {
        final List<String> fieldNames = new ArrayList<String>();
        fieldNames.add( "id" );
        fieldNames.add( "image_url" );
        fieldNames.add( "image_content_type" );
        fieldNames.add( "created_at" );
        fieldNames.add( "image_updated_at" );
        fieldNames.add( "name" );
        fieldNames.add( "image_file_size" );
        fieldNames.add( "image_file_name" );
        fieldNames.add( "updated_at" );
        // Wrapped read-only so callers of getFieldNames cannot alter the list that validateTable
        // iterates.
        FIELD_NAMES = Collections.unmodifiableList( fieldNames );
    }

    @Override
    public long getId()
    {
        // Every getter and setter first calls checkIfValid on the owning Realm, then reads or
        // writes the row cell at the column index that validateTable stored; id is the only long
        // column, the other eight are strings.
        realm.checkIfValid();
        return row.getLong( INDEX_ID );
    }

    @Override
    public void setId( final long value )
    {
        realm.checkIfValid();
        // Writes straight into the table; because id is the primary key column, changing it
        // changes which id lookups in copyOrUpdate and createOrUpdateUsingJsonObject find this
        // row.
        row.setLong( INDEX_ID, value );
    }

    @Override
    public String getImage_url()
    {
        realm.checkIfValid();
        return row.getString( INDEX_IMAGE_URL );
    }

    @Override
    public void setImage_url( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_IMAGE_URL, value );
    }

    @Override
    public String getImage_content_type()
    {
        realm.checkIfValid();
        return row.getString( INDEX_IMAGE_CONTENT_TYPE );
    }

    @Override
    public void setImage_content_type( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_IMAGE_CONTENT_TYPE, value );
    }

    @Override
    public String getCreated_at()
    {
        realm.checkIfValid();
        return row.getString( INDEX_CREATED_AT );
    }

    @Override
    public void setCreated_at( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_CREATED_AT, value );
    }

    @Override
    public String getImage_updated_at()
    {
        realm.checkIfValid();
        return row.getString( INDEX_IMAGE_UPDATED_AT );
    }

    @Override
    public void setImage_updated_at( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_IMAGE_UPDATED_AT, value );
    }

    @Override
    public String getName()
    {
        realm.checkIfValid();
        return row.getString( INDEX_NAME );
    }

    @Override
    public void setName( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_NAME, value );
    }

    @Override
    public String getImage_file_size()
    {
        realm.checkIfValid();
        // The size is kept in a STRING column, as initTable declares it, so callers get text and
        // must parse it themselves.
        return row.getString( INDEX_IMAGE_FILE_SIZE );
    }

    @Override
    public void setImage_file_size( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_IMAGE_FILE_SIZE, value );
    }

    @Override
    public String getImage_file_name()
    {
        realm.checkIfValid();
        return row.getString( INDEX_IMAGE_FILE_NAME );
    }

    @Override
    public void setImage_file_name( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_IMAGE_FILE_NAME, value );
    }

    @Override
    public String getUpdated_at()
    {
        realm.checkIfValid();
        return row.getString( INDEX_UPDATED_AT );
    }

    @Override
    public void setUpdated_at( final String value )
    {
        realm.checkIfValid();
        row.setString( INDEX_UPDATED_AT, value );
    }

    /**
     * Creates class_Muscle inside the given transaction on first use and returns the existing
     * table otherwise; an existing table is returned without any column checks, which are left to
     * validateTable.
     */
    public static Table initTable( final ImplicitTransaction transaction )
    {
        final Table table;
        if( !transaction.hasTable( "class_Muscle" ) )
        {
            // The table fetched here is given its nine columns in FIELD_NAMES order, with id as
            // the only INTEGER column.
            table = transaction.getTable( "class_Muscle" );
            table.addColumn( ColumnType.INTEGER, "id" );
            table.addColumn( ColumnType.STRING, "image_url" );
            table.addColumn( ColumnType.STRING, "image_content_type" );
            table.addColumn( ColumnType.STRING, "created_at" );
            table.addColumn( ColumnType.STRING, "image_updated_at" );
            table.addColumn( ColumnType.STRING, "name" );
            table.addColumn( ColumnType.STRING, "image_file_size" );
            table.addColumn( ColumnType.STRING, "image_file_name" );
            table.addColumn( ColumnType.STRING, "updated_at" );
            // The search index is added before setPrimaryKey names id as the key; validateTable
            // later requires both the index and the key on id.
            table.addSearchIndex( table.getColumnIndex( "id" ) );
            table.setPrimaryKey( "id" );
        }
        else
        {
            table = transaction.getTable( "class_Muscle" );
        }
        return table;
    }

    /**
     * Checks the stored table against the nine fields this class expects and throws
     * RealmMigrationNeededException, carrying the Realm path, at the first mismatch; along the way
     * it publishes the column indices into the static fields the accessors read.
     */
    public static void validateTable( final ImplicitTransaction transaction )
    {
        if( !transaction.hasTable( "class_Muscle" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "The Muscle class is missing from the schema for this Realm." );
        }
        final Table table = transaction.getTable( "class_Muscle" );
        // Any extra or missing column fails here before names are checked; a table with 10 columns
        // is rejected even if all nine expected names exist.
        if( table.getColumnCount() != 9L )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Field count does not match - expected 9 but was " + table.getColumnCount() );
        }
        final Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
        // Records name and type for columns 0 to 8; the count check above guarantees these
        // positions exist.
        for( long i = 0L; i < 9L; i++ )
        {
            columnTypes.put( table.getColumnName( i ), table.getColumnType( i ) );
        }
        columnIndices = new HashMap<String, Long>();
        for( final String fieldName : getFieldNames() )
        {
            final long index = table.getColumnIndex( fieldName );
            // getColumnIndex gives -1 for a name the table lacks, so a renamed column fails here
            // with the expected name in the message.
            if( index == -1L )
            {
                throw new RealmMigrationNeededException( transaction.getPath(),
                        "Field '" + fieldName + "' not found for type Muscle" );
            }
            columnIndices.put( fieldName, index );
        }
        // These assignments happen before the type checks below, so a table that then fails a type
        // check has still left the static indices pointing at its columns.
        INDEX_ID = table.getColumnIndex( "id" );
        INDEX_IMAGE_URL = table.getColumnIndex( "image_url" );
        INDEX_IMAGE_CONTENT_TYPE = table.getColumnIndex( "image_content_type" );
        INDEX_CREATED_AT = table.getColumnIndex( "created_at" );
        INDEX_IMAGE_UPDATED_AT = table.getColumnIndex( "image_updated_at" );
        INDEX_NAME = table.getColumnIndex( "name" );
        INDEX_IMAGE_FILE_SIZE = table.getColumnIndex( "image_file_size" );
        INDEX_IMAGE_FILE_NAME = table.getColumnIndex( "image_file_name" );
        INDEX_UPDATED_AT = table.getColumnIndex( "updated_at" );
        // From here each field is checked in FIELD_NAMES order for presence and column type; the
        // first failure stops validation with a message naming that field.
        if( !columnTypes.containsKey( "id" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'id'" );
        }
        if( columnTypes.get( "id" ) != ColumnType.INTEGER )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'long' for field 'id'" );
        }
        // The primary key must be the id column itself, and id must carry a search index, matching
        // what initTable sets up.
        if( table.getPrimaryKey() != table.getColumnIndex( "id" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Primary key not defined for field 'id'" );
        }
        if( !table.hasSearchIndex( table.getColumnIndex( "id" ) ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Index not defined for field 'id'" );
        }
        if( !columnTypes.containsKey( "image_url" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'image_url'" );
        }
        if( columnTypes.get( "image_url" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'image_url'" );
        }
        if( !columnTypes.containsKey( "image_content_type" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'image_content_type'" );
        }
        if( columnTypes.get( "image_content_type" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'image_content_type'" );
        }
        if( !columnTypes.containsKey( "created_at" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'created_at'" );
        }
        if( columnTypes.get( "created_at" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'created_at'" );
        }
        if( !columnTypes.containsKey( "image_updated_at" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'image_updated_at'" );
        }
        if( columnTypes.get( "image_updated_at" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'image_updated_at'" );
        }
        if( !columnTypes.containsKey( "name" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'name'" );
        }
        if( columnTypes.get( "name" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Invalid type 'String' for field 'name'" );
        }
        if( !columnTypes.containsKey( "image_file_size" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'image_file_size'" );
        }
        if( columnTypes.get( "image_file_size" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'image_file_size'" );
        }
        if( !columnTypes.containsKey( "image_file_name" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'image_file_name'" );
        }
        if( columnTypes.get( "image_file_name" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'image_file_name'" );
        }
        if( !columnTypes.containsKey( "updated_at" ) )
        {
            throw new RealmMigrationNeededException( transaction.getPath(), "Missing field 'updated_at'" );
        }
        if( columnTypes.get( "updated_at" ) != ColumnType.STRING )
        {
            throw new RealmMigrationNeededException( transaction.getPath(),
                    "Invalid type 'String' for field 'updated_at'" );
        }
    }

    /**
     * The single table name used by initTable and validateTable for this model.
     */
    public static String getTableName()
    {
        return "class_Muscle";
    }

    public static List<String> getFieldNames()
    {
        return FIELD_NAMES;
    }

    /**
     * Returns null until validateTable has run once, and the map from the last validated table
     * afterwards.
     */
    public static Map<String, Long> getColumnIndices()
    {
        return columnIndices;
    }

    /**
     * Applies a JSONObject to a Muscle row: with update true and a non-null id matching an
     * existing row, that row is edited in place; otherwise a new row is created. Keys absent from
     * the JSON leave the row's current values, so a partial object changes only the fields it
     * names.
     */
    public static Muscle createOrUpdateUsingJsonObject( final Realm realm, final JSONObject json, final boolean update )
            throws JSONException
    {
        Muscle obj = null;
        if( update )
        {
            final Table table = realm.getTable( Muscle.class );
            final long pkColumnIndex = table.getPrimaryKey();
            // isNull is true both for a missing id and for a JSON null, so either case skips the
            // lookup and falls through to creating a new row.
            if( !json.isNull( "id" ) )
            {
                // Example: {"id":7} finds the first row whose primary key is 7; -1 means no such
                // row, leaving obj null.
                final long rowIndex = table.findFirstLong( pkColumnIndex, json.getLong( "id" ) );
                if( rowIndex != -1L )
                {
                    obj = new MuscleRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow( rowIndex );
                }
            }
        }
        if( obj == null )
        {
            // Created without a key value; the id, when the JSON has one, is written just below.
            obj = realm.createObject( Muscle.class );
        }

        if( !json.isNull( "id" ) )
        {
            obj.setId( json.getLong( "id" ) );
        }
        // JSON nulls are stored as empty strings
        if( json.has( "image_url" ) )
        {
            if( json.isNull( "image_url" ) )
            {
                obj.setImage_url( "" );
            }
            else
            {
                obj.setImage_url( json.getString( "image_url" ) );
            }
        }
        // Same three-way rule for each remaining string field: an absent key leaves the column
        // unchanged, a JSON null writes an empty string, and any other value is read with
        // getString.
        if( json.has( "image_content_type" ) )
        {
            if( json.isNull( "image_content_type" ) )
            {
                obj.setImage_content_type( "" );
            }
            else
            {
                obj.setImage_content_type( json.getString( "image_content_type" ) );
            }
        }
        if( json.has( "created_at" ) )
        {
            if( json.isNull( "created_at" ) )
            {
                obj.setCreated_at( "" );
            }
            else
            {
                obj.setCreated_at( json.getString( "created_at" ) );
            }
        }
        if( json.has( "image_updated_at" ) )
        {
            if( json.isNull( "image_updated_at" ) )
            {
                obj.setImage_updated_at( "" );
            }
            else
            {
                obj.setImage_updated_at( json.getString( "image_updated_at" ) );
            }
        }
        if( json.has( "name" ) )
        {
            if( json.isNull( "name" ) )
            {
                obj.setName( "" );
            }
            else
            {
                obj.setName( json.getString( "name" ) );
            }
        }
        if( json.has( "image_file_size" ) )
        {
            if( json.isNull( "image_file_size" ) )
            {
                obj.setImage_file_size( "" );
            }
            else
            {
                obj.setImage_file_size( json.getString( "image_file_size" ) );
            }
        }
        if( json.has( "image_file_name" ) )
        {
            if( json.isNull( "image_file_name" ) )
            {
                obj.setImage_file_name( "" );
            }
            else
            {
                obj.setImage_file_name( json.getString( "image_file_name" ) );
            }
        }
        if( json.has( "updated_at" ) )
        {
            if( json.isNull( "updated_at" ) )
            {
                obj.setUpdated_at( "" );
            }
            else
            {
                obj.setUpdated_at( json.getString( "updated_at" ) );
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from a stream and always inserts a new row; unlike the JSONObject
     * variant it never looks up an existing id, so there is no update mode.
     */
    public static Muscle createUsingJsonStream( final Realm realm, final JsonReader reader )
            throws IOException
    {
        final Muscle obj = realm.createObject( Muscle.class );
        reader.beginObject();
        while( reader.hasNext() )
        {
            final String name = reader.nextName();
            // A null id fails this test and matches none of the other names, so the final else
            // consumes it with skipValue and the id stays unset.
            if( name.equals( "id" ) && reader.peek() != JsonToken.NULL )
            {
                obj.setId( reader.nextLong() );
            }
            else if( name.equals( "image_url" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setImage_url( "" );
                    // The null token must still be consumed; without skipValue the next nextName
                    // call would meet the null value instead of a name.
                    reader.skipValue();
                }
                else
                {
                    obj.setImage_url( reader.nextString() );
                }
            }
            else if( name.equals( "image_content_type" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setImage_content_type( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setImage_content_type( reader.nextString() );
                }
            }
            else if( name.equals( "created_at" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setCreated_at( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setCreated_at( reader.nextString() );
                }
            }
            else if( name.equals( "image_updated_at" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setImage_updated_at( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setImage_updated_at( reader.nextString() );
                }
            }
            else if( name.equals( "name" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setName( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setName( reader.nextString() );
                }
            }
            else if( name.equals( "image_file_size" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setImage_file_size( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setImage_file_size( reader.nextString() );
                }
            }
            else if( name.equals( "image_file_name" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setImage_file_name( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setImage_file_name( reader.nextString() );
                }
            }
            else if( name.equals( "updated_at" ) )
            {
                if( reader.peek() == JsonToken.NULL )
                {
                    obj.setUpdated_at( "" );
                    reader.skipValue();
                }
                else
                {
                    obj.setUpdated_at( reader.nextString() );
                }
            }
            else
            {
                // Unknown keys are skipped together with their whole value, including nested
                // objects or arrays, so extra fields do not break parsing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader positioned after this object.
        reader.endObject();
        return obj;
    }

    /**
     * Turns a Muscle into one managed by this Realm. With update true it looks for a row whose
     * primary key equals object.getId(): on a hit the fields are overwritten through update, on a
     * miss or with update false a new row is made by copy. The cache records which managed proxy
     * each input object became.
     */
    public static Muscle copyOrUpdate( final Realm realm, final Muscle object, final boolean update,
                                       final Map<RealmObject, RealmObjectProxy> cache )
    {
        // Objects already managed by this Realm are returned as they are
        if( object.realm != null && object.realm.getPath().equals( realm.getPath() ) )
        {
            return object;
        }

        Muscle realmObject = null;
        boolean canUpdate = update;
        if( canUpdate )
        {
            final Table table = realm.getTable( Muscle.class );
            final long pkColumnIndex = table.getPrimaryKey();
            // Example: an object with id 12 and a row keyed 12 in the table yields that row's
            // index and takes the update path; no such row gives -1 and switches to copy.
            final long rowIndex = table.findFirstLong( pkColumnIndex, object.getId() );
            if( rowIndex == -1L )
            {
                canUpdate = false;
            }
            else
            {
                realmObject = new MuscleRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow( rowIndex );
                // Cached before update runs, as copy also does, so the mapping is in place while
                // the fields are written.
                cache.put( object, ( RealmObjectProxy ) realmObject );
            }
        }

        // update rewrites only the eight string columns, while copy also writes id.
        return ( canUpdate ) ? update( realm, realmObject, object, cache ) : copy( realm, object, update, cache );
    }

    /**
     * Inserts a new row keyed by newObject's id and fills every column from newObject; each null
     * string is replaced by "", so this path never stores null in these columns.
     */
    public static Muscle copy( final Realm realm, final Muscle newObject, final boolean update,
                                final Map<RealmObject, RealmObjectProxy> cache )
    {
        // The key value is passed to createObject so the row is created with its primary key;
        // setId below writes the same value again.
        final Muscle realmObject = realm.createObject( Muscle.class, Long.valueOf( newObject.getId() ) );
        // The mapping from input to proxy is cached right after creation, before any field is
        // copied.
        cache.put( newObject, ( RealmObjectProxy ) realmObject );
        realmObject.setId( newObject.getId() );
        realmObject.setImage_url( newObject.getImage_url() != null ? newObject.getImage_url() : "" );
        realmObject.setImage_content_type( newObject.getImage_content_type() != null ? newObject.getImage_content_type() : "" );
        realmObject.setCreated_at( newObject.getCreated_at() != null ? newObject.getCreated_at() : "" );
        realmObject.setImage_updated_at( newObject.getImage_updated_at() != null ? newObject.getImage_updated_at() : "" );
        realmObject.setName( newObject.getName() != null ? newObject.getName() : "" );
        realmObject.setImage_file_size( newObject.getImage_file_size() != null ? newObject.getImage_file_size() : "" );
        realmObject.setImage_file_name( newObject.getImage_file_name() != null ? newObject.getImage_file_name() : "" );
        realmObject.setUpdated_at( newObject.getUpdated_at() != null ? newObject.getUpdated_at() : "" );

        return realmObject;
    }

    /**
     * Overwrites the eight string columns of an existing managed row with newObject's values,
     * turning null into ""; id is left as it is because the row was found by that same id.
     */
    static Muscle update( final Realm realm, final Muscle realmObject, final Muscle newObject,
                          final Map<RealmObject, RealmObjectProxy> cache )
    {
        realmObject.setImage_url( newObject.getImage_url() != null ? newObject.getImage_url() : "" );
        realmObject.setImage_content_type( newObject.getImage_content_type() != null ? newObject.getImage_content_type() : "" );
        realmObject.setCreated_at( newObject.getCreated_at() != null ? newObject.getCreated_at() : "" );
        realmObject.setImage_updated_at( newObject.getImage_updated_at() != null ? newObject.getImage_updated_at() : "" );
        realmObject.setName( newObject.getName() != null ? newObject.getName() : "" );
        realmObject.setImage_file_size( newObject.getImage_file_size() != null ? newObject.getImage_file_size() : "" );
        realmObject.setImage_file_name( newObject.getImage_file_name() != null ? newObject.getImage_file_name() : "" );
        realmObject.setUpdated_at( newObject.getUpdated_at() != null ? newObject.getUpdated_at() : "" );
        return realmObject;
    }

    @Override
    public String toString()
    {
        // An invalid row is not read, since each getter would fail its checkIfValid call.
        if( !isValid() )
            return "Invalid object";
        // Output looks like Muscle = [{id:3},{image_url:a.png},...,{updated_at:x}], one brace pair
        // per field in FIELD_NAMES order.
        final StringBuilder stringBuilder = new StringBuilder( "Muscle = [" );
        stringBuilder.append( "{id:" );
        stringBuilder.append( getId() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{image_url:" );
        stringBuilder.append( getImage_url() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{image_content_type:" );
        stringBuilder.append( getImage_content_type() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{created_at:" );
        stringBuilder.append( getCreated_at() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{image_updated_at:" );
        stringBuilder.append( getImage_updated_at() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{name:" );
        stringBuilder.append( getName() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{image_file_size:" );
        stringBuilder.append( getImage_file_size() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{image_file_name:" );
        stringBuilder.append( getImage_file_name() );
        stringBuilder.append( "}" );
        stringBuilder.append( "," );
        stringBuilder.append( "{updated_at:" );
        stringBuilder.append( getUpdated_at() );
        stringBuilder.append( "}" );
        stringBuilder.append( "]" );
        return stringBuilder.toString();
    }

    @Override
    public int hashCode()
    {
        // The hash combines the Realm file path, table name and row index with the usual 17 and 31
        // multipliers, the same three values equals compares, so equal proxies hash alike.
        final String realmName = realm.getPath();
        final String tableName = row.getTable().getName();
        final long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ( ( realmName != null ) ? realmName.hashCode() : 0 );
        result = 31 * result + ( ( tableName != null ) ? tableName.hashCode() : 0 );
        // Folds the 64-bit row index into an int by XOR of its high and low halves; row 5
        // contributes 5, and row 2^32 contributes 1.
        result = 31 * result + ( int )( rowIndex ^ ( rowIndex >>> 32 ) );
        return result;
    }

    @Override
    public boolean equals( final Object o )
    {
        if( this == o )
        {
            return true;
        }
        // Only another MuscleRealmProxy can be equal; a plain Muscle instance never is, even with
        // identical field values.
        if( o == null || this.getClass() != o.getClass() )
        {
            return false;
        }
        final MuscleRealmProxy aMuscle = ( MuscleRealmProxy ) o;
        final String path = realm.getPath();
        final String otherPath = aMuscle.realm.getPath();
        // Two proxies are equal when they sit on the same row of the same table in the same Realm
        // file, whatever their field values; a null path or table name matches only another null.
        if( ( path != null ) ? !path.equals( otherPath ) : otherPath != null )
        {
            return false;
        }
        final String tableName = row.getTable().getName();
        final String otherTableName = aMuscle.row.getTable().getName();
        if( ( tableName != null ) ? !tableName.equals( otherTableName ) : otherTableName != null )
        {
            return false;
        }
        // Row index is the last test, so two proxies for the same row index but different Realm
        // files have already been told apart above.
        if( row.getIndex() != aMuscle.row.getIndex() )
        {
            return false;
        }
        return true;
    }

}
