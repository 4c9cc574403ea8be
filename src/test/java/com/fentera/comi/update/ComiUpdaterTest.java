/*
 * Drives ComiUpdater downloads against a local server and records the listener callbacks: a full
 * download from a relative url, a missing file, and a local file whose target folder cannot be
 * created. download sets the updater's fields, starts it and polls the main looper until a result
 * arrives. It then checks for each case that every callback ran on the main thread, the updater is
 * no longer downloading and ComiFileDownloader's map is empty. Each test starts its own server,
 * which stop shuts down.
 */
package com.fentera.comi.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.fentera.comi.download.ComiFileDownloader;
import com.fentera.comi.download.ComiFileDownloader$ComiFileDownloadListener;
import com.fentera.comi.download.HttpDownloader;
import com.fentera.comi.task.Backend;
import com.fentera.stub.server.BackendStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComiUpdaterTest {

    /**
     * Collects callback data; offMain turns true if any callback runs off the main looper and
     * stays true.
     */
    static class Recorder implements ComiFileDownloader$ComiFileDownloadListener {
        final List<Long> progress = new ArrayList<>();
        String result;
        boolean offMain;

        private void check() {
            // Looper.myLooper() is null on a thread without a looper, which also counts as off
            // main.
            offMain |= Looper.myLooper() != Looper.getMainLooper();
        }

        public void onProgress(String url, String path, long size) {
            check();
            // Keeps each reported size so the last one can be compared with the file size.
            progress.add(size);
        }

        public void onComplete(String url, String path) {
            check();
            result = "complete";
        }

        public void onFailed(String url, String path) {
            check();
            result = "failed";
        }
    }

    private BackendStub stub;

    @After
    public void stop() {
        stub.stop();
    }

    private ComiUpdater download(String url, long size, String path, Recorder recorder) throws Exception {
        ComiUpdater updater = new ComiUpdater();
        updater.downloadUrl = url;
        updater.fileSize = size;
        updater.localPath = path;
        updater.downloadListener = recorder;
        updater.startDownload();
        Backend.idleUntil(() -> recorder.result != null);
        assertFalse(recorder.offMain);
        assertFalse(updater.downloading);
        // An empty downloadMap shows the finished or failed download was removed.
        assertTrue(ComiFileDownloader.getInstance().downloadMap.isEmpty());
        return updater;
    }

    @Test
    public void downloadsApkWithProgressOnMainThread() throws Exception {
        stub = Backend.start(Backend.DATA, null);
        // Asks the server for the apk's length, which is then passed as fileSize.
        long size = HttpDownloader.getContentLength(stub.address() + "files/comi-tv.apk");
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/1.0.1.apk");

        // A relative url is resolved against the image host.
        Recorder recorder = new Recorder();
        ComiUpdater updater = download("files/comi-tv.apk", size, apk.getPath(), recorder);

        assertEquals("complete", recorder.result);
        // The length the server reported equals the shipped file's length.
        assertEquals(new File(Backend.DATA, "files/comi-tv.apk").length(), size);
        assertEquals(size, apk.length());
        // The last progress report equals the full size.
        assertEquals(size, (long) recorder.progress.get(recorder.progress.size() - 1));
        assertEquals(apk.getPath(), updater.localPath);
        assertTrue(stub.requests.contains("GET /files/comi-tv.apk"));
    }

    @Test
    public void missingFileFailsAndLeavesNoFile() throws Exception {
        stub = Backend.start(Backend.DATA, null);
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update/missing.apk");

        Recorder recorder = new Recorder();
        download(stub.address() + "files/missing.apk", 1000, apk.getPath(), recorder);

        assertEquals("failed", recorder.result);
        assertFalse(apk.exists());
        // getContentLength returns -1 for a file the server does not have.
        assertEquals(-1, HttpDownloader.getContentLength(stub.address() + "files/missing.apk"));
    }

    @Test
    public void aLocalPackageThatCanNotBeCopiedFails() throws Exception {
        stub = Backend.start(Backend.DATA, null);
        // A regular file where the package's folder should be.
        File blocker = new File(RuntimeEnvironment.getApplication().getCacheDir(), "blocker");
        // Makes sure the cache folder exists before the file is created.
        blocker.getParentFile().mkdirs();
        assertTrue(blocker.createNewFile());

        Recorder recorder = new Recorder();
        download("file://" + new File(Backend.DATA, "files/comi-tv.apk").getAbsolutePath(), 1000,
                new File(blocker, "1.0.1.apk").getPath(), recorder);

        assertEquals("failed", recorder.result);
    }
}
