/*
 * Migrates the app's SQLite schema from one version number to another. upgrade chooses a path from
 * oldVersion: below 13 it drops everything. Otherwise it runs seven per-table steps in a fixed
 * order, each returning true on success, and stops at the first false. Each step issues only the
 * ALTER TABLE or copy statements for changes newer than oldVersion. Any failure leaves
 * upgradeDataOk false, which drops all tables through DaoMaster. downgrade drops and recreates all
 * tables and discards their data. newVersion is passed along, but no method here reads it.
 */
package com.fentera.comi.data.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

class ComiDBUpgrade {

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

        // Starts false, so any path that never sets it to true ends in dropAllTables.
        boolean upgradeDataOk = false;

        // On this branch the result of updateFavoritesTable is not stored, so upgradeDataOk stays
        // false and the final check drops every table.
        if (oldVersion < 13) {
            // 13以前的版本直接删除旧表
            updateFavoritesTable(db, oldVersion, newVersion);
        } else {
            // Each later step runs only if every earlier one returned true. For example, a failed
            // column add on COMIC_DATA skips the other six steps and leads straight to
            // dropAllTables.
            upgradeDataOk = updateComicTable(db, oldVersion, newVersion);

            if (upgradeDataOk) {
                upgradeDataOk = updateEpisodeTable(db, oldVersion, newVersion);
            }

            if (upgradeDataOk) {
                upgradeDataOk = updateBookmarkTable(db, oldVersion, newVersion);
            }

            if (upgradeDataOk) {
                upgradeDataOk = updateFavoritesTable(db, oldVersion, newVersion);
            }

            if (upgradeDataOk) {
                upgradeDataOk = updateCommentTable(db, oldVersion, newVersion);
            }

            if (upgradeDataOk) {
                upgradeDataOk = updateAccountTable(db, oldVersion, newVersion);
            }

            if (upgradeDataOk) {
                upgradeDataOk = updatePraiseTable(db, oldVersion, newVersion);
            }

            // Obsolete tables are dropped by name with IF EXISTS, so a database that never had
            // them does not throw. A failure here is only printed and does not change
            // upgradeDataOk.
            if (upgradeDataOk && db != null) {
                try {
                    // oldVersion 30, for example, skips this block but still drops
                    // COMIC_EXT_INFO_DATA below, because 30 < 34.
                    if (oldVersion < 28) {
                        db.execSQL("DROP TABLE IF EXISTS \"EPISODE_EXT_INFO_DATA\"");
                        db.execSQL("DROP TABLE IF EXISTS \"COMMENT_PRAISE_DATA\"");
                        db.execSQL("DROP TABLE IF EXISTS \"RANK_LIST_DATA\"");
                        db.execSQL("DROP TABLE IF EXISTS \"POST_DATA\"");
                    }

                    if (oldVersion < 34) {
                        db.execSQL("DROP TABLE IF EXISTS \"COMIC_EXT_INFO_DATA\"");
                    }
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }

        if (!upgradeDataOk) {
            // upgrade makes no createAllTables call after this.
            DaoMaster.dropAllTables(db, true);
        }
    }

    public static void downgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Dropping first means createAllTables starts from an empty schema instead of keeping the
        // tables as they were.
        DaoMaster.dropAllTables(db, true);
        DaoMaster.createAllTables(db, true);
    }

    public static void createAllTables(SQLiteDatabase db) {
        DaoMaster.createAllTables(db, true);
    }


    private static boolean updateComicTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Unlike the other steps, this one starts true and turns false only on a null database or
        // a thrown SQLiteException.
        boolean upgradeOk = true;

        if (db == null) {
            upgradeOk = false;
        } else {
            // upgrade calls this only when oldVersion is 13 or more, so on that path the test
            // always passes.
            if (oldVersion > 12) {
                try {
                    // Column names come from ComicDataDao.Properties, so the added columns carry
                    // the names the DAO uses; building these strings does not touch the database.
                    String ALTER_COMIC_UPDATE_TXT = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Update_txt.columnName + "' TEXT";
                    String ALTER_COMIC_EXT_LIST = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Ext_list.columnName + "' TEXT";
                    String ALTER_COMIC_COVER_LARGE = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Cover_large.columnName + "' TEXT";
                    String ALTER_COMIC_AUTH_ID = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Auth_id.columnName + "' INTEGER";
                    String ALTER_COMIC_AUTH_ICON = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Auth_icon.columnName + "' TEXT";
                    String ALTER_COMIC_NOTICE = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Notice.columnName + "' TEXT";
                    String ALTER_COMIC_NOTICE_ICON = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Notice_icon.columnName + "' TEXT";
                    String ALTER_COMIC_RATING = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Rating.columnName + "' TEXT";
                    String ALTER_COMIC_SUMMARY_LITE = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Summary_lite.columnName + "' TEXT";
                    String ALTER_COMIC_FLAG = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Flag.columnName + "' TEXT";
                    String ALTER_COMIC_AVATAR = "ALTER TABLE 'COMIC_DATA' ADD '" + ComicDataDao.Properties.Avatar.columnName + "' TEXT";

                    // A column is added only when oldVersion is below its threshold. oldVersion
                    // 20, for example, runs only the SUMMARY_LITE, FLAG and AVATAR statements.
                    if (oldVersion < 17) {
                        db.execSQL(ALTER_COMIC_UPDATE_TXT);
                        db.execSQL(ALTER_COMIC_EXT_LIST);
                        db.execSQL(ALTER_COMIC_COVER_LARGE);
                        db.execSQL(ALTER_COMIC_AUTH_ID);
                        db.execSQL(ALTER_COMIC_AUTH_ICON);
                        db.execSQL(ALTER_COMIC_NOTICE);
                        db.execSQL(ALTER_COMIC_NOTICE_ICON);
                    }

                    if (oldVersion < 18) {
                        db.execSQL(ALTER_COMIC_RATING);
                    }

                    if (oldVersion < 21) {
                        db.execSQL(ALTER_COMIC_SUMMARY_LITE);
                    }

                    if (oldVersion < 23) {
                        db.execSQL(ALTER_COMIC_FLAG);
                    }

                    if (oldVersion < 32) {
                        db.execSQL(ALTER_COMIC_AVATAR);
                    }
                } catch (SQLiteException e) {
                    // Statements that ran before the one that threw are not undone here, and the
                    // step reports false.
                    upgradeOk = false;
                    e.printStackTrace();
                }
            }
        }

        return upgradeOk;
    }

    private static boolean updateEpisodeTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        // Starts false, so a null database or an exception reports failure; both branches that do
        // not throw set it to true.
        boolean upgradeOk = false;

        if (db != null) {
            if (oldVersion > 12) {
                try {
                    String ALTER_EP_EP_TOTAL_SIZE = "ALTER TABLE 'EPISODE_DATA' ADD '" + EpisodeDataDao.Properties.Ep_total_size.columnName + "' INTEGER";
                    String ALTER_EP_UPDATE_TIME = "ALTER TABLE 'EPISODE_DATA' ADD '" + EpisodeDataDao.Properties.Update_time.columnName + "' INTEGER";
                    String ALTER_EP_COMMENT_COUNT = "ALTER TABLE 'EPISODE_DATA' ADD '" + EpisodeDataDao.Properties.Comment_count.columnName + "' INTEGER";
                    String ALTER_EP_URL = "ALTER TABLE 'EPISODE_DATA' ADD '" + EpisodeDataDao.Properties.Url.columnName + "' TEXT";

                    if (oldVersion < 14) {
                        db.execSQL(ALTER_EP_EP_TOTAL_SIZE);
                    }

                    // oldVersion 22 skips the first two adds and runs only COMMENT_COUNT and URL,
                    // since 22 < 24 and 22 < 27.
                    if (oldVersion < 20) {
                        db.execSQL(ALTER_EP_UPDATE_TIME);
                    }

                    if (oldVersion < 24) {
                        db.execSQL(ALTER_EP_COMMENT_COUNT);
                    }

                    if (oldVersion < 27) {
                        db.execSQL(ALTER_EP_URL);
                    }

                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            } else {
                upgradeOk = true;
            }
        }

        return upgradeOk;
    }

    private static boolean updateBookmarkTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        boolean upgradeOk = false;

        if (db != null) {
            if (oldVersion > 12) {
                // The DEFAULT clauses fill rows that already exist: each old bookmark gets ccid
                // 'account_ccid_local' and sync_status 1, so old rows have values in the two new
                // columns.
                String ALTER_BOOKMARK_CCID = "ALTER TABLE 'BOOKMARKS_DATA' ADD '" + BookmarksDataDao.Properties.Ccid.columnName + "' TEXT DEFAULT 'account_ccid_local'";
                String ALTER_BOOKMARK_SYNC_STATUS = "ALTER TABLE 'BOOKMARKS_DATA' ADD '" + BookmarksDataDao.Properties.Sync_status.columnName + "' INTEGER DEFAULT 1";

                // Both columns are added together; if the second add throws, the first stays in
                // place and the step reports false.
                if (oldVersion < 16) {
                    try {
                        db.execSQL(ALTER_BOOKMARK_CCID);
                        db.execSQL(ALTER_BOOKMARK_SYNC_STATUS);
                        upgradeOk = true;
                    } catch (SQLiteException e) {
                        e.printStackTrace();
                    }
                } else {
                    upgradeOk = true;
                }
            } else {
                upgradeOk = true;
            }
        }

        return upgradeOk;
    }

    private static boolean updateFavoritesTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        boolean upgradeOk = false;

        if (db != null) {
            if (oldVersion > 12) {
                try {
                    // Below 16 the rows move to a new table instead of gaining columns: the table
                    // is created if missing, every row is copied, and then the old table is
                    // dropped.
                    if (oldVersion < 16) {
                        // 先创建新表
                        FavoritesV16DataDao.createTable(db, true);

                        // 将数据从旧表拷贝到新表
                        final String SQL_QUERY_ALL_FAVORITES_DATA = "SELECT * FROM 'FAVORITES_DATA'";
                        // Only COMIC_ID and FAVOR_TIME are read from each old row. getColumnIndex
                        // looks them up by name, so the column order of the old table does not
                        // matter.
                        Cursor cursor = db.rawQuery(SQL_QUERY_ALL_FAVORITES_DATA, null);

                        while (cursor.moveToNext()) {
                            ContentValues values = new ContentValues();
                            values.put(FavoritesV16DataDao.Properties.Comic_id.columnName, cursor.getLong(cursor.getColumnIndex("COMIC_ID")));
                            values.put(FavoritesV16DataDao.Properties.Favor_time.columnName, cursor.getLong(cursor.getColumnIndex("FAVOR_TIME")));
                            // Every copied row gets the same fixed values: favor_type 1, ccid
                            // 'account_ccid_local', sync_status 1, and 0, 0 and an empty string
                            // for the three newer columns. The copy therefore already has the
                            // columns that the later ALTERs add.
                            values.put(FavoritesV16DataDao.Properties.Favor_type.columnName, 1);
                            values.put(FavoritesV16DataDao.Properties.Ccid.columnName, "account_ccid_local");
                            values.put(FavoritesV16DataDao.Properties.Sync_status.columnName, 1);

                            values.put(FavoritesV16DataDao.Properties.Notify_ep.columnName, 0L);
                            values.put(FavoritesV16DataDao.Properties.Favor_ep_id.columnName, 0L);
                            values.put(FavoritesV16DataDao.Properties.Favor_operate_pos.columnName, "");

                            db.insert("FAVORITES_V16_DATA", null, values);
                        }

                        cursor.close();

                        // 删除旧表
                        db.execSQL("DROP TABLE IF EXISTS 'FAVORITES_DATA'");
                    } else {
                        // From version 16 onward FAVORITES_V16_DATA already exists, so only the
                        // missing columns are added.
                        String ALTER_FAVORITES_NOTIFY_EP = "ALTER TABLE 'FAVORITES_V16_DATA' ADD '" + FavoritesV16DataDao.Properties.Notify_ep.columnName + "' INTEGER";
                        String ALTER_FAVORITES_FAVOR_EP_ID = "ALTER TABLE 'FAVORITES_V16_DATA' ADD '" + FavoritesV16DataDao.Properties.Favor_ep_id.columnName + "' INTEGER";
                        String ALTER_FAVORITES_FAVOR_OPERATE_POS = "ALTER TABLE 'FAVORITES_V16_DATA' ADD '" + FavoritesV16DataDao.Properties.Favor_operate_pos.columnName + "' TEXT";
                        // This UPDATE sets sync_status to 1 on every row. oldVersion 33 adds
                        // FAVOR_EP_ID and FAVOR_OPERATE_POS and then runs it, while oldVersion 34
                        // runs only the UPDATE.
                        String UPDATE_FAVORITES_SYNC_STATUS = "UPDATE 'FAVORITES_V16_DATA' SET " + FavoritesV16DataDao.Properties.Sync_status.columnName + " = 1";

                        if (oldVersion < 33) {
                            db.execSQL(ALTER_FAVORITES_NOTIFY_EP);
                        }

                        if (oldVersion < 34) {
                            db.execSQL(ALTER_FAVORITES_FAVOR_EP_ID);
                            db.execSQL(ALTER_FAVORITES_FAVOR_OPERATE_POS);
                        }

                        if (oldVersion < 35) {
                            db.execSQL(UPDATE_FAVORITES_SYNC_STATUS);
                        }
                    }

                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // upgrade reaches this branch when oldVersion is below 13; it removes the old
                    // favorites table without copying its rows.
                    db.execSQL("DROP TABLE IF EXISTS 'FAVORITES_DATA'");
                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            }
        }

        return upgradeOk;
    }

    private static boolean updateCommentTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        boolean upgradeOk = false;

        if (db != null) {
            // The test is strictly greater, so version 17 also skips this table. oldVersion 18
            // runs all five adds, and oldVersion 21 runs only COLOR and MARK_POS.
            if (oldVersion > 17) {
                try {
                    String ALTER_COMMENT_REF_ID = "ALTER TABLE 'COMMENT_DATA' ADD '" + CommentDataDao.Properties.Comment_ref_id.columnName + "' INTEGER";
                    String ALTER_COMMENT_INCLUDE = "ALTER TABLE 'COMMENT_DATA' ADD '" + CommentDataDao.Properties.Include.columnName + "' TEXT";
                    String ALTER_COMMENT_PRAISE = "ALTER TABLE 'COMMENT_DATA' ADD '" + CommentDataDao.Properties.Comment_praise.columnName + "' INTEGER";
                    String ALTER_COMMENT_COLOR = "ALTER TABLE 'COMMENT_DATA' ADD '" + CommentDataDao.Properties.Color.columnName + "' TEXT";
                    String ALTER_COMMENT_MARK_POS = "ALTER TABLE 'COMMENT_DATA' ADD '" + CommentDataDao.Properties.Mark_pos.columnName + "' INTEGER";

                    if (oldVersion < 21) {
                        db.execSQL(ALTER_COMMENT_REF_ID);
                        db.execSQL(ALTER_COMMENT_INCLUDE);
                        db.execSQL(ALTER_COMMENT_PRAISE);
                    }

                    if (oldVersion < 22) {
                        db.execSQL(ALTER_COMMENT_COLOR);
                        db.execSQL(ALTER_COMMENT_MARK_POS);
                    }
                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            } else {
                // 版本17以下不做COMMENT_DATA表的更新操作
                upgradeOk = true;
            }
        }

        return upgradeOk;
    }

    private static boolean updateAccountTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        boolean upgradeOk = false;

        if (db != null) {
            // Version 15 itself also skips this table, because the test is strictly greater than
            // 15. oldVersion 33 runs only TOKEN and PHONE_BIND.
            if (oldVersion > 15) {
                try {
                    String ALTER_ACCOUNT_AUTHOR_ID = "ALTER TABLE 'COMI_ACCOUNT_DATA' ADD '" + ComiAccountDataDao.Properties.Author_id.columnName + "' INTEGER";
                    String ALTER_ACCOUNT_AVATAR = "ALTER TABLE 'COMI_ACCOUNT_DATA' ADD '" + ComiAccountDataDao.Properties.Avatar.columnName + "' TEXT";
                    String ALTER_ACCOUNT_TOKEN = "ALTER TABLE 'COMI_ACCOUNT_DATA' ADD '" + ComiAccountDataDao.Properties.Token.columnName + "' TEXT";
                    String ALTER_ACCOUNT_PHONE = "ALTER TABLE 'COMI_ACCOUNT_DATA' ADD '" + ComiAccountDataDao.Properties.Phone_bind.columnName + "' TEXT";

                    if (oldVersion < 26) {
                        db.execSQL(ALTER_ACCOUNT_AUTHOR_ID);
                    }

                    if (oldVersion < 32) {
                        db.execSQL(ALTER_ACCOUNT_AVATAR);
                    }

                    if (oldVersion < 36) {
                        db.execSQL(ALTER_ACCOUNT_TOKEN);
                    }

                    if (oldVersion < 37) {
                        db.execSQL(ALTER_ACCOUNT_PHONE);
                    }
                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            } else {
                // 版本15以下不做COMI_ACCOUNT_DATA表的更新操作
                upgradeOk = true;
            }
        }

        return upgradeOk;
    }

    private static boolean updatePraiseTable(SQLiteDatabase db, int oldVersion, int newVersion) {


        boolean upgradeOk = false;

        if (db != null) {
            // Versions up to 25 skip this table entirely. oldVersion 30 adds CCTOKEN, USER_TYPE
            // and PRAISE_TIME, but not REPLY_ID or UPDATE_TIME.
            if (oldVersion > 25) {
                try {
                    String ALTER_PRAISE_REPLY_ID = "ALTER TABLE 'PRAISE_DATA' ADD '" + PraiseDataDao.Properties.Reply_id.columnName + "' INTEGER";
                    String ALTER_PRAISE_UPDATE_TIME = "ALTER TABLE 'PRAISE_DATA' ADD '" + PraiseDataDao.Properties.Update_time.columnName + "' INTEGER";
                    String ALTER_PRAISE_CCTOKEN = "ALTER TABLE 'PRAISE_DATA' ADD '" + PraiseDataDao.Properties.Cctoken.columnName + "' TEXT";
                    String ALTER_PRAISE_USER_TYPE = "ALTER TABLE 'PRAISE_DATA' ADD '" + PraiseDataDao.Properties.User_type.columnName + "' INTEGER";
                    String ALTER_PRAISE_TIME = "ALTER TABLE 'PRAISE_DATA' ADD '" + PraiseDataDao.Properties.Praise_time.columnName + "' INTEGER";

                    if (oldVersion < 29) {
                        db.execSQL(ALTER_PRAISE_REPLY_ID);
                    }

                    if (oldVersion < 30) {
                        db.execSQL(ALTER_PRAISE_UPDATE_TIME);
                    }

                    // Both columns share one threshold, so a throw on the second leaves the first
                    // in place and the step returns false.
                    if (oldVersion < 31) {
                        db.execSQL(ALTER_PRAISE_CCTOKEN);
                        db.execSQL(ALTER_PRAISE_USER_TYPE);
                    }

                    if (oldVersion < 34) {
                        db.execSQL(ALTER_PRAISE_TIME);
                    }
                    upgradeOk = true;
                } catch (SQLiteException e) {
                    e.printStackTrace();
                }
            } else {
                upgradeOk = true;
            }
        }

        return upgradeOk;
    }
}
