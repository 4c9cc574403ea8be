/*
 * Maps EpisodeData beans to and from the EPISODE_DATA table through greenDAO's AbstractDao hooks.
 * createTable and dropTable manage the schema; bindValues fills an insert or update statement from
 * a bean, readKey and both readEntity methods read a cursor row back, and updateKeyAfterInsert
 * copies the new row id into the bean. A column's position is shared by its Properties entry, the
 * CREATE TABLE text, its bind index (position plus one) and its cursor offset, so adding or
 * reordering a column means changing all four. Nullable columns map to boxed types or String, NOT
 * NULL columns to primitives.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "EPISODE_DATA".
*/
public class EpisodeDataDao extends AbstractDao<EpisodeData, Long> {

    public static final String TABLENAME = "EPISODE_DATA";

    /**
     * Properties of entity EpisodeData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position and the fourth marks the primary key; only Id
         * sets it, and it maps to the "_id" column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ep_id = new Property(1, long.class, "ep_id", false, "EP_ID");
        public final static Property Comic_id = new Property(2, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Poster = new Property(4, String.class, "poster", false, "POSTER");
        /**
         * The column is named ORDER, an SQL keyword, which works only because every identifier in
         * the table SQL is double-quoted.
         */
        public final static Property Order = new Property(5, Integer.class, "order", false, "ORDER");
        public final static Property Update_date = new Property(6, String.class, "update_date", false, "UPDATE_DATE");
        public final static Property Ep_total_size = new Property(7, Long.class, "ep_total_size", false, "EP_TOTAL_SIZE");
        public final static Property Update_time = new Property(8, long.class, "update_time", false, "UPDATE_TIME");
        public final static Property Comment_count = new Property(9, int.class, "comment_count", false, "COMMENT_COUNT");
        public final static Property Url = new Property(10, String.class, "url", false, "URL");
    }

    public EpisodeDataDao(DaoConfig config) {
        super(config);
    }
    
    public EpisodeDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids larger than any used before, so an id
        // freed by a delete is not reused.
        db.execSQL("CREATE TABLE " + constraint + "\"EPISODE_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"EP_ID\" INTEGER NOT NULL ," + // 1: ep_id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 2: comic_id
                "\"TITLE\" TEXT," + // 3: title
                "\"POSTER\" TEXT," + // 4: poster
                "\"ORDER\" INTEGER," + // 5: order
                "\"UPDATE_DATE\" TEXT," + // 6: update_date
                "\"EP_TOTAL_SIZE\" INTEGER," + // 7: ep_total_size
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 8: update_time
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 9: comment_count
                "\"URL\" TEXT);"); // 10: url
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EPISODE_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, EpisodeData entity) {
        // The statement is reused across entities, so bindings are cleared first; any parameter
        // then skipped stays NULL, which is how each null field below reaches the table.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL so SQLite assigns the next row id on insert; an id
        // that is set is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getEp_id());
        stmt.bindLong(3, entity.getComic_id());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String poster = entity.getPoster();
        if (poster != null) {
            stmt.bindString(5, poster);
        }
 
        Integer order = entity.getOrder();
        if (order != null) {
            stmt.bindLong(6, order);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(7, update_date);
        }
 
        Long ep_total_size = entity.getEp_total_size();
        if (ep_total_size != null) {
            stmt.bindLong(8, ep_total_size);
        }
        // update_time and comment_count are primitives bound without a null test, matching their
        // NOT NULL columns.
        stmt.bindLong(9, entity.getUpdate_time());
        stmt.bindLong(10, entity.getComment_count());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(11, url);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is checked for NULL so that a NULL key comes back as null rather than as
        // a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EpisodeData readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the row, so the same code reads rows
        // whose columns start later; with offset 5, for example, the title is read from column 8.
        EpisodeData entity = new EpisodeData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // ep_id
            cursor.getLong(offset + 2), // comic_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // poster
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // order
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // update_date
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // ep_total_size
            cursor.getLong(offset + 8), // update_time
            cursor.getInt(offset + 9), // comment_count
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // url
        );
        return entity;
    }
     
    /**
     * Refills an existing bean in place with the same column-to-field mapping as the method above,
     * so the two must be kept in step.
     */
    @Override
    public void readEntity(Cursor cursor, EpisodeData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setEp_id(cursor.getLong(offset + 1));
        entity.setComic_id(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoster(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrder(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdate_date(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setEp_total_size(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUpdate_time(cursor.getLong(offset + 8));
        entity.setComment_count(cursor.getInt(offset + 9));
        entity.setUrl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public Long getKey(EpisodeData entity) {
        if(entity != null) {
            // Returns null both for a null bean and for a bean whose id is still null.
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
    protected Long updateKeyAfterInsert(EpisodeData entity, long rowId) {
        // Writes SQLite's row id for the new row back to the bean; an insert with id null that
        // lands as row 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
}
