/*
 * Maps ComicDownloadData objects to rows of COMIC_DOWNLOAD_DATA and back, keyed by an
 * auto-increment _id. bindValues copies an entity into a statement, readEntity and readKey decode
 * cursor rows, and updateKeyAfterInsert copies the row id SQLite assigned back into the entity
 * after insert. The seven columns appear in the same order in Properties, the CREATE TABLE text,
 * bindValues and readEntity.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMIC_DOWNLOAD_DATA".
*/
public class ComicDownloadDataDao extends AbstractDao<ComicDownloadData, Long> {

    public static final String TABLENAME = "COMIC_DOWNLOAD_DATA";

    /**
     * Properties of entity ComicDownloadData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal n is read at offset+n and bound at n+1, e.g. Totalbytes at 5 is read from
         * offset+5 and bound at 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Comic_id = new Property(1, long.class, "comic_id", false, "COMIC_ID");
        public final static Property Ep_id = new Property(2, long.class, "ep_id", false, "EP_ID");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
        public final static Property Frameinfo = new Property(4, String.class, "frameinfo", false, "FRAMEINFO");
        public final static Property Totalbytes = new Property(5, long.class, "totalbytes", false, "TOTALBYTES");
        public final static Property Finish_time = new Property(6, long.class, "finish_time", false, "FINISH_TIME");
    }

    public ComicDownloadDataDao(DaoConfig config) {
        super(config);
    }
    
    public ComicDownloadDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id and FRAMEINFO is NOT NULL, matching the primitive fields of
        // ComicDownloadData.
        db.execSQL("CREATE TABLE " + constraint + "\"COMIC_DOWNLOAD_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COMIC_ID\" INTEGER NOT NULL ," + // 1: comic_id
                "\"EP_ID\" INTEGER NOT NULL ," + // 2: ep_id
                "\"STATUS\" INTEGER NOT NULL ," + // 3: status
                "\"FRAMEINFO\" TEXT," + // 4: frameinfo
                "\"TOTALBYTES\" INTEGER NOT NULL ," + // 5: totalbytes
                "\"FINISH_TIME\" INTEGER NOT NULL );"); // 6: finish_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMIC_DOWNLOAD_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComicDownloadData entity) {
        // Resets all parameters to NULL so a null id or frameinfo skipped below is stored as NULL
        // rather than an earlier value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the id NULL on insert lets AUTOINCREMENT pick a row id larger than any used
        // before.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // comic_id, ep_id, status, totalbytes and finish_time are primitives and always bound; the
        // int status widens to long for bindLong.
        stmt.bindLong(2, entity.getComic_id());
        stmt.bindLong(3, entity.getEp_id());
        stmt.bindLong(4, entity.getStatus());
 
        String frameinfo = entity.getFrameinfo();
        if (frameinfo != null) {
            stmt.bindString(5, frameinfo);
        }
        stmt.bindLong(6, entity.getTotalbytes());
        stmt.bindLong(7, entity.getFinish_time());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull so the key comes back as a nullable Long rather than forced to a
        // primitive.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComicDownloadData readEntity(Cursor cursor, int offset) {
        // Values follow constructor order; only id and frameinfo are null-checked.
        ComicDownloadData entity = new ComicDownloadData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // comic_id
            cursor.getLong(offset + 2), // ep_id
            cursor.getInt(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // frameinfo
            cursor.getLong(offset + 5), // totalbytes
            cursor.getLong(offset + 6) // finish_time
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComicDownloadData entity, int offset) {
        // Refreshes an existing instance in place with the same column offsets.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setComic_id(cursor.getLong(offset + 1));
        entity.setEp_id(cursor.getLong(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
        entity.setFrameinfo(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTotalbytes(cursor.getLong(offset + 5));
        entity.setFinish_time(cursor.getLong(offset + 6));
     }
    
    @Override
    public Long getKey(ComicDownloadData entity) {
        // Returns null for a null entity and for one not yet inserted.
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
    protected Long updateKeyAfterInsert(ComicDownloadData entity, long rowId) {
        // For example, inserting a record with a null id that SQLite stores as row 12 sets its id
        // to 12 and returns 12.
        entity.setId(rowId);
        return rowId;
    }
    
}
