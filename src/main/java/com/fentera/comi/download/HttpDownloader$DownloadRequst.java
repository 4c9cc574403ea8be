/*
 * Carries the url that HttpDownloader.download fetches with GET.
 */
package com.fentera.comi.download;

/**
 * What HttpDownloader fetches.
 */
public class HttpDownloader$DownloadRequst {

    public final String url;

    public HttpDownloader$DownloadRequst(String url) {
        this.url = url;
    }
}
