/*
 * Download record for one episode: its ids, byte total, timestamps, retry count and status, plus a
 * package-private detail holding per-resource progress.
 */
package com.fentera.comi.offline;

public class EpDownloadEntity {
    public long comicId;
    public long epId;

    public long totalBytes;
    public long createTime;
    public long startTime;
    public long finishTime;
    public int retryCount;
    public int status;

    EpDownloadEntityPrivate detail;

    @Override
    public boolean equals(Object obj) {
        // Identity is the (comicId, epId) pair alone; status and progress are ignored.
        if (obj != null && obj instanceof EpDownloadEntity) {
            EpDownloadEntity entity = (EpDownloadEntity) obj;
            return entity.comicId == this.comicId && entity.epId == this.epId;
        }
        return false;
    }
}
