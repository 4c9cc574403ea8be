/*
 * Maps CommentData objects to rows of the COMMENT_DATA table for greenDAO's AbstractDao.
 * Properties gives each field its column index and name, createTable and dropTable issue the DDL,
 * and bindValues writes an entity into an insert or update statement. The two readEntity methods
 * and readKey turn a cursor row back into objects. All of these rely on one column order, index 0
 * (_id) through 19 (MARK_POS), so a column added or moved must change Properties, the CREATE TABLE
 * text, the bind indices and the cursor offsets together. After an insert, updateKeyAfterInsert
 * writes the new row id back into the entity.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "COMMENT_DATA".
*/
public class CommentDataDao extends AbstractDao<CommentData, Long> {

    /**
     * TABLENAME holds the same name that createTable and dropTable spell out in their own quoted
     * SQL text; those methods do not read this constant.
     */
    public static final String TABLENAME = "COMMENT_DATA";

    /**
     * Properties of entity CommentData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the ordinal. readEntity adds it to its offset, and
         * bindValues uses it plus one because SQLite parameters count from 1. For example, Ccid
         * has ordinal 4, is bound at index 5 and is read at offset + 4. Primitive types (int,
         * long) go with NOT NULL columns, while Long, Integer and String go with nullable ones. Id
         * is the only property flagged as primary key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Operate_type = new Property(1, int.class, "operate_type", false, "OPERATE_TYPE");
        public final static Property Comment_id = new Property(2, long.class, "comment_id", false, "COMMENT_ID");
        public final static Property Comment_type = new Property(3, int.class, "comment_type", false, "COMMENT_TYPE");
        public final static Property Ccid = new Property(4, String.class, "ccid", false, "CCID");
        public final static Property Ccpwd = new Property(5, String.class, "ccpwd", false, "CCPWD");
        public final static Property User_type = new Property(6, int.class, "user_type", false, "USER_TYPE");
        public final static Property Comic_id = new Property(7, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Ep_id = new Property(8, long.class, "ep_id", false, "EP_ID");
        public final static Property Comment_txt = new Property(9, String.class, "comment_txt", false, "COMMENT_TXT");
        public final static Property Comment_time = new Property(10, long.class, "comment_time", false, "COMMENT_TIME");
        public final static Property Comment_status = new Property(11, int.class, "comment_status", false, "COMMENT_STATUS");
        public final static Property Comment_order = new Property(12, int.class, "comment_order", false, "COMMENT_ORDER");
        public final static Property Nickname = new Property(13, String.class, "nickname", false, "NICKNAME");
        public final static Property Icon = new Property(14, String.class, "icon", false, "ICON");
        public final static Property Comment_ref_id = new Property(15, long.class, "comment_ref_id", false, "COMMENT_REF_ID");
        public final static Property Include = new Property(16, String.class, "include", false, "INCLUDE");
        /**
         * Comment_praise is the only numeric field besides Id with a boxed type, so it is the only
         * such field that can be stored and read back as SQL NULL; every other numeric field
         * always holds a number.
         */
        public final static Property Comment_praise = new Property(17, Integer.class, "comment_praise", false, "COMMENT_PRAISE");
        public final static Property Color = new Property(18, String.class, "color", false, "COLOR");
        public final static Property Mark_pos = new Property(19, int.class, "mark_pos", false, "MARK_POS");
    }

    /**
     * This form builds a DAO with no DaoSession; DaoSession uses the two-argument form below and
     * passes itself.
     */
    public CommentDataDao(DaoConfig config) {
        super(config);
    }
    
    public CommentDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "COMMENT_DATA"
        // (...), so running it on a database that already has the table does nothing instead of
        // raising an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid. Binding NULL to it
        // on insert lets SQLite choose the id, and AUTOINCREMENT keeps the ids of deleted rows
        // from being handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMENT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPERATE_TYPE\" INTEGER NOT NULL ," + // 1: operate_type
                "\"COMMENT_ID\" INTEGER NOT NULL ," + // 2: comment_id
                "\"COMMENT_TYPE\" INTEGER NOT NULL ," + // 3: comment_type
                "\"CCID\" TEXT," + // 4: ccid
                "\"CCPWD\" TEXT," + // 5: ccpwd
                "\"USER_TYPE\" INTEGER NOT NULL ," + // 6: user_type
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 7: comic_id
                "\"EP_ID\" INTEGER NOT NULL ," + // 8: ep_id
                "\"COMMENT_TXT\" TEXT," + // 9: comment_txt
                "\"COMMENT_TIME\" INTEGER NOT NULL ," + // 10: comment_time
                "\"COMMENT_STATUS\" INTEGER NOT NULL ," + // 11: comment_status
                "\"COMMENT_ORDER\" INTEGER NOT NULL ," + // 12: comment_order
                "\"NICKNAME\" TEXT," + // 13: nickname
                "\"ICON\" TEXT," + // 14: icon
                "\"COMMENT_REF_ID\" INTEGER NOT NULL ," + // 15: comment_ref_id
                "\"INCLUDE\" TEXT," + // 16: include
                "\"COMMENT_PRAISE\" INTEGER," + // 17: comment_praise
                "\"COLOR\" TEXT," + // 18: color
                "\"MARK_POS\" INTEGER NOT NULL );"); // 19: mark_pos
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQLite error; with true
        // it is a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMENT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CommentData entity) {
        // The statement is reused across entities, and a binding stays in place until cleared.
        // Without this call, a null field would keep the value bound for the previous entity
        // instead of being written as NULL. Every index skipped below stays NULL after the clear.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert lets SQLite assign the key, which
        // updateKeyAfterInsert then copies into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // int fields are widened to long for bindLong; the primitive getters cannot return null,
        // which matches the NOT NULL columns they fill.
        stmt.bindLong(2, entity.getOperate_type());
        stmt.bindLong(3, entity.getComment_id());
        stmt.bindLong(4, entity.getComment_type());
 
        String ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindString(5, ccid);
        }
 
        String ccpwd = entity.getCcpwd();
        if (ccpwd != null) {
            stmt.bindString(6, ccpwd);
        }
        stmt.bindLong(7, entity.getUser_type());
        stmt.bindLong(8, entity.getComic_id());
        stmt.bindLong(9, entity.getEp_id());
 
        String comment_txt = entity.getComment_txt();
        if (comment_txt != null) {
            stmt.bindString(10, comment_txt);
        }
        stmt.bindLong(11, entity.getComment_time());
        stmt.bindLong(12, entity.getComment_status());
        stmt.bindLong(13, entity.getComment_order());
 
        String nickname = entity.getNickname();
        if (nickname != null) {
            stmt.bindString(14, nickname);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(15, icon);
        }
        stmt.bindLong(16, entity.getComment_ref_id());
 
        String include = entity.getInclude();
        if (include != null) {
            stmt.bindString(17, include);
        }
 
        // comment_praise is unboxed only after the null check, so a null value becomes SQL NULL
        // instead of throwing NullPointerException.
        Integer comment_praise = entity.getComment_praise();
        if (comment_praise != null) {
            stmt.bindLong(18, comment_praise);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(19, color);
        }
        stmt.bindLong(20, entity.getMark_pos());
    }

    /**
     * Returns null both for a null entity and for one whose id has not been set yet.
     */
    @Override
    public Long getKey(CommentData entity) {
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
    
    /**
     * offset is the cursor column holding this table's _id, so the same mapping works when these
     * columns do not start at column 0. With offset 3, ccid is read from column 7 and mark_pos
     * from column 22. Nullable columns are checked with isNull first; NOT NULL columns are read
     * directly as int or long.
     */
    @Override
    public CommentData readEntity(Cursor cursor, int offset) {
        CommentData entity = new CommentData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // operate_type
            cursor.getLong(offset + 2), // comment_id
            cursor.getInt(offset + 3), // comment_type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ccid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ccpwd
            cursor.getInt(offset + 6), // user_type
            cursor.getLong(offset + 7), // comic_id
            cursor.getLong(offset + 8), // ep_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // comment_txt
            cursor.getLong(offset + 10), // comment_time
            cursor.getInt(offset + 11), // comment_status
            cursor.getInt(offset + 12), // comment_order
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // nickname
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // icon
            cursor.getLong(offset + 15), // comment_ref_id
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // include
            cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17), // comment_praise
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // color
            cursor.getInt(offset + 19) // mark_pos
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing object from the row, including setting id to null when
     * that column is NULL. The object then matches the row exactly instead of mixing in older
     * values.
     */
    @Override
    public void readEntity(Cursor cursor, CommentData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOperate_type(cursor.getInt(offset + 1));
        entity.setComment_id(cursor.getLong(offset + 2));
        entity.setComment_type(cursor.getInt(offset + 3));
        entity.setCcid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCcpwd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_type(cursor.getInt(offset + 6));
        entity.setComic_id(cursor.getLong(offset + 7));
        entity.setEp_id(cursor.getLong(offset + 8));
        entity.setComment_txt(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setComment_time(cursor.getLong(offset + 10));
        entity.setComment_status(cursor.getInt(offset + 11));
        entity.setComment_order(cursor.getInt(offset + 12));
        entity.setNickname(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setIcon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setComment_ref_id(cursor.getLong(offset + 15));
        entity.setInclude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setComment_praise(cursor.isNull(offset + 17) ? null : cursor.getInt(offset + 17));
        entity.setColor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMark_pos(cursor.getInt(offset + 19));
     }

    /**
     * Reads only the key column, so AbstractDao can find an entity by id without building the
     * whole object.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
    /**
     * Because _id is the rowid alias, the rowId returned by the insert is the new _id. Storing it
     * means later getKey calls and updates on this object address the inserted row.
     */
    @Override
    protected Long updateKeyAfterInsert(CommentData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
}
