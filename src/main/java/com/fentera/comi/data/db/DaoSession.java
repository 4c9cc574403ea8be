/*
 * Gives one unit of work its own set of the 16 DAOs. The constructor takes the master's config map
 * and gives each DAO a config from clone with this session's identity scope type. It then builds
 * each DAO around its config and this session, and registers each DAO with AbstractDaoSession
 * under its entity class. The config fields are kept after construction so clear() can reach each
 * identity scope, and the getters hand out the DAO instances built once here. The map must come
 * from a DaoMaster that registered every DAO class read below.
 */
package com.fentera.comi.data.db;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each config carries the identity scope that the matching DAO uses to cache loaded entities;
     * clear() empties those scopes through these fields.
     */
    private final DaoConfig comicDataDaoConfig;
    private final DaoConfig episodeDataDaoConfig;
    private final DaoConfig frameDataDaoConfig;
    private final DaoConfig homePageAreaDataDaoConfig;
    private final DaoConfig timeLineListDataDaoConfig;
    private final DaoConfig listPageDataDaoConfig;
    private final DaoConfig favoritesV16DataDaoConfig;
    private final DaoConfig bookmarksDataDaoConfig;
    private final DaoConfig jsonStringDataDaoConfig;
    private final DaoConfig comicDownloadDataDaoConfig;
    private final DaoConfig comiAccountDataDaoConfig;
    private final DaoConfig commentDataDaoConfig;
    private final DaoConfig authorPageDataDaoConfig;
    private final DaoConfig followDataDaoConfig;
    private final DaoConfig praiseDataDaoConfig;
    private final DaoConfig comicExtV34DaoConfig;

    /**
     * One DAO per table, created once in the constructor and shared by every caller of this
     * session.
     */
    private final ComicDataDao comicDataDao;
    private final EpisodeDataDao episodeDataDao;
    private final FrameDataDao frameDataDao;
    private final HomePageAreaDataDao homePageAreaDataDao;
    private final TimeLineListDataDao timeLineListDataDao;
    private final ListPageDataDao listPageDataDao;
    private final FavoritesV16DataDao favoritesV16DataDao;
    private final BookmarksDataDao bookmarksDataDao;
    private final JsonStringDataDao jsonStringDataDao;
    private final ComicDownloadDataDao comicDownloadDataDao;
    private final ComiAccountDataDao comiAccountDataDao;
    private final CommentDataDao commentDataDao;
    private final AuthorPageDataDao authorPageDataDao;
    private final FollowDataDao followDataDao;
    private final PraiseDataDao praiseDataDao;
    private final ComicExtV34Dao comicExtV34Dao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // The database handle goes to AbstractDaoSession, which keeps it for the session-wide
        // operations it provides.
        super(db);

        // Map.get returns null for a DAO class that DaoMaster did not register, and calling clone()
        // on that null throws NullPointerException. Each config receives this session's
        // IdentityScopeType before any DAO is built from it.
        comicDataDaoConfig = daoConfigMap.get(ComicDataDao.class).clone();
        comicDataDaoConfig.initIdentityScope(type);

        episodeDataDaoConfig = daoConfigMap.get(EpisodeDataDao.class).clone();
        episodeDataDaoConfig.initIdentityScope(type);

        frameDataDaoConfig = daoConfigMap.get(FrameDataDao.class).clone();
        frameDataDaoConfig.initIdentityScope(type);

        homePageAreaDataDaoConfig = daoConfigMap.get(HomePageAreaDataDao.class).clone();
        homePageAreaDataDaoConfig.initIdentityScope(type);

        timeLineListDataDaoConfig = daoConfigMap.get(TimeLineListDataDao.class).clone();
        timeLineListDataDaoConfig.initIdentityScope(type);

        listPageDataDaoConfig = daoConfigMap.get(ListPageDataDao.class).clone();
        listPageDataDaoConfig.initIdentityScope(type);

        favoritesV16DataDaoConfig = daoConfigMap.get(FavoritesV16DataDao.class).clone();
        favoritesV16DataDaoConfig.initIdentityScope(type);

        bookmarksDataDaoConfig = daoConfigMap.get(BookmarksDataDao.class).clone();
        bookmarksDataDaoConfig.initIdentityScope(type);

        jsonStringDataDaoConfig = daoConfigMap.get(JsonStringDataDao.class).clone();
        jsonStringDataDaoConfig.initIdentityScope(type);

        comicDownloadDataDaoConfig = daoConfigMap.get(ComicDownloadDataDao.class).clone();
        comicDownloadDataDaoConfig.initIdentityScope(type);

        comiAccountDataDaoConfig = daoConfigMap.get(ComiAccountDataDao.class).clone();
        comiAccountDataDaoConfig.initIdentityScope(type);

        commentDataDaoConfig = daoConfigMap.get(CommentDataDao.class).clone();
        commentDataDaoConfig.initIdentityScope(type);

        authorPageDataDaoConfig = daoConfigMap.get(AuthorPageDataDao.class).clone();
        authorPageDataDaoConfig.initIdentityScope(type);

        followDataDaoConfig = daoConfigMap.get(FollowDataDao.class).clone();
        followDataDaoConfig.initIdentityScope(type);

        praiseDataDaoConfig = daoConfigMap.get(PraiseDataDao.class).clone();
        praiseDataDaoConfig.initIdentityScope(type);

        comicExtV34DaoConfig = daoConfigMap.get(ComicExtV34Dao.class).clone();
        comicExtV34DaoConfig.initIdentityScope(type);

        // DAOs are created only after all 16 configs are ready. Each receives this session as its
        // second argument, the constructor form that ties a DAO to a session.
        comicDataDao = new ComicDataDao(comicDataDaoConfig, this);
        episodeDataDao = new EpisodeDataDao(episodeDataDaoConfig, this);
        frameDataDao = new FrameDataDao(frameDataDaoConfig, this);
        homePageAreaDataDao = new HomePageAreaDataDao(homePageAreaDataDaoConfig, this);
        timeLineListDataDao = new TimeLineListDataDao(timeLineListDataDaoConfig, this);
        listPageDataDao = new ListPageDataDao(listPageDataDaoConfig, this);
        favoritesV16DataDao = new FavoritesV16DataDao(favoritesV16DataDaoConfig, this);
        bookmarksDataDao = new BookmarksDataDao(bookmarksDataDaoConfig, this);
        jsonStringDataDao = new JsonStringDataDao(jsonStringDataDaoConfig, this);
        comicDownloadDataDao = new ComicDownloadDataDao(comicDownloadDataDaoConfig, this);
        comiAccountDataDao = new ComiAccountDataDao(comiAccountDataDaoConfig, this);
        commentDataDao = new CommentDataDao(commentDataDaoConfig, this);
        authorPageDataDao = new AuthorPageDataDao(authorPageDataDaoConfig, this);
        followDataDao = new FollowDataDao(followDataDaoConfig, this);
        praiseDataDao = new PraiseDataDao(praiseDataDaoConfig, this);
        comicExtV34Dao = new ComicExtV34Dao(comicExtV34DaoConfig, this);

        // registerDao maps an entity class to its DAO, so AbstractDaoSession's generic methods,
        // such as insert(Object) or load(Class, key), can pick the DAO from the entity's class.
        // Calling them with an entity class left out here finds no DAO.
        registerDao(ComicData.class, comicDataDao);
        registerDao(EpisodeData.class, episodeDataDao);
        registerDao(FrameData.class, frameDataDao);
        registerDao(HomePageAreaData.class, homePageAreaDataDao);
        registerDao(TimeLineListData.class, timeLineListDataDao);
        registerDao(ListPageData.class, listPageDataDao);
        registerDao(FavoritesV16Data.class, favoritesV16DataDao);
        registerDao(BookmarksData.class, bookmarksDataDao);
        registerDao(JsonStringData.class, jsonStringDataDao);
        registerDao(ComicDownloadData.class, comicDownloadDataDao);
        registerDao(ComiAccountData.class, comiAccountDataDao);
        registerDao(CommentData.class, commentDataDao);
        registerDao(AuthorPageData.class, authorPageDataDao);
        registerDao(FollowData.class, followDataDao);
        registerDao(PraiseData.class, praiseDataDao);
        registerDao(ComicExtV34.class, comicExtV34Dao);
    }
    
    /**
     * Empties the cached entities of every identity scope, so the next load of any key reads the
     * row again and returns a new object instead of one handed out earlier. Objects already held
     * by callers are left as they are.
     */
    public void clear() {
        comicDataDaoConfig.getIdentityScope().clear();
        episodeDataDaoConfig.getIdentityScope().clear();
        frameDataDaoConfig.getIdentityScope().clear();
        homePageAreaDataDaoConfig.getIdentityScope().clear();
        timeLineListDataDaoConfig.getIdentityScope().clear();
        listPageDataDaoConfig.getIdentityScope().clear();
        favoritesV16DataDaoConfig.getIdentityScope().clear();
        bookmarksDataDaoConfig.getIdentityScope().clear();
        jsonStringDataDaoConfig.getIdentityScope().clear();
        comicDownloadDataDaoConfig.getIdentityScope().clear();
        comiAccountDataDaoConfig.getIdentityScope().clear();
        commentDataDaoConfig.getIdentityScope().clear();
        authorPageDataDaoConfig.getIdentityScope().clear();
        followDataDaoConfig.getIdentityScope().clear();
        praiseDataDaoConfig.getIdentityScope().clear();
        comicExtV34DaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the field set in the constructor, so repeated calls on one session yield
     * the same DAO and identity scope, while another session has its own instances.
     */
    public AuthorPageDataDao getAuthorPageDataDao() {
        return authorPageDataDao;
    }

    public BookmarksDataDao getBookmarksDataDao() {
        return bookmarksDataDao;
    }

    public ComiAccountDataDao getComiAccountDataDao() {
        return comiAccountDataDao;
    }

    public ComicDataDao getComicDataDao() {
        return comicDataDao;
    }

    public ComicDownloadDataDao getComicDownloadDataDao() {
        return comicDownloadDataDao;
    }

    public ComicExtV34Dao getComicExtV34Dao() {
        return comicExtV34Dao;
    }

    public CommentDataDao getCommentDataDao() {
        return commentDataDao;
    }

    public EpisodeDataDao getEpisodeDataDao() {
        return episodeDataDao;
    }

    public FavoritesV16DataDao getFavoritesV16DataDao() {
        return favoritesV16DataDao;
    }

    public FollowDataDao getFollowDataDao() {
        return followDataDao;
    }

    public FrameDataDao getFrameDataDao() {
        return frameDataDao;
    }

    public HomePageAreaDataDao getHomePageAreaDataDao() {
        return homePageAreaDataDao;
    }

    public JsonStringDataDao getJsonStringDataDao() {
        return jsonStringDataDao;
    }

    public ListPageDataDao getListPageDataDao() {
        return listPageDataDao;
    }

    public PraiseDataDao getPraiseDataDao() {
        return praiseDataDao;
    }

    public TimeLineListDataDao getTimeLineListDataDao() {
        return timeLineListDataDao;
    }

}
