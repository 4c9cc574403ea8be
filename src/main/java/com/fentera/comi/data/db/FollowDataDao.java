/*
 * Maps FollowData beans to and from the two-column FOLLOW_DATA table through greenDAO's
 * AbstractDao hooks. bindValues writes the row id and author id into a statement, readKey and
 * readEntity read them back from a cursor, and updateKeyAfterInsert stores the new row id in the
 * bean. Column positions in Properties, the CREATE TABLE text, the bind indexes and the cursor
 * offsets must stay aligned.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "FOLLOW_DATA".
*/
public class FollowDataDao extends AbstractDao<FollowData, Long> {

    public static final String TABLENAME = "FOLLOW_DATA";

    /**
     * Properties of entity FollowData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Author_id = new Property(1, long.class, "author_id", false, "AUTHOR_ID");
    }

    public FollowDataDao(DaoConfig config) {
        super(config);
    }
    
    public FollowDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTHOR_ID is NOT NULL but has no UNIQUE constraint, so the same author id can appear on
        // several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AUTHOR_ID\" INTEGER NOT NULL );"); // 1: author_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FollowData entity) {
        // Clearing matters because the statement is reused; when id is null, parameter 1 stays
        // NULL and SQLite assigns the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAuthor_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, not as a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FollowData readEntity(Cursor cursor, int offset) {
        // With offset 2, id comes from column 2 and author_id from column 3.
        FollowData entity = new FollowData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1) // author_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FollowData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAuthor_id(cursor.getLong(offset + 1));
     }
    
    @Override
    public Long getKey(FollowData entity) {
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
    protected Long updateKeyAfterInsert(FollowData entity, long rowId) {
        // Copies SQLite's new row id into the bean; rowId 5, for example, makes getId() return 5.
        entity.setId(rowId);
        return rowId;
    }
    
}
