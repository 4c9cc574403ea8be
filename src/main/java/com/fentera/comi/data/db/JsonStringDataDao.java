/*
 * Maps JsonStringData to JSON_STRING_DATA for greenDAO's AbstractDao, keyed by a json_id the
 * entity supplies rather than one SQLite generates. bindValues fills statement parameters 1 and 2,
 * and readKey and the readEntity pair read cursor columns 0 and 1 relative to offset. Because
 * json_id is a primitive long it is always bound, so an unset id inserts as 0, and a plain insert
 * that reuses an existing id breaks the primary key constraint.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "JSON_STRING_DATA".
*/
public class JsonStringDataDao extends AbstractDao<JsonStringData, Long> {

    public static final String TABLENAME = "JSON_STRING_DATA";

    /**
     * Properties of entity JsonStringData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Json_id = new Property(0, long.class, "json_id", true, "JSON_ID");
        public final static Property Json_content = new Property(1, String.class, "json_content", false, "JSON_CONTENT");
    }

    public JsonStringDataDao(DaoConfig config) {
        super(config);
    }
    
    public JsonStringDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // JSON_ID is an INTEGER PRIMARY KEY, so it aliases the rowid; with no AUTOINCREMENT, its
        // value comes from the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"JSON_STRING_DATA\" (" + //
                "\"JSON_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: json_id
                "\"JSON_CONTENT\" TEXT);"); // 1: json_content
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JSON_STRING_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, JsonStringData entity) {
        stmt.clearBindings();
        // Bound without a check because a long cannot be null; an id that was never set goes in as
        // 0.
        stmt.bindLong(1, entity.getJson_id());
 
        String json_content = entity.getJson_content();
        if (json_content != null) {
            stmt.bindString(2, json_content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check, since the column is NOT NULL and the key field is a primitive.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public JsonStringData readEntity(Cursor cursor, int offset) {
        JsonStringData entity = new JsonStringData( //
            cursor.getLong(offset + 0), // json_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json_content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, JsonStringData entity, int offset) {
        entity.setJson_id(cursor.getLong(offset + 0));
        entity.setJson_content(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long getKey(JsonStringData entity) {
        if(entity != null) {
            // Boxes the primitive id, so a non-null entity never yields a null key; only a null
            // entity does.
            return entity.getJson_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(JsonStringData entity, long rowId) {
        // Because JSON_ID aliases the rowid, rowId equals the id bindValues bound, so for example
        // 42 stays 42.
        entity.setJson_id(rowId);
        return rowId;
    }
    
}
