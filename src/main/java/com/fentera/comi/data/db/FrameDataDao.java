/*
 * Maps FrameData beans to and from the FRAME_DATA table through greenDAO's AbstractDao hooks, with
 * the same flow as the other DAOs shown in this package. bindValues writes a bean into a
 * statement, readKey and readEntity read a cursor row, and updateKeyAfterInsert writes the new row
 * id back. A column's position is shared by its Properties entry, the CREATE TABLE text, its bind
 * index (position plus one) and its cursor offset.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FRAME_DATA".
*/
public class FrameDataDao extends AbstractDao<FrameData, Long> {

    public static final String TABLENAME = "FRAME_DATA";

    /**
     * Properties of entity FrameData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comic_id = new Property(1, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Ep_id = new Property(2, long.class, "ep_id", false, "EP_ID");
        public final static Property Frame_json = new Property(3, String.class, "frame_json", false, "FRAME_JSON");
    }

    public FrameDataDao(DaoConfig config) {
        super(config);
    }
    
    public FrameDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither COMIC_ID nor EP_ID is unique, so several rows may share the same pair; only _id
        // identifies a row.
        db.execSQL("CREATE TABLE " + constraint + "\"FRAME_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 1: comic_id
                "\"EP_ID\" INTEGER NOT NULL ," + // 2: ep_id
                "\"FRAME_JSON\" TEXT);"); // 3: frame_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRAME_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FrameData entity) {
        // The reused statement is cleared first so that a null frame_json cannot pick up the
        // previous bean's text; it is stored as NULL instead.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving parameter 1 NULL lets SQLite choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getComic_id());
        stmt.bindLong(3, entity.getEp_id());
 
        String frame_json = entity.getFrame_json();
        if (frame_json != null) {
            stmt.bindString(4, frame_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FrameData readEntity(Cursor cursor, int offset) {
        // With offset 0, id, comic_id, ep_id and frame_json come from columns 0 to 3; a NULL
        // frame_json becomes null, not an empty string.
        FrameData entity = new FrameData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // comic_id
            cursor.getLong(offset + 2), // ep_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // frame_json
        );
        return entity;
    }
     
    /**
     * Refills an existing bean using the same mapping as the method above; change both readEntity
     * methods together.
     */
    @Override
    public void readEntity(Cursor cursor, FrameData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.getLong(offset + 1));
        entity.setEp_id(cursor.getLong(offset + 2));
        entity.setFrame_json(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public Long getKey(FrameData entity) {
        if(entity != null) {
            // Null both for a null bean and for a bean whose id is still null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(FrameData entity, long rowId) {
        // Stores the row id SQLite assigned; rowId 9, for example, makes getId() return 9.
        entity.setId(rowId);
        return rowId;
    }
    
}
