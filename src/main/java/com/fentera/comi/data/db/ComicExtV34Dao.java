/*
 * Maps ComicExtV34 beans to and from the COMIC_EXT_V34 table through greenDAO's AbstractDao hooks.
 * createTable and dropTable manage the schema, bindValues writes a bean into a prepared insert or
 * update statement, and readKey and both readEntity methods read cursor columns back. A column's
 * position is shared by its Properties entry, the CREATE TABLE text, its bind index (position plus
 * one) and its cursor offset, so all four must change together. Unlike the other tables here, the
 * key is the caller-supplied comic id, not a row id that SQLite assigns.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMIC_EXT_V34".
*/
public class ComicExtV34Dao extends AbstractDao<ComicExtV34, Long> {

    public static final String TABLENAME = "COMIC_EXT_V34";

    /**
     * Properties of entity ComicExtV34.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Comic_id = new Property(0, long.class, "comic_id", true, "COMIC_ID");
        public final static Property Comic_ext_json = new Property(1, String.class, "comic_ext_json", false, "COMIC_EXT_JSON");
    }

    public ComicExtV34Dao(DaoConfig config) {
        super(config);
    }
    
    public ComicExtV34Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_EXT_V34\" (" + //
                "\"COMIC_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: comic_id
                "\"COMIC_EXT_JSON\" TEXT);"); // 1: comic_ext_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_EXT_V34\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicExtV34 entity) {
        // The statement is reused between entities, so old bindings are cleared first; a parameter
        // then left unbound is NULL in SQLite.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getComic_id());
 
        String comic_ext_json = entity.getComic_ext_json();
        // A null JSON string is left unbound and so is stored as NULL.
        if (comic_ext_json != null) {
            stmt.bindString(2, comic_ext_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because COMIC_ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ComicExtV34 readEntity(Cursor cursor, int offset) {
        ComicExtV34 entity = new ComicExtV34( //
            cursor.getLong(offset + 0), // comic_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // comic_ext_json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicExtV34 entity, int offset) {
        entity.setComic_id(cursor.getLong(offset + 0));
        entity.setComic_ext_json(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long getKey(ComicExtV34 entity) {
        if(entity != null) {
            return entity.getComic_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(ComicExtV34 entity, long rowId) {
        // COMIC_ID is an INTEGER PRIMARY KEY and so an alias of SQLite's rowid; inserting comic id
        // 42 returns rowId 42, so this write leaves the value unchanged.
        entity.setComic_id(rowId);
        return rowId;
    }
    
}
