/*
 * Maps PraiseData to PRAISE_DATA through greenDAO's AbstractDao, which calls these overrides when
 * rows are inserted, loaded and refreshed. Fourteen columns keep one order across createTable,
 * Properties, bindValues and both readEntity methods. Each field's Properties ordinal is its
 * cursor column relative to offset and is one less than its statement parameter. The key is
 * generated on insert when id is null, and updateKeyAfterInsert copies it back. The nullable
 * strings are bound and read with null checks, while every primitive is bound and read directly.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "PRAISE_DATA".
*/
public class PraiseDataDao extends AbstractDao<PraiseData, Long> {

    public static final String TABLENAME = "PRAISE_DATA";

    /**
     * Properties of entity PraiseData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 13 must equal each column's place in createTable; only Id has true as its
         * fourth argument, marking it as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Praise_type = new Property(1, String.class, "praise_type", false, "PRAISE_TYPE");
        public final static Property Comment_id = new Property(2, long.class, "comment_id", false, "COMMENT_ID");
        public final static Property Post_id = new Property(3, long.class, "post_id", false, "POST_ID");
        public final static Property Comic_id = new Property(4, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Ep_id = new Property(5, long.class, "ep_id", false, "EP_ID");
        public final static Property Prase = new Property(6, int.class, "prase", false, "PRASE");
        public final static Property Ccid = new Property(7, String.class, "ccid", false, "CCID");
        public final static Property Sync = new Property(8, int.class, "sync", false, "SYNC");
        public final static Property Reply_id = new Property(9, long.class, "reply_id", false, "REPLY_ID");
        public final static Property Update_time = new Property(10, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Cctoken = new Property(11, String.class, "cctoken", false, "CCTOKEN");
        public final static Property User_type = new Property(12, int.class, "user_type", false, "USER_TYPE");
        public final static Property Praise_time = new Property(13, long.class, "praise_time", false, "PRAISE_TIME");
    }

    public PraiseDataDao(DaoConfig config) {
        super(config);
    }
    
    public PraiseDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, PRAISE_TYPE, CCID and CCTOKEN allow NULL. These match the entity's
        // object-typed fields, so primitives left at 0 never break a NOT NULL rule.
        db.execSQL("CREATE TABLE " + constraint + "\"PRAISE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRAISE_TYPE\" TEXT," + // 1: praise_type
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 2: comment_id
                "\"POST_ID\" INTEGER NOT NULL ," + // 3: post_id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 4: comic_id
                "\"EP_ID\" INTEGER NOT NULL ," + // 5: ep_id
                "\"PRASE\" INTEGER NOT NULL ," + // 6: prase
                "\"CCID\" TEXT," + // 7: ccid
                "\"SYNC\" INTEGER NOT NULL ," + // 8: sync
                "\"REPLY_ID\" INTEGER NOT NULL ," + // 9: reply_id
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 10: update_time
                "\"CCTOKEN\" TEXT," + // 11: cctoken
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 12: user_type
                "\"PRAISE_TIME\" INTEGER NOT NULL );"); // 13: praise_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAISE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PraiseData entity) {
        // A reused statement keeps its bindings, and the four nullable parameters are bound only
        // when non-null. Without this reset, a null ccid would insert the previous entity's ccid.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so AUTOINCREMENT assigns the key.
            stmt.bindLong(1, id);
        }
 
        String praise_type = entity.getPraise_type();
        if (praise_type != null) {
            stmt.bindString(2, praise_type);
        }
        // Each parameter index is the Properties ordinal plus one; for example, comment_id has
        // ordinal 2 and goes to parameter 3.
        stmt.bindLong(3, entity.getComment_id());
        stmt.bindLong(4, entity.getPost_id());
        stmt.bindLong(5, entity.getComic_id());
        stmt.bindLong(6, entity.getEp_id());
        // The int fields prase, sync and user_type are widened to long for binding and read back
        // with getInt.
        stmt.bindLong(7, entity.getPrase());
 
        String ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindString(8, ccid);
        }
        stmt.bindLong(9, entity.getSync());
        stmt.bindLong(10, entity.getReply_id());
        stmt.bindLong(11, entity.getUpdate_time());
 
        String cctoken = entity.getCctoken();
        if (cctoken != null) {
            stmt.bindString(12, cctoken);
        }
        stmt.bindLong(13, entity.getUser_type());
        // The last parameter, 14, pairs with cursor column offset+13 in both readEntity methods.
        stmt.bindLong(14, entity.getPraise_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the key is at offset+0; a
        // NULL value gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PraiseData readEntity(Cursor cursor, int offset) {
        // Null checks appear only for the nullable columns 1, 7 and 11 and the key at 0; the rest
        // are read straight into primitives that match their NOT NULL columns.
        PraiseData entity = new PraiseData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // praise_type
            cursor.getLong(offset + 2), // comment_id
            cursor.getLong(offset + 3), // post_id
            cursor.getLong(offset + 4), // comic_id
            cursor.getLong(offset + 5), // ep_id
            cursor.getInt(offset + 6), // prase
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // ccid
            cursor.getInt(offset + 8), // sync
            cursor.getLong(offset + 9), // reply_id
            cursor.getLong(offset + 10), // update_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cctoken
            cursor.getInt(offset + 12), // user_type
            cursor.getLong(offset + 13) // praise_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PraiseData entity, int offset) {
        // Refreshes a caller's existing object field by field, using the same column positions as
        // the constructor path, so both must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPraise_type(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setComment_id(cursor.getLong(offset + 2));
        entity.setPost_id(cursor.getLong(offset + 3));
        entity.setComic_id(cursor.getLong(offset + 4));
        entity.setEp_id(cursor.getLong(offset + 5));
        entity.setPrase(cursor.getInt(offset + 6));
        entity.setCcid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSync(cursor.getInt(offset + 8));
        entity.setReply_id(cursor.getLong(offset + 9));
        entity.setUpdate_time(cursor.getLong(offset + 10));
        entity.setCctoken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUser_type(cursor.getInt(offset + 12));
        entity.setPraise_time(cursor.getLong(offset + 13));
     }
    
    @Override
    public Long getKey(PraiseData entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    protected boolean isEntityUpdateable() {
        // Declares the entity updatable to the base class, and updateKeyAfterInsert below writes
        // into it.
        return true;
    }
    
    @Override
    protected Long updateKeyAfterInsert(PraiseData entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity and returns it as the key; for
        // example, a rowId of 12 makes getId() return 12.
        entity.setId(rowId);
        return rowId;
    }
    
}
