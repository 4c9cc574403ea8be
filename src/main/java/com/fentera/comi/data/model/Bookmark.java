/*
 * Models a bookmark that records both reading progress and favouriting for one episode of a comic,
 * identified by comic ID and episode ID. It is built from a database row (BookmarksData) or a
 * server record (SyncBookmark), and turned back into either with toBookmarkData and
 * toSyncBookmark; times pass through TimeTool.convertTime on the way in and on the way out. Comic
 * and episode display fields are not stored with the bookmark and are filled later from ComicInfo
 * and EpisodeInfo, or copied from another Bookmark. mMarkType, compared with the BOOKMARK_TYPE
 * constants, drives isBookMark, isReadMark, isSyncAble and the server mark type, while mSyncStatus
 * tracks whether the row still waits for server sync.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.BookmarksData;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.toolbox.TimeTool;

/**
 * 书签信息:
 * 书签包括阅读记录与收藏信息
 */
public class Bookmark implements IUnProguardComi, Comparable<Bookmark> {

    //---------------------------------------------------------------------------------
    // 各种类型书签
    //---------------------------------------------------------------------------------
    public static final int BOOKMARK_TYPE_ALL                                   = 0;
    /** 阅读过收藏的书签 */
    public static final int BOOKMARK_TYPE_READ_CLICK                            = 1;
    /** 单纯点击收藏书签 */
    public static final int BOOKMARK_TYPE_CLICK_ONLY                            = 2;
    /** 收藏并取消收藏 */
    public static final int BOOKMARK_TYPE_READ_DEL_CLICK                        = 3;
    /** 未收藏直接删除 */
    public static final int BOOKMARK_TYPE_READ_DEL_UNCLICK                      = 4;
    /** 阅读未收藏 */
    public static final int BOOKMARK_TYPE_READ_UNCLICK                          = 5;


    //---------------------------------------------------------------------------------
    // 不同的同步状态
    //---------------------------------------------------------------------------------
    /** 全部数据的 */
    public static final int BOOKMARK_SYNC_ALL                                   = 0;
    /** 等待与服务器同步的 */
    public static final int BOOKMARK_SYNC_WAIT                                  = 1;
    /** 已经同步过的数据 */
    public static final int BOOKMARK_SYNC_ALREADY                               = 2;

    //---------------------------------------------------------------------------------
    // field
    //---------------------------------------------------------------------------------

    // bookmark id
    private EpisodeInfo.EpisodeKey mKey;
    // comic
    public String      mComicTitle;
    /**
     * Set by fillComicInfo from the cover URL, falling back to the large cover when the cover URL
     * is empty.
     */
    public String      mComicPosterURL;
    /**
     * True when fillComicInfo finds the grid flag, which ComicInfo.haveFlag also reports for every
     * web-sourced comic.
     */
    public boolean      mUseComicPoster;
    public long         mComicID;
    // episode
    public String       mEPTitle;
    public String       mEpisodePosterURL;
    public String       mRefUrl;
    public long         mEPID;
    // bookmark
    public int          mSyncStatus;
    /**
     * Account that owns the bookmark; defaults to "account_ccid_local" when no account ID is
     * given.
     */
    public String       mCCID;
    public int          mMarkType;
    public long         mMarkTime;      // 收藏时间
    /**
     * Reading position, copied unchanged between the database and sync forms.
     */
    public int          mMarkPos;

    /**
     * 构造
     */
    public Bookmark() {
        // New bookmarks start as waiting for server sync under the local account ID.
        mSyncStatus = BOOKMARK_SYNC_WAIT;
        mCCID = "account_ccid_local";
    }

    /**
     * 复制构造
     */
    public Bookmark(BookmarksData bookmarksData) {
        // A null row leaves every field at its Java default, so mCCID stays null and mSyncStatus
        // is 0 (BOOKMARK_SYNC_ALL), unlike the no-arg constructor.
        if(null != bookmarksData) {
            mComicID =   bookmarksData.getComic_id();
            mEPID =     bookmarksData.getEp_id();
            mMarkTime = TimeTool.convertTime(bookmarksData.getMark_time());
            mMarkPos =  bookmarksData.getMark_pos();
            mMarkType =  bookmarksData.getMark_type();
            mCCID =    bookmarksData.getCcid();
            mSyncStatus = bookmarksData.getSync_status();
        }
    }

    /**
     * 构造
     */
    public Bookmark(String ccid, SyncBookmark bookMarkItem, int syncStatus) {
        // With a null item nothing is set, not even ccid or the sync status.
        if (null != bookMarkItem) {
            // An empty or null ccid is replaced by the local account ID.
            if (TextTool.isEmpty(ccid)) {
                ccid = "account_ccid_local";
            }

            mComicID = bookMarkItem.comic_id;
            mEPID =   bookMarkItem.ep_id;
            mMarkTime = TimeTool.convertTime(bookMarkItem.mark_time);
            mMarkPos =  bookMarkItem.mark_pos;
            // The server's mark_type is stored as received; the mapping to server codes only
            // happens outbound, in toSyncBookmark.
            mMarkType = bookMarkItem.mark_type;
            mCCID =    ccid;
            this.mSyncStatus = syncStatus;
        }
    }

    @Override
    public int compareTo(Bookmark another) {
        // Sorts newest first: a later mMarkTime gives -1, so times 200 and 100 give -1 and the 200
        // bookmark comes first.
        return mMarkTime == another.mMarkTime ? 0 : mMarkTime < another.mMarkTime ? 1 : -1;
    }

    /**
     * 复制漫画信息
     */
    public void copyComicInfo(Bookmark info) {
        if (null != info) {
            mComicTitle = info.mComicTitle;
            mComicPosterURL = info.mComicPosterURL;
            mUseComicPoster = info.mUseComicPoster;
        }
    }

    /**
     * 复制话的信息
     */
    public void copyEpisodeInfo(Bookmark info) {
        if (null != info) {
            mEPTitle    = info.mEPTitle;
            mEpisodePosterURL = info.mEpisodePosterURL;
            mRefUrl = info.mRefUrl;
        }
    }

    /**
     * 漫画信息
     */
    public void fillComicInfo(ComicInfo comicInfo) {
        if (null != comicInfo ) {
            mComicTitle = comicInfo.comic_title;
            // Prefers the normal cover and uses the large cover only when the normal one is empty.
            mComicPosterURL = TextTool.isNotEmpty(comicInfo.comic_cover_url)
                    ? comicInfo.comic_cover_url
                    : comicInfo.comic_cover_large;
            // haveFlag returns true for grid on any web-sourced comic, whatever its flag string
            // holds.
            mUseComicPoster = comicInfo.haveFlag(ComicInfo.FLAG_EPLIST_GRID);
        }
    }

    /**
     * 部分ep信息
     */
    public void fillEpisodeInfo(EpisodeInfo info) {
        if (null != info) {
            this.mEPTitle = info.ep_title;
            this.mEpisodePosterURL = info.ep_poster;
            this.mRefUrl = info.url;
        }
    }

    /**
     * 判断是否为书签数据
     */
    public boolean isBookMark() {
        // Only types 1 and 5 (read, favourited or not) count; click-only and the two deleted types
        // do not.
        return mMarkType == BOOKMARK_TYPE_READ_CLICK || mMarkType == BOOKMARK_TYPE_READ_UNCLICK;
    }

    /**
     * 漫画信息完整
     */
    public boolean isIntectComicInfo() {
        return isValidInfo() && !TextTool.isEmpty(mComicTitle);
    }

    /**
     * ep信息完整
     */
    public boolean isIntectEpisodeInfo() {
        return isValidInfo() && !TextTool.isEmpty(mEPTitle);
    }

    /**
     * 基本数据有效且漫画与话的标题都不为空认为完整
     */
    public boolean isIntectInfo() {
        return isValidInfo()
                && !TextTool.isEmpty(mComicTitle)
                && !TextTool.isEmpty(mEPTitle);
    }

    public boolean isReadMark() {
        // True for types 1, 2 and 3; types 4 and 5 (read without favouriting) are excluded.
        return (mMarkType == BOOKMARK_TYPE_READ_CLICK
            || mMarkType == BOOKMARK_TYPE_CLICK_ONLY
            || mMarkType == BOOKMARK_TYPE_READ_DEL_CLICK);
    }

    public boolean isSyncAble() {
        // Types 1, 3, 4 and 5 sync; click-only (2) and ALL (0) do not.
        return (mMarkType == BOOKMARK_TYPE_READ_DEL_UNCLICK
                || mMarkType == BOOKMARK_TYPE_READ_CLICK
                || mMarkType == BOOKMARK_TYPE_READ_UNCLICK
                || mMarkType == BOOKMARK_TYPE_READ_DEL_CLICK);
    }

    /**
     * 漫画ID与话ID都不为0认为有效
     */
    public boolean isValidInfo() {
        // Both IDs are needed because the key and the database row identify a bookmark by the
        // pair.
        return mComicID != 0 && mEPID != 0;
    }

    /**
     * 获取key
     */
    public EpisodeInfo.EpisodeKey key() {
        // Built on first call and then cached, so changing mComicID or mEPID afterwards does not
        // change the returned key.
        if (null == mKey) {
            mKey = new EpisodeInfo.EpisodeKey(mComicID, mEPID);
        }
        return mKey;
    }

    /**
     * 转换为持久化数据
     */
    public BookmarksData toBookmarkData() {
        // Only identity, type, time, position, account and sync state go into the row; titles,
        // posters and mRefUrl are not stored, which is why they are filled separately.
        BookmarksData bookmarksData = new BookmarksData();
        bookmarksData.setMark_type(mMarkType);
        bookmarksData.setSync_status(mSyncStatus);
        bookmarksData.setCcid(mCCID);
        bookmarksData.setMark_time(TimeTool.convertTime(mMarkTime));
        bookmarksData.setComic_id(mComicID);
        bookmarksData.setEp_id(mEPID);
        bookmarksData.setMark_pos(mMarkPos);
        return bookmarksData;
    }

    /**
     * 转换为同步用的数据结构
     */
    public SyncBookmark toSyncBookmark() {
        SyncBookmark syncBookmark = new SyncBookmark();

        syncBookmark.comic_id = mComicID;
        syncBookmark.ep_id   = mEPID;
        syncBookmark.mark_pos = mMarkPos;
        syncBookmark.mark_time = TimeTool.convertTime(mMarkTime);
        // Read types 1 and 5 map to server type 1; click-only and the deleted types 2, 3 and 4 all
        // map to 3; any other value leaves mark_type at 0.
        switch (mMarkType) {
            case BOOKMARK_TYPE_CLICK_ONLY:
                syncBookmark.mark_type = 3;
                break;
            case BOOKMARK_TYPE_READ_CLICK:
            case BOOKMARK_TYPE_READ_UNCLICK:
                syncBookmark.mark_type = 1;
                break;
            case BOOKMARK_TYPE_READ_DEL_CLICK:
            case BOOKMARK_TYPE_READ_DEL_UNCLICK:
                syncBookmark.mark_type = 3;
                break;
            default:break;
        }

        return syncBookmark;
    }

    /**
     * 用于本地数据与服务器同步
     */
    public static class SyncBookmark implements IUnProguardComi {
        /**
         * Its mark_type holds server codes (1 or 3 from toSyncBookmark), not the local
         * BOOKMARK_TYPE values.
         */
        public long comic_id;
        public long ep_id;
        public int mark_pos;
        public long mark_time;
        public int mark_type;
    }
}
