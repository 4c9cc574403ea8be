package com.fentera.comi.download;

/**
 * Told, on the downloading thread, how many bytes have been written so far.
 */
public interface HttpDownloader$HttpDownloaderListener {

    void onProgress(long size);
}
