/*
 * Maps TimeLineListData to TIME_LINE_LIST_DATA for greenDAO's AbstractDao, with the key taken from
 * the entity instead of generated. bindValues sets parameter 1 to timeline_id and parameter 2 to
 * the JSON. readKey and both readEntity methods read cursor columns offset+0 and offset+1 in that
 * same order. The id is a primitive, so it is always written; a plain insert that repeats an
 * existing id breaks the primary key rule.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "TIME_LINE_LIST_DATA".
*/
public class TimeLineListDataDao extends AbstractDao<TimeLineListData, Long> {

    public static final String TABLENAME = "TIME_LINE_LIST_DATA";

    /**
     * Properties of entity TimeLineListData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Timeline_id = new Property(0, long.class, "timeline_id", true, "TIMELINE_ID");
        public final static Property Json = new Property(1, String.class, "json", false, "JSON");
    }

    public TimeLineListDataDao(DaoConfig config) {
        super(config);
    }
    
    public TimeLineListDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TIMELINE_ID is an INTEGER PRIMARY KEY and therefore aliases the rowid; it has no
        // AUTOINCREMENT, so the value bound from the entity becomes the key.
        db.execSQL("CREATE TABLE " + constraint + "\"TIME_LINE_LIST_DATA\" (" + //
                "\"TIMELINE_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: timeline_id
                "\"JSON\" TEXT);"); // 1: json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TIME_LINE_LIST_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, TimeLineListData entity) {
        stmt.clearBindings();
        // Always bound because the long cannot be null; an id left unset inserts as 0.
        stmt.bindLong(1, entity.getTimeline_id());
 
        String json = entity.getJson();
        if (json != null) {
            // A null json is skipped, so after clearBindings it stores NULL in the nullable JSON
            // column.
            stmt.bindString(2, json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read with no null check, matching the NOT NULL key column and the primitive field.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TimeLineListData readEntity(Cursor cursor, int offset) {
        TimeLineListData entity = new TimeLineListData( //
            cursor.getLong(offset + 0), // timeline_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TimeLineListData entity, int offset) {
        entity.setTimeline_id(cursor.getLong(offset + 0));
        entity.setJson(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long getKey(TimeLineListData entity) {
        if(entity != null) {
            // The primitive id is boxed, so only a null entity yields a null key.
            return entity.getTimeline_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(TimeLineListData entity, long rowId) {
        // Since TIMELINE_ID aliases the rowid, rowId equals the bound id; an entity inserted with
        // 7 keeps 7.
        entity.setTimeline_id(rowId);
        return rowId;
    }
    
}
