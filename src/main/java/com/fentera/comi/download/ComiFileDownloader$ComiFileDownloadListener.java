package com.fentera.comi.download;

/**
 * Progress and result of one file download, keyed by its url and local path.
 */
public interface ComiFileDownloader$ComiFileDownloadListener {

    void onProgress(String url, String path, long size);

    void onComplete(String url, String path);

    void onFailed(String url, String path);
}
