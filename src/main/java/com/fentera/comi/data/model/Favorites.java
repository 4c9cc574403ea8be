/*
 * Holds one account's favourite on a comic and moves it between three forms: the sqlite row
 * FavoritesV16Data, the SyncFavorites form with snake_case fields, and this object. fillComicInfo
 * and fillComicExtInfo then attach the title, poster and episode id list of the matching comic.
 * The notify and unread-count methods read that episode list, so they return their "unknown"
 * results until fillComicExtInfo has supplied a non-empty list. Favourites sort with the most
 * recent last-episode update first.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;
import com.fentera.comi.data.db.FavoritesV16Data;
import com.fentera.comi.toolbox.TextTool;
import com.fentera.comi.toolbox.TimeTool;

import java.util.List;

/**
 * @brief   漫画收藏信息
 */
public class Favorites implements IUnProguardComi , Comparable<Favorites>{
    /**同步状态：等待同步*/
    public static final int FAVOR_SYNC_WAIT = 0x1;
    /**同步状态：已经同步*/
    public static final int FAVOR_SYNC_ALREADY = 0x2;
    /**同步状态：全部同步*/
    public static final int FAVOR_SYNC_ALL = 0x0;
    /**收藏状态：默认全部收藏*/
    public static final int FAVOR_TYPE_ALL = 0x0;
    /**收藏状态：收藏*/
    public static final int FAVOR_TYPE_FAVO = 0x1;
    /**收藏状态：取消收藏*/
    public static final int FAVOR_TYPE_DEL = 0x2;
    /**漫画id*/
    public long mComicID;
    /**收藏时间戳*/
    public long mFavorTime;
    /**账户id*/
    public String mCCID;
    /**收藏状态*/
    public int mFavorType;
    /**同步状态*/
    public int mSyncStatus;
    /**要提醒的最新漫画章节id*/
    public long mNotifyEPID = 0;
    /**进度提醒章节id*/
    public long mFavorEpisodeID = 0;
    /**收藏操作来源*/
    public String mFavorOperatePos;
    /**是否已读完所有*/
    public boolean isAllRead = false;

    /**来自详情页*/
    public static final String DETAIL_PAGE = "detail_page";
    /**来自首页介绍页*/
    public static final String INTRO_PAGE = "intro_page";
    /**来自我的收藏页*/
    public static final String FAVOR_PAGE = "favor_page";
    /**来自开始阅读按钮*/
    public static final String READ_PAGE_BTN = "read_page_btn";
    /**来自弹出框*/
    public static final String READ_PAGE_DIALOG = "read_page_dialog";
    /**来自搜索列表页*/
    public static final String SEARCH_PAGE = "search_page";
    /**来自书签页*/
    public static final String BOOKMARK_PAGE = "bookmark_page";

    /** --------------------扩展信息------------------------- */
    public String mComicTitle;
    public String mPosterURL;

    public String mLastEPUpdateStr;
    public long mLastEPUpdateTime;
    public List<Long> mEpisodeIDs;
    
    /**
     * Descending by mLastEPUpdateTime: 200 against 100 returns -1, so the more recently updated
     * comic comes first.
     */
    @Override
    public int compareTo(Favorites another) {
        if (mLastEPUpdateTime == another.mLastEPUpdateTime) {
            return 0;
        }
        else {
            return mLastEPUpdateTime > another.mLastEPUpdateTime ? -1 : 1;
        }
    }

    /**
     * toSyncFavorites fills this form and the three-argument constructor reads it back; the
     * account and sync status are passed separately there because this form has no fields for
     * them.
     */
    public static class SyncFavorites implements IUnProguardComi {
        /**漫画id*/
        public long comic_id;
        /**收藏时间戳*/
        public long favor_time;
        /**收藏状态*/
        public int favor_type;
        /**提醒漫画章节id*/
        public long favor_ep_id;
        /**收藏操作来源*/
        public String favor_operate_pos;
    }

    public Favorites() {
    }

    public Favorites(FavoritesV16Data data) {
        if (data != null) {
            mComicID = data.getComic_id();
            mFavorTime = TimeTool.convertTime(data.getFavor_time());
            mCCID = data.getCcid();
            mFavorType = data.getFavor_type();
            mSyncStatus = data.getSync_status();
            mNotifyEPID = data.getNotify_ep();
            mFavorEpisodeID = data.getFavor_ep_id();
            mFavorOperatePos = data.getFavor_operate_pos();
        }
    }

    /**
     * An empty account is replaced by "account_ccid_local", so every favourite built here has a
     * non-empty mCCID; a null info leaves all fields at their defaults.
     */
    public Favorites(String accout, SyncFavorites info, int syncStatus) {
        if (info != null) {
            if (TextTool.isEmpty(accout)) {
                accout = "account_ccid_local";
            }

            mComicID = info.comic_id;
            mFavorTime = TimeTool.convertTime(info.favor_time);
            mCCID = accout;
            mFavorType = info.favor_type;
            mSyncStatus = syncStatus;

            // A zero episode id or an empty operate position leaves the field defaults (0 and
            // null) in place.
            if (info.favor_ep_id != 0) {
                mFavorEpisodeID = info.favor_ep_id;
            }

            if (!TextTool.isEmpty(info.favor_operate_pos)) {
                mFavorOperatePos = info.favor_operate_pos;
            }
        }
    }

    /**
     * 是否是有效的收藏
     * @return true:有效 false:无效
     */
    public boolean isValidInfo() {
        return mComicID != 0;
    }

    /**
     * 是否有收藏的完整信息
     * @return true:完整 false:不完整
     */
    public boolean isIntectInfo() {
        return isValidInfo() && !TextTool.isEmpty(mComicTitle);
    }

    /**
     * 转为sqlite数据
     * @return sqlite数据
     */
    public FavoritesV16Data toFavoritesData() {
        // The favour time passes through TimeTool.convertTime on every conversion, both in and
        // out, so keep those calls paired when adding another form.
        FavoritesV16Data data = new FavoritesV16Data();
        data.setFavor_type(mFavorType);
        data.setSync_status(mSyncStatus);
        data.setCcid(mCCID);
        data.setComic_id(mComicID);
        data.setFavor_time(TimeTool.convertTime(mFavorTime));
        data.setNotify_ep(mNotifyEPID);
        data.setFavor_ep_id(mFavorEpisodeID);
        data.setFavor_operate_pos(mFavorOperatePos);
        return data;
    }

    /**
     * 转为同步数据信息
     * @return 同步信息
     */
    public SyncFavorites toSyncFavorites() {
        SyncFavorites info = new SyncFavorites();
        info.comic_id = mComicID;
        info.favor_time = TimeTool.convertTime(mFavorTime);
        info.favor_type = mFavorType;
        info.favor_ep_id = mFavorEpisodeID;
        info.favor_operate_pos = mFavorOperatePos;

        return info;
    }

    /**
     * 填充漫画信息
     * @param comicInfo 漫画信息
     */
    public void fillComicInfo(ComicInfo comicInfo) {
        // Fills only when the comic ids match, so info for another comic is ignored; the poster
        // uses comic_cover_url and falls back to comic_cover_large when that is empty.
        if (comicInfo != null && comicInfo.comic_id == mComicID) {
            this.mComicTitle = comicInfo.comic_title;
            this.mPosterURL = TextTool.isNotEmpty(comicInfo.comic_cover_url) ?
                    comicInfo.comic_cover_url : comicInfo.comic_cover_large;
        }
    }

    /**
     * 填充漫画扩展信息
     * @param extInfo 漫画扩展信息
     */
    public void fillComicExtInfo(ComicExtInfo extInfo) {
        if (extInfo != null && extInfo.comic_id == mComicID) {
            this.mLastEPUpdateStr = extInfo.last_ep_update_info;
            this.mLastEPUpdateTime = extInfo.last_ep_update_time;
            this.mEpisodeIDs = extInfo.ep_id_list;
        }
    }

    /**
     * 获取扩展信息是否完整
     * @return true:完整 false:不完整
     */
    public boolean isIntectExt() {
        return isValidInfo() && mEpisodeIDs != null && mEpisodeIDs.size() > 0 ;
    }

    /**
     * 判断收藏是否有更新的数据需要提醒
     * @param readEPID 最后一次读到的章节
     * @return true:有数据 false:数据无法或者已经读过
     */
    public boolean isNeedNotify(long readEPID) {
        // Compares the last id in mEpisodeIDs with both the already-notified id and the read id:
        // with ids [10, 11, 12], mNotifyEPID 11 and readEPID 11 the result is true, while readEPID
        // 12 makes it false. Without extension info lastEPID is 0, so the result is false.
        long lastEPID = isIntectExt() ? mEpisodeIDs.get(mEpisodeIDs.size() - 1) : 0;
        return lastEPID != 0 && lastEPID > mNotifyEPID && lastEPID > readEPID;
    }

    /**
     * 计算未读章节数
     * @param bookMark 当前阅读位置
     * @return 未读章节数
     */
    public int getUnreadEpisodeCount(Bookmark bookMark) {
        if (isIntectExt()) {
            if (null != bookMark) {
                // Counts the episodes after the bookmark: with ids [10, 11, 12] and the bookmark
                // at 11, 3 - 1 - 1 = 1. A bookmark id missing from the list makes indexOf -1 and
                // so gives the full count 3, the same as no bookmark; -1 means the extension info
                // is missing.
                return mEpisodeIDs.size() - mEpisodeIDs.indexOf(bookMark.mEPID) - 1;
            } else {
                return mEpisodeIDs.size();
            }
        } else {
            return -1;
        }
    }

    /**
     * 获取已阅读章节数
     * @param bookMark 当期阅读位置
     * @return 已阅读章节数
     */
    public int getReadIndex(Bookmark bookMark) {
        if (null != bookMark && bookMark.isValidInfo() && isIntectExt()) {
            // Gives the bookmark's one-based position: id 11 in [10, 11, 12] gives 2, and an id
            // not in the list gives 0. -1 means there is no valid bookmark or no extension info.
            return (mEpisodeIDs.indexOf(bookMark.mEPID) + 1);
        } else {
            return -1;
        }
    }
}
