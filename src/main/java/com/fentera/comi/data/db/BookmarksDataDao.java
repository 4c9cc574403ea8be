/*
 * Maps BookmarksData objects to the BOOKMARKS_DATA table for greenDAO. createTable defines eight
 * columns, bindValues writes an entity into an insert or update statement, and readKey and the
 * readEntity overloads rebuild entities from cursor rows. The Properties ordinals, the cursor
 * offsets (offset + ordinal) and the statement parameters (ordinal + 1) all follow one column
 * order. A column that is added or moved must therefore change in every one of them, and in
 * ComiDBUpgrade for databases that already exist.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "BOOKMARKS_DATA".
*/
public class BookmarksDataDao extends AbstractDao<BookmarksData, Long> {

    public static final String TABLENAME = "BOOKMARKS_DATA";

    /**
     * Properties of entity BookmarksData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is a boxed Long and is the only key here that can be null; a null id lets SQLite
         * assign the next _id on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comic_id = new Property(1, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Ep_id = new Property(2, long.class, "ep_id", false, "EP_ID");
        public final static Property Mark_type = new Property(3, int.class, "mark_type", false, "MARK_TYPE");
        public final static Property Mark_pos = new Property(4, int.class, "mark_pos", false, "MARK_POS");
        public final static Property Mark_time = new Property(5, long.class, "mark_time", false, "MARK_TIME");
        public final static Property Ccid = new Property(6, String.class, "ccid", false, "CCID");
        public final static Property Sync_status = new Property(7, int.class, "sync_status", false, "SYNC_STATUS");
    }

    public BookmarksDataDao(DaoConfig config) {
        super(config);
    }
    
    public BookmarksDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every primitive field gets a NOT NULL column, while _id and CCID accept NULL, which
        // matches the null checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"BOOKMARKS_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 1: comic_id
                "\"EP_ID\" INTEGER NOT NULL ," + // 2: ep_id
                "\"MARK_TYPE\" INTEGER NOT NULL ," + // 3: mark_type
                "\"MARK_POS\" INTEGER NOT NULL ," + // 4: mark_pos
                "\"MARK_TIME\" INTEGER NOT NULL ," + // 5: mark_time
                "\"CCID\" TEXT," + // 6: ccid
                "\"SYNC_STATUS\" INTEGER NOT NULL );"); // 7: sync_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BOOKMARKS_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BookmarksData entity) {
        stmt.clearBindings();
 
        // When id is null, parameter 1 stays NULL after clearBindings and the AUTOINCREMENT key
        // gets a fresh value, e.g. 43 if the largest _id ever used was 42.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getComic_id());
        stmt.bindLong(3, entity.getEp_id());
        stmt.bindLong(4, entity.getMark_type());
        stmt.bindLong(5, entity.getMark_pos());
        stmt.bindLong(6, entity.getMark_time());
 
        // A null ccid likewise leaves parameter 7 unbound, so it is stored as NULL.
        String ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindString(7, ccid);
        }
        stmt.bindLong(8, entity.getSync_status());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a cursor whose first
        // column is not _id still reads the right values.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BookmarksData readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, so this list must stay in step with
        // the BookmarksData constructor's parameter order.
        BookmarksData entity = new BookmarksData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // comic_id
            cursor.getLong(offset + 2), // ep_id
            cursor.getInt(offset + 3), // mark_type
            cursor.getInt(offset + 4), // mark_pos
            cursor.getLong(offset + 5), // mark_time
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ccid
            cursor.getInt(offset + 7) // sync_status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BookmarksData entity, int offset) {
        // Overwrites every field of an existing entity in place instead of allocating a new one,
        // using the same null rules as the other overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.getLong(offset + 1));
        entity.setEp_id(cursor.getLong(offset + 2));
        entity.setMark_type(cursor.getInt(offset + 3));
        entity.setMark_pos(cursor.getInt(offset + 4));
        entity.setMark_time(cursor.getLong(offset + 5));
        entity.setCcid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSync_status(cursor.getInt(offset + 7));
     }
    
    @Override
    public Long getKey(BookmarksData entity) {
        if(entity != null) {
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
    protected Long updateKeyAfterInsert(BookmarksData entity, long rowId) {
        // Copies the rowid that SQLite generated into the entity, so later updates and deletes
        // address the new row.
        entity.setId(rowId);
        return rowId;
    }
    
}
