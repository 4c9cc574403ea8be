/*
 * Maps ComiAccountData objects to rows of the COMI_ACCOUNT_DATA table and back, as a greenDAO
 * AbstractDao keyed by a nullable Long. The static createTable and dropTable build and remove the
 * table. bindValues copies an entity into an insert or update statement, readEntity and readKey
 * decode a cursor row, and updateKeyAfterInsert writes the row id SQLite chose back into the
 * entity. Properties, the CREATE TABLE text, bindValues and readEntity share one column order, so
 * all four must change together.
 */
package com.fentera.comi.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "COMI_ACCOUNT_DATA".
*/
public class ComiAccountDataDao extends AbstractDao<ComiAccountData, Long> {

    public static final String TABLENAME = "COMI_ACCOUNT_DATA";

    /**
     * Properties of entity ComiAccountData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, primary-key flag and column
         * name; ordinal n is cursor column offset+n in readEntity and bind index n+1 in
         * bindValues, e.g. Phone_bind at 12 is read from offset+12 and bound at 13.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Ccid = new Property(2, String.class, "ccid", false, "CCID");
        public final static Property Ccpwd = new Property(3, String.class, "ccpwd", false, "CCPWD");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Icon = new Property(5, String.class, "icon", false, "ICON");
        public final static Property Gender = new Property(6, String.class, "gender", false, "GENDER");
        public final static Property City = new Property(7, String.class, "city", false, "CITY");
        public final static Property Province = new Property(8, String.class, "province", false, "PROVINCE");
        public final static Property Author_id = new Property(9, long.class, "author_id", false, "AUTHOR_ID");
        public final static Property Avatar = new Property(10, String.class, "avatar", false, "AVATAR");
        public final static Property Token = new Property(11, String.class, "token", false, "TOKEN");
        public final static Property Phone_bind = new Property(12, String.class, "phone_bind", false, "PHONE_BIND");
    }

    public ComiAccountDataDao(DaoConfig config) {
        super(config);
    }
    
    public ComiAccountDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TYPE and AUTHOR_ID are NOT NULL to match the primitive int and long fields, while the
        // TEXT columns accept NULL for null strings.
        db.execSQL("CREATE TABLE " + constraint + "\"COMI_ACCOUNT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"CCID\" TEXT," + // 2: ccid
                "\"CCPWD\" TEXT," + // 3: ccpwd
                "\"NAME\" TEXT," + // 4: name
                "\"ICON\" TEXT," + // 5: icon
                "\"GENDER\" TEXT," + // 6: gender
                "\"CITY\" TEXT," + // 7: city
                "\"PROVINCE\" TEXT," + // 8: province
                "\"AUTHOR_ID\" INTEGER NOT NULL ," + // 9: author_id
                "\"AVATAR\" TEXT," + // 10: avatar
                "\"TOKEN\" TEXT," + // 11: token
                "\"PHONE_BIND\" TEXT);"); // 12: phone_bind
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL raise an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMI_ACCOUNT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, ComiAccountData entity) {
        // Resets every parameter to NULL first, so a field skipped below because it is null is
        // stored as NULL rather than keeping a value bound earlier.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, which makes SQLite assign the next AUTOINCREMENT row
        // id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // type and author_id are primitives, so they are always bound without a null check.
        stmt.bindLong(2, entity.getType());
 
        String ccid = entity.getCcid();
        if (ccid != null) {
            stmt.bindString(3, ccid);
        }
 
        String ccpwd = entity.getCcpwd();
        if (ccpwd != null) {
            stmt.bindString(4, ccpwd);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(6, icon);
        }
 
        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(7, gender);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(8, city);
        }
 
        String province = entity.getProvince();
        if (province != null) {
            stmt.bindString(9, province);
        }
        stmt.bindLong(10, entity.getAuthor_id());
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(11, avatar);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(12, token);
        }
 
        String phone_bind = entity.getPhone_bind();
        if (phone_bind != null) {
            stmt.bindString(13, phone_bind);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Checked with isNull so the key comes back as a nullable Long; offset lets this entity's
        // columns start at any position in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ComiAccountData readEntity(Cursor cursor, int offset) {
        // Arguments follow constructor order, which is the column order; string columns are
        // null-checked, while TYPE and AUTHOR_ID are read directly because the schema makes them
        // NOT NULL.
        ComiAccountData entity = new ComiAccountData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ccid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // ccpwd
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gender
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // city
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // province
            cursor.getLong(offset + 9), // author_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // avatar
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // token
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12) // phone_bind
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ComiAccountData entity, int offset) {
        // Overwrites every field of an existing instance from the row, so the caller's object is
        // refreshed in place rather than replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setCcid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCcpwd(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGender(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCity(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProvince(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor_id(cursor.getLong(offset + 9));
        entity.setAvatar(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setToken(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPhone_bind(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
     }
    
    @Override
    public Long getKey(ComiAccountData entity) {
        // Returns null both for a null entity and for an entity not yet inserted, whose id is
        // still null.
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
    protected Long updateKeyAfterInsert(ComiAccountData entity, long rowId) {
        // rowId is the value SQLite assigned, which for an INTEGER PRIMARY KEY column is the _id
        // itself; e.g. inserting with a null id that gets row id 7 sets the entity's id to 7 and
        // returns 7.
        entity.setId(rowId);
        return rowId;
    }
    
}
