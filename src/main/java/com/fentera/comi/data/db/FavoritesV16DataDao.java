/*
 * Maps FavoritesV16Data beans to and from the FAVORITES_V16_DATA table through greenDAO's
 * AbstractDao hooks. createTable and dropTable manage the schema, bindValues copies a bean into a
 * prepared statement, readKey and the two readEntity methods rebuild beans from a cursor row, and
 * updateKeyAfterInsert writes the new row id back. A column's position ties together its
 * Properties entry, its place in the CREATE TABLE text, its bind index (position plus one) and its
 * cursor offset.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FAVORITES_V16_DATA".
*/
public class FavoritesV16DataDao extends AbstractDao<FavoritesV16Data, Long> {

    public static final String TABLENAME = "FAVORITES_V16_DATA";

    /**
     * Properties of entity FavoritesV16Data.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Position 0 is the only property flagged as primary key; its column is "_id", while the
         * others use the upper-case field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comic_id = new Property(1, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Favor_time = new Property(2, long.class, "favor_time", false, "FAVOR_TIME");
        public final static Property Favor_type = new Property(3, int.class, "favor_type", false, "FAVOR_TYPE");
        public final static Property Ccid = new Property(4, String.class, "ccid", false, "CCID");
        public final static Property Sync_status = new Property(5, int.class, "sync_status", false, "SYNC_STATUS");
        public final static Property Notify_ep = new Property(6, long.class, "notify_ep", false, "NOTIFY_EP");
        public final static Property Favor_ep_id = new Property(7, long.class, "favor_ep_id", false, "FAVOR_EP_ID");
        public final static Property Favor_operate_pos = new Property(8, String.class, "favor_operate_pos", false, "FAVOR_OPERATE_POS");
    }

    public FavoritesV16DataDao(DaoConfig config) {
        super(config);
    }
    
    public FavoritesV16DataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Six of the nine columns are NOT NULL; CCID and FAVOR_OPERATE_POS are the nullable TEXT
        // columns, and SQLite fills _id itself when it is left NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITES_V16_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 1: comic_id
                "\"FAVOR_TIME\" INTEGER NOT NULL ," + // 2: favor_time
                "\"FAVOR_TYPE\" INTEGER NOT NULL ," + // 3: favor_type
                "\"CCID\" TEXT," + // 4: ccid
                "\"SYNC_STATUS\" INTEGER NOT NULL ," + // 5: sync_status
                "\"NOTIFY_EP\" INTEGER NOT NULL ," + // 6: notify_ep
                "\"FAVOR_EP_ID\" INTEGER NOT NULL ," + // 7: favor_ep_id
                "\"FAVOR_OPERATE_POS\" TEXT);"); // 8: favor_operate_pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAVORITES_V16_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FavoritesV16Data entity) {
        // Cleared first because the statement is reused; a skipped parameter is stored as NULL, so
        // a bean with ccid null leaves parameter 5 empty and CCID becomes NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id keeps parameter 1 NULL so that SQLite picks the row id itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getComic_id());
        stmt.bindLong(3, entity.getFavor_time());
        stmt.bindLong(4, entity.getFavor_type());
 
        String ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindString(5, ccid);
        }
        stmt.bindLong(6, entity.getSync_status());
        stmt.bindLong(7, entity.getNotify_ep());
        stmt.bindLong(8, entity.getFavor_ep_id());
 
        String favor_operate_pos = entity.getFavor_operate_pos();
        if (favor_operate_pos != null) {
            stmt.bindString(9, favor_operate_pos);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Each value is read from its Properties position plus offset; with offset 0, for example,
     * sync_status comes from column 5.
     */
    @Override
    public FavoritesV16Data readEntity(Cursor cursor, int offset) {
        FavoritesV16Data entity = new FavoritesV16Data( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // comic_id
            cursor.getLong(offset + 2), // favor_time
            cursor.getInt(offset + 3), // favor_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ccid
            cursor.getInt(offset + 5), // sync_status
            cursor.getLong(offset + 6), // notify_ep
            cursor.getLong(offset + 7), // favor_ep_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // favor_operate_pos
        );
        return entity;
    }
     
    /**
     * Uses the same mapping as the method above but writes into an existing bean; keep the two in
     * step when columns change.
     */
    @Override
    public void readEntity(Cursor cursor, FavoritesV16Data entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.getLong(offset + 1));
        entity.setFavor_time(cursor.getLong(offset + 2));
        entity.setFavor_type(cursor.getInt(offset + 3));
        entity.setCcid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSync_status(cursor.getInt(offset + 5));
        entity.setNotify_ep(cursor.getLong(offset + 6));
        entity.setFavor_ep_id(cursor.getLong(offset + 7));
        entity.setFavor_operate_pos(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public Long getKey(FavoritesV16Data entity) {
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
    protected Long updateKeyAfterInsert(FavoritesV16Data entity, long rowId) {
        // Makes the bean carry the id SQLite assigned; a first insert into the empty table, for
        // example, gives rowId 1, and getId() then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
}
