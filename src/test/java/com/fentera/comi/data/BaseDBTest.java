/*
 * Checks BaseDB against a real SQLite file under Robolectric: a fresh start, an upgrade from a
 * version 15 schema, a downgrade from a newer version, and the rules for praises. setUp clears
 * BaseDB's cached session before each test. The upgrade and downgrade tests then write the
 * database file by hand through openRaw before the first getDaoSession, so BaseDB meets it as an
 * existing database of that version. Most assertions go through BaseDB's static save and load
 * methods; the session's DAOs read the rows those methods do not return.
 */
package com.fentera.comi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fentera.comi.data.db.BookmarksData;
import com.fentera.comi.data.db.DaoSession;
import com.fentera.comi.data.db.EpisodeData;
import com.fentera.comi.data.db.FavoritesV16Data;
import com.fentera.comi.data.model.ComicInfo;
import com.fentera.comi.data.model.CommentInfo;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.task.business.PraiseTask$PraiseInfo;

import de.greenrobot.dao.AbstractDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BaseDBTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // BaseDB keeps one session for the process; each test starts with a new app and database.
        Field session = BaseDB.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        // setAccessible lets the field be written whatever its access. Setting it to null makes
        // the next getDaoSession open the database again; without this, a session from an earlier
        // test would be reused.
        session.set(null, null);
    }

    /** Opens the app's database file with plain SQL, as another app version left it. */
    private SQLiteDatabase openRaw(int version, String... sql) {
        // The file must be the one BaseDB opens, or BaseDB would never see these tables.
        File file = context.getDatabasePath("fentera_db");
        // The databases folder may not exist yet in a new app.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        for (String statement : sql) {
            db.execSQL(statement);
        }
        // The version is stamped last, so BaseDB finds a database claiming, say, version 15 and
        // has to migrate it to 37 itself.
        db.setVersion(version);
        return db;
    }

    private static Set<String> tables(SQLiteDatabase db) {
        Set<String> names = new HashSet<>();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    private static EpisodeInfo episode(long epId, String title) {
        // The cast picks the EpisodeData constructor from among the overloads.
        EpisodeInfo ep = new EpisodeInfo((EpisodeData) null);
        ep.ep_id = epId;
        ep.ep_title = title;
        ep.ep_order = (int) epId;
        return ep;
    }

    @Test
    public void freshStartCreatesAllTablesAndCachesRoundTrip() {
        DaoSession session = BaseDB.getDaoSession(context);
        Set<String> tables = tables(session.getDatabase());
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), tables.contains(dao.getTablename()));
        }
        // There are sixteen DAOs, and the loop above has checked that each one's table exists.
        assertEquals(16, session.getAllDaos().size());

        // An empty string is refused, and the call returns false.
        assertFalse(BaseDB.saveJsonString(3, ""));
        BaseDB.saveJsonString(3, "{\"a\":1}");
        // The second save under id 3 replaces the first, so loading returns the newer JSON.
        BaseDB.saveJsonString(3, "{\"a\":2}");
        assertEquals("{\"a\":2}", BaseDB.loadJsonString(3));

        ComicInfo comic = new ComicInfo();
        comic.comic_id = 7;
        comic.comic_title = "Title";
        comic.avatar = "avatar.png";
        assertTrue(BaseDB.saveComic(comic));
        assertEquals("avatar.png", BaseDB.loadComicInfo(7).avatar);

        BaseDB.saveEpisodes(7, Arrays.asList(episode(1, "one"), episode(2, "two"), episode(3, "three")));
        // The second list replaces the first as a whole: episodes 1 and 3 are gone and episode 2
        // takes its new title, which leaves two episodes.
        BaseDB.saveEpisodes(7, Arrays.asList(episode(2, "two again"), episode(4, "four")));
        List<EpisodeInfo> episodes = BaseDB.loadEpisodes(7);
        assertEquals(2, episodes.size());
        Map<Long, String> titles = new HashMap<>();
        for (EpisodeInfo ep : episodes) {
            titles.put(ep.ep_id, ep.ep_title);
        }
        assertEquals("two again", titles.get(2L));
        assertEquals("four", titles.get(4L));

        CommentInfo comment = new CommentInfo();
        comment.comic_id = 7;
        comment.comment_txt = "hello";
        comment.comment_status = CommentInfo.COMMENT_SEND_WAIT;
        // saveComment returns the new row's id, and restoreCommentStatus takes that id to turn the
        // waiting comment into a failed one.
        Long id = BaseDB.saveComment(comment);
        BaseDB.restoreCommentStatus(Arrays.asList(id));
        CommentInfo loaded = BaseDB.loadComments(7).get(0);
        assertEquals("hello", loaded.comment_txt);
        assertEquals((long) id, loaded.db_id);
        assertEquals(CommentInfo.COMMENT_SEND_FAIL, loaded.comment_status);

        // After clearAll, the loaders return null rather than empty lists.
        BaseDB.clearAll();
        assertNull(BaseDB.loadJsonString(3));
        assertNull(BaseDB.loadComicInfo(7));
        assertNull(BaseDB.loadEpisodes(7));
        assertNull(BaseDB.loadComments(7));
    }

    @Test
    public void upgradeFromVersion15AddsColumnsKeepsRowsAndMovesFavorites() {
        // Builds a version 15 schema by hand: four old tables with one row each, so the upgrade
        // has data to carry over.
        openRaw(15,
                "CREATE TABLE COMIC_DATA (COMIC_ID INTEGER PRIMARY KEY NOT NULL, TITLE TEXT, AUTHOR TEXT,"
                        + " SOURCE TEXT, SUMMARY TEXT, COVER_URL TEXT, INFO_UPDATE_TIME INTEGER NOT NULL,"
                        + " LIST_UPDATE_TIME INTEGER NOT NULL)",
                "INSERT INTO COMIC_DATA (COMIC_ID, TITLE, INFO_UPDATE_TIME, LIST_UPDATE_TIME) VALUES (7, 'Old', 1, 2)",
                "CREATE TABLE EPISODE_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, EP_ID INTEGER NOT NULL,"
                        + " COMIC_ID INTEGER NOT NULL, TITLE TEXT, POSTER TEXT, \"ORDER\" INTEGER, UPDATE_DATE TEXT,"
                        + " EP_TOTAL_SIZE INTEGER)",
                "INSERT INTO EPISODE_DATA (EP_ID, COMIC_ID, TITLE, \"ORDER\", EP_TOTAL_SIZE) VALUES (1, 7, 'E1', 1, 500)",
                "CREATE TABLE BOOKMARKS_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, COMIC_ID INTEGER NOT NULL,"
                        + " EP_ID INTEGER NOT NULL, MARK_TYPE INTEGER NOT NULL, MARK_POS INTEGER NOT NULL,"
                        + " MARK_TIME INTEGER NOT NULL)",
                "INSERT INTO BOOKMARKS_DATA (COMIC_ID, EP_ID, MARK_TYPE, MARK_POS, MARK_TIME) VALUES (7, 1, 1, 3, 99)",
                "CREATE TABLE FAVORITES_DATA (_id INTEGER PRIMARY KEY AUTOINCREMENT, COMIC_ID INTEGER NOT NULL,"
                        + " FAVOR_TIME INTEGER NOT NULL)",
                "INSERT INTO FAVORITES_DATA (COMIC_ID, FAVOR_TIME) VALUES (7, 1234)").close();

        DaoSession session = BaseDB.getDaoSession(context);
        // The upgrade runs all the way to version 37.
        assertEquals(37, session.getDatabase().getVersion());

        assertEquals("Old", BaseDB.loadComicInfo(7).comic_title);
        EpisodeInfo ep = BaseDB.loadEpisodes(7).get(0);
        assertEquals("E1", ep.ep_title);
        // Columns that already existed in version 15 keep their values.
        assertEquals(500, ep.ep_total_size);

        BookmarksData bookmark = session.getBookmarksDataDao().loadAll().get(0);
        assertEquals(3, bookmark.getMark_pos());
        // The upgrade gives the bookmark a ccid of account_ccid_local and a sync status of 1.
        assertEquals("account_ccid_local", bookmark.getCcid());
        assertEquals(1, bookmark.getSync_status());

        // The favorite moves from FAVORITES_DATA to the V16 table, keeping its comic and time and
        // gaining favor type 1 and the local ccid.
        FavoritesV16Data favorite = session.getFavoritesV16DataDao().loadAll().get(0);
        assertEquals(7, favorite.getComic_id());
        assertEquals(1234, favorite.getFavor_time());
        assertEquals(1, favorite.getFavor_type());
        assertEquals("account_ccid_local", favorite.getCcid());

        Set<String> tables = tables(session.getDatabase());
        // The old favorites table is dropped, and tables that version 15 lacked are created.
        assertFalse(tables.contains("FAVORITES_DATA"));
        assertTrue(tables.contains("PRAISE_DATA"));
        assertTrue(tables.contains("COMI_ACCOUNT_DATA"));
    }

    @Test
    public void downgradeDropsAndRecreatesTables() {
        // Version 99 is above 37, so BaseDB has to downgrade.
        openRaw(99,
                "CREATE TABLE JSON_STRING_DATA (JSON_ID INTEGER PRIMARY KEY NOT NULL, JSON_CONTENT TEXT)",
                "INSERT INTO JSON_STRING_DATA VALUES (1, 'newer')").close();

        DaoSession session = BaseDB.getDaoSession(context);
        assertEquals(37, session.getDatabase().getVersion());
        // The row is gone: the downgrade drops the tables and creates them empty rather than
        // migrating their rows.
        assertNull(BaseDB.loadJsonString(1));
        assertTrue(tables(session.getDatabase()).contains("PRAISE_DATA"));
    }

    /**
     * All praises share ep_id 1, so the test varies only type, ccid, comic and sync.
     */
    private static PraiseTask$PraiseInfo praise(String type, String ccid, long comicId, int sync) {
        PraiseTask$PraiseInfo info = new PraiseTask$PraiseInfo();
        info.praise_type = type;
        info.ccid = ccid;
        info.comic_id = comicId;
        info.ep_id = 1;
        info.sync = sync;
        return info;
    }

    @Test
    public void praisesKeepOneRowPerIdentityAndStaleOnesAreDeleted() throws Exception {
        DaoSession session = BaseDB.getDaoSession(context);
        PraiseTask$PraiseInfo mine = praise("comic", "X", 7, 0);
        // The first save of an identity returns true.
        assertTrue(BaseDB.savePraise(mine));
        mine.praise = 1;
        // This save has the same type, ccid and comic as before, so it updates that row instead of
        // adding one.
        BaseDB.savePraise(mine);
        BaseDB.savePraise(praise("comic", "Y", 7, 0));
        BaseDB.savePraise(praise("comic", "X", 8, 1));
        // An unknown praise type is refused.
        assertFalse(BaseDB.savePraise(praise("unknown", "X", 7, 0)));
        // A vote for the same comic is a row of its own.
        BaseDB.savePraise(praise("vote", "X", 7, 0));
        // There are four rows: X on comic 7, Y on comic 7, X on comic 8, and the vote; saving mine
        // again added no row.
        assertEquals(4, session.getPraiseDataDao().count());

        List<PraiseTask$PraiseInfo> own = BaseDB.queryPraises("comic", false, 0, 0, null, "X");
        assertEquals(1, own.size());
        // The row carries the praise value of 1 from the second save.
        assertEquals(1, own.get(0).praise);

        Map<Long, Long> updateTimes = new HashMap<>();
        // Three of the four rows are on comic 7; the same call receives updateTimes, which
        // deleteStalePraises reads below.
        assertEquals(3, BaseDB.queryPraises(null, true, 7, 0, updateTimes, null).size());
        // The pause makes the next save's update time differ from the one just recorded.
        Thread.sleep(5);
        BaseDB.savePraise(mine);
        // Of the three recorded rows, only mine was saved again; the other two, Y's row and the
        // vote, are deleted.
        assertEquals(2, BaseDB.deleteStalePraises(updateTimes));
        List<PraiseTask$PraiseInfo> left = BaseDB.queryPraises(null, true, 0, 0, null, null);
        assertEquals(1, left.size());
        // Y's row was deleted, so the one row listed belongs to X.
        assertEquals("X", left.get(0).ccid);
    }
}
