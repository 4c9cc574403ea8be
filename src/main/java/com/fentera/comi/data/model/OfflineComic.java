/*
 * Groups one comic's episode download tasks and derives from them a combined state, the downloaded
 * size, the finished count and the latest start and finish times. getState computes these once and
 * caches the state, and updateDownloadTask replaces the task list and forces a recount. compareTo
 * orders comics by that state and those times.
 */
package com.fentera.comi.data.model;

import com.fentera.comi.offline.EpDownloadEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief 离线缓存漫画信息
 */
public class OfflineComic implements Comparable<OfflineComic>{
    /** 漫画ID */
    public long     mComicID;
    /** 漫画标题 */
    public String   mComicTitle;
    public long       mSpeed;
    /** 漫画封面URL */
    public String   mPosterURL;
    /** 漫画已下载大小 */
    public long       mDownSize;
    /** 已完成章节数 */
    public int      mFinished;
    /** 排序参考时间 */
    public long     mOrderID;
    /** 最后一次缓存完成时间*/
    public long     mFinishTime;

    /** 任务列表 */
    private List<EpDownloadEntity> mDownloads;
    /** 下载状态 */
    private int mState = 0;

    /**
     * Does not reset the cached state, so a task added after getState has run is not counted until
     * updateDownloadTask is called.
     */
    public void addDownloadTask(EpDownloadEntity task) {
        if (mDownloads == null) {
            mDownloads = new ArrayList<EpDownloadEntity>();
        }

        mDownloads.add(task);
    }

    /**
     * 获取当前下载任务状态, 包含有下载中, 暂停, 完成情况
     * @return 下载状态
     */
    public int getState() {
        // Any non-zero state is returned as cached; only 0 triggers the recount below.
        if (mState != 0) {
            return mState;
        }
        else {
            int startCount = 0;
            int waitCount = 0;
            int downloadCount = 0;
            mDownSize = 0;
            mSpeed = 0;
            mFinished = 0;

            if (mDownloads != null && mDownloads.size() > 0) {
                // 统计所有数据
                for (EpDownloadEntity entity : mDownloads) {
                    mDownSize += entity.totalBytes;
                    // Statuses -2, -1 and 4 count as finished. Status 3 counts toward both
                    // downloadCount and startCount, 1 only toward startCount, and any other status
                    // toward waitCount.
                    if (entity.status == -2 ||
                            entity.status == -1 ||
                            entity.status == 4) {
                        // 已完成
                        mFinished += 1;
                    }
                    else if (entity.status == 3){
                        // 正在下载
                        mSpeed += entity.retryCount;
                        downloadCount++;
                        startCount += 1;
                    }
                    else if (entity.status == 1) {
                        // 正在启动
                        startCount += 1;
                    }
                    else {
                        // 等待下载
                        waitCount += 1;
                    }

                    // mOrderID and mFinishTime keep the largest start and finish times seen and
                    // are not reset before counting, so a recount never lowers them.
                    if (entity.startTime > mOrderID) {
                        mOrderID = entity.startTime;
                    }
                    if (entity.finishTime > mFinishTime) {
                        mFinishTime = entity.finishTime;
                    }
                }
            }

            // 统计综合状态
            if (downloadCount > 0) {
                // 正在下载
                mState = 3;
            }
            else if (startCount > 0) {
                // 正在启动
                mState = 1;
            }
            else if (waitCount > 0) {
                // 等待下载
                mState = 1;
            }
            else {
                // No tasks, or only finished ones, give 4. For example, one task at status 3 plus
                // one at 1 gives 3, while tasks only at 1 or waiting give 1.
                mState = 4;
            }

            return mState;
        }
    }

    public void updateDownloadTask(List<EpDownloadEntity> data) {
        mDownloads = data;
        mState = 0;
        getState();
    }

    /**
     * 获取缓存任务数
     * @return 缓存任务数
     */
    public int getOfflineCount() {
        return mDownloads != null ? mDownloads.size() : 0;
    }

    @Override
    public int compareTo(OfflineComic other) {
        // Unfinished comics (state not 4) sort before finished ones. Finished comics order by
        // later mFinishTime first, and unfinished ones by larger mOrderID first. Calling getState
        // here may trigger the recount.
        if (other.getState() == 4) {
            // 另一个任务缓存已经完成
            if (getState() == 4) {
                // 我的任务也缓存完成， 按照缓存完成时间排序
                if (mFinishTime == other.mFinishTime) {
                    return 0;
                }
                else {
                    return mFinishTime > other.mFinishTime ? -1 : 1;
                }
            }
            else {
                // 我的任务未缓存完成，排在对方前面
                return -1;
            }
        }
        else {
            if (getState() == 4) {
                // 对方的任务未缓存完成
                return 1;
            }
            else {
                // 对方是未完成任务，按照任务启动时间排序
                if (mOrderID == other.mOrderID) {
                    return 0;
                } else {
                    return mOrderID > other.mOrderID ? -1 : 1;
                }
            }
        }
    }
}
