/*
 * Maps AuthorPageData objects to rows of the AUTHOR_PAGE_DATA table through greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey and the readEntity methods when
 * loading. Each row holds one author id as its primary key and optional JSON text. Column
 * positions 0 and 1 used here must match the ordinals in AuthorPageDataDao$Properties.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "AUTHOR_PAGE_DATA".
*/
public class AuthorPageDataDao extends AbstractDao<AuthorPageData, Long> {

    public static final String TABLENAME = "AUTHOR_PAGE_DATA";

    public AuthorPageDataDao(DaoConfig config) {
        super(config);
    }
    
    public AuthorPageDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run on
        // a database that already has the table without throwing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"AUTHOR_PAGE_DATA\" (" + //
                "\"AUTHOR_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: author_id
                "\"AUTHOR_JSON\" TEXT);"); // 1: author_json
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"AUTHOR_PAGE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, AuthorPageData entity) {
        stmt.clearBindings();
        // author_id is a primitive long, so it is always bound and an insert stores the caller's
        // id rather than letting SQLite pick one.
        stmt.bindLong(1, entity.getAuthor_id());
 
        String author_json = entity.getAuthor_json();
        // clearBindings above leaves parameter 2 as NULL when the JSON is null, so a reused
        // statement never carries the previous entity's text.
        if (author_json != null) {
            stmt.bindString(2, author_json);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no null check here, unlike the second column in readEntity, because the key
        // column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public AuthorPageData readEntity(Cursor cursor, int offset) {
        AuthorPageData entity = new AuthorPageData( //
            cursor.getLong(offset + 0), // author_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // author_json
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AuthorPageData entity, int offset) {
        entity.setAuthor_id(cursor.getLong(offset + 0));
        entity.setAuthor_json(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    public Long getKey(AuthorPageData entity) {
        if(entity != null) {
            return entity.getAuthor_id();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(AuthorPageData entity, long rowId) {
        // AUTHOR_ID is an INTEGER PRIMARY KEY and so is SQLite's rowid, which means rowId here
        // equals the id that bindValues stored.
        entity.setAuthor_id(rowId);
        return rowId;
    }
    
}
