/*
 * Maps ComicData objects to rows of COMIC_DATA and back, keyed by the comic's own id rather than a
 * generated one. createTable and dropTable manage the table, bindValues copies an entity into a
 * prepared statement, and the two readEntity forms and readKey decode cursor rows. getKey and
 * updateKeyAfterInsert expose and set the key. Properties, the CREATE TABLE text, bindValues and
 * readEntity all list the same 19 columns in the same order, so a change to one needs the same
 * change in the others.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMIC_DATA".
*/
public class ComicDataDao extends AbstractDao<ComicData, Long> {

    public static final String TABLENAME = "COMIC_DATA";

    /**
     * Properties of entity ComicData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Comic_id is the only property flagged as primary key; ordinal n of each property is
         * cursor column offset+n and bind index n+1, e.g. Rating at 15 is read from offset+15 and
         * bound at 16.
         */
        public final static Property Comic_id = new Property(0, long.class, "comic_id", true, "COMIC_ID");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Author = new Property(2, String.class, "author", false, "AUTHOR");
        public final static Property Source = new Property(3, String.class, "source", false, "SOURCE");
        public final static Property Summary = new Property(4, String.class, "summary", false, "SUMMARY");
        public final static Property Cover_url = new Property(5, String.class, "cover_url", false, "COVER_URL");
        public final static Property Info_update_time = new Property(6, long.class, "info_update_time", false, "INFO_UPDATE_TIME");
        public final static Property List_update_time = new Property(7, long.class, "list_update_time", false, "LIST_UPDATE_TIME");
        public final static Property Update_txt = new Property(8, String.class, "update_txt", false, "UPDATE_TXT");
        public final static Property Ext_list = new Property(9, String.class, "ext_list", false, "EXT_LIST");
        public final static Property Cover_large = new Property(10, String.class, "cover_large", false, "COVER_LARGE");
        public final static Property Auth_id = new Property(11, long.class, "auth_id", false, "AUTH_ID");
        public final static Property Auth_icon = new Property(12, String.class, "auth_icon", false, "AUTH_ICON");
        public final static Property Notice = new Property(13, String.class, "notice", false, "NOTICE");
        public final static Property Notice_icon = new Property(14, String.class, "notice_icon", false, "NOTICE_ICON");
        public final static Property Rating = new Property(15, String.class, "rating", false, "RATING");
        public final static Property Summary_lite = new Property(16, String.class, "summary_lite", false, "SUMMARY_LITE");
        public final static Property Flag = new Property(17, String.class, "flag", false, "FLAG");
        public final static Property Avatar = new Property(18, String.class, "avatar", false, "AVATAR");
    }

    /**
     * The one-argument form passes only the config; the second form also hands the superclass a
     * session.
     */
    public ComicDataDao(DaoConfig config) {
        super(config);
    }
    
    public ComicDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COMIC_ID is declared INTEGER PRIMARY KEY, so SQLite uses it as the row id; with no
        // AUTOINCREMENT and no null check in bindValues, callers supply the id, and a plain INSERT
        // with a comic id already present violates the key.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_DATA\" (" + //
                "\"COMIC_ID\" INTEGER PRIMARY KEY NOT NULL UNIQUE ," + // 0: comic_id
                "\"TITLE\" TEXT," + // 1: title
                "\"AUTHOR\" TEXT," + // 2: author
                "\"SOURCE\" TEXT," + // 3: source
                "\"SUMMARY\" TEXT," + // 4: summary
                "\"COVER_URL\" TEXT," + // 5: cover_url
                "\"INFO_UPDATE_TIME\" INTEGER NOT NULL ," + // 6: info_update_time
                "\"LIST_UPDATE_TIME\" INTEGER NOT NULL ," + // 7: list_update_time
                "\"UPDATE_TXT\" TEXT," + // 8: update_txt
                "\"EXT_LIST\" TEXT," + // 9: ext_list
                "\"COVER_LARGE\" TEXT," + // 10: cover_large
                "\"AUTH_ID\" INTEGER NOT NULL ," + // 11: auth_id
                "\"AUTH_ICON\" TEXT," + // 12: auth_icon
                "\"NOTICE\" TEXT," + // 13: notice
                "\"NOTICE_ICON\" TEXT," + // 14: notice_icon
                "\"RATING\" TEXT," + // 15: rating
                "\"SUMMARY_LITE\" TEXT," + // 16: summary_lite
                "\"FLAG\" TEXT," + // 17: flag
                "\"AVATAR\" TEXT);"); // 18: avatar
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicData entity) {
        // Clears every parameter to NULL first, because a null string field below is simply not
        // bound and would otherwise keep any earlier binding.
        stmt.clearBindings();
        // The key is a primitive and always bound, so even an unset comic id is written as 0.
        stmt.bindLong(1, entity.getComic_id());
 
        String title = entity.getTitle();
        if (title != null) {
            // Strings go through bindString only when non-null; a null title leaves parameter 2 as
            // the NULL set by clearBindings.
            stmt.bindString(2, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(4, source);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(5, summary);
        }
 
        String cover_url = entity.getCover_url();
        if (cover_url != null) {
            stmt.bindString(6, cover_url);
        }
        // The two update times and auth_id are primitives, bound unconditionally to their NOT NULL
        // columns at indices 7, 8 and 12.
        stmt.bindLong(7, entity.getInfo_update_time());
        stmt.bindLong(8, entity.getList_update_time());
 
        String update_txt = entity.getUpdate_txt();
        if (update_txt != null) {
            stmt.bindString(9, update_txt);
        }
 
        String ext_list = entity.getExt_list();
        if (ext_list != null) {
            stmt.bindString(10, ext_list);
        }
 
        String cover_large = entity.getCover_large();
        if (cover_large != null) {
            stmt.bindString(11, cover_large);
        }
        stmt.bindLong(12, entity.getAuth_id());
 
        String auth_icon = entity.getAuth_icon();
        if (auth_icon != null) {
            stmt.bindString(13, auth_icon);
        }
 
        String notice = entity.getNotice();
        if (notice != null) {
            stmt.bindString(14, notice);
        }
 
        String notice_icon = entity.getNotice_icon();
        if (notice_icon != null) {
            stmt.bindString(15, notice_icon);
        }
 
        String rating = entity.getRating();
        if (rating != null) {
            // rating is text in both the entity and the column, so no numeric conversion happens
            // on write or read.
            stmt.bindString(16, rating);
        }
 
        String summary_lite = entity.getSummary_lite();
        if (summary_lite != null) {
            stmt.bindString(17, summary_lite);
        }
 
        String flag = entity.getFlag();
        if (flag != null) {
            stmt.bindString(18, flag);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(19, avatar);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because COMIC_ID is NOT NULL, unlike the nullable _id keys read
        // by the other DAOs here.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ComicData readEntity(Cursor cursor, int offset) {
        // Values are passed positionally in ComicData's constructor order; longs at offsets 0, 6,
        // 7 and 11 are read directly, and every string column is null-checked so SQL NULL becomes
        // Java null.
        ComicData entity = new ComicData( //
            cursor.getLong(offset + 0), // comic_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // source
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // summary
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cover_url
            cursor.getLong(offset + 6), // info_update_time
            cursor.getLong(offset + 7), // list_update_time
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // update_txt
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ext_list
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cover_large
            cursor.getLong(offset + 11), // auth_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // auth_icon
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // notice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // notice_icon
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // rating
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // summary_lite
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // flag
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // avatar
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicData entity, int offset) {
        // Refills a caller-owned instance field by field with the same offsets as the constructor
        // form, so the object identity is kept.
        entity.setComic_id(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSource(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSummary(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCover_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfo_update_time(cursor.getLong(offset + 6));
        entity.setList_update_time(cursor.getLong(offset + 7));
        entity.setUpdate_txt(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setExt_list(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCover_large(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAuth_id(cursor.getLong(offset + 11));
        entity.setAuth_icon(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNotice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNotice_icon(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setRating(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setSummary_lite(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setFlag(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setAvatar(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    public Long getKey(ComicData entity) {
        // A null entity yields null; otherwise the primitive comic id is boxed, so a non-null
        // entity never gives a null key.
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
    protected Long updateKeyAfterInsert(ComicData entity, long rowId) {
        // Since COMIC_ID is the row id, rowId equals the comic id that was bound, e.g. inserting
        // comic 1024 returns 1024 and sets the same value back.
        entity.setComic_id(rowId);
        return rowId;
    }
    
}
