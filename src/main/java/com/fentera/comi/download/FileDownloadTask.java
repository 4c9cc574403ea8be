/*
 * Runs one download on the task's worker thread and turns the outcome into events. The task's
 * event delivery hands each event back to onEvent, which passes it on to the listener. Byte counts
 * arrive through onProgress only when progressEnabled was set before the task ran.
 */
package com.fentera.comi.download;

import com.fentera.comi.task.ComiTaskBase;
import com.fentera.comi.task.ComiTaskEvent;

/**
 * Downloads url to path on an executor thread. The listener hears progress and the result on the
 * main thread, through the executor's event delivery.
 */
public class FileDownloadTask extends ComiTaskBase implements HttpDownloader$HttpDownloaderListener {

    private static final int EVENT_PROGRESS = 1;
    private static final int EVENT_COMPLETE = 2;
    private static final int EVENT_FAILED = 3;

    private final String url;
    private final String path;

    public ComiFileDownloader$ComiFileDownloadListener listener;
    public boolean progressEnabled = false;

    public FileDownloadTask(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    protected final void runTask() {
        // Passing null instead of this stops HttpDownloader from reporting progress at all.
        boolean success = downloadFile(url, path, progressEnabled ? this : null);
        sendEvent(success ? EVENT_COMPLETE : EVENT_FAILED);
    }

    @Override
    public final void onProgress(long size) {
        // The event value is an int, so the long byte count is narrowed here.
        sendEventWithValue(EVENT_PROGRESS, (int) size);
    }

    @Override
    protected final void onEvent(ComiTaskEvent event) {
        // The listener is read when the event is delivered, not when the task is submitted, so it
        // may be set after the task starts; with no listener, events are dropped.
        if (listener == null) {
            return;
        }
        switch (event.type) {
            case EVENT_PROGRESS:
                listener.onProgress(url, path, event.value);
                break;
            case EVENT_COMPLETE:
                listener.onComplete(url, path);
                break;
            case EVENT_FAILED:
                listener.onFailed(url, path);
                break;
            default:
                break;
        }
    }
}
