/*
 * Passes one download's callbacks on to every listener registered for the same url and path. One
 * shared instance holds downloadMap. Each callback looks the pair up again, copies its listener
 * list and calls the listeners in order. A progress callback leaves the entry in place, but a
 * completion or failure removes it first, so a later download of the same pair starts with no old
 * listeners.
 */
package com.fentera.comi.download;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Shared listener of FileDownloadTask: hands each callback to everyone waiting for that url and
 * path, and forgets the download once it completes or fails.
 */
public class ComiFileDownloader implements ComiFileDownloader$ComiFileDownloadListener {

    private static final ComiFileDownloader instance = new ComiFileDownloader();

    public final ConcurrentHashMap<ComiFileDownloader$DownloadEntity, ComiFileDownloader$DownEntityValue> downloadMap = new ConcurrentHashMap<>();

    public static ComiFileDownloader getInstance() {
        return instance;
    }

    private ComiFileDownloader() {
    }

    /**
     * Works on a copy, so a listener that edits the list from inside its callback does not disturb
     * the loop; a pair with no entry yields an empty list and no calls.
     */
    private ArrayList<ComiFileDownloader$ComiFileDownloadListener> listenersOf(String url, String path, boolean remove) {
        ComiFileDownloader$DownloadEntity entity = new ComiFileDownloader$DownloadEntity(url, path);
        ComiFileDownloader$DownEntityValue value = remove ? downloadMap.remove(entity) : downloadMap.get(entity);
        return value != null ? new ArrayList<>(value.listeners) : new ArrayList<ComiFileDownloader$ComiFileDownloadListener>();
    }

    @Override
    public void onProgress(String url, String path, long size) {
        for (ComiFileDownloader$ComiFileDownloadListener listener : listenersOf(url, path, false)) {
            listener.onProgress(url, path, size);
        }
    }

    @Override
    public void onComplete(String url, String path) {
        for (ComiFileDownloader$ComiFileDownloadListener listener : listenersOf(url, path, true)) {
            listener.onComplete(url, path);
        }
    }

    @Override
    public void onFailed(String url, String path) {
        for (ComiFileDownloader$ComiFileDownloadListener listener : listenersOf(url, path, true)) {
            listener.onFailed(url, path);
        }
    }
}
