/*
 * Identifies a running download by its url and path pair, so the map in ComiFileDownloader keeps
 * one entry for each pair.
 */
package com.fentera.comi.download;

import com.fentera.comi.toolbox.TextTool;

/**
 * Key of a running download: the same url to the same path is downloaded once.
 */
public class ComiFileDownloader$DownloadEntity {

    public final String url;
    public final String path;

    public ComiFileDownloader$DownloadEntity(String url, String path) {
        this.url = url;
        this.path = path;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ComiFileDownloader$DownloadEntity)) {
            return false;
        }
        ComiFileDownloader$DownloadEntity entity = (ComiFileDownloader$DownloadEntity) obj;
        return TextTool.isEqual(url, entity.url) && TextTool.isEqual(path, entity.path);
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0, in step with equals, where two nulls match; so (null, null) hashes to 0
        // and (url, null) hashes to url.hashCode() * 31.
        return (url == null ? 0 : url.hashCode()) * 31 + (path == null ? 0 : path.hashCode());
    }
}
