/*
 * Maps HomePageAreaData to the HOME_PAGE_AREA_DATA table through greenDAO's AbstractDao, which
 * calls these overrides when it inserts, loads and refreshes rows. bindValues writes an entity
 * into statement parameters, and readKey and the two readEntity methods read a cursor row back.
 * All of them use the same column order: _id is cursor column 0 and AREA_JSON is column 1, counted
 * from offset, and they become parameters 1 and 2 because SQLite numbers parameters from 1. A null
 * id on insert lets SQLite choose the key, and updateKeyAfterInsert copies that key back into the
 * entity.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "HOME_PAGE_AREA_DATA".
*/
public class HomePageAreaDataDao extends AbstractDao<HomePageAreaData, Long> {

    public static final String TABLENAME = "HOME_PAGE_AREA_DATA";

    /**
     * Properties of entity HomePageAreaData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the cursor ordinal, true marks the primary key, and the last
         * argument is the column name, which must match createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Area_json = new Property(1, String.class, "area_json", false, "AREA_JSON");
    }

    public HomePageAreaDataDao(DaoConfig config) {
        super(config);
    }
    
    public HomePageAreaDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, running the statement when the table already exists does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_PAGE_AREA_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AREA_JSON\" TEXT);"); // 1: area_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_PAGE_AREA_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, HomePageAreaData entity) {
        // A statement can be reused across entities, so clearing first makes a skipped null field
        // insert NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, which inserts NULL, so AUTOINCREMENT picks a key
        // larger than any this table has used before.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String area_json = entity.getArea_json();
        if (area_json != null) {
            stmt.bindString(2, area_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL _id gives a null
        // key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomePageAreaData readEntity(Cursor cursor, int offset) {
        HomePageAreaData entity = new HomePageAreaData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // area_json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomePageAreaData entity, int offset) {
        // Fills an existing instance in place, so an object callers already hold gets the row's
        // current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArea_json(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long getKey(HomePageAreaData entity) {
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
    protected Long updateKeyAfterInsert(HomePageAreaData entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY and so aliases SQLite's rowid; for example, a returned
        // rowId of 5 sets id to 5 and is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
}
