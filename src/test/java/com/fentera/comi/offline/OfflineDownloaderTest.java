/*
 * Builds two episode download entries for comic 7, adds them to an OfflineComic, and checks the
 * comic's state and summed size. It then places the running entry in an OfflineDownloader's map
 * under its comic and episode key and cancels it. The episode helper fills only the fields the
 * assertions depend on and gives each entry a fresh detail so resources can be attached.
 */
package com.fentera.comi.offline;

import static org.junit.Assert.assertEquals;

import com.fentera.comi.data.BaseDB;
import com.fentera.comi.data.model.EpisodeInfo;
import com.fentera.comi.data.model.OfflineComic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineDownloaderTest {

    private static EpDownloadEntity episode(long epId, int status, long totalBytes) {
        EpDownloadEntity entity = new EpDownloadEntity();
        entity.comicId = 7;
        entity.epId = epId;
        entity.status = status;
        entity.totalBytes = totalBytes;
        entity.createTime = 1765000000000L;
        entity.detail = new EpDownloadEntityPrivate();
        return entity;
    }

    @Test
    public void aComicCountsItsEpisodesBytesAndACancelClearsARunningOne() {
        BaseDB.getDaoSession(RuntimeEnvironment.getApplication());
        EpDownloadEntity running = episode(1, 3, 500);
        EpDownloadEntityPrivate.ResourceDownInfo resource = new EpDownloadEntityPrivate.ResourceDownInfo();
        resource.pendingBytes = 40;
        resource.completedBytes = 60;
        running.detail.resources = new EpDownloadEntityPrivate.ResourceDownInfo[] {resource};

        OfflineComic comic = new OfflineComic();
        comic.addDownloadTask(running);
        comic.addDownloadTask(episode(2, 4, 300));
        // The comic reports 3, the status of episode 1, while episode 2 has status 4.
        assertEquals(3, comic.getState());
        // 800 is 500 + 300, the totalBytes of both episodes; the running one's 40 pending and 60
        // completed bytes do not enter it.
        assertEquals(800, comic.mDownSize);

        OfflineDownloader downloader = new OfflineDownloader();
        // Keyed by EpisodeKey(7, 1), matching the comic and episode ids that cancel(7, 1) is
        // given.
        downloader.entities.put(new EpisodeInfo.EpisodeKey(7, 1), running);
        downloader.cancel(7, 1);
        // Cancel sets the status to -2 and zeroes the resource's pending and completed counts, 40
        // and 60 before.
        assertEquals(-2, running.status);
        assertEquals(0, resource.pendingBytes);
        assertEquals(0, resource.completedBytes);
    }
}
