/*
 * Holds per-episode extra data for one account: whether the user praised the episode, praise and
 * comment counts, current and original titles, size, page-read support, default read mode, share
 * URL and a bad-offline-file mark. It can be built empty, from the lighter EpisodeExtendInfoLite
 * record that carries only IDs, praise state and account, or by copying another instance. A null
 * input falls back to zero counts and the local account ID.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.data.IUnProguardComi;

import java.io.Serializable;

/**
 * 用于存储需要持久化的话的扩展数据
 * 包括：
 *      1. 用户是否点过赞
 *      2. 该话的点赞数
 *      3. 该话的名字
 */
public class EpisodeExtInfo implements IUnProguardComi, Serializable {
    /** 是否点过赞 */
    public int mPraise;                 // 0: 没有赞
    /** 该剧集的点赞数 */
    public int mPraiseCount;
    /** 剧集的ID */
    public long mComicID;
    /** 该剧集的ID */
    public long mEPID;
    /** 该剧集的评论数 */
    public int mCommentCount;
    /** 剧集的名字 */
    public String mEPTitle;
    /** 剧集的原名字 */
    public String mOriginalEpTitle;
    /** 剧集的当前大小 */
    public long mTotalBytes;
    /** 用户的ID */
    public String mCCID;
    /** 是否支持分页阅读 */
    public boolean mSupportPageRead;
    /** 默认的阅读模式 */
    public int mDefaultReadMode;
    /** 该话的分享url */
    public String mEPShareUrl;
    /** 坏的线下话 */
    public boolean mIsBadFileOfflineEp;

    /**
     * Values for mDefaultReadMode, combining a vertical or horizontal direction with scrolling or
     * paging.
     */
    public static final int READ_MODE_V_SCROLL = 0;
    public static final int READ_MODE_H_SCROLL = 1;
    public static final int READ_MODE_V_PAGE = 2;
    public static final int READ_MODE_H_PAGE = 3;

    /**
     * 构造
     */
    public EpisodeExtInfo() {
        mPraise = 0;
        mPraiseCount = 0;
        mCommentCount = 0;
        mCCID = "account_ccid_local";
    }

    /**
     * The lite record has no comment count, so it starts at 0; titles, size and read settings stay
     * at Java defaults.
     */
    public EpisodeExtInfo(EpisodeExtendInfoLite infoLite) {
        if (null != infoLite) {
            mComicID        = infoLite.comic_id;
            mEPID           = infoLite.ep_id;
            mPraise       = infoLite.praise;
            mPraiseCount    = infoLite.praise_count;
            // ccid is copied as given, even when null, unlike the local-account default used on
            // the null path.
            mCCID           = infoLite.ccid;
            mCommentCount   = 0;
        } else {
            mPraise = 0;
            mPraiseCount = 0;
            mCommentCount = 0;
            mCCID = "account_ccid_local";
        }
    }
    /**
     * 复制构造
     */
    public EpisodeExtInfo(EpisodeExtInfo epExtInfo) {
        if (null != epExtInfo) {
            mComicID        = epExtInfo.mComicID;
            mEPID           = epExtInfo.mEPID;
            mPraise       = epExtInfo.mPraise;
            mPraiseCount    = epExtInfo.mPraiseCount;
            mEPTitle        = epExtInfo.mEPTitle;
            mEPShareUrl     = epExtInfo.mEPShareUrl;
            mTotalBytes     = epExtInfo.mTotalBytes;
            mCCID           = epExtInfo.mCCID;
            mSupportPageRead = epExtInfo.mSupportPageRead;
            mDefaultReadMode = epExtInfo.mDefaultReadMode;
            // Takes the source's mEPTitle rather than its mOriginalEpTitle, so the copy's original
            // title equals the source's current title.
            mOriginalEpTitle = epExtInfo.mEPTitle;
            mCommentCount   = epExtInfo.mCommentCount;
            mIsBadFileOfflineEp = epExtInfo.mIsBadFileOfflineEp;
        } else {
            mPraise = 0;
            mPraiseCount = 0;
            mCommentCount = 0;
            mCCID = "account_ccid_local";
            mSupportPageRead = false;
            // mEPTitle is still null at this point, so mOriginalEpTitle ends up null.
            mOriginalEpTitle = mEPTitle;
        }
    }

    public static class EpisodeExtendInfoLite implements IUnProguardComi {
        /** 剧集的ID */
        public long comic_id;
        /** 该剧集的ID */
        public long ep_id;
        /** 是否点过赞 */
        public int praise = 0;          // 0: 没有赞
        /** 该剧集的点赞数 */
        public int praise_count;
        /** 用户的ID */
        public String ccid;

    }
}
