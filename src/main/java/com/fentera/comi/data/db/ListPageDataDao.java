/*
 * Maps ListPageData to LIST_PAGE_DATA through greenDAO's AbstractDao, whose insert, load and
 * refresh paths call these overrides. Four columns keep one order everywhere: cursor columns
 * offset+0 to offset+3, statement parameters 1 to 4, Properties ordinals 0 to 3 and the entity
 * constructor's arguments. The generated _id can be null before insert, listpage_id and
 * listpage_type are primitives in NOT NULL columns, and listpage_json may be null.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "LIST_PAGE_DATA".
*/
public class ListPageDataDao extends AbstractDao<ListPageData, Long> {

    public static final String TABLENAME = "LIST_PAGE_DATA";

    /**
     * Properties of entity ListPageData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal equals the field's cursor column and is one less than its statement
         * parameter; for example, Listpage_type is column 2 and parameter 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Listpage_id = new Property(1, long.class, "listpage_id", false, "LISTPAGE_ID");
        public final static Property Listpage_type = new Property(2, int.class, "listpage_type", false, "LISTPAGE_TYPE");
        public final static Property Listpage_json = new Property(3, String.class, "listpage_json", false, "LISTPAGE_JSON");
    }

    public ListPageDataDao(DaoConfig config) {
        super(config);
    }
    
    public ListPageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here fixes the positions that every other method reads and binds, so
        // adding a column means updating all of them together.
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_PAGE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LISTPAGE_ID\" INTEGER NOT NULL ," + // 1: listpage_id
                "\"LISTPAGE_TYPE\" INTEGER NOT NULL ," + // 2: listpage_type
                "\"LISTPAGE_JSON\" TEXT);"); // 3: listpage_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_PAGE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ListPageData entity) {
        // Clears bindings left by a previous entity, so a null id or json becomes NULL instead of
        // the old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Skipping a null id inserts NULL, and AUTOINCREMENT then assigns a new key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The primitive fields are always bound; the int type widens to long with no loss and
        // comes back through getInt.
        stmt.bindLong(2, entity.getListpage_id());
        stmt.bindLong(3, entity.getListpage_type());
 
        String listpage_json = entity.getListpage_json();
        if (listpage_json != null) {
            stmt.bindString(4, listpage_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ListPageData readEntity(Cursor cursor, int offset) {
        // Builds a new entity; columns 1 and 2 are read without null checks because the table
        // marks them NOT NULL.
        ListPageData entity = new ListPageData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // listpage_id
            cursor.getInt(offset + 2), // listpage_type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // listpage_json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ListPageData entity, int offset) {
        // Refills a caller's existing object in place, using the same column positions as the
        // overload that builds a new entity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setListpage_id(cursor.getLong(offset + 1));
        entity.setListpage_type(cursor.getInt(offset + 2));
        entity.setListpage_json(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    public Long getKey(ListPageData entity) {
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
    protected Long updateKeyAfterInsert(ListPageData entity, long rowId) {
        // Copies the rowid SQLite gave the new row into the entity, so a later update or delete
        // can find the row by its key.
        entity.setId(rowId);
        return rowId;
    }
    
}
