/*
 * Holds the schema version and the list of DAO classes for this database. The constructor
 * registers 16 DAO classes so DaoSession can find a config for each, and createAllTables and
 * dropAllTables run each DAO's DDL in the same order. The nested helpers route SQLiteOpenHelper's
 * create, upgrade and downgrade callbacks to ComiDBUpgrade, and newSession builds a DaoSession
 * from the registered configs and the database passed to the constructor.
 */
package com.fentera.comi.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 37): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster. Opening a database file stored with a
     * lower version triggers onUpgrade, and one stored with a higher version triggers onDowngrade.
     */
    public static final int SCHEMA_VERSION = 37;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        ComicDataDao.createTable(db, ifNotExists);
        EpisodeDataDao.createTable(db, ifNotExists);
        FrameDataDao.createTable(db, ifNotExists);
        HomePageAreaDataDao.createTable(db, ifNotExists);
        TimeLineListDataDao.createTable(db, ifNotExists);
        ListPageDataDao.createTable(db, ifNotExists);
        FavoritesV16DataDao.createTable(db, ifNotExists);
        BookmarksDataDao.createTable(db, ifNotExists);
        JsonStringDataDao.createTable(db, ifNotExists);
        ComicDownloadDataDao.createTable(db, ifNotExists);
        ComiAccountDataDao.createTable(db, ifNotExists);
        CommentDataDao.createTable(db, ifNotExists);
        AuthorPageDataDao.createTable(db, ifNotExists);
        FollowDataDao.createTable(db, ifNotExists);
        PraiseDataDao.createTable(db, ifNotExists);
        ComicExtV34Dao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        ComicDataDao.dropTable(db, ifExists);
        EpisodeDataDao.dropTable(db, ifExists);
        FrameDataDao.dropTable(db, ifExists);
        HomePageAreaDataDao.dropTable(db, ifExists);
        TimeLineListDataDao.dropTable(db, ifExists);
        ListPageDataDao.dropTable(db, ifExists);
        FavoritesV16DataDao.dropTable(db, ifExists);
        BookmarksDataDao.dropTable(db, ifExists);
        JsonStringDataDao.dropTable(db, ifExists);
        ComicDownloadDataDao.dropTable(db, ifExists);
        ComiAccountDataDao.dropTable(db, ifExists);
        CommentDataDao.dropTable(db, ifExists);
        AuthorPageDataDao.dropTable(db, ifExists);
        FollowDataDao.dropTable(db, ifExists);
        PraiseDataDao.dropTable(db, ifExists);
        ComicExtV34Dao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract so subclasses supply onUpgrade, which SQLiteOpenHelper requires. Its onCreate
     * builds a fresh database through ComiDBUpgrade.createAllTables, not through this class's
     * createAllTables.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            ComiDBUpgrade.createAllTables(db);
        }
    }
    
    /** Upgrades through ComiDBUpgrade, then creates the tables the old schema lacked. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion);
            // The upgrade runs before createAllTables, so the create step works on the schema as
            // the upgrade left it.
            ComiDBUpgrade.upgrade(db, oldVersion, newVersion);
            ComiDBUpgrade.createAllTables(db);
        }

        /**
         * Overridden because SQLiteOpenHelper's default onDowngrade throws, which would make
         * opening a database written by a higher schema version fail.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            ComiDBUpgrade.downgrade(db, oldVersion, newVersion);
        }
    }

    /**
     * Each registerDaoClass call adds a DaoConfig for that DAO to daoConfigMap. DaoSession's
     * constructor reads one entry per DAO, so a DAO added to the session must also be registered
     * here.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(ComicDataDao.class);
        registerDaoClass(EpisodeDataDao.class);
        registerDaoClass(FrameDataDao.class);
        registerDaoClass(HomePageAreaDataDao.class);
        registerDaoClass(TimeLineListDataDao.class);
        registerDaoClass(ListPageDataDao.class);
        registerDaoClass(FavoritesV16DataDao.class);
        registerDaoClass(BookmarksDataDao.class);
        registerDaoClass(JsonStringDataDao.class);
        registerDaoClass(ComicDownloadDataDao.class);
        registerDaoClass(ComiAccountDataDao.class);
        registerDaoClass(CommentDataDao.class);
        registerDaoClass(AuthorPageDataDao.class);
        registerDaoClass(FollowDataDao.class);
        registerDaoClass(PraiseDataDao.class);
        registerDaoClass(ComicExtV34Dao.class);
    }
    
    /**
     * Uses IdentityScopeType.Session, so within the returned session, loading the same key again
     * yields the cached object; the overload below lets the caller pick another scope type.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
